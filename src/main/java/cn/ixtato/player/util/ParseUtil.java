package cn.ixtato.player.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills beans from JSON by field name: each JSON key sets the bean field of the same name
 * (String, int, long, boolean, double fields; others are left alone).
 */
public class ParseUtil {

	/** The bean made from the object under key of data; null when there is none. */
	public static <T> T parseDataToEntity(JSONObject data, String key, Class<T> clazz) throws Exception {
		if (data == null) {
			return null;
		}
		JSONObject obj = data.optJSONObject(key);
		// Null when key is missing or its value is not an object.
		return obj == null ? null : toEntity(obj, clazz);
	}

	/** The beans made from the array under key of data; an empty list when there is none. */
	public static <T> List<T> parseDataToCollection(JSONObject data, String key, Class<T> clazz) throws Exception {
		List<T> list = new ArrayList<T>();
		JSONArray array = data == null ? null : data.optJSONArray(key);
		if (array == null) {
			return list;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			// Elements that are not objects are skipped, so the list can be shorter than the
			// array.
			if (obj != null) {
				list.add(toEntity(obj, clazz));
			}
		}
		return list;
	}

	private static <T> T toEntity(JSONObject obj, Class<T> clazz) throws Exception {
		// Needs an accessible no-arg constructor. Otherwise the exception reaches the caller.
		T entity = clazz.newInstance();
		Iterator<String> keys = obj.keys();
		while (keys.hasNext()) {
			String name = keys.next();
			Field field = findField(clazz, name);
			// Keys without a matching field, static fields and JSON nulls are skipped, so those
			// fields keep their defaults.
			if (field == null || Modifier.isStatic(field.getModifiers()) || obj.isNull(name)) {
				continue;
			}
			// Needed for private fields.
			field.setAccessible(true);
			Class<?> type = field.getType();
			if (type == String.class) {
				// optString turns numbers into text: {"vid": 123} gives "123".
				field.set(entity, obj.optString(name));
			} else if (type == int.class || type == Integer.class) {
				// optInt reads numeric strings, so "12" gives 12. Unreadable text gives 0.
				field.set(entity, obj.optInt(name));
			} else if (type == long.class || type == Long.class) {
				field.set(entity, obj.optLong(name));
			} else if (type == boolean.class || type == Boolean.class) {
				field.set(entity, obj.optBoolean(name));
			} else if (type == double.class || type == Double.class) {
				field.set(entity, obj.optDouble(name));
			}
		}
		return entity;
	}

	private static Field findField(Class<?> clazz, String name) {
		// Searches the class, then its superclasses. The first declaration found from the subclass
		// upwards wins.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}
}
