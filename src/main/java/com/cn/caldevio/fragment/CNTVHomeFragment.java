/*
 * Shows the home list: onCreateView sets up a ListView with HomeAdapter and calls loadData, which
 * checks connectivity, shows the loading layout and runs a GET to Constant.wordsChangeUrl on a
 * ThreadPools worker. The worker parses the reply with JsonTools.pointResult and sends it to
 * mHandler as a MAIN_DATA message. The handler hides the loading layout and either fills items
 * with the big images followed by the item list, or shows the no-network image when nothing was
 * parsed. Tapping that image calls loadData again.
 */
package com.cn.caldevio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.bitmap.SelfFinalBitmap;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.PointBean;
import com.cn.caldevio.model.PointResult;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.pool.ThreadPool;
import com.cn.caldevio.pool.ThreadPools;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 精品推荐的首页：首页接口（Constant.mainUrl）的轮播图与推荐节目，一行一个
 */
public class CNTVHomeFragment extends BaseFragment {

	private static final int MAIN_DATA = 1;

	/**
	 * Shared between the handler, which rewrites it, and HomeAdapter, which reads it; it changes
	 * only inside the handler, right before notifyDataSetChanged.
	 */
	private final List<PointBean> items = new ArrayList<PointBean>();
	private HomeAdapter adapter;
	private View loadLayout;
	private View notNetImg;

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Ignores other message kinds, and drops the result once the fragment has left its
			// activity, because the views could no longer be shown.
			if (msg.what != MAIN_DATA || getActivity() == null) {
				return;
			}
			loadLayout.setVisibility(View.GONE);
			PointResult result = (PointResult) msg.obj;
			// A null result or null data means the request or parsing failed; the old items stay
			// and the retry image appears.
			if (result == null || result.getData() == null) {
				notNetImg.setVisibility(View.VISIBLE);
				return;
			}
			// Clearing first makes a retry replace the list instead of appending to it; big images
			// are added first, so they fill the top rows.
			items.clear();
			items.addAll(result.getData().getBigImage());
			items.addAll(result.getData().getItemList());
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cntv_home, container, false);
		ListView listView = (ListView) view.findViewById(R.id.cntv_home_list);
		adapter = new HomeAdapter();
		listView.setAdapter(adapter);
		loadLayout = view.findViewById(R.id.loading_progress_background);
		notNetImg = view.findViewById(R.id.not_net_image);
		notNetImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
		loadData();
		return view;
	}

	private void loadData() {
		if (!isConnected()) {
			CommonUtils.not_netToast(getActivity());
			notNetImg.setVisibility(View.VISIBLE);
			return;
		}
		notNetImg.setVisibility(View.GONE);
		loadLayout.setVisibility(View.VISIBLE);
		// Final so the anonymous worker can capture it; the request carries one parameter, api,
		// whose value is Constant.mainUrl.
		final ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
		pair.add(new BasicNameValuePair("api", Constant.mainUrl));
		ThreadPools.startThread(new ThreadPool() {
			@Override
			public void start() {
				String backVal = HttpApi.sendDataByHttpClientGet(Constant.wordsChangeUrl, pair);
				// The parsed result, possibly null, travels to the handler as msg.obj with what
				// set to MAIN_DATA.
				Message msg = mHandler.obtainMessage(MAIN_DATA, JsonTools.pointResult(backVal));
				mHandler.sendMessage(msg);
			}
		});
	}

	private class HomeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids do not stay stable when the list is refilled.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused; only a null convertView inflates a new row.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.result_grid_item, parent, false);
			}
			PointBean bean = items.get(position);
			((TextView) convertView.findViewById(R.id.result_title))
					.setText(LanguageSwitchUtil.getSwiStringSimple(bean.getTitle()));
			SelfFinalBitmap.create(getActivity()).display((ImageView) convertView.findViewById(R.id.result_img),
					bean.getVideoPicAdd());
			return convertView;
		}
	}
}
