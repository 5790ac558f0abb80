/*
 * Splits the channels passed in by the caller into a selected list and an other list and shows
 * each in its own grid; a tap moves a channel between the two lists. The selected list starts from
 * what the subclass's findSaved returns, matched by title against the passed channels, and falls
 * back to the channels marked isshowi "1". Each adapter wraps one of the two lists directly, so
 * changing a list and calling refresh is all a move needs.
 */
package com.cn.caldevio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.db.DBSqliteDao;
import com.cn.caldevio.model.LiveSum;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播频道选择：上面是已显示的频道（上次保存的顺序），下面是其余频道；点上面的移到下面，点下面的加到上面。
 * 离开时以 RESULT_OK 返回已选频道（"RESUTL_TABLIST_STRING"），由直播列表保存并重建标签。
 * 所有频道由 "LiveChinaAllTablist" 传入。
 */
public abstract class BaseLiveSelectChannelActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Both lists are also held by the adapters; they are only changed in place, never replaced.
	 */
	private final List<LiveSum> selected = new ArrayList<LiveSum>();
	private final List<LiveSum> others = new ArrayList<LiveSum>();
	private ChannelAdapter selectedAdapter;
	private ChannelAdapter othersAdapter;

	/** 保存的已选频道 */
	protected abstract List<LiveSum> findSaved(DBSqliteDao db);

	/** 标题文字资源 */
	protected abstract int titleRes();

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_select_channel);
		List<LiveSum> all = (List<LiveSum>) getIntent().getSerializableExtra("LiveChinaAllTablist");
		// A missing extra leaves both lists empty.
		if (all == null) {
			all = new ArrayList<LiveSum>();
		}
		// Saved entries keep their saved order but are replaced by the passed object with the same
		// title, and saved channels absent from the passed list are dropped. Example: passed A, B,
		// C, D and saved C, X, A give selected C, A and others B, D.
		List<LiveSum> saved = findSaved(new DBSqliteDao(this));
		if (saved != null) {
			for (LiveSum s : saved) {
				LiveSum match = find(all, s.title);
				if (match != null) {
					selected.add(match);
				}
			}
		}
		// Used only when no saved channel matched, including when none were saved.
		if (selected.isEmpty()) {
			for (LiveSum s : all) {
				if ("1".equals(s.isshowi)) {
					selected.add(s);
				}
			}
		}
		// Others keep the passed order; a second channel sharing a selected title also stays out.
		for (LiveSum s : all) {
			if (find(selected, s.title) == null) {
				others.add(s);
			}
		}

		((TextView) findViewById(R.id.live_select_title)).setText(text(titleRes()));
		((TextView) findViewById(R.id.live_select_mine)).setText(text(R.string.live_select_mine));
		((TextView) findViewById(R.id.live_select_more)).setText(text(R.string.live_select_more));
		TextView done = (TextView) findViewById(R.id.live_select_done);
		done.setText(text(R.string.live_select_done));
		done.setOnClickListener(this);
		findViewById(R.id.live_select_back).setOnClickListener(this);

		GridView selectedGrid = (GridView) findViewById(R.id.live_select_selected_grid);
		GridView othersGrid = (GridView) findViewById(R.id.live_select_others_grid);
		selectedAdapter = new ChannelAdapter(selected);
		othersAdapter = new ChannelAdapter(others);
		selectedGrid.setAdapter(selectedAdapter);
		othersGrid.setAdapter(othersAdapter);
		selectedGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 至少保留一个频道
				if (selected.size() > 1) {
					// The removed channel is appended to the end of others.
					others.add(selected.remove(position));
					refresh();
				}
			}
		});
		othersGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tapped channel joins the end of the selected list.
				selected.add(others.remove(position));
				refresh();
			}
		});
	}

	private String text(int res) {
		return LanguageSwitchUtil.getSwiStringSimple(getResources().getString(res));
	}

	/**
	 * Returns the first channel with an equal title; a null title never matches.
	 */
	private static LiveSum find(List<LiveSum> list, String title) {
		for (LiveSum s : list) {
			if (s.title != null && s.title.equals(title)) {
				return s;
			}
		}
		return null;
	}

	private void refresh() {
		selectedAdapter.notifyDataSetChanged();
		othersAdapter.notifyDataSetChanged();
	}

	/** 已选频道 */
	public List<LiveSum> getSelected() {
		return selected;
	}

	/**
	 * The done and back views both just finish.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void finish() {
		// The buttons and the back key's default handling all end here, so the caller gets
		// RESULT_OK with a copy of the current selection.
		Intent data = new Intent();
		data.putExtra("RESUTL_TABLIST_STRING", (Serializable) new ArrayList<LiveSum>(selected));
		setResult(RESULT_OK, data);
		super.finish();
	}

	private class ChannelAdapter extends BaseAdapter {
		private final List<LiveSum> list;

		ChannelAdapter(List<LiveSum> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when there is one; the item layout's root must be a TextView
			// for this cast.
			TextView tv = (TextView) (convertView != null ? convertView
					: LayoutInflater.from(BaseLiveSelectChannelActivity.this).inflate(R.layout.live_select_item, parent, false));
			tv.setText(LanguageSwitchUtil.getSwiStringSimple(list.get(position).title));
			return tv;
		}
	}
}
