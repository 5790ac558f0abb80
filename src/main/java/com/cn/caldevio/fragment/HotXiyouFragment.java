/*
 * Loads a fixed hot-video list from a JSON API the first time the page is visible and plays a
 * tapped video in a player activity. The visibility gating and the worker-thread-to-handler path
 * work as in the other list fragments, and the handler keeps the parsed XiYouResult in a field.
 * onItemClick reads that field by row position and stores the trimmed play id under "shareadd" in
 * sp. If a user id exists, it asks CheckPlayHistoryPostionThread for a saved position before
 * starting the player; otherwise the player starts at "0".
 */
package com.cn.caldevio.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cn.caldevio.R;
import com.cn.caldevio.activity.MediaPlaySingleActivity;
import com.cn.caldevio.adapter.XiyouSearchHotVidoAdapter;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.XiYouPlayModel;
import com.cn.caldevio.model.XiYouResult;
import com.cn.caldevio.myview.LoadingDialog;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.thread.CheckPlayHistoryPostionThread;
import com.cn.caldevio.threadimple.ThreadCallback;
import com.cn.caldevio.utils.CommonUtils;

public class HotXiyouFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView notNetImg;
	private LoadingDialog lodingLayout;
	private ListView vido_listView;
	private static final int HANDLE_HTTP_DATA = 1;
	View view;
	private boolean isLoad = false;
	private boolean isInitView = false;
	private boolean isInitPullView = false;
	private static final String HTTP_URL = "http://api.xiyou.ixtato.cn/partner/getpartnervideo?pid=YOUR_PARTNER_ID&eid=352&sortby=hot&pagenum=1&pagesize=15&format=json";
	/**
	 * Last parsed result; onItemClick indexes its data list by row position, which matches because
	 * the adapter is built from the same list.
	 */
	XiYouResult xiYouResult;
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HANDLE_HTTP_DATA:
				// A parsed result marks the page loaded even when the fragment has left its activity,
				// so showing the page again does not refetch.
				isLoad = msg.obj != null;
				if(getActivity()==null){
					return;
				}
				lodingLayout.setVisibility(View.GONE);
				// A non-null result with empty or missing data still sets isLoad true, yet sets no
				// adapter and shows no retry image.
				if (msg.obj != null) {
					if (msg.obj instanceof XiYouResult) {
						xiYouResult = (XiYouResult) msg.obj;
						if (xiYouResult != null) {
							if (xiYouResult.getData() != null) {
								if (xiYouResult.getData().size() > 0) {
									vido_listView
											.setAdapter(new XiyouSearchHotVidoAdapter(
													getActivity(),
													xiYouResult.getData()));
								}
							}
						}
					}
				} else {
					// Reached only when parsing yields null; isLoad then stayed false, so the next
					// visible call fetches again.
					notNetImg.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}
		};

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only isInitView is set here; isLoad and isInitPullView keep their values when the view
		// is recreated, so after one successful load a new view is neither looked up again nor
		// reloaded.
		isInitView = true;
		view = inflater.inflate(R.layout.fragment_hot_single_multi, container,
				false);
		if (this.getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && !isLoad && isInitView) {
			if (!isInitPullView) {
				initView();
			}
			initData();
		}
	}

	private void initView() {
		notNetImg = (ImageView) view.findViewById(R.id.not_net_image);
		lodingLayout = (LoadingDialog) view
				.findViewById(R.id.loading_progress_background);
		lodingLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		notNetImg.setOnClickListener(this);
		vido_listView = (ListView) view.findViewById(R.id.hot_listview);

		vido_listView.setOnItemClickListener(this);
		isInitPullView = true;
	}

	private void initData() {
		if (!isConnected()) {
			CommonUtils.not_netToast(getActivity());
			notNetImg.setVisibility(View.VISIBLE);
			lodingLayout.setVisibility(View.GONE);
		} else {
			notNetImg.setVisibility(View.GONE);
			lodingLayout.setVisibility(View.VISIBLE);
			getHttpData();

		}
	}

	private void getHttpData() {
		if (HTTP_URL != null) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					String str = HttpApi.sendDataByHttpClientGet(HTTP_URL);
					final Message msg = Message.obtain();
					msg.what = HANDLE_HTTP_DATA;
					msg.obj = JsonTools.stringToBean(str,
							XiYouResult.class);
					handler.sendMessage(msg);
				}
			}).start();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.not_net_image:
			if (!isConnected()) {
				CommonUtils.not_netToast(getActivity());
			} else {
				lodingLayout.setVisibility(View.VISIBLE);
				notNetImg.setVisibility(View.GONE);
				getHttpData();
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(isConnected()){
			// Each step below needs xiYouResult to have been set by a handled reply, since the row
			// position indexes its data list directly.
			XiYouPlayModel xiyouModel=(XiYouPlayModel) xiYouResult.getData().get(position);
			if(xiyouModel!=null){
				// The loading view stays up while the history lookup runs; it is hidden in the
				// callback or in the no-user branch.
				lodingLayout.setVisibility(View.VISIBLE);
				final	Intent intent = new Intent(getActivity(), MediaPlaySingleActivity.class);
				 CommonUtils.setXiyouVideoInfo(intent, xiyouModel);
					SharedPreferences.Editor edit = sp.edit();
					// commit writes the preference synchronously, so the play id is stored before
					// the player activity starts.
					edit.putString("shareadd", xiyouModel.getPlayid().trim());
					edit.commit();
					String user_id=CommonUtils.getUserId(getActivity());
					if(user_id!=null){
						CheckPlayHistoryPostionThread checkPlayHistoryPostionThread = new CheckPlayHistoryPostionThread(new ThreadCallback() {
							
							@Override
							public void callBack(String callback) {
								  // The lookup may finish after the fragment has left its
								  // activity; then the player is not started and the loading view
								  // is left as is.
								  if(getActivity()==null){
									  return;
								  }
								  String playPosition=callback;
							       // The callback string is passed unchanged as the "position"
							       // extra the player receives.
							       intent.putExtra("position", playPosition);
							       startActivity(intent);
								  lodingLayout.setVisibility(View.GONE);
							}
						});
						checkPlayHistoryPostionThread.execute(user_id,xiyouModel.getPlayid().trim());
					}else{
						// Without a user id no lookup is made and playback starts from "0".
						String playPosition="0";
						 intent.putExtra("position", playPosition);
					     lodingLayout.setVisibility(View.GONE);
					     startActivity(intent);
					}
				
			}	
		}else{
			CommonUtils.not_netToast(getActivity());
		}
	}
}
