/*
 * Persists CTKMX answer rows keyed by uuid together with zjid, and tracks whether a set is
 * packaged through its bakup1 column. saveOrUpdate inserts a new pair and otherwise rewrites only
 * myda. markBackup sets bakup1 to 1 on every row of a zjid; after that, hasBackup and findBackup
 * see the set, and findNonBackup, which matches bakup1 = 0, no longer returns those rows. Database
 * errors become false, 0 or an empty list instead of being thrown.
 */
package com.norviria.dao;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.norviria.base.App;
import com.norviria.model.CTKMX;
import com.norviria.model.TKMX;

import java.util.ArrayList;
import java.util.List;

public class CTKMXDao {
	/**
	 * 如果不存在就保存，如果存在就更新myda
	 */
	public boolean saveOrUpdate(CTKMX ctkmx) {
		boolean success = true;
		try {
			// Existence is checked by uuid and zjid, and the update matches both and writes only
			// myda, so the same question in another set keeps its own answer.
			if (countByUuidAndZjid(ctkmx) == 0)
				App.dbUtils.saveBindingId(ctkmx);
			else
				App.dbUtils.update(ctkmx, WhereBuilder.b("uuid", "=", ctkmx.getUuid()).and("zjid", "=", ctkmx.getZjid()),
						"myda");
		}
		catch (DbException e) {
			success = false;
		}
		return success;
	}
	
	/**
	 * 查看测试集是否已经打包（bakup1=1）
	 */
	public boolean hasBackup(String zjid) {
		boolean hasBackup = false;
		try {
			Long count = App.dbUtils.count(Selector.from(CTKMX.class).where("zjid", "=", zjid)
					.and("bakup1", "=", "1"));
			if(count > 0) {
				hasBackup = true;
			} else {
				hasBackup = false;
			}
		}
		catch (DbException e) {
			// On a query error hasBackup stays false, the same result as for an unpackaged set.
			e.printStackTrace();
		}
		return hasBackup;
	}
	
	public long countByUuidAndZjid(CTKMX ctkmx) {
		long counts = 0;
		try {
			counts = App.dbUtils.count(Selector.from(CTKMX.class).where("uuid", "=", ctkmx.getUuid())
					.and("zjid", "=", ctkmx.getZjid()));
		}
		catch (DbException e) {
			// A failed count gives 0, which makes saveOrUpdate try an insert.
			e.printStackTrace();
		}
		return counts;
	}
	
	public boolean delete(CTKMX ctkmx) {
		boolean success = true;
		try {
			App.dbUtils.delete(ctkmx);
		}
		catch (DbException e) {
			success = false;
		}
		return success;
	}
	
	public boolean deleteById(int id) {
		boolean success = true;
		try {
			App.dbUtils.deleteById(CTKMX.class, id);
		}
		catch (DbException e) {
			success = false;
		}
		return success;
	}
	
	public boolean deleteAll(List<CTKMX> ctkmxs) {
		boolean success = true;
		try {
			App.dbUtils.deleteAll(ctkmxs);
		}
		catch (DbException e) {
			success = false;
		}
		return success;
	}
	
	public boolean deleteEverything() {
		boolean success = true;
		try {
			App.dbUtils.deleteAll(CTKMX.class);
		}
		catch (DbException e) {
			success = false;
		}
		return success;
	}
	
	public boolean saveAllAsync(List<CTKMX> items) {
		new Thread(new CTKMXSaveTask(this, items)).start();
		return true;
	}
	
	public boolean markBackup(String zjid) {
		boolean success = true;
		try {
			// The subquery yields zjid only where it equals the parameter, so this sets bakup1 on
			// every row with that zjid and changes nothing when there are none.
			App.dbUtils
					.execNonQuery(new SqlInfo("UPDATE TCTKMX SET bakup1=1 "
							+ "WHERE zjid IN " + "(SELECT TCTKMX.zjid FROM TCTKMX WHERE TCTKMX.zjid=?)",
							zjid));
		}
		catch (DbException e) {
			success = false;
		}
		return success;
	}
	/**
	 * 查找打包的CTKMX
	 */
	public List<TKMX> findBackup(String zjid) {
		List<TKMX> items = new ArrayList<TKMX>();
		List<CTKMX> ctkmxs = null;
		try {
			// The second orderBy argument is the descending flag, so false lists rows in ascending
			// id order.
			ctkmxs = App.dbUtils.findAll(Selector.from(CTKMX.class).where("zjid", "=", zjid)
					.and("bakup1", "=", "1")
					.orderBy("id", false));
		}
		catch (DbException e) {
			e.printStackTrace();
		}
		// If the query failed, ctkmxs stays null and an empty list is returned.
		if(ctkmxs != null) {
			for(CTKMX ctkmx : ctkmxs) {
				// Each CTKMX is added as a TKMX, so callers get the base type.
				items.add(ctkmx);
			}
		}
		return items;
	}
	
	/**
	 * 查找没打包的CTKMX
	 */
	public List<TKMX> findNonBackup(String zjid) {
		List<TKMX> items = new ArrayList<TKMX>();
		List<CTKMX> ctkmxs = null;
		try {
			ctkmxs = App.dbUtils.findAll(Selector.from(CTKMX.class).where("zjid", "=", zjid)
					.and("bakup1", "=", "0")
					.orderBy("id", false));
		}
		catch (DbException e) {
			e.printStackTrace();
		}
		if(ctkmxs != null) {
			for(CTKMX ctkmx : ctkmxs) {
				items.add(ctkmx);
			}
		}
		return items;
	}
}
