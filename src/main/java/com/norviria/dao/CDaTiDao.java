/*
 * Stores and removes CDaTi rows through the shared App.dbUtils, turning database errors into a
 * false result or a zero count instead of throwing. saveIfAbsent counts rows with the same uuid
 * and inserts only when there are none. saveAllAsync runs that check-then-insert for each item on
 * a new background thread.
 */
package com.norviria.dao;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.norviria.base.App;
import com.norviria.model.CDaTi;

import java.util.List;

/**
 * CDaTi的Dao，保存前进行存在性判断
 */
public class CDaTiDao {
	public boolean saveIfAbsent(CDaTi cdati) {
		boolean success = true;
		try {
			// countByUuid returns 0 when its query fails, so the insert is still tried in that
			// case.
			if (countByUuid(cdati) == 0)
				App.dbUtils.saveBindingId(cdati);
		}
		catch (DbException e) {
			success = false;
		}
		return success;
	}
	
	public long countByUuid(CDaTi cdati) {
		long counts = 0;
		try {
			// Matches on uuid alone, so two CDaTi objects with the same uuid count as one.
			counts = App.dbUtils.count(Selector.from(CDaTi.class).where("uuid", "=", cdati.getUuid()));
		}
		catch (DbException e) {
			e.printStackTrace();
		}
		return counts;
	}
	
	public boolean delete(CDaTi cdati) {
		boolean success = true;
		try {
			App.dbUtils.delete(cdati);
		}
		catch (DbException e) {
			success = false;
		}
		return success;
	}
	
	public boolean deleteById(int id) {
		boolean success = true;
		try {
			App.dbUtils.deleteById(CDaTi.class, id);
		}
		catch (DbException e) {
			success = false;
		}
		return success;
	}
	
	public boolean deleteAll(List<CDaTi> cdatis) {
		boolean success = true;
		try {
			App.dbUtils.deleteAll(cdatis);
		}
		catch (DbException e) {
			success = false;
		}
		return success;
	}
	
	public boolean deleteEverything() {
		boolean success = true;
		try {
			App.dbUtils.deleteAll(CDaTi.class);
		}
		catch (DbException e) {
			success = false;
		}
		return success;
	}
	
	public boolean saveAllAsync(List<CDaTi> items) {
		// Returns true as soon as the thread is started; per-item failures are not reported back.
		new Thread(new CDaTiSaveTask(this, items)).start();
		return true;
	}
}
