/*
 * Binds each LiveChinaItemBean to a recycled item_tv_live row that shows a channel image and a
 * channel title, then fetches the channel's current programme title in the background. getView
 * reuses row views through a ViewHolder and picks the left or right image by the current language.
 * It then hands the lowercased Channel value to detailTitleThread, which runs an HTTP GET on a
 * pool thread and posts the parsed title to a Handler. The detail TextView's tag is the state the
 * two share: the Handler writes the title only while the tag still equals the channel it asked
 * for.
 */
package com.cn.caldevio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.bitmap.SelfFinalBitmap;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.LiveChinaItemBean;
import com.cn.caldevio.model.LiveDetailTitleBean;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.pool.ThreadPool;
import com.cn.caldevio.pool.ThreadPools;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.utils.UCNTVUtils;

import java.util.List;

public class LiveTVItemAdapter extends SimpleBaseAdapter<LiveChinaItemBean> {

	private SelfFinalBitmap fb;

	@SuppressWarnings("deprecation")
	public LiveTVItemAdapter(Context context, List<LiveChinaItemBean> list) {
		super(context, list);
		// One bitmap loader is created per adapter, not per row.
		fb = SelfFinalBitmap.create(context);// 实例化
	}

	@Override
	public View getView(final int position, View contView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflating with the parent but attachToRoot false gives the row the parent's layout
		// params while leaving it to the list to add the view.
		if (contView == null) {
			final LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contView = inflater.inflate(R.layout.item_tv_live, parent, false);

			holder = new ViewHolder();
			holder.item_live_china_left_img = (ImageView) contView
					.findViewById(R.id.item_live_tv_left_img);
			holder.item_live_china_title_pindao = (TextView) contView
					.findViewById(R.id.item_live_tv_title_pindao);
			holder.item_live_china_title_detail = (TextView) contView
					.findViewById(R.id.item_live_tv_title_detail);
			holder.item_live_china_right_img = (ImageView) contView
					.findViewById(R.id.item_live_tv_right_img);
			contView.setTag(holder);
		} else {
			holder = (ViewHolder) contView.getTag();
		}

		// For "alb" the image goes on the right and the left view is hidden, otherwise the
		// reverse. The unload_bg4 placeholder is set first so that a recycled row does not show
		// the previous channel's picture while loading or when ChannelImgUrl is empty.
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			holder.item_live_china_left_img.setVisibility(View.GONE);
			holder.item_live_china_right_img.setVisibility(View.VISIBLE);
			holder.item_live_china_right_img
					.setImageResource(R.drawable.unload_bg4);
			if (!TextUtils
					.isEmpty(((LiveChinaItemBean) list.get(position)).ChannelImgUrl)) {
				UCNTVUtils.getLoadImage1(context.getCacheDir().getPath(),
						((LiveChinaItemBean) list.get(position)).ChannelImgUrl,
						holder.item_live_china_right_img);
			}
		} else {
			holder.item_live_china_left_img.setVisibility(View.VISIBLE);
			holder.item_live_china_right_img.setVisibility(View.GONE);
			holder.item_live_china_left_img
					.setImageResource(R.drawable.unload_bg4);
			if (!TextUtils
					.isEmpty(((LiveChinaItemBean) list.get(position)).ChannelImgUrl)) {
				UCNTVUtils
						.getLoadImage1(
								context.getCacheDir().getPath(),
								((LiveChinaItemBean) list.get(position)).ChannelImgUrl,
								holder.item_live_china_left_img);
			}
		}
		if (!TextUtils.isEmpty(((LiveChinaItemBean) list.get(position)).title)) {
			holder.item_live_china_title_pindao
					.setText(LanguageSwitchUtil
							.getSwiStringSimple(((LiveChinaItemBean) list
									.get(position)).title));
		}
		// The previous row's programme title is cleared before the new request, so nothing stale
		// shows while it loads.
		holder.item_live_china_title_detail.setText("");

		if (!TextUtils.isEmpty(((LiveChinaItemBean) list.get(position)).Channel)) {
			String url = ((LiveChinaItemBean) list.get(position)).Channel
					.toLowerCase();
			// The tag records which channel this TextView is waiting for. Example: a row reused
			// from channel "abc" to "xyz" gets tag "xyz", so a late reply for "abc" fails the
			// check in handleMessage and is dropped.
			holder.item_live_china_title_detail.setTag(url);
			detailTitleThread(url, holder.item_live_china_title_detail);
		}
		return contView;
	}

	/**
	 * @Description 加载每个频道当前播放节目
	 * @param url
	 * @param view
	 */
	private void detailTitleThread(final String url, final TextView view) {
		// The Handler binds to the looper of the thread calling getView, which is the UI thread,
		// so handleMessage may touch the views.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					if (msg.obj != null) {
						Object tag = view.getTag();
						if (tag != null && tag instanceof String) {
							String sTag = (String) tag;
							// This is the stale-reply check: a reply is shown only if the view
							// still belongs to the requested channel.
							if (sTag.equals(url)) {
								String title = (String) msg.obj;
								// Channels "tsxjtv3" and "tsxjtv8" always get the ALKATIPBasmaTom
								// font whatever the language, with only gravity following it, and
								// their titles skip the getSwitchStr conversion.
								if (url.equals("tsxjtv3")|| url.equals("tsxjtv8")) {
									view.setTypeface(Typeface.createFromAsset(
											context.getResources().getAssets(),
											"fonts/ALKATIPBasmaTom.ttf"));
									if("alb".equals(MyLanguage.getInstance().getLgage())){
										view.setGravity(Gravity.RIGHT);
									}else{
										view.setGravity(Gravity.LEFT);
									}
								} else {
									if ("alb".equals(MyLanguage
											.getInstance().getLgage())) {
										view.setTypeface(Typeface
												.createFromAsset(context
														.getResources()
														.getAssets(),
														"fonts/ALKATIPBasmaTom.ttf"));
										view.setGravity(Gravity.RIGHT);
									} else {
										view.setTypeface(Typeface
												.createFromAsset(context
														.getResources()
														.getAssets(),
														"fonts/Arial.ttf"));
										view.setGravity(Gravity.LEFT);
									}
									// For all other channels the title is converted with mode 2
									// for "lading" and mode 1 for "slf", and left unchanged for
									// any other language.
									if ("lading".equals(MyLanguage
											.getInstance().getLgage())) {
										title = LanguageSwitchUtil.getSwitchStr(
												title, 2);
									} else if ("slf".equals(MyLanguage
											.getInstance().getLgage())) {

										title = LanguageSwitchUtil.getSwitchStr(
												title, 1);
									}
								}
								view.setText(title);
							}
						}
					}
					break;
				}
			}

		};
		// The network call runs on a pool thread; the result returns to the UI thread only through
		// the handler.
		ThreadPools.startThread(new ThreadPool() {
			@Override
			public void start() {
				// The lowercased channel value is appended to liveDetailTitleURL. A null reply or
				// a null parse result sends no message, so the detail text stays empty as set in
				// getView.
				String json = HttpApi
						.sendDataByHttpClientGet(Constant.liveDetailTitleURL
								+ url);
				LiveDetailTitleBean liveDetailTitleBean = null;
				if (json != null) {
					liveDetailTitleBean = JsonTools.liveDetailTitle(json);
					if (liveDetailTitleBean != null) {
						if (view != null) {
							Message msg = new Message();
							msg.what = 0;
							// The title from getT() may be null; handleMessage ignores a null obj.
							msg.obj = liveDetailTitleBean.getT();
							handler.sendMessage(msg);
						}
					}
				}
			}
		});
	}

	/**
	 * Holds the four views looked up once per inflated row, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView item_live_china_left_img, item_live_china_right_img;
		TextView item_live_china_title_pindao, item_live_china_title_detail;
	}
}
