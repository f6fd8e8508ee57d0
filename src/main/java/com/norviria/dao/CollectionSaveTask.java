/*
 * Background loop that hands each TKMX in the list to CollectionDao.saveIfAbsent, so items whose
 * uuid is already stored are skipped.
 */
package com.norviria.dao;

import com.norviria.model.TKMX;

import java.util.List;

class CollectionSaveTask implements Runnable {
	final CollectionDao dao;
	private final List items;
	
	CollectionSaveTask(CollectionDao dao, List items) {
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
