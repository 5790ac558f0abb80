/*
 * Declares the SQLite schema of the video.db file used by DBSqliteDao. It has two tables keyed by
 * an autoincrement id, point_record and first_record, and two keyed by title, live_china_record
 * and live_tv_record. Android calls onCreate when the file does not yet exist and onUpgrade when
 * the stored version is lower than VERSION, so both paths must end with the same four tables. The
 * private create methods hold each table definition once and are shared by both paths.
 */
package com.cn.caldevio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/** sqlite数据库操作类 **/
public class DBOpenHelper extends SQLiteOpenHelper {
    private static final String DBNAME = "video.db";
    /**
     * Raising this number makes the helper run onUpgrade on devices holding an older file; the
     * upgrade branches test for old versions below 11 and equal to 11.
     */
    private static final int VERSION = 12;


    public DBOpenHelper(Context context) {
        super(context, DBNAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        /**首页轮播图**/
        createpoint_record(db);
        /**第一频道**/
        createfirst_record(db);
        /**直播中国**/
        createlive_china_record(db);
        /**电视直播**/
        createlive_tv_record(db);
    }

    /**
     * Every column, orderVal included, is text; DBSqliteDao reads and filters these rows by
     * language, sign and channelType.
     */
    private void createpoint_record(SQLiteDatabase db){
        /**首页轮播图**/
        db.execSQL("CREATE TABLE point_record " +
                "(id integer primary key autoincrement," +
                "title CHAR(250)," +
                "img CHAR(250)," +
                "url CHAR(250)," +
                "sign CHAR(50)," +
                "orderVal CHAR(50)," +
                "language CHAR(50)," +
                "channelType CHAR(50)," +
                "tagurl CHAR(250)," +
                "stUrl CHAR(250)," +
                "pageType CHAR(250))");
    }

    private void createfirst_record(SQLiteDatabase db){
        /**第一频道**/
        db.execSQL("CREATE TABLE first_record " +
                "(id integer primary key autoincrement," +
                "title CHAR(250)," +
                "videoPicAdd CHAR(250)," +
                "videoid CHAR(250)," +
                "videoAdd CHAR(250)," +
                "episodeid CHAR(250)," +
                "type CHAR(50),"+
                "channelType CHAR(250)," +
                "orderVal CHAR(50))");
    }

    /**
     * title is the primary key, so SQLite rejects a second row with the same title; myorder keeps
     * the list position as text.
     */
    private void createlive_china_record(SQLiteDatabase db){
        /**直播中国**/
        db.execSQL("CREATE TABLE live_china_record (" +
                "title CHAR(250) primary key ," +
                "myorder CHAR(250)," +
                "url CHAR(250)," +
                "isshowi CHAR(250))");
    }
    private void createlive_tv_record(SQLiteDatabase db){
        /**电视直播**/
        db.execSQL("CREATE TABLE live_tv_record (" +
                "title CHAR(250) primary key ," +
                "myorder CHAR(250)," +
                "url CHAR(250)," +
                "isshowi CHAR(250))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Android calls onUpgrade only when the new version is higher, so this check passes
        // whenever the method runs.
        if(newVersion>oldVersion)
            updatetoversion2(db, oldVersion, newVersion);


    }

    /**
     * 版本低于11时重建首页轮播图和第一频道表；版本不高于11时新建直播表
     * @param db
     */
    private void updatetoversion2(SQLiteDatabase db, int oldVersion, int newVersion){
        Log.e("tessv",".......db.....doing..............");
        // Example: upgrading from 10 to 12 drops and recreates both id tables, losing their rows,
        // then also enters the next branch and creates the two live tables.
        if(oldVersion<11) {

            String dropchannel = "DROP TABLE IF EXISTS point_record";
            String dropcategory = "DROP TABLE IF EXISTS first_record";
            db.execSQL(dropchannel);
            db.execSQL(dropcategory);
            createfirst_record(db);
            createpoint_record(db);
        }
        // Upgrading from 11 to 12 only adds the two live tables; the id tables and their rows are
        // kept.
        if(oldVersion<=11) {
            createlive_china_record(db);
            createlive_tv_record(db);
        }
    }

}
