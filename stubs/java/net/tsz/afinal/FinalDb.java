// Stands in for the afinal library's FinalDb (not served): stores plain objects in SQLite, one table per class
// (named after the class, dots as underscores), one column per non-static field of a simple type.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entity classes without an int or long id or _id field are still stored here; afinal rejects an
 * entity class that has no id field.
 */
public class FinalDb {

	private static final Map<String, FinalDb> DAOS = new HashMap<String, FinalDb>();

	private final SQLiteDatabase db;

	private FinalDb(Context context, String dbName) {
		db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
	}

	public static FinalDb create(Context context) {
		return create(context, "afinal.db");
	}

	public static synchronized FinalDb create(Context context, String dbName) {
		FinalDb dao = DAOS.get(dbName);
		if (dao == null) {
			dao = new FinalDb(context.getApplicationContext() != null ? context.getApplicationContext() : context, dbName);
			DAOS.put(dbName, dao);
		}
		return dao;
	}

	/** Inserts entity; an int/long "id" field is filled with the new row id. */
	public void save(Object entity) {
		Class<?> clazz = entity.getClass();
		checkTable(clazz);
		ContentValues values = new ContentValues();
		Field idField = null;
		for (Field f : columns(clazz)) {
			try {
				Object v = f.get(entity);
				if (isAutoId(f)) {
					idField = f;
					// A non-zero id set beforehand is inserted as the key here; afinal leaves an
					// Integer id out of the insert.
					if (v == null || ((Number) v).longValue() == 0) {
						continue;
					}
				}
				put(values, f.getName(), v);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		long rowId = db.insert(tableName(clazz), null, values);
		// This stub's save writes the new row id back; in afinal, only saveBindId does that and
		// save leaves the field unchanged.
		if (idField != null && rowId != -1) {
			try {
				if (idField.getType() == long.class || idField.getType() == Long.class) {
					idField.set(entity, rowId);
				} else {
					idField.set(entity, (int) rowId);
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return findAllByWhere(clazz, null);
	}

	/** Rows of clazz's table matching the SQL condition strWhere (all rows when null or empty). */
	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		checkTable(clazz);
		String sql = "SELECT * FROM " + tableName(clazz);
		if (strWhere != null && strWhere.trim().length() != 0) {
			sql += " WHERE " + strWhere;
		}
		List<T> list = new ArrayList<T>();
		Cursor c = db.rawQuery(sql, null);
		try {
			while (c.moveToNext()) {
				list.add(read(clazz, c));
			}
		} finally {
			c.close();
		}
		return list;
	}

	public void deleteByWhere(Class<?> clazz, String strWhere) {
		checkTable(clazz);
		db.delete(tableName(clazz), strWhere == null || strWhere.trim().length() == 0 ? null : strWhere, null);
	}

	private <T> T read(Class<T> clazz, Cursor c) {
		try {
			java.lang.reflect.Constructor<T> ctor = clazz.getDeclaredConstructor();
			ctor.setAccessible(true);
			T obj = ctor.newInstance();
			for (Field f : columns(clazz)) {
				int i = c.getColumnIndex(f.getName());
				if (i < 0 || c.isNull(i)) {
					continue;
				}
				Class<?> t = f.getType();
				if (t == String.class) {
					f.set(obj, c.getString(i));
				} else if (t == int.class || t == Integer.class) {
					f.set(obj, c.getInt(i));
				} else if (t == long.class || t == Long.class) {
					f.set(obj, c.getLong(i));
				} else if (t == boolean.class || t == Boolean.class) {
					f.set(obj, c.getInt(i) != 0);
				} else if (t == double.class || t == Double.class) {
					f.set(obj, c.getDouble(i));
				} else if (t == float.class || t == Float.class) {
					f.set(obj, c.getFloat(i));
				} else if (t == short.class || t == Short.class) {
					f.set(obj, c.getShort(i));
				}
			}
			return obj;
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + clazz.getName(), e);
		}
	}

	private static void put(ContentValues values, String name, Object v) {
		if (v == null) {
			values.putNull(name);
		} else if (v instanceof Boolean) {
			values.put(name, ((Boolean) v) ? 1 : 0);
		} else if (v instanceof Number) {
			if (v instanceof Double || v instanceof Float) {
				values.put(name, ((Number) v).doubleValue());
			} else {
				values.put(name, ((Number) v).longValue());
			}
		} else {
			values.put(name, v.toString());
		}
	}

	private void checkTable(Class<?> clazz) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(clazz)).append(" (");
		boolean first = true;
		for (Field f : columns(clazz)) {
			if (!first) {
				sql.append(", ");
			}
			first = false;
			sql.append(f.getName());
			if (isAutoId(f)) {
				sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			}
		}
		if (first) {
			sql.append("_rowid INTEGER PRIMARY KEY AUTOINCREMENT");
		}
		db.execSQL(sql.append(")").toString());
	}

	private static boolean isAutoId(Field f) {
		Class<?> t = f.getType();
		return ("id".equals(f.getName()) || "_id".equals(f.getName()))
				&& (t == int.class || t == Integer.class || t == long.class || t == Long.class);
	}

	private static String tableName(Class<?> clazz) {
		// The '$' of a nested class also becomes '_' here, while afinal replaces only the dots, so
		// nested classes map to other table names.
		return clazz.getName().replace('.', '_').replace('$', '_');
	}

	private static List<Field> columns(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> k = clazz; k != null && k != Object.class; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
					continue;
				}
				Class<?> t = f.getType();
				if (t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}
}
