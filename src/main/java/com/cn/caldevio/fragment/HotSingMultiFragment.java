/*
 * Lazily loads a hot-search list the first time this fragment's page is visible. It fetches the
 * URL passed in its arguments on a background thread and shows the parsed entries in a ListView.
 * onCreateView and setUserVisibleHint together gate the load: views are looked up once per
 * inflated view, and a fetch starts only while isLoad is false. The worker thread hands the parsed
 * SearchHotBean to the handler, which hides the loading view and either fills the list or shows
 * the no-network image, and that image retries when tapped. Tapping an entry opens a result
 * activity with that entry's title and the search type.
 */
package com.cn.caldevio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cn.caldevio.R;
import com.cn.caldevio.activity.HotSingleMultiItemClickResultActivity;
import com.cn.caldevio.adapter.VidoAdapter;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.HotBeanEntry;
import com.cn.caldevio.model.SearchHotBean;
import com.cn.caldevio.myview.LoadingDialog;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.utils.CommonUtils;

public class HotSingMultiFragment extends BaseFragment implements
		View.OnClickListener ,AdapterView.OnItemClickListener{
	private ImageView notNetImg;
	private LoadingDialog lodingLayout;
	private ListView vido_listView;
	private static final int HANDLE_HTTP_DATA = 1;
	View view;
	private boolean isLoad = false;
	private boolean isInitView = false;
	private boolean isInitPullView = false;
	private String HTTP_URL;
	private String Search_Type;
	/**
	 * Built without a Looper, so it binds to the Looper of the thread that constructs the
	 * fragment, and handleMessage touches views on that thread rather than the worker thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HANDLE_HTTP_DATA:
				// Set before the activity check, so a parsed reply that arrives after detach still
				// marks the page loaded and no refetch happens.
				isLoad = msg.obj instanceof SearchHotBean
						&& ((SearchHotBean) msg.obj).getList() != null;
				if(getActivity()==null){
					return;
				}
				lodingLayout.setVisibility(View.GONE);
				if (!isLoad) {
					notNetImg.setVisibility(View.VISIBLE);
				}
				if (msg.obj != null) {
					if(msg.obj instanceof SearchHotBean){
					SearchHotBean hotBeans = (SearchHotBean) msg.obj;
					if (hotBeans != null) {
						if (hotBeans.getList() != null) {
							// A list that is present but empty sets isLoad true, so the no-network
							// image stays hidden and no adapter is set, leaving a blank list with
							// no retry image.
							if (hotBeans.getList().size() > 0) {
								vido_listView
										.setAdapter(new VidoAdapter(
												getActivity(), hotBeans
														.getList()));
							}
						}
					}
				}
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
		// Every new view resets all three flags, so a recreated view is looked up and loaded again
		// even if an earlier view had finished loading.
		isInitView = true;
		isInitPullView = false;
		isLoad = false;
		view = inflater.inflate(R.layout.fragment_hot_single_multi, container,
				false);
		// A visibility call that arrived before inflation did nothing because isInitView was
		// false, so it is repeated here once the view exists.
		if (this.getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads only when visible, not yet loaded and inflated; isInitPullView keeps initView to
		// one run per view, while initData runs on each such call.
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
		// The empty listener makes the loading overlay clickable, so taps on it are consumed
		// instead of reaching the list behind it.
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
		Bundle bundle = getArguments();
		if (bundle != null) {
			// The type is read only when a url is present; with no url, HTTP_URL stays null and
			// getHttpData starts no request.
			if (bundle.getString("url") != null) {
				HTTP_URL = bundle.getString("url");
				Search_Type=bundle.getString("type");
			}
		}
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
					// The request and JSON parse run off the handler's thread; the result,
					// possibly null, reaches the views only through the handler.
					String str = HttpApi.sendDataByHttpClientGet(HTTP_URL);
					final Message msg = Message.obtain();
					msg.what = HANDLE_HTTP_DATA;
					msg.obj = JsonTools.stringToBean(str,
							SearchHotBean.class);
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
		Intent intent =new Intent(getActivity(),HotSingleMultiItemClickResultActivity.class);
		// The adapter's item at the tapped position is cast to HotBeanEntry, and its title becomes
		// the keyword for the result activity.
		intent.putExtra("intent_for_keyword", ((HotBeanEntry)(((Adapter)parent.getAdapter()).getItem(position))).getTitle());
		intent.putExtra("intent_for_type",Search_Type);
		startActivity(intent);
	}

}
