/*
 * Lists channels next to a player fragment and starts live playback when a row is tapped.
 * newInstance stores the list URL in the arguments, and onCreate reads it back. onActivityCreated
 * finds the MediaPlayFragment, hooks scrolling to its media controller, and sets a
 * RightChannelInfoAdapter. The adapter uses the list the fragment still holds, or a list
 * downloaded and parsed from the URL. A tap converts the tapped ChannelInfo to a VideoInfo and
 * hands it to the player, so the same mChannelInfos list backs both the adapter and click
 * handling.
 */
package com.cn.caldevio.player;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.ixtato.player.entity.VideoInfo;
import cn.ixtato.player.fragment.MediaPlayFragment;
import cn.ixtato.player.util.ParseUtil;

import com.cn.caldevio.App;
import com.cn.caldevio.R;
import com.cn.caldevio.model.ChannelInfo;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class ChannelInfoFragment extends ListFragment {

	private String recomUrl;
	
	private Context mContext;
	private App app;
	private FinalHttp finalHttp;
	private MediaPlayFragment mMediaFrag;
	
	protected List<ChannelInfo> mChannelInfos;
	protected RightChannelInfoAdapter mChannelInfoAdapter;
	
	/**
	 * Creating the fragment through this factory is required. onCreate reads "recomUrl" from the
	 * arguments and would fail on a fragment built without them.
	 */
	public static ChannelInfoFragment newInstance(String recomUrl){
		ChannelInfoFragment rFrag = new ChannelInfoFragment();
		Bundle args = new Bundle();
		args.putString("recomUrl", recomUrl);
		rFrag.setArguments(args);
		return rFrag;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		app = (App) mContext.getApplicationContext();
		finalHttp = app.getFinalHttp();
		recomUrl = getArguments().getString("recomUrl");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Looked up once per instance from the activity's fragment manager. The scroll listener
		// and click handler both dereference it, so a MediaPlayFragment must sit in
		// R.id.ll_play_area.
		if(mMediaFrag==null){
			mMediaFrag  = (MediaPlayFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.ll_play_area);
		}
		
		getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Settling or finger-dragging shows the player's controller; a fling leaves it as
				// it is.
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					mMediaFrag.getMediaController().show();
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					break;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		
		// A non-empty list kept in the field from an earlier view is reused without a request; a
		// null or empty one triggers the download.
		if(mChannelInfos!=null&&mChannelInfos.size()>0){
			
			mChannelInfoAdapter = new RightChannelInfoAdapter(mContext, mChannelInfos, R.layout.right_channel_item_view);
			setListAdapter(mChannelInfoAdapter);
			
		}else{
			finalHttp.get(recomUrl, new AjaxCallBack<String>(){
				
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try{
						JSONObject response = new JSONObject(t);
						
						// The channel items are read from the "items" entry of the "data" object
						// in the response.
						mChannelInfos = ParseUtil.parseDataToCollection(response.optJSONObject("data"),"items",ChannelInfo.class);
						mChannelInfoAdapter = new RightChannelInfoAdapter(mContext, mChannelInfos, R.layout.right_channel_item_view);
						setListAdapter(mChannelInfoAdapter);
						
					}catch(Exception e){
						// On a parse error no adapter is set, and the list keeps whatever state it
						// had.
						e.printStackTrace();
					}
				}
	
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}
			});
		}
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Log.i("zl", "Item clicked: " + id);
		VideoInfo videoInfo = convertToLiveVideoInfo(mChannelInfos.get(position));
		mMediaFrag.playVideo(videoInfo);
	}

	
	private void reAddPlayer(VideoInfo videoInfo){

		FragmentManager fragMgr = getActivity().getSupportFragmentManager();
		FragmentTransaction fragTran = fragMgr.beginTransaction();
		fragTran.detach(mMediaFrag);
		mMediaFrag.setVideoInfo(videoInfo);
		fragTran.attach(mMediaFrag);
		fragTran.commit();
	}
	
	/**
	 * Builds a live VideoInfo from the channel's title, live URL, channel id, P2P URL and order.
	 * The flag, rate and time-shift values are fixed and do not depend on the channel.
	 */
	private VideoInfo convertToLiveVideoInfo(ChannelInfo channelInfo){
		VideoInfo vInfo = new VideoInfo();
		vInfo.setFlag(101);
		vInfo.setTitle(channelInfo.getTitle());
		vInfo.setDetailUrl(channelInfo.getLiveUrl());
		vInfo.setChannelId(channelInfo.getChannelId());
		vInfo.setP2pUrl(channelInfo.getP2pUrl());
		vInfo.setRate(202);
		vInfo.setTimeShift(true);//可回看
		vInfo.setOrder(channelInfo.getOrder());
		
		return vInfo;
	}
	
	@Override
	public void onStart() {
		// The lifecycle overrides below only call through and log under the tag "zl".
		super.onStart();
		Log.i("zl", "ChannelInfoFragment onStart");
	}
	@Override
	public void onResume() {
		super.onResume();
		Log.i("zl", "ChannelInfoFragment onResume");
	}
	@Override
	public void onPause() {
		super.onPause();
		Log.i("zl", "ChannelInfoFragment onPause");
		
	}
	@Override
	public void onStop() {
		super.onStop();
		Log.i("zl", "ChannelInfoFragment onStop");
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.i("zl", "ChannelInfoFragment onDestroyView");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("zl", "ChannelInfoFragment onDestroy");
	}
	@Override
	public void onDetach() {
		super.onDetach();
		Log.i("zl", "ChannelInfoFragment onDetach");
	}
}
