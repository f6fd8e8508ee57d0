/* Stand-in for xUtils 2.x (not served by any registry): a query on one model's table; where starts the condition anew,
 * and adds to it. */
package com.lidroid.xutils.db.sqlite;

public class Selector {
	public final Class<?> type;
	public WhereBuilder where;
	public String orderBy;
	public int limit = -1;

	private Selector(Class<?> type) {
		this.type = type;
	}

	public static Selector from(Class<?> type) {
		return new Selector(type);
	}

	public Selector where(String column, String op, Object value) {
		where = WhereBuilder.b(column, op, value);
		return this;
	}

	public Selector and(String column, String op, Object value) {
		if (where == null) {
			where = WhereBuilder.b(column, op, value);
		} else {
			where.append(" AND ", column, op, value);
		}
		return this;
	}

	public Selector orderBy(String column) {
		return orderBy(column, false);
	}

	public Selector orderBy(String column, boolean desc) {
		orderBy = column + (desc ? " DESC" : " ASC");
		return this;
	}

	public Selector limit(int limit) {
		this.limit = limit;
		return this;
	}

}
