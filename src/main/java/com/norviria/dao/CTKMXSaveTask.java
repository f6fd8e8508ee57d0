/*
 * Background loop that runs saveOrUpdate for each CTKMX in list order and drops the per-item
 * success flag.
 */
package com.norviria.dao;

import com.norviria.model.CTKMX;

import java.util.List;

class CTKMXSaveTask implements Runnable {
	
	final CTKMXDao dao;
	private final List items;
	
	CTKMXSaveTask(CTKMXDao dao, List items) {
		this.dao = dao;
		this.items = items;
	}
	
	@Override
	public void run() {
		for (CTKMX ctkmx : (List<CTKMX>) items) {
			dao.saveOrUpdate(ctkmx);
		}
	}
}
