/* Stand-in for xUtils 2.x (not served by any registry): a WHERE clause with bound values; "in" takes an array or Iterable. */
package com.lidroid.xutils.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds WHERE text with ? placeholders and string args; an "in" array {3,5} gives "id in (?,?)"
 * binding "3","5".
 */
public class WhereBuilder {
	public final StringBuilder sql = new StringBuilder();
	public final List<String> args = new ArrayList<String>();

	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder().append("", column, op, value);
	}

	public WhereBuilder and(String column, String op, Object value) {
		return append(" AND ", column, op, value);
	}

	WhereBuilder append(String joint, String column, String op, Object value) {
		if (sql.length() > 0) {
			sql.append(joint);
		}
		sql.append(column).append(' ').append(op).append(' ');
		if ("in".equalsIgnoreCase(op)) {
			List<Object> values = new ArrayList<Object>();
			if (value instanceof Iterable) {
				for (Object o : (Iterable<?>) value) {
					values.add(o);
				}
			} else {
				for (int i = 0; i < Array.getLength(value); i++) {
					values.add(Array.get(value, i));
				}
			}
			sql.append('(');
			for (int i = 0; i < values.size(); i++) {
				sql.append(i == 0 ? "?" : ",?");
				args.add(String.valueOf(values.get(i)));
			}
			sql.append(')');
		} else {
			sql.append('?');
			args.add(value == null ? null : String.valueOf(value));
		}
		return this;
	}
}
