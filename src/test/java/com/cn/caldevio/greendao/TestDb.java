package com.cn.caldevio.greendao;

import com.cn.caldevio.greendao.DBUtile.CollectUtil;
import com.cn.caldevio.greendao.DBUtile.HisRecordUtil;
import com.cn.caldevio.greendao.manager.GreeenDaoUtlis;

import java.lang.reflect.Field;

/**
 * Robolectric closes databases after each test but keeps static fields: tests that use the
 * greenDAO store call reset() first so the singletons open the new test's database.
 */
public final class TestDb {
	/**
	 * Not meant to be instantiated; only the static reset is used.
	 */
	private TestDb() {
	}

	/**
	 * Closes the database the old instance holds, then nulls every singleton so the next
	 * getInstance call opens the current test's database.
	 */
	public static void reset() throws Exception {
		Field f = GreeenDaoUtlis.class.getDeclaredField("mInstance");
		f.setAccessible(true);
		GreeenDaoUtlis open = (GreeenDaoUtlis) f.get(null);
		// Null when nothing has created the instance yet.
		if (open != null) {
			open.getSession().getDatabase().close();
		}
		clear(GreeenDaoUtlis.class, "mInstance");
		clear(CollectUtil.class, "mCollectUtil");
		clear(HisRecordUtil.class, "mHisRecordUtil");
	}

	private static void clear(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}
}
