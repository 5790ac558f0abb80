/*
 * Maps CollectDbBean objects to rows of the COLLECT_DB_BEAN SQLite table for greenDAO. The static
 * createTable and dropTable methods manage the schema, including a unique index on PID. The
 * bindValues overloads copy an entity into statement slots 1 to 22, and readKey and readEntity
 * rebuild entities from cursor columns starting at a caller-given offset. One column order is
 * shared by the Properties ordinals, the CREATE TABLE text, the bind indexes (ordinal + 1) and the
 * cursor reads (offset + ordinal), so a column change must be made in all of them together.
 */
package com.cn.caldevio.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.cn.caldevio.greendao.bean.CollectDbBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@NBSInstrumented
/**
 * DAO for table "COLLECT_DB_BEAN".
 */
public class CollectDbBeanDao extends AbstractDao<CollectDbBean, Long> {

    /**
     * Must match the quoted table name inside the CREATE, INDEX and DROP strings below, so a
     * rename has to touch every one of them.
     */
    public static final String TABLENAME = "COLLECT_DB_BEAN";

    /**
     * Properties of entity CollectDbBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, primary-key flag and column
         * name; Id is the only one flagged as primary key and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Vsetid = new Property(1, String.class, "vsetid", false, "VSETID");
        public final static Property PlayUrl = new Property(2, String.class, "playUrl", false, "PLAY_URL");
        public final static Property ListUrl = new Property(3, String.class, "listUrl", false, "LIST_URL");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Img = new Property(5, String.class, "img", false, "IMG");
        /**
         * Primitive-typed properties (int or boolean) become NOT NULL columns and are read back
         * without a null check, unlike the boxed Long and String ones.
         */
        public final static Property VsetType = new Property(6, int.class, "vsetType", false, "VSET_TYPE");
        public final static Property Pid = new Property(7, String.class, "pid", false, "PID");
        public final static Property Espinid = new Property(8, String.class, "espinid", false, "ESPINID");
        public final static Property Time = new Property(9, Long.class, "time", false, "TIME");
        public final static Property VsetPageid = new Property(10, String.class, "vsetPageid", false, "VSET_PAGEID");
        public final static Property Playtime = new Property(11, Long.class, "playtime", false, "PLAYTIME");
        /**
         * Boolean properties are stored as INTEGER 0 or 1 and decoded by testing the stored value
         * against zero.
         */
        public final static Property IsSeect = new Property(12, boolean.class, "isSeect", false, "IS_SEECT");
        public final static Property PlayNum = new Property(13, int.class, "playNum", false, "PLAY_NUM");
        public final static Property IsVset = new Property(14, boolean.class, "isVset", false, "IS_VSET");
        public final static Property IsAixiYou = new Property(15, boolean.class, "isAixiYou", false, "IS_AIXI_YOU");
        public final static Property IsNews = new Property(16, boolean.class, "isNews", false, "IS_NEWS");
        public final static Property Username = new Property(17, String.class, "username", false, "USERNAME");
        public final static Property Categoryname = new Property(18, String.class, "categoryname", false, "CATEGORYNAME");
        public final static Property UpdateVideo = new Property(19, String.class, "updateVideo", false, "UPDATE_VIDEO");
        public final static Property Playconunt = new Property(20, int.class, "playconunt", false, "PLAYCONUNT");
        public final static Property ShareUrl = new Property(21, String.class, "shareUrl", false, "SHARE_URL");
    }


    /**
     * Builds the DAO from a config alone, with no session attached.
     */
    public CollectDbBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this form, passing its own cloned config and itself.
     */
    public CollectDbBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index statement, so calling with true on an existing
        // schema succeeds for both the table and the index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String createTable = "CREATE TABLE " + constraint + "\"COLLECT_DB_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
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
                "\"PLAY_NUM\" INTEGER NOT NULL ," + // 13: playNum
                "\"IS_VSET\" INTEGER NOT NULL ," + // 14: isVset
                "\"IS_AIXI_YOU\" INTEGER NOT NULL ," + // 15: isAixiYou
                "\"IS_NEWS\" INTEGER NOT NULL ," + // 16: isNews
                "\"USERNAME\" TEXT," + // 17: username
                "\"CATEGORYNAME\" TEXT," + // 18: categoryname
                "\"UPDATE_VIDEO\" TEXT," + // 19: updateVideo
                "\"PLAYCONUNT\" INTEGER NOT NULL ," + // 20: playconunt
                "\"SHARE_URL\" TEXT);"; // 21: shareUrl
        // An SQLiteDatabase is routed through NBSSQLiteInstrumentation.execSQL, and any other
        // Database runs the SQL directly; the cast through Object lets the type test and cast
        // compile against the Database type.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(createTable);
        }else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object)db, createTable);
        }
        // The unique index makes an insert fail when its non-null pid equals one already stored,
        // while SQLite still allows several rows whose PID is NULL.
        String s = "CREATE UNIQUE INDEX " + constraint + "IDX_COLLECT_DB_BEAN_PID ON \"COLLECT_DB_BEAN\"" +
                " (\"PID\" ASC);";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(s);
        }else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object)db, s);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error; SQLite
        // drops the PID index along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECT_DB_BEAN\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        }else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object)db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectDbBean entity) {
        // A reused statement keeps old values in slots that the null checks below skip, so
        // clearing first makes every null field bind as SQL NULL.
        stmt.clearBindings();

        // A null id leaves slot 1 NULL, so on insert SQLite assigns the next AUTOINCREMENT key,
        // which updateKeyAfterInsert then writes back.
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
        // Primitive fields have no null case and are always bound, which satisfies the NOT NULL
        // columns.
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
        // true binds as 1 and false as 0, matching the nonzero test in readEntity.
        stmt.bindLong(13, entity.getIsSeect() ? 1L: 0L);
        stmt.bindLong(14, entity.getPlayNum());
        stmt.bindLong(15, entity.getIsVset() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsAixiYou() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsNews() ? 1L: 0L);
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(18, username);
        }
 
        String categoryname = entity.getCategoryname();
        if (categoryname != null) {
            stmt.bindString(19, categoryname);
        }
 
        String updateVideo = entity.getUpdateVideo();
        if (updateVideo != null) {
            stmt.bindString(20, updateVideo);
        }
        stmt.bindLong(21, entity.getPlayconunt());
 
        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(22, shareUrl);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload slot for slot for the raw Android statement type, so
     * both must be edited together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectDbBean entity) {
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
        stmt.bindLong(13, entity.getIsSeect() ? 1L: 0L);
        stmt.bindLong(14, entity.getPlayNum());
        stmt.bindLong(15, entity.getIsVset() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsAixiYou() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsNews() ? 1L: 0L);
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(18, username);
        }
 
        String categoryname = entity.getCategoryname();
        if (categoryname != null) {
            stmt.bindString(19, categoryname);
        }
 
        String updateVideo = entity.getUpdateVideo();
        if (updateVideo != null) {
            stmt.bindString(20, updateVideo);
        }
        stmt.bindLong(21, entity.getPlayconunt());
 
        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(22, shareUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the given offset and returns null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CollectDbBean readEntity(Cursor cursor, int offset) {
        // The offset lets the row sit after other columns in a joined cursor: with offset 0 pid
        // comes from column 7, and with offset 5 it comes from column 12.
        CollectDbBean entity = new CollectDbBean( //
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
            cursor.getInt(offset + 13), // playNum
            cursor.getShort(offset + 14) != 0, // isVset
            cursor.getShort(offset + 15) != 0, // isAixiYou
            cursor.getShort(offset + 16) != 0, // isNews
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // username
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // categoryname
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // updateVideo
            cursor.getInt(offset + 20), // playconunt
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // shareUrl
        );
        // Returns a new instance each call; any identity-scope caching is left to the greenDAO
        // base class.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CollectDbBean entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column positions
        // and null rules as the constructing overload.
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
        entity.setPlayNum(cursor.getInt(offset + 13));
        entity.setIsVset(cursor.getShort(offset + 14) != 0);
        entity.setIsAixiYou(cursor.getShort(offset + 15) != 0);
        entity.setIsNews(cursor.getShort(offset + 16) != 0);
        entity.setUsername(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCategoryname(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUpdateVideo(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPlayconunt(cursor.getInt(offset + 20));
        entity.setShareUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CollectDbBean entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the rowId returned by the insert is the row's
        // key, so storing it on the entity makes later updates and deletes find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CollectDbBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CollectDbBean entity) {
        // Expects a non-null entity; an entity whose id is still null counts as not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that rows of this entity may be changed with UPDATE
        // statements.
        return true;
    }
    
}
