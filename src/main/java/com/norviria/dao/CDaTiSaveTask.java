/*
 * Background loop that calls saveIfAbsent for each CDaTi in list order and ignores each result.
 */
package com.norviria.dao;

import com.norviria.model.CDaTi;

import java.util.List;

class CDaTiSaveTask implements Runnable {

	final CDaTiDao dao;
	private final List items;

	CDaTiSaveTask(CDaTiDao dao, List items) {
		this.dao = dao;
		this.items = items;
	}

	@Override
	public void run() {
		for (CDaTi cdati : (List<CDaTi>) items) {
			dao.saveIfAbsent(cdati);
		}
	}
}
