/*
 * Uses the China list saved in DBSqliteDao as the starting selection, with its own title string;
 * everything else comes from BaseLiveSelectChannelActivity.
 */
package com.cn.caldevio.activity;

import com.cn.caldevio.R;
import com.cn.caldevio.db.DBSqliteDao;
import com.cn.caldevio.model.LiveSum;

import java.util.List;

/**
 * 风景直播的频道选择（UIChinaActivity 的添加频道）
 */
public class LiveChinaSelectChannelActivity extends BaseLiveSelectChannelActivity {

	@Override
	protected List<LiveSum> findSaved(DBSqliteDao db) {
		return db.findChinaList();
	}

	@Override
	protected int titleRes() {
		return R.string.live_select_title_china;
	}
}
