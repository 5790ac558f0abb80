/*
 * Stores and loads HisRecordDbBean entities as rows of one SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id held in the "_id" column. The static createTable and dropTable
 * methods build DDL and run it. A raw SQLiteDatabase is routed through
 * NBSSQLiteInstrumentation.execSQL, and any other Database calls execSQL itself. The bindValues
 * methods write entity fields into 1-based statement parameters, and readKey and the readEntity
 * methods read the same columns back by 0-based cursor offset. The column order in the DDL, the
 * bind indexes, the cursor offsets and the Properties ordinals must stay aligned, or fields land
 * in the wrong columns.
 */
package com.cn.caldevio.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.cn.caldevio.greendao.bean.HisRecordDbBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type corresponds to the "_id" INTEGER PRIMARY KEY column, so an entity with a null
 * id gets its id from SQLite on insert.
 */
@NBSInstrumented
public class HisRecordDbBeanDao extends AbstractDao<HisRecordDbBean, Long> {

	/**
	 * 表名
	 */
	public static final String TABLENAME = "HIS_RECORD_DB_BEAN";

	public HisRecordDbBeanDao(DaoConfig config) {
		super(config);
	}

	public HisRecordDbBeanDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * 创建表
	 */
	public static void createTable(Database db, boolean ifNotExists) {
		// Both the table and the index statement get this same prefix. With ifNotExists true,
		// repeating the call on an existing database is a no-op; with false, a second call fails
		// on the existing table.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";

		// The column order here fixes positions 0 to 20. Those positions are the cursor offsets in
		// readEntity and the ordinals in Properties. The NOT NULL columns are exactly the ones
		// backed by primitive int or boolean fields, which bindValues always binds.
		String createTable = "CREATE TABLE " + constraint + "\"" + TABLENAME
				+ "\" (" + //
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0:
				// id
				"\"VSETID\" TEXT," + // 1: vsetid
				"\"PLAY_URL\" TEXT," + // 2: playUrl
				"\"LIST_URL\" TEXT," + // 3: listUrl
				"\"TITLE\" TEXT," + // 4: title
				"\"IMG\" TEXT," + // 5: img
				"\"VSET_TYPE\" INTEGER NOT NULL ," + // 6: vsetType
				"\"PID\" TEXT," + // 7: pid
				"\"ESPINID\" TEXT," + // 8: espinid
				"\"TIME\" INTEGER," + // 9: time
				"\"VSET_PAGEID\" TEXT," + // 10: vsetPageid
				"\"PLAYTIME\" INTEGER," + // 11: playtime
				"\"IS_SEECT\" INTEGER NOT NULL ," + // 12: isSeect
				"\"IS_VSET\" INTEGER NOT NULL ," + // 13: isVset
				"\"IS_AIXI_YOU\" INTEGER NOT NULL ," + // 14: isAixiYou
				"\"IS_NEWS\" INTEGER NOT NULL ," + // 15: isNews
				"\"USERNAME\" TEXT," + // 16: username
				"\"CATEGORYNAME\" TEXT," + // 17: categoryname
				"\"UPDATE_VIDEO\" TEXT," + // 18: updateVideo
				"\"PLAYCONUNT\" INTEGER NOT NULL ," + // 19: playconunt
				"\"SHARE_URL\" TEXT);"; // 20: shareUrl

		// The unique index on PID makes an insert fail when another row already has the same
		// non-null PID. SQLite treats NULLs as distinct in a unique index, so several rows with a
		// null pid can coexist.
		String sql = "CREATE UNIQUE INDEX " + constraint
				+ "IDX_HIS_RECORD_DB_BEAN_PID ON \"HIS_RECORD_DB_BEAN\" (\"PID\" ASC);";

		// The cast goes through Object because Database is greenDAO's own interface type. A raw
		// SQLiteDatabase has its statement passed to NBSSQLiteInstrumentation.execSQL instead of
		// having execSQL called directly.
		if (((Object) db instanceof SQLiteDatabase)) {
			SQLiteDatabase sqLiteDatabase = ((SQLiteDatabase) (Object) db);
			NBSSQLiteInstrumentation.execSQL(sqLiteDatabase, createTable);
		} else {
			db.execSQL(createTable);
		}

		// The index statement runs only after the table statement, because the index refers to
		// that table.
		if (((Object) db instanceof SQLiteDatabase)) {
			SQLiteDatabase sqLiteDatabase = ((SQLiteDatabase) (Object) db);
			NBSSQLiteInstrumentation.execSQL(sqLiteDatabase, sql);
		} else {
			db.execSQL(sql);
		}

	}

	/**
	 * 删除表
	 */
	public static void dropTable(Database db, boolean ifExists) {
		// SQLite drops the PID index together with the table. Without "IF EXISTS", dropping a
		// missing table throws.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\""
				+ TABLENAME + "\"";
		if (((Object) db instanceof SQLiteDatabase)) {
			SQLiteDatabase sqLiteDatabase = ((SQLiteDatabase) (Object) db);
			NBSSQLiteInstrumentation.execSQL(sqLiteDatabase, sql);
		} else {
			db.execSQL(sql);
		}
	}

	/**
	 * 绑定相应的值到sql语句
	 */
	@Override
	protected final void bindValues(DatabaseStatement stmt,
			HisRecordDbBean entity) {
		// Clearing first matters because fields that are null are skipped, not bound. Without the
		// clear, a skipped parameter would keep a value bound by an earlier use of the same
		// statement instead of becoming NULL.
		stmt.clearBindings();

		// A null id leaves parameter 1 NULL, which makes SQLite assign the next autoincrement
		// value on insert.
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		String vsetid = entity.getVsetid();
		if (vsetid != null) {
			stmt.bindString(2, vsetid);
		}

		String playUrl = entity.getPlayUrl();
		if (playUrl != null) {
			stmt.bindString(3, playUrl);
		}

		String listUrl = entity.getListUrl();
		if (listUrl != null) {
			stmt.bindString(4, listUrl);
		}

		String title = entity.getTitle();
		if (title != null) {
			stmt.bindString(5, title);
		}

		String img = entity.getImg();
		if (img != null) {
			stmt.bindString(6, img);
		}
		// vsetType is a primitive int, so it is always bound, which matches the NOT NULL VSET_TYPE
		// column.
		stmt.bindLong(7, entity.getVsetType());

		String pid = entity.getPid();
		if (pid != null) {
			stmt.bindString(8, pid);
		}

		String espinid = entity.getEspinid();
		if (espinid != null) {
			stmt.bindString(9, espinid);
		}

		Long time = entity.getTime();
		if (time != null) {
			stmt.bindLong(10, time);
		}

		String vsetPageid = entity.getVsetPageid();
		if (vsetPageid != null) {
			stmt.bindString(11, vsetPageid);
		}

		Long playtime = entity.getPlaytime();
		if (playtime != null) {
			stmt.bindLong(12, playtime);
		}
		// The four flags are stored as 1 or 0. For example, isSeect true is bound as 1, and
		// readEntity turns any nonzero value back into true.
		stmt.bindLong(13, entity.getIsSeect() ? 1L : 0L);
		stmt.bindLong(14, entity.getIsVset() ? 1L : 0L);
		stmt.bindLong(15, entity.getIsAixiYou() ? 1L : 0L);
		stmt.bindLong(16, entity.getIsNews() ? 1L : 0L);

		String username = entity.getUsername();
		if (username != null) {
			stmt.bindString(17, username);
		}

		String categoryname = entity.getCategoryname();
		if (categoryname != null) {
			stmt.bindString(18, categoryname);
		}

		String updateVideo = entity.getUpdateVideo();
		if (updateVideo != null) {
			stmt.bindString(19, updateVideo);
		}
		// playconunt is a primitive int and is always bound, matching its NOT NULL column.
		stmt.bindLong(20, entity.getPlayconunt());

		String shareUrl = entity.getShareUrl();
		if (shareUrl != null) {
			stmt.bindString(21, shareUrl);
		}
	}

	/**
	 * This overload repeats the DatabaseStatement version for Android's SQLiteStatement, with the
	 * same parameter indexes. Any column change has to be made in both methods.
	 */
	@Override
	protected final void bindValues(SQLiteStatement stmt, HisRecordDbBean entity) {
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		String vsetid = entity.getVsetid();
		if (vsetid != null) {
			stmt.bindString(2, vsetid);
		}

		String playUrl = entity.getPlayUrl();
		if (playUrl != null) {
			stmt.bindString(3, playUrl);
		}

		String listUrl = entity.getListUrl();
		if (listUrl != null) {
			stmt.bindString(4, listUrl);
		}

		String title = entity.getTitle();
		if (title != null) {
			stmt.bindString(5, title);
		}

		String img = entity.getImg();
		if (img != null) {
			stmt.bindString(6, img);
		}
		stmt.bindLong(7, entity.getVsetType());

		String pid = entity.getPid();
		if (pid != null) {
			stmt.bindString(8, pid);
		}

		String espinid = entity.getEspinid();
		if (espinid != null) {
			stmt.bindString(9, espinid);
		}

		Long time = entity.getTime();
		if (time != null) {
			stmt.bindLong(10, time);
		}

		String vsetPageid = entity.getVsetPageid();
		if (vsetPageid != null) {
			stmt.bindString(11, vsetPageid);
		}

		Long playtime = entity.getPlaytime();
		if (playtime != null) {
			stmt.bindLong(12, playtime);
		}
		stmt.bindLong(13, entity.getIsSeect() ? 1L : 0L);
		stmt.bindLong(14, entity.getIsVset() ? 1L : 0L);
		stmt.bindLong(15, entity.getIsAixiYou() ? 1L : 0L);
		stmt.bindLong(16, entity.getIsNews() ? 1L : 0L);

		String username = entity.getUsername();
		if (username != null) {
			stmt.bindString(17, username);
		}

		String categoryname = entity.getCategoryname();
		if (categoryname != null) {
			stmt.bindString(18, categoryname);
		}

		String updateVideo = entity.getUpdateVideo();
		if (updateVideo != null) {
			stmt.bindString(19, updateVideo);
		}
		stmt.bindLong(20, entity.getPlayconunt());

		String shareUrl = entity.getShareUrl();
		if (shareUrl != null) {
			stmt.bindString(21, shareUrl);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key is the "_id" column at offset + 0. The offset lets this entity's columns start
		// partway along a wider cursor row, for example at offset 5 when five other columns come
		// first.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public HisRecordDbBean readEntity(Cursor cursor, int offset) {
		// The arguments must follow the HisRecordDbBean constructor's parameter order. Nullable
		// columns are checked with isNull so that SQL NULL becomes Java null, while NOT NULL
		// columns are read directly into primitives.
		HisRecordDbBean entity = new HisRecordDbBean(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // vsetid
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // playUrl
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // listUrl
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // img
				cursor.getInt(offset + 6), // vsetType
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pid
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // espinid
				cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // time
				cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // vsetPageid
				cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // playtime
				cursor.getShort(offset + 12) != 0, // isSeect
				cursor.getShort(offset + 13) != 0, // isVset
				cursor.getShort(offset + 14) != 0, // isAixiYou
				cursor.getShort(offset + 15) != 0, // isNews
				cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // username
				cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // categoryname
				cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // updateVideo
				cursor.getInt(offset + 19), // playconunt
				cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // shareUrl
		);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, HisRecordDbBean entity, int offset) {
		// Overwrites every field of an existing instance, the id included, using the same offsets
		// as the constructing overload.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setVsetid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setPlayUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setListUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setVsetType(cursor.getInt(offset + 6));
		entity.setPid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setEspinid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
		entity.setVsetPageid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setPlaytime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
		entity.setIsSeect(cursor.getShort(offset + 12) != 0);
		entity.setIsVset(cursor.getShort(offset + 13) != 0);
		entity.setIsAixiYou(cursor.getShort(offset + 14) != 0);
		entity.setIsNews(cursor.getShort(offset + 15) != 0);
		entity.setUsername(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
		entity.setCategoryname(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
		entity.setUpdateVideo(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
		entity.setPlayconunt(cursor.getInt(offset + 19));
		entity.setShareUrl(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
	}

	@Override
	protected final Long updateKeyAfterInsert(HisRecordDbBean entity, long rowId) {
		// Because "_id" is an INTEGER PRIMARY KEY, the insert's row id equals the _id value. For
		// example, if the first insert into an empty table returns rowId 1, entity.getId() then
		// returns 1.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(HisRecordDbBean entity) {
		// A null entity yields a null key instead of an exception.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(HisRecordDbBean entity) {
		// Unlike getKey, this expects a non-null entity. It reports false for a not-yet-inserted
		// entity whose id is still null.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		// Returning true tells AbstractDao that existing entity instances may be filled in place,
		// which is what the three-argument readEntity does.
		return true;
	}

	/**
	 * Each Property's ordinal equals its column's position in the DDL and its cursor offset, and
	 * its last argument is the exact column name. This lets queries refer to columns without
	 * string literals.
	 */
	public static class Properties {
		/**
		 * Id is the only property flagged as primary key, and it maps to "_id" rather than an
		 * upper-case form of its name.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Vsetid = new Property(1, String.class, "vsetid", false, "VSETID");
		public final static Property PlayUrl = new Property(2, String.class, "playUrl", false, "PLAY_URL");
		public final static Property ListUrl = new Property(3, String.class, "listUrl", false, "LIST_URL");
		public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
		public final static Property Img = new Property(5, String.class, "img", false, "IMG");
		public final static Property VsetType = new Property(6, int.class, "vsetType", false, "VSET_TYPE");
		public final static Property Pid = new Property(7, String.class, "pid", false, "PID");
		public final static Property Espinid = new Property(8, String.class, "espinid", false, "ESPINID");
		public final static Property Time = new Property(9, Long.class, "time", false, "TIME");
		public final static Property VsetPageid = new Property(10, String.class, "vsetPageid", false, "VSET_PAGEID");
		public final static Property Playtime = new Property(11, Long.class, "playtime", false, "PLAYTIME");
		/**
		 * The four boolean properties map to INTEGER columns holding 1 or 0, as written by
		 * bindValues.
		 */
		public final static Property IsSeect = new Property(12, boolean.class, "isSeect", false, "IS_SEECT");
		public final static Property IsVset = new Property(13, boolean.class, "isVset", false, "IS_VSET");
		public final static Property IsAixiYou = new Property(14, boolean.class, "isAixiYou", false, "IS_AIXI_YOU");
		public final static Property IsNews = new Property(15, boolean.class, "isNews", false, "IS_NEWS");
		public final static Property Username = new Property(16, String.class, "username", false, "USERNAME");
		public final static Property Categoryname = new Property(17, String.class, "categoryname", false, "CATEGORYNAME");
		public final static Property UpdateVideo = new Property(18, String.class, "updateVideo", false, "UPDATE_VIDEO");
		/**
		 * Playconunt is declared int.class, matching the getInt read and the always-bound
		 * parameter 20.
		 */
		public final static Property Playconunt = new Property(19, int.class, "playconunt", false, "PLAYCONUNT");
		public final static Property ShareUrl = new Property(20, String.class, "shareUrl", false, "SHARE_URL");
	};

}
