/*
 * Background loop that hands each TKMX in the list to ExcludeDao.saveIfAbsent and ignores each
 * result.
 */
package com.norviria.dao;

import com.norviria.model.TKMX;

import java.util.List;

class ExcludeSaveTask implements Runnable {
	
	final ExcludeDao dao;
	private final List items;
	
	ExcludeSaveTask(ExcludeDao dao, List items) {
		this.dao = dao;
		this.items = items;
	}
	
	@Override
	public void run() {
		for (TKMX item : (List<TKMX>) items) {
			dao.saveIfAbsent(item);
		}
	}
}
