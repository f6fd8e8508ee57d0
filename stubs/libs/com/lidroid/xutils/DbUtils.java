/*
 * Stand-in for xUtils 2.x DbUtils (not served by any registry): stores the app's models in
 * Android's SQLite. A table per model class (@Table name, else the class name with '.' as '_'),
 * made on first save; its columns are the non-static fields of the class and its superclasses
 * but @Transient ones; "id" is the auto-increment key.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DbUtils {

	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	private final SQLiteDatabase db;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
		// Each call opens a new connection and a new object, whereas xUtils hands back one shared
		// instance per database name.
		DbUtils dbUtils = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
		int oldVersion = dbUtils.db.getVersion();
		if (oldVersion != dbVersion) {
			// With no listener, a changed version just takes the new number and keeps every table,
			// while xUtils drops all tables in that case.
			if (oldVersion != 0 && listener != null) {
				listener.onUpgrade(dbUtils, oldVersion, dbVersion);
			}
			dbUtils.db.setVersion(dbVersion);
		}
		return dbUtils;
	}

	private static String tableName(Class<?> type) {
		Table table = type.getAnnotation(Table.class);
		return table != null ? table.name() : type.getName().replace('.', '_');
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) && f.getAnnotation(Transient.class) == null
						&& sqlType(f.getType()) != null) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
		return fields;
	}

	/**
	 * Only String, int, long, boolean, float and double fields and their boxed forms become
	 * columns, and fields of other types are left out silently, while xUtils also stores types
	 * such as Date and byte[].
	 */
	private static String sqlType(Class<?> t) {
		if (t == String.class) {
			return "TEXT";
		}
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		}
		if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
			return "REAL";
		}
		return null;
	}

	private static Field idField(Class<?> type) {
		for (Field f : columns(type)) {
			if (f.getName().equals("id")) {
				return f;
			}
		}
		throw new IllegalArgumentException("field 'id' not found in " + type.getName());
	}

	private boolean tableExists(Class<?> type) {
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
				new String[] { tableName(type) });
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	private void createTableIfNotExists(Class<?> type) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + tableName(type) + "\" (");
		boolean first = true;
		for (Field f : columns(type)) {
			sql.append(first ? "" : ", ").append('"').append(f.getName()).append("\" ");
			sql.append(f.getName().equals("id") ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(f.getType()));
			first = false;
		}
		db.execSQL(sql.append(')').toString());
	}

	private static Object idValue(Object entity) throws IllegalAccessException {
		Object id = idField(entity.getClass()).get(entity);
		return id == null || ((Number) id).longValue() == 0 ? null : id;
	}

	private static ContentValues contentValues(Object entity, String... only) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field f : columns(entity.getClass())) {
			String name = f.getName();
			Object v = f.get(entity);
			if (only.length > 0 && !Arrays.asList(only).contains(name)
					|| name.equals("id") && (v == null || ((Number) v).longValue() == 0)) {
				continue;
			}
			if (v == null) {
				values.putNull(name);
			} else if (v instanceof Boolean) {
				values.put(name, (Boolean) v ? 1 : 0);
			} else if (v instanceof Double || v instanceof Float) {
				values.put(name, ((Number) v).doubleValue());
			} else if (v instanceof Number) {
				values.put(name, ((Number) v).longValue());
			} else {
				values.put(name, v.toString());
			}
		}
		return values;
	}

	/** Inserts a new row, whatever id the entity holds, and writes the new id back into it. */
	public boolean saveBindingId(Object entity) throws DbException {
		try {
			createTableIfNotExists(entity.getClass());
			ContentValues values = contentValues(entity);
			values.remove("id");
			long id = db.insertOrThrow(tableName(entity.getClass()), null, values);
			Field f = idField(entity.getClass());
			if (f.getType() == int.class || f.getType() == Integer.class) {
				f.set(entity, (int) id);
			} else {
				f.set(entity, id);
			}
			return id != -1;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void saveOrUpdate(Object entity) throws DbException {
		try {
			if (idValue(entity) == null) {
				saveBindingId(entity);
				return;
			}
			createTableIfNotExists(entity.getClass());
			db.insertWithOnConflict(tableName(entity.getClass()), null, contentValues(entity),
					SQLiteDatabase.CONFLICT_REPLACE);
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void update(Object entity, WhereBuilder where, String... updateColumnNames) throws DbException {
		try {
			createTableIfNotExists(entity.getClass());
			db.update(tableName(entity.getClass()), contentValues(entity, updateColumnNames), where.sql.toString(),
					where.args.toArray(new String[0]));
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private static String whereSql(Selector selector) {
		return selector.where == null ? "" : " WHERE " + selector.where.sql;
	}

	private static String[] whereArgs(Selector selector) {
		return selector.where == null ? null : selector.where.args.toArray(new String[0]);
	}

	public long count(Selector selector) throws DbException {
		try {
			if (!tableExists(selector.type)) {
				return 0;
			}
			Cursor c = db.rawQuery("SELECT COUNT(*) FROM \"" + tableName(selector.type) + "\"" + whereSql(selector),
					whereArgs(selector));
			try {
				return c.moveToFirst() ? c.getLong(0) : 0;
			} finally {
				c.close();
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public long count(Class<?> type) throws DbException {
		return count(Selector.from(type));
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		try {
			if (!tableExists(selector.type)) {
				return null;
			}
			String sql = "SELECT * FROM \"" + tableName(selector.type) + "\"" + whereSql(selector)
					+ (selector.orderBy == null ? "" : " ORDER BY " + selector.orderBy)
					+ (selector.limit < 0 ? "" : " LIMIT " + selector.limit);
			List<T> result = new ArrayList<T>();
			Constructor<?> ctor = selector.type.getDeclaredConstructor();
			ctor.setAccessible(true);
			List<Field> fields = columns(selector.type);
			Cursor c = db.rawQuery(sql, whereArgs(selector));
			try {
				while (c.moveToNext()) {
					Object entity = ctor.newInstance();
					for (Field f : fields) {
						int i = c.getColumnIndex(f.getName());
						if (i >= 0) {
							f.set(entity, read(c, i, f.getType()));
						}
					}
					result.add((T) entity);
				}
			} finally {
				c.close();
			}
			return result;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (c.isNull(i)) {
			return t.isPrimitive() ? (t == boolean.class ? (Object) false : (Object) 0) : null;
		}
		if (t == String.class) {
			return c.getString(i);
		}
		if (t == int.class || t == Integer.class) {
			return c.getInt(i);
		}
		if (t == long.class || t == Long.class) {
			return c.getLong(i);
		}
		if (t == boolean.class || t == Boolean.class) {
			return c.getInt(i) != 0;
		}
		if (t == float.class || t == Float.class) {
			return c.getFloat(i);
		}
		return c.getDouble(i);
	}

	public <T> List<T> findAll(Class<T> type) throws DbException {
		return findAll(Selector.from(type));
	}

	public void delete(Object entity) throws DbException {
		try {
			deleteById(entity.getClass(), idValue(entity));
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	/**
	 * Errors from SQLite here, in deleteAll(Class) and in dropTable come out unwrapped, not as the
	 * DbException that xUtils gives for them.
	 */
	public void delete(Class<?> type, WhereBuilder where) throws DbException {
		if (tableExists(type)) {
			db.delete(tableName(type), where.sql.toString(), where.args.toArray(new String[0]));
		}
	}

	public void deleteById(Class<?> type, Object idValue) throws DbException {
		if (idValue != null) {
			delete(type, WhereBuilder.b("id", "=", idValue));
		}
	}

	public void deleteAll(List<?> entities) throws DbException {
		for (Object entity : entities) {
			delete(entity);
		}
	}

	public void deleteAll(Class<?> type) throws DbException {
		if (tableExists(type)) {
			db.delete(tableName(type), null, null);
		}
	}

	public void dropTable(Class<?> type) throws DbException {
		db.execSQL("DROP TABLE IF EXISTS \"" + tableName(type) + "\"");
	}

	public void execNonQuery(SqlInfo sqlInfo) throws DbException {
		try {
			db.execSQL(sqlInfo.sql, sqlInfo.bindArgs);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void execNonQuery(String sql) throws DbException {
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}
}
