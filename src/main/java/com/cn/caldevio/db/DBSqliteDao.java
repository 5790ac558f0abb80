/*
 * Reads and writes the four tables declared by DBOpenHelper: a home carousel, a first channel list
 * and two live channel lists. It maps rows to and from PointBean, ChannelBean and LiveSum. Each
 * method asks the helper for a writable database, runs its statements and in most cases closes the
 * database before returning. Carousel rows carry a sign column that updateAllPointSign resets to
 * "0" and updatePointSignByChannelType sets per channel type, and findAllPoint filters on it. The
 * live lists are replaced as a whole inside a transaction, with each item's list index stored as
 * myorder so reads can sort by it.
 */
package com.cn.caldevio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.caldevio.model.ChannelBean;
import com.cn.caldevio.model.LiveSum;
import com.cn.caldevio.model.PointBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DBSqliteDao {
	/**
	 * Helper that owns the database file; each DAO instance builds its own.
	 */
	private DBOpenHelper db;
	private Context context;

	public DBSqliteDao(Context context) {
		this.context = context;
		db = new DBOpenHelper(context);

	}

	/** 第一频道操作 begin **/
	/** 第一频道数据保存 **/
	public void addFirstPage(PointBean pointBean) {
		SQLiteDatabase database = db.getWritableDatabase();
		// Bind arguments follow the column list by position, so each getter must stay in the same
		// slot as its column; a null getter value is stored as SQL NULL.
		database.execSQL(
				"insert into first_record (title,videoPicAdd,videoid,videoAdd,episodeid,type,channelType,orderVal) values (?,?,?,?,?,?,?,?)",
				new Object[] { pointBean.getTitle(), pointBean.getVideoPicAdd(), pointBean.getVideoid(),
						pointBean.getVideoAdd(), pointBean.getEpisodeid(), pointBean.getType(),pointBean.getChannelType(), pointBean.getOrder() });
		database.close();
	}

	/** 第一频道数据获取 **/
	public ArrayList<PointBean> findAllFirstPoint(String channelType) {
		ArrayList<PointBean> lists = new ArrayList<PointBean>();
		SQLiteDatabase database = db.getWritableDatabase();
		PointBean pModel;
		if (database.isOpen()) {
			// Rows come back in the order SQLite returns them, not sorted by orderVal; an unknown
			// channelType gives an empty list.
			Cursor cursor = database.rawQuery("select * from first_record where channelType=?", new String[] { channelType });
			while (cursor.moveToNext()) {
				pModel = new PointBean();
				pModel.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				pModel.setVideoPicAdd(cursor.getString(cursor.getColumnIndex("videoPicAdd")));
				pModel.setVideoid(cursor.getString(cursor.getColumnIndex("videoid")));
				pModel.setVideoAdd(cursor.getString(cursor.getColumnIndex("videoAdd")));
				pModel.setEpisodeid(cursor.getString(cursor.getColumnIndex("episodeid")));
				pModel.setType(cursor.getString(cursor.getColumnIndex("type")));
				pModel.setChannelType(cursor.getString(cursor.getColumnIndex("channelType")));
				pModel.setOrder(cursor.getString(cursor.getColumnIndex("orderVal")));
				lists.add(pModel);
			}
			cursor.close();
		}
		database.close();
		return lists;
	}

	/** 第一频道数据删除 **/
	public void deleteFirstPage() {
		SQLiteDatabase database = db.getWritableDatabase();
		// Removes every first-channel row; because the id is AUTOINCREMENT, SQLite keeps counting
		// from the highest id used rather than restarting.
		database.execSQL("delete from first_record", new Object[] {});
		database.close();
	}

	/** 第一频道操作 end **/

	/** 首页轮播图操作 begin **/
	/** 首页轮播图数据保存 **/
	public void addPoint(ChannelBean pointModel) {
		SQLiteDatabase database = db.getWritableDatabase();
		// channelType is trimmed before storing, so " news " and "news" end up as the same value;
		// a null channelType throws NullPointerException at the trim call.
		database.execSQL(
				"insert into point_record (title,img,url,sign,orderVal,language,channelType,tagurl,stUrl,pageType) values (?,?,?,?,?,?,?,?,?,?)",
				new Object[] { pointModel.getTitle(), pointModel.getImage(), pointModel.getUrl(), pointModel.getSign(),
						pointModel.getOrder(), pointModel.getLanguage(), pointModel.getChannelType().trim(), 
						pointModel.getTagurl(), pointModel.getStUrl(), 
						pointModel.getPageType()});

	}

	/** 首页轮播图数据删除 **/
	public void deletePoint(String video_time, String video_name) {
		SQLiteDatabase database = db.getWritableDatabase();
		// Clears every row of point_record, whatever arguments are passed.
		database.execSQL("delete from point_record", new Object[] {});
		database.close();
	}

	/** 首页轮播图数据更新 **/
	public void updatePoint(ChannelBean pointModel) {
		// Nulls become empty strings first, because trim() below would throw on a null channelType
		// and the where-clause arguments must not be null; stored fields become "" rather than
		// NULL.
		if (pointModel.getTitle() == null)
			pointModel.setTitle("");
		if (pointModel.getImage() == null)
			pointModel.setImage("");
		if (pointModel.getUrl() == null)
			pointModel.setUrl("");

		if (pointModel.getTagurl() == null)
			pointModel.setTagurl("");

		if (pointModel.getStUrl() == null)
			pointModel.setStUrl("");
		if (pointModel.getPageType() == null)
			pointModel.setPageType("");
		
		if (pointModel.getLanguage() == null)
			pointModel.setLanguage("");
		if (pointModel.getChannelType() == null)
			pointModel.setChannelType("");

		SQLiteDatabase database = db.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("title", pointModel.getTitle());
		values.put("img", pointModel.getImage());
		values.put("url", pointModel.getUrl());
		values.put("tagurl", pointModel.getTagurl());
		values.put("stUrl", pointModel.getStUrl());
		values.put("pageType", pointModel.getPageType());
		// Updates every row whose channelType equals the trimmed value and whose language matches,
		// writing only the six content columns; sign and orderVal keep their stored values. If no
		// row matches, nothing changes and no row is inserted.
		database.update("point_record", values, "channelType=? and language=?", new String[] { pointModel.getChannelType().trim(), pointModel.getLanguage() });
	}

	
	/** 首页轮播图数据删除 **/
	public void deletePointByType(String channelType) {
		SQLiteDatabase database = db.getWritableDatabase();
		// Deletes by exact channelType; addPoint stored the value trimmed, so an untrimmed
		// argument with spaces matches nothing.
		database.execSQL("delete from point_record where channelType=?", new Object[] { channelType });
	}
	
	/** 首页轮播图数据获取 **/
	public ArrayList<ChannelBean> findAllPoint(String language, String sign) {
		ArrayList<ChannelBean> lists = new ArrayList<ChannelBean>();
		SQLiteDatabase database = db.getWritableDatabase();
		ChannelBean pModel;
		if (database.isOpen()) {
			// Example: language "en" with sign "1" returns only rows set by
			// updatePointSignByChannelType(type, "1"); right after updateAllPointSign, only sign
			// "0" matches.
			Cursor cursor = database.rawQuery("select * from point_record where language=? and sign = ?", new String[] { language, sign });
			while (cursor.moveToNext()) {

				pModel = new ChannelBean();
				pModel.setImage(cursor.getString(cursor.getColumnIndex("img")));
				pModel.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				pModel.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				pModel.setSign(cursor.getString(cursor.getColumnIndex("sign")));
				pModel.setOrder(cursor.getString(cursor.getColumnIndex("orderVal")));
				pModel.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
				pModel.setChannelType(cursor.getString(cursor.getColumnIndex("channelType")));
				pModel.setTagurl(cursor.getString(cursor.getColumnIndex("tagurl")));
				pModel.setStUrl(cursor.getString(cursor.getColumnIndex("stUrl")));
				pModel.setPageType(cursor.getString(cursor.getColumnIndex("pageType")));
				lists.add(pModel);
			}
			cursor.close();
		}
		return lists;
	}

	/** 首页轮播图数据获取 **/
	public ArrayList<ChannelBean> findAllPointByLang(String language) {
		ArrayList<ChannelBean> lists = new ArrayList<ChannelBean>();
		SQLiteDatabase database = db.getWritableDatabase();
		ChannelBean pModel;
		if (database.isOpen()) {
			// Same mapping as findAllPoint but without the sign filter, so every carousel row for
			// the language is returned.
			Cursor cursor = database.rawQuery("select * from point_record where language=? ", new String[] { language });
			while (cursor.moveToNext()) {
				pModel = new ChannelBean();
				pModel.setPageType(cursor.getString(cursor.getColumnIndex("pageType")));
				pModel.setImage(cursor.getString(cursor.getColumnIndex("img")));
				pModel.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				pModel.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				pModel.setSign(cursor.getString(cursor.getColumnIndex("sign")));
				pModel.setOrder(cursor.getString(cursor.getColumnIndex("orderVal")));
				pModel.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
				pModel.setChannelType(cursor.getString(cursor.getColumnIndex("channelType")));
				pModel.setTagurl(cursor.getString(cursor.getColumnIndex("tagurl")));
				pModel.setStUrl(cursor.getString(cursor.getColumnIndex("stUrl")));
				

				lists.add(pModel);
			}
			cursor.close();
		}
		return lists;
	}
	/** 首页轮播图数据获取 **/
	public ChannelBean findChannelBeanByType(String channelType,String language) {
		ChannelBean pModel = null;
		SQLiteDatabase database = db.getWritableDatabase();
		try {
			Cursor cursor = database.rawQuery("select * from point_record where language=? and channelType=?", new String[] {language,channelType});
			// Only the first matching row is mapped; no match, or any exception, leaves the result
			// null, so callers must check for null.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				pModel = new ChannelBean();
				pModel.setImage(cursor.getString(cursor.getColumnIndex("img")));
				pModel.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				pModel.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				pModel.setSign(cursor.getString(cursor.getColumnIndex("sign")));
				pModel.setOrder(cursor.getString(cursor.getColumnIndex("orderVal")));
				pModel.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
				pModel.setChannelType(cursor.getString(cursor.getColumnIndex("channelType")));
				pModel.setTagurl(cursor.getString(cursor.getColumnIndex("tagurl")));
				pModel.setStUrl(cursor.getString(cursor.getColumnIndex("stUrl")));
				pModel.setPageType(cursor.getString(cursor.getColumnIndex("pageType")));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		database.close();
		return pModel;
	}

	/** 首页轮播图是否存在 **/
	public boolean findPointByLagu(String language) {
		boolean flag = false;
		SQLiteDatabase database = db.getWritableDatabase();
		Cursor cursor = database.rawQuery("select * from point_record where language=?", new String[] { language });
		// True as soon as one row exists for the language; the row's columns are not read.
		if (cursor.moveToNext()) {
			flag = true;
		}
		cursor.close();
		database.close();
		return flag;
	}

	/** 首页轮播图是否存在 **/
	public boolean findPointByLaguAndType(String language, String ChannelType) {
		boolean flag = false;
		SQLiteDatabase database = db.getWritableDatabase();
		// Same test narrowed to one channelType; the argument is compared as given, not trimmed.
		Cursor cursor = database.rawQuery("select * from point_record where language=? and channelType=?", new String[] { language, ChannelType });
		if (cursor.moveToNext()) {
			flag = true;
		}
		cursor.close();
		return flag;
	}

	public void updateAllPointSign() {
		SQLiteDatabase database = db.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("sign", "0");
		// A null where clause updates every row, so all carousel entries get sign "0".
		database.update("point_record", values, null, new String[] {});
		database.close();
	}

	public void updatePointSignByChannelType(String ChannelType, String sign) {
		SQLiteDatabase database = db.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("sign", sign);
		// Sets the sign on every row of this channelType and leaves other types untouched;
		// findAllPoint then selects rows by this value.
		database.update("point_record", values, "channelType=?", new String[] { ChannelType });
		database.close();
	}

	/******************************** 首页轮播图 区域 ********************************/

	/**
	 * 添加，直播中国直播数据
	 * @param mList 直播中国数据列表
	 */
	public void addChinnelList(List<LiveSum> mList) {
		// A null or empty list returns before touching the table, so the stored channels stay as
		// they were.
		if (mList == null || mList.size() <= 0)
			return;
		SQLiteDatabase database = db.getWritableDatabase();
		database.beginTransaction(); // 开始事务

		try {
			// The old list is deleted inside the same transaction, so if an exception stops the
			// loop, the delete is rolled back too and the previous list survives.
			database.delete("live_china_record", null, null);
			for (int i = 0; i < mList.size(); i++) {
				LiveSum liveChinaItemBean = (LiveSum) mList.get(i);
				ContentValues values = new ContentValues();
				values.put("title", liveChinaItemBean.title);
				values.put("url", liveChinaItemBean.url);
				values.put("isshowi", liveChinaItemBean.isshowi);
				// The position is stored as text, so sorting by myorder compares strings: with 12
				// items, reads return 0, 1, 10, 11, 2, and so on up to 9.
				values.put("myorder", Integer.toString(i));
				// insert reports a failure such as a duplicate title by returning -1 instead of
				// throwing, so that item is left out and the rest still commit.
				database.insert("live_china_record", null, values);
			}
			database.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			database.endTransaction();// 结束事务（未设置成功则回滚）
		}
		database.close();
	}

	/**
	 * 添加，直播中国直播数据
	 * @param liveChinaItemBean 直播中国数据item
	 */
	public void addChinnelModel(LiveSum liveChinaItemBean,int order) {
		if (liveChinaItemBean == null)
			return;
		SQLiteDatabase database = db.getWritableDatabase();
		database.beginTransaction(); // 开始事务
		try {
			ContentValues values = new ContentValues();
			values.put("title", liveChinaItemBean.title);
			values.put("url", liveChinaItemBean.url);
			values.put("isshowi", liveChinaItemBean.isshowi);
			// The caller chooses the order value; if the title already exists, insert returns -1
			// and nothing is added.
			values.put("myorder", Integer.toString(order));
			database.insert("live_china_record", null, values);

			database.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			database.endTransaction();// 结束事务（未设置成功则回滚）
		}
		database.close();
	}

	/**
	 * 按myorder查询直播中国全部频道
	 * 
	 */
	public List<LiveSum> findChinaList() {
		List<LiveSum> liveChinaSums = null;
		SQLiteDatabase database = db.getWritableDatabase();
		database.beginTransaction(); // 开始事务
		try {
			// Sorted on the text column myorder, so positions compare as strings rather than
			// numbers.
			Cursor cursor = database.query("live_china_record", null, null,
					null, null, null, "myorder");
			// The result stays null only if an exception occurs before this point; an empty table
			// gives an empty list.
			if (cursor != null) {
				liveChinaSums = new LinkedList<LiveSum>();
				while (cursor.moveToNext()) {
					String title = cursor.getString(cursor
							.getColumnIndex("title"));
					String url = cursor
							.getString(cursor.getColumnIndex("url"));
					String isshowi = cursor.getString(cursor
							.getColumnIndex("isshowi"));
					String order = cursor.getString(cursor
							.getColumnIndex("myorder"));
					LiveSum liveChinaSum = new LiveSum(title, url, isshowi,
							order);
					liveChinaSums.add(liveChinaSum);
				}
			}

			database.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			database.endTransaction();// 结束事务（未设置成功则回滚）
		}
		database.close();
		return liveChinaSums;
	}

	/**
	 * 删除直播中国的频道
	 * 
	 * 
	 */
	public int delectliveChinaChannel(String title) {
		int isDelect = -1;
		SQLiteDatabase database = db.getWritableDatabase();
		database.beginTransaction(); // 开始事务
		try {
			// Receives the number of rows with this title, 0 when none match; -1 remains only if
			// the delete threw.
			isDelect = database.delete("live_china_record", "title=?",
					new String[] { title });

			database.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			database.endTransaction();// 结束事务（未设置成功则回滚）
		}
		database.close();
		return isDelect;
	}

	/**
	 * Works like addChinnelList on live_tv_record: it ignores empty input, replaces all rows in
	 * one transaction and stores each index as text in myorder.
	 */
	public void addTVLiveList(List<LiveSum> tvLiveSums) {
		if (tvLiveSums == null || tvLiveSums.size() <= 0)
			return;
		SQLiteDatabase database = db.getWritableDatabase();
		database.beginTransaction(); // 开始事务
		try {
			database.delete("live_tv_record", null, null);
			for (int i = 0; i < tvLiveSums.size(); i++) {
				LiveSum tvLiveSum = (LiveSum) tvLiveSums.get(i);
				ContentValues values = new ContentValues();
				values.put("title", tvLiveSum.title);
				values.put("url", tvLiveSum.url);
				
				values.put("isshowi", tvLiveSum.isshowi);
				values.put("myorder", Integer.toString(i));
				database.insert("live_tv_record", null, values);
			}
			database.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			database.endTransaction();// 结束事务（未设置成功则回滚）
		}
		database.close();
	}
	// 按myorder查询电视直播全部频道
	public List<LiveSum> findTVSumsList() {
		// The method returns null only when an exception occurs before the list is created;
		// otherwise it returns the rows sorted as strings on myorder.
		List<LiveSum> liveTVSums = null;
		SQLiteDatabase database = db.getWritableDatabase();
		database.beginTransaction(); // 开始事务
		try {
			Cursor cursor = database.query("live_tv_record", null, null, null,
					null, null, "myorder");
			if (cursor != null) {
				liveTVSums = new LinkedList<LiveSum>();
				while (cursor.moveToNext()) {
					String title = cursor.getString(cursor
							.getColumnIndex("title"));
					String url = cursor
							.getString(cursor.getColumnIndex("url"));
					String isshowi = cursor.getString(cursor
							.getColumnIndex("isshowi"));
					String order = cursor.getString(cursor
							.getColumnIndex("myorder"));
					LiveSum liveTVSum = new LiveSum(title, url, isshowi, order);
					liveTVSums.add(liveTVSum);
				}
			}

			database.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			database.endTransaction();// 结束事务（未设置成功则回滚）
		}
		database.close();
		return liveTVSums;
	}

	public int delectliveTVChannel(String title) {
		int isDelect = -1;
		SQLiteDatabase database = db.getWritableDatabase();
		database.beginTransaction(); // 开始事务
		try {
			// Receives the number of TV rows with this title, 0 when none match; -1 remains only
			// if the delete threw.
			isDelect = database.delete("live_tv_record", "title=?",
					new String[] { title });

			database.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			database.endTransaction();// 结束事务（未设置成功则回滚）
		}
		database.close();
		return isDelect;
	}

}
