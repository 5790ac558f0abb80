/*
 * Lists the videos of one video set and plays the tapped one in the activity's media player
 * fragment. newInstance stores the set id and a tab number as arguments, and onCreate turns them
 * into selectUrl using the app's "vlist_url" base. onActivityCreated finds the player fragment and
 * either binds lists already held or requests selectUrl through initJsonData. When initDataSuccess
 * receives that URL's response, setRightSelections splits the parsed videos into two lists by
 * their "em" code and sorts each newest first, and the list for the current tab (4 or 5) is bound
 * to a RightSelectInfoAdapter. Any other tab binds nothing and ignores taps.
 */
package com.cn.caldevio.player;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.ixtato.player.entity.BaseUrl;
import cn.ixtato.player.entity.VideoInfo;
import cn.ixtato.player.entity.VodDetail;
import cn.ixtato.player.entity.VodListInfo;
import cn.ixtato.player.fragment.BaseFragment;
import cn.ixtato.player.fragment.MediaPlayFragment;
import cn.ixtato.player.util.DateUtil;
import cn.ixtato.player.util.ParseUtil;
import cn.ixtato.player.util.Utils;

import com.cn.caldevio.App;
import com.cn.caldevio.R;
import com.cn.caldevio.model.RecomInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.tsz.afinal.FinalHttp;

import org.json.JSONObject;

public class SelectInfoFragment extends BaseFragment {

	/**
	 * Player fragment that receives the tapped video and whose controller is shown while the list
	 * scrolls; it is looked up in onActivityCreated, so taps and scrolls rely on that lookup
	 * having found it.
	 */
	protected MediaPlayFragment mMediaFrag;
	private Context mContext;
	protected String vsId;
	private VideoInfo videoInfo;

	private ListView lvSelect;
	/**
	 * 4 shows the CM01 list and 5 the CM02 list; any other value leaves the ListView without an
	 * adapter.
	 */
	protected int tab;
	public RightSelectInfoAdapter mSelectInfoAdapter;
	private LinearLayout llLoading;
	private App app;
	private VodDetail vodDetail;
	private List<RecomInfo> mRecomInfos;

	/**
	 * Every video parsed from the latest response; setRightSelections splits it into the two lists
	 * below, which are cleared and refilled in place rather than replaced.
	 */
	private List<VodListInfo> vodSelects;

	private List<VodListInfo> vodEpiSelects;
	private List<VodListInfo> vodBestSelects;
	/**
	 * Compared with equals in initDataSuccess so that only this fragment's own response is
	 * handled.
	 */
	private String selectUrl;
	private FinalHttp finalHttp;
	/**
	 * The "vsid" and "tab" keys must match the ones onCreate reads back.
	 */
	public static SelectInfoFragment newInstance(String vsid,
			int tab) {
		SelectInfoFragment rFrag = new SelectInfoFragment();
		Bundle args = new Bundle();
		args.putString("vsid",vsid);
		args.putInt("tab", tab);
		rFrag.setArguments(args);
		return rFrag;
	}

	@Override
	protected int setContentLayout() {
		return R.layout.right_select_frag;
	}

	@Override
	protected void findViews(View rootView) {
		super.findViews(rootView);
		lvSelect= (ListView) rootView.findViewById(R.id.lv_select);
		llLoading = (LinearLayout) rootView.findViewById(R.id.ll_select_loading);
		// While no adapter is set or the adapter is empty, the loading layout is shown instead, so
		// it stays visible if the tab's list comes back empty.
		lvSelect.setEmptyView(llLoading);
	}



	@Override
	protected void setListensers() {
		super.setListensers();
		lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position indexes the same list that was passed to the adapter for this tab,
					// so it picks the tapped row's video; after playback starts, the item's order
					// becomes the adapter's current order and the list is redrawn.
					switch (tab) {
					case 4:
						VideoInfo videoInfo = new VideoInfo();
						videoInfo.setFlag(100);
						videoInfo.setTitle(vodEpiSelects.get(position)
								.getT());
						videoInfo.setVid(vodEpiSelects
								.get(position).getVid());
						mMediaFrag.playVideo(videoInfo);
						mSelectInfoAdapter.setCurrentOrder(Utils
								.strToInt(vodEpiSelects.get(position).getOrder()));
						mSelectInfoAdapter.notifyDataSetChanged();
						break;

					case 5:
						VideoInfo bestVideoInfo = new VideoInfo();
						bestVideoInfo.setFlag(100);
						bestVideoInfo.setTitle(vodBestSelects.get(position)
								.getT());
						bestVideoInfo.setVid(vodBestSelects
								.get(position).getVid());
						mMediaFrag.playVideo(bestVideoInfo);
						mSelectInfoAdapter.setCurrentOrder(Utils
								.strToInt(vodBestSelects.get(position).getOrder()));
						mSelectInfoAdapter.notifyDataSetChanged();
						break;

					default:
						break;
					}
				}
		});
		lvSelect.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Touching or ending a scroll shows the player's controller; a fling alone does
				// not.
				switch (scrollState) {
					case OnScrollListener.SCROLL_STATE_IDLE:
					case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						mMediaFrag.getMediaController().show();
						break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {

			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		app = (App) mContext.getApplicationContext();
		finalHttp = app.getFinalHttp();
		// Expects the arguments written by newInstance.
		tab = getArguments().getInt("tab");
		vsId = getArguments().getString("vsid");
		// Appends "&vsid=" plus the id to the "vlist_url" base, so for vsid 42 the result is the
		// base followed by "&vsid=42"; the base is expected to already hold a query string.
		selectUrl = new StringBuilder(String.valueOf(((BaseUrl) app.getBaseUrls().get("vlist_url")).getUrl())).append("&vsid=").append(vsId).toString();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.i("zl", "RecomInfoFragment onActivityCreated");
		// Looked up once by the container id; a value already set is kept.
		if (mMediaFrag == null) {
			mMediaFrag = (MediaPlayFragment) getActivity()
					.getSupportFragmentManager()
					.findFragmentById(R.id.ll_play_area);
		}
		// The lists are fields, so when the view is recreated a non-empty cached list is rebound
		// without a new request; only a null or empty list triggers a fetch.
		switch (tab) {
		case 4:
			if (null != vodEpiSelects&&vodEpiSelects.size() > 0) {
				mSelectInfoAdapter = new RightSelectInfoAdapter(
						mContext, vodEpiSelects,
						R.layout.right_select_item_view);
				lvSelect.setAdapter(mSelectInfoAdapter);
			} else {
				initJsonData(selectUrl);
			}
			break;

		case 5:
			if (null != vodBestSelects&&vodBestSelects.size() > 0) {
				mSelectInfoAdapter = new RightSelectInfoAdapter(
						mContext, vodBestSelects,
						R.layout.right_select_item_view);
				lvSelect.setAdapter(mSelectInfoAdapter);
			} else {
				initJsonData(selectUrl);
			}
			break;

		default:
			break;
		}
	}
	@Override
	protected void initDataSuccess(String url, JSONObject response) {
		super.initDataSuccess(url, response);
		try {
			// Responses for other URLs are ignored, and any exception while parsing or binding is
			// printed and swallowed, leaving the empty view showing.
			if (url.equals(selectUrl)) {
				vodDetail = ParseUtil.parseDataToEntity(response.optJSONObject("videoset"), "0", VodDetail.class);
				vodSelects = ParseUtil.parseDataToCollection(response, "video", VodListInfo.class);
				// If the response holds no videos, setRightSelections returns early and the lists
				// keep their previous contents, which the switch below then rebinds.
				setRightSelections();
				switch (tab) {
				case 4:
					if (null != vodEpiSelects&&vodEpiSelects.size() > 0) {
						mSelectInfoAdapter = new RightSelectInfoAdapter(
								mContext, vodEpiSelects,
								R.layout.right_select_item_view);
						lvSelect.setAdapter(mSelectInfoAdapter);
					}
					break;

				case 5:
					if (null != vodBestSelects&&vodBestSelects.size() > 0) {
						mSelectInfoAdapter = new RightSelectInfoAdapter(
								mContext, vodBestSelects,
								R.layout.right_select_item_view);
						lvSelect.setAdapter(mSelectInfoAdapter);
					}
					break;

				default:
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("zl", "RecomInfoFragment onCreateView");
		return super.onCreateView(inflater, container, savedInstanceState);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Log.i("zl", "RecomInfoFragment onViewCreated");
	}

	private void reAddPlayer(VideoInfo videoInfo) {
		FragmentManager fragMgr = getActivity().getSupportFragmentManager();
		/* detach then attach in order to reset the player */
		FragmentTransaction fragTran = fragMgr.beginTransaction();
		fragTran.detach(mMediaFrag);
		mMediaFrag.setVideoInfo(videoInfo);
		fragTran.attach(mMediaFrag);
		fragTran.commit();
	}

	/**
	 * Only "CM01" items go to vodEpiSelects and only "CM02" items to vodBestSelects; any other
	 * code is dropped. For example, items coded CM01, CM02 and CM03 put one item in each list and
	 * skip the third.
	 */
	private void setRightSelections() {
		if (vodSelects == null || vodSelects.size() == 0)
			return;
		// Clearing an existing list keeps the same object, so an adapter already built on it sees
		// the new contents.
		if (vodEpiSelects==null) {
			vodEpiSelects = new ArrayList<VodListInfo>();
		} else {
			vodEpiSelects.clear();
		}
		if (vodBestSelects==null) {
			vodBestSelects = new ArrayList<VodListInfo>();
		} else {
			vodBestSelects.clear();
		}

		for(VodListInfo e :vodSelects){
			if("CM01".equals(e.getEm())){
				vodEpiSelects.add(e);
			} else if("CM02".equals(e.getEm())){
				vodBestSelects.add(e);
			}
		}
		sortVodSelect(vodEpiSelects);
		sortVodSelect(vodBestSelects);

	}

	// newest first, by publish time
	private void sortVodSelect(List<VodListInfo> selects) {
		// Each ptime is parsed with the "yyyy-MM-dd HH:mm:ss" pattern and compared as
		// milliseconds; Collections.sort is stable, so items with equal times keep their response
		// order.
		if (selects != null && selects.size() > 0) {
			Collections.sort(selects, new Comparator<VodListInfo>() {
				@Override
				public int compare(VodListInfo lhs, VodListInfo rhs) {
					long lhsTime = DateUtil.getMilliseconds(lhs.getPtime(), "yyyy-MM-dd HH:mm:ss");
					long rhsTime = DateUtil.getMilliseconds(rhs.getPtime(), "yyyy-MM-dd HH:mm:ss");
					// Returning -1, 1 or 0 directly avoids narrowing a long difference to int,
					// which could flip the sign for times far apart; the later time gets -1 and so
					// sorts first.
					return lhsTime > rhsTime ? -1 : lhsTime < rhsTime ? 1 : 0;
				}
			});
		}
	}


	@Override
	public void onStart() {
		super.onStart();
		Log.i("zl", "RecomInfoFragment onStart");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("zl", "RecomInfoFragment onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i("zl", "RecomInfoFragment onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.i("zl", "RecomInfoFragment onStop");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.i("zl", "RecomInfoFragment onDestroyView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("zl", "RecomInfoFragment onDestroy");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.i("zl", "RecomInfoFragment onDetach");
	}

}
