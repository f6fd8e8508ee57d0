/*
 * Keeps collected questions: each TKMX is wrapped in a Collection and stored unless a row with its
 * uuid already exists. Counts and lookups can be narrowed by one category column, either named
 * directly or picked by index from the columns table. Database errors are printed and become a
 * false result, a zero count or a null list instead of being thrown. saveAllAsync runs
 * saveIfAbsent for each item on a new thread.
 */
package com.norviria.dao;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.norviria.base.App;
import com.norviria.model.Collection;
import com.norviria.model.TKMX;

import java.util.List;

public class CollectionDao {
	/**
	 * Indexes 1 to 4 are used verbatim as the column names in countByColumnIndex's where clause.
	 */
	private static String[] columns = { "all", "lb_txzs", "lb_txzy", "zsd", "lb_cs" };
	protected Integer firstId;
	protected Integer secondId;
	protected Integer thirdId;
	
	/**
	 * 如果目标item不存在，就存储Collection
	 */
	public boolean saveIfAbsent(TKMX item) {
		boolean success = true;
		try {
			Collection collection = new Collection(item);
			// A Collection is passed where a TKMX is expected; if the count fails it reads as 0
			// and the save is still tried.
			if (countByUuid(collection) == 0)
				App.dbUtils.saveBindingId(collection);
		}
		catch (DbException e) {
			success = false;
		}
		return success;
	}
	
	public long countByUuid(TKMX item) {
		long counts = 0;
		try {
			counts = App.dbUtils.count(Selector.from(Collection.class).where("uuid", "=", item.getUuid()));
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
			counts = App.dbUtils.count(Selector.from(Collection.class));
		}
		catch (DbException e) {
			e.printStackTrace();
		}
		return counts;
	}
	
	public List<Collection> findByColumnValue(String column, int value) {
		List<Collection> collections = null;
		try {
			// An empty column name skips the filter and returns every Collection row.
			if (!"".equals(column)) {
				collections = App.dbUtils.findAll(Selector.from(Collection.class).where(column, "=", value));
			}
			else {
				collections = App.dbUtils.findAll(Collection.class);
			}
		}
		catch (DbException e) {
			e.printStackTrace();
		}
		// Null, not an empty list, when the query fails.
		return collections;
	}
	
	/**
	 * 计算collections表的行数
	 */
	public long countRows() {
		long i = 0;
		try {
			// Counts the same rows as countAll, through the class overload instead of a Selector.
			i = App.dbUtils.count(Collection.class);
		}
		catch (DbException e) {
			e.printStackTrace();
		}
		return i;
	}
	
	public boolean delete(Collection collection) {
		boolean success = true;
		try {
			App.dbUtils.delete(collection);
		}
		catch (DbException e) {
			success = false;
		}
		return success;
	}
	
	public boolean deleteById(int id) {
		boolean success = true;
		try {
			App.dbUtils.deleteById(Collection.class, id);
		}
		catch (DbException e) {
			success = false;
		}
		return success;
	}
	
	public boolean deleteByUuid(String uuid) {
		boolean success = true;
		try {
			// Deletes every row with that uuid, however many there are.
			App.dbUtils.delete(Collection.class, WhereBuilder.b("uuid", "=", uuid));
		}
		catch (DbException e) {
			success = false;
		}
		return success;
	}
	
	public boolean deleteAll(List<Collection> collections) {
		boolean success = true;
		try {
			App.dbUtils.deleteAll(collections);
		}
		catch (DbException e) {
			success = false;
		}
		return success;
	}
	
	public boolean clearAll() {
		boolean success = true;
		try {
			App.dbUtils.deleteAll(Collection.class);
		}
		catch (DbException e) {
			success = false;
		}
		return success;
	}
	
	public boolean saveAllAsync(List<TKMX> items) {
		new Thread(new CollectionSaveTask(this, items)).start();
		return true;
	}
	
	/**
	 * Index 0 ("all") counts every row. Returns 0 on a database error. A bad index throws instead.
	 */
	public long countByColumnIndex(long values, int columnIndex) {
		Long counts = 0L;
		try {
			String column = columns[columnIndex];
			// For example, columnIndex 2 counts rows where lb_txzy = values, while index 0 calls
			// countAll and ignores values.
			counts = columnIndex == 0 ? countAll() : App.dbUtils.count(Selector.from(Collection.class).where(column, "=", values));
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
			counts = App.dbUtils.count(Selector.from(Collection.class).where(column, "=", values));
		}
		catch (DbException e) {
			e.printStackTrace();
		}
		return counts;
	}
}
