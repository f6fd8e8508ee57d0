/*
 * Stores TKMX items as Exclude rows, at most one per uuid when added through saveIfAbsent, and
 * counts, finds or deletes them. Counts can be narrowed by one category column, named directly or
 * picked by index from the columns table. Database errors are printed and become a false result, a
 * zero count or a null list. saveAllAsync runs saveIfAbsent for each item on a new background
 * thread.
 */
package com.norviria.dao;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.norviria.base.App;
import com.norviria.model.Exclude;
import com.norviria.model.TKMX;

import java.util.List;

public class ExcludeDao {
	/**
	 * Indexes 1 to 4 are used verbatim as the column names in countByColumnIndex's where clause.
	 */
	private static String[] columns = { "all", "lb_txzs", "lb_txzy", "zsd", "lb_cs" };
	protected Integer firstId;
	protected Integer secondId;
	protected Integer thirdId;
	
	/**
	 * 如果目标item不存在，就存储Exclude
	 */
	public boolean saveIfAbsent(TKMX item) {
		boolean success = true;
		try {
			Exclude exclude = new Exclude(item);
			// An Exclude is passed where a TKMX is expected; if the count fails it reads as 0 and
			// the save is still tried.
			if (countByUuid(exclude) == 0)
				App.dbUtils.saveBindingId(exclude);
		}
		catch (DbException e) {
			success = false;
		}
		return success;
	}
	
	public long countByUuid(TKMX item) {
		long counts = 0;
		try {
			counts = App.dbUtils.count(Selector.from(Exclude.class).where("uuid", "=", item.getUuid()));
		}
		catch (DbException e) {
			e.printStackTrace();
		}
		return counts;
	}
	
	/**
	 * 获取总条数
	 */
	public long countAll() {
		long counts = 0;
		try {
			counts = App.dbUtils.count(Selector.from(Exclude.class));
		}
		catch (DbException e) {
			e.printStackTrace();
		}
		return counts;
	}
	
	public List<Exclude> findByColumnValue(String column, int value) {
		List<Exclude> excludes = null;
		try {
			// An empty column name skips the filter and returns every Exclude row.
			if (!"".equals(column)) {
				excludes = App.dbUtils.findAll(Selector.from(Exclude.class).where(column, "=", value));
			}
			else {
				excludes = App.dbUtils.findAll(Exclude.class);
			}
		}
		catch (DbException e) {
			e.printStackTrace();
		}
		// Null, not an empty list, when the query fails.
		return excludes;
	}
	
	/**
	 * 计算Excludes表的行数
	 */
	public long countRows() {
		long i = 0;
		try {
			// Counts the same rows as countAll, through the class overload instead of a Selector.
			i = App.dbUtils.count(Exclude.class);
		}
		catch (DbException e) {
			e.printStackTrace();
		}
		return i;
	}
	
	public boolean delete(Exclude exclude) {
		boolean success = true;
		try {
			App.dbUtils.delete(exclude);
		}
		catch (DbException e) {
			success = false;
		}
		return success;
	}
	
	public boolean deleteById(int id) {
		boolean success = true;
		try {
			App.dbUtils.deleteById(Exclude.class, id);
		}
		catch (DbException e) {
			success = false;
		}
		return success;
	}
	
	public boolean deleteAll(List<Exclude> excludes) {
		boolean success = true;
		try {
			App.dbUtils.deleteAll(excludes);
		}
		catch (DbException e) {
			success = false;
		}
		return success;
	}
	
	public boolean clearAll() {
		boolean success = true;
		try {
			App.dbUtils.deleteAll(Exclude.class);
		}
		catch (DbException e) {
			success = false;
		}
		return success;
	}
	
	public boolean saveAllAsync(List<TKMX> items) {
		// Returns true as soon as the thread is started, before any row is written.
		new Thread(new ExcludeSaveTask(this, items)).start();
		return true;
	}
	
	/**
	 * Index 0 ("all") counts every row. Returns 0 on a database error. A bad index throws instead.
	 */
	public long countByColumnIndex(long values, int columnIndex) {
		Long counts = 0L;
		try {
			String column = columns[columnIndex];
			// For example, columnIndex 3 counts rows where zsd = values, while index 0 calls
			// countAll and ignores values.
			counts = columnIndex == 0 ? countAll() : App.dbUtils.count(Selector.from(Exclude.class).where(column, "=", values));
		}
		catch (DbException e) {
			e.printStackTrace();
		}
		return counts;
	}
	
	public long countByColumn(long values, String column) {
		Long counts = 0L;
		try {
			// The column name is used as given, with no check against the columns table.
			counts = App.dbUtils.count(Selector.from(Exclude.class).where(column, "=", values));
		}
		catch (DbException e) {
			e.printStackTrace();
		}
		return counts;
	}
}
