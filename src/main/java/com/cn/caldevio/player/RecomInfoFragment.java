/*
 * Shows a list of recommended video sets beside the player and, when one is tapped, fetches that
 * set's details and starts a video from it in the MediaPlayFragment found in the play area. The
 * recommendation list comes from the url passed to newInstance. Both requests end in
 * initDataSuccess, which tells them apart by comparing the response url with recomUrl and vsId. A
 * set's videos are split by their em value into two groups, each sorted by ptime, and the video to
 * play is picked from those groups before the full list. mMediaFrag is looked up in
 * onActivityCreated, so item clicks and scrolling depend on that call having run first.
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
import android.widget.AdapterView;
import android.widget.ListView;

import cn.ixtato.player.entity.BaseUrl;
import cn.ixtato.player.entity.VideoInfo;
import cn.ixtato.player.entity.VodDetail;
import cn.ixtato.player.entity.VodListInfo;
import cn.ixtato.player.fragment.BaseFragment;
import cn.ixtato.player.fragment.MediaPlayFragment;
import cn.ixtato.player.util.DateUtil;
import cn.ixtato.player.util.ParseUtil;

import com.cn.caldevio.App;
import com.cn.caldevio.R;
import com.cn.caldevio.model.RecomInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.tsz.afinal.FinalHttp;

import org.json.JSONObject;

public class RecomInfoFragment extends BaseFragment {

	private Context mContext;
	private App app;
	private FinalHttp finalHttp;

	private ListView lvRecom;

	private String recomUrl;
	protected String vsId;
	
	private List<RecomInfo> mRecomInfos;
	public RightRecomInfoAdapter mRecomInfoAdapter;

	private VodDetail vodDetail;
	private List<VodListInfo> vodSelects;
	private List<VodListInfo> vodEpiSelects;
	private List<VodListInfo> vodBestSelects;

	private VideoInfo videoInfo;
	protected MediaPlayFragment mMediaFrag;

	/**
	 * Stores the list url in the fragment arguments, which the framework keeps when it recreates
	 * the fragment, so onCreate can read it back.
	 */
	public static RecomInfoFragment newInstance(String recomUrl) {
		RecomInfoFragment rFrag = new RecomInfoFragment();
		Bundle args = new Bundle();
		args.putString("recomUrl", recomUrl);
		rFrag.setArguments(args);
		return rFrag;
	}
	
	@Override
	protected int setContentLayout() {
		return R.layout.right_recom_frag;
	}
	
	@Override
	protected void findViews(View rootView) {
		super.findViews(rootView);
		lvRecom = (ListView) rootView.findViewById(R.id.lv_recom);
	}
	
	@Override
	protected void setListensers() {
		super.setListensers();
		lvRecom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The detail url is the vlist_url base plus the tapped row's vsid. It is kept in
				// vsId so initDataSuccess can recognise the matching response.
				vsId = ((BaseUrl) app.getBaseUrls().get("vlist_url")).getUrl()+"&vsid="+mRecomInfos.get(position).getVsid();
				initJsonData(vsId);
			}
		});
		
		lvRecom.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Idle and touch scrolling both show the player's controller, while flinging
				// leaves it alone. This needs mMediaFrag, which onActivityCreated sets.
				switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						mMediaFrag.getMediaController().show();
						break;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		app = (App) mContext.getApplicationContext();
		finalHttp = app.getFinalHttp();
		
		// Arguments are set only by newInstance, so this needs the fragment to have been built
		// through it.
		recomUrl = getArguments().getString("recomUrl");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.i("zl", "RecomInfoFragment onActivityCreated");
		if (mMediaFrag == null) {
			mMediaFrag = (MediaPlayFragment) getActivity()
					.getSupportFragmentManager().findFragmentById(R.id.ll_play_area);
		}
		
		// When the fragment already holds a loaded list, for example after its view was rebuilt,
		// the new ListView gets an adapter over that list instead of a fresh request.
		if(mRecomInfos != null && mRecomInfos.size() > 0){
			
			mRecomInfoAdapter = new RightRecomInfoAdapter(mContext, mRecomInfos, R.layout.right_recom_item_view);
			lvRecom.setAdapter(mRecomInfoAdapter);
		}else {
			initJsonData(recomUrl);
		}
	}
	
	@Override
	protected void initDataSuccess(String url, JSONObject response){
		super.initDataSuccess(url, response);
		try {
			// The request url picks the branch, and a url matching neither is ignored. Any parse
			// or playback failure is caught and only printed.
			if(url.equals(recomUrl)){
				mRecomInfos = ParseUtil.parseDataToCollection(response, "list", RecomInfo.class);
				mRecomInfoAdapter = new RightRecomInfoAdapter(mContext, mRecomInfos, R.layout.right_recom_item_view);
				lvRecom.setAdapter(mRecomInfoAdapter);
			}else if(url.equals(vsId)){
				// The set's details are read from entry "0" of the videoset object.
				vodDetail = ParseUtil.parseDataToEntity(response.optJSONObject("videoset"), "0", VodDetail.class);
				
				vodSelects = ParseUtil.parseDataToCollection(response, "video", VodListInfo.class);
				
				setRightSelections();
				
				// Priority is the first CM01 entry, else the first CM02 entry, else the first of
				// all videos. If every list is empty, the VideoInfo carries only the flag and is
				// still played.
				videoInfo = new VideoInfo();
				videoInfo.setFlag(100);
				if (vodEpiSelects != null && vodEpiSelects.size() > 0) {
					videoInfo.setTitle(vodEpiSelects.get(0).getT());
					videoInfo.setVid(vodEpiSelects.get(0).getVid());
				} else if (vodBestSelects != null && vodBestSelects.size() > 0) {
	
					videoInfo.setTitle(vodBestSelects.get(0).getT());
					videoInfo.setVid(vodBestSelects.get(0).getVid());
				} else if (vodSelects != null && vodSelects.size() > 0) {
	
					videoInfo.setTitle(vodSelects.get(0).getT());
					videoInfo.setVid(vodSelects.get(0).getVid());
				}
	
				mMediaFrag.playVideo(videoInfo);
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
	
	/**
	 * Detaching and reattaching in one transaction makes the player fragment rebuild its view,
	 * with the new VideoInfo set in between.
	 */
	private void reAddPlayer(VideoInfo videoInfo) {
		FragmentManager fragMgr = getActivity().getSupportFragmentManager();
		FragmentTransaction fragTran = fragMgr.beginTransaction();
		fragTran.detach(mMediaFrag);
		mMediaFrag.setVideoInfo(videoInfo);
		fragTran.attach(mMediaFrag);
		fragTran.commit();
	}
	
	private void setRightSelections() {
		// With no videos it returns before touching either group list.
		if (vodSelects == null || vodSelects.size() == 0) {
			return;
		}
		// The group lists are cleared and reused rather than reallocated. Entries whose em is
		// neither value go into no group.
		if (vodEpiSelects == null) {
			vodEpiSelects = new ArrayList<VodListInfo>();
		}else {
			vodEpiSelects.clear();
		}
		if (vodBestSelects == null) {
			vodBestSelects = new ArrayList<VodListInfo>();
		}else {
			vodBestSelects.clear();
		}
		for (VodListInfo select : vodSelects) {
			
			if ("CM01".equals(select.getEm())) {
				vodEpiSelects.add(select);
			}else if ("CM02".equals(select.getEm())) {
				vodBestSelects.add(select);
			}
		}

		sortVodSelect(vodEpiSelects);
		sortVodSelect(vodBestSelects);

	}
	
	private void sortVodSelect(List<VodListInfo> selects) {
		if (selects != null && selects.size() > 0) {
			Collections.sort(selects, new Comparator<VodListInfo>() {

				@Override
				public int compare(VodListInfo lhs, VodListInfo rhs) {

					long lhsTime = DateUtil.getMilliseconds(lhs.getPtime(),
							"yyyy-MM-dd HH:mm:ss");
					long rhsTime = DateUtil.getMilliseconds(rhs.getPtime(),
							"yyyy-MM-dd HH:mm:ss");

					// It compares instead of subtracting, so a millisecond gap too large for int
					// cannot overflow the result. For example, 1000 against 2000 gives -1, which
					// puts the earlier ptime first.
					return lhsTime < rhsTime ? -1 : lhsTime > rhsTime ? 1 : 0;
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
