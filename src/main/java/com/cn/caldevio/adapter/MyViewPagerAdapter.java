/*
 * Backs a banner pager whose pages are prebuilt ImageViews, each showing a PointBean's picture and
 * opening a player when tapped. A tap fetches the item's video data on a background thread and
 * posts the result to the handler, which builds the player Intent. A separate play-history lookup
 * supplies the resume position. Both results meet in toStartActivity, which starts the activity
 * only once the intent and the position are both set, so either may arrive first. Click state, the
 * pending intent and the position are fields shared by all pages and reset at the start of each
 * accepted tap.
 */
package com.cn.caldevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.caldevio.R;
import com.cn.caldevio.activity.MediaPlayActivity;
import com.cn.caldevio.activity.MediaPlaySingleActivity;
import com.cn.caldevio.bitmap.SelfFinalBitmap;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.model.NewListModel;
import com.cn.caldevio.model.NewListResult;
import com.cn.caldevio.model.PointBean;
import com.cn.caldevio.model.PointNewModel;
import com.cn.caldevio.model.PointVideoItem;
import com.cn.caldevio.model.PointVideoList;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.pool.ThreadPool;
import com.cn.caldevio.pool.ThreadPools;
import com.cn.caldevio.thread.CheckPlayHistoryPostionThread;
import com.cn.caldevio.threadimple.ThreadCallback;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.UCNTVUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MyViewPagerAdapter extends PagerAdapter {
	private Context context;
	private List<ImageView> mViews;
	private int[] colorRes = { 0xFFADCB95, 0xFF7FBED3 };

	
	private List<PointBean> list;
	
	/**
	 * Re-enables taps; it is sent with a 1000 ms delay after each accepted tap, so further taps
	 * within that second are ignored.
	 */
	private static final int MSG_CLICK = 5;
	private Boolean mCanClickBoolean = true;
	/**
	 * Pending player Intent, set by the handler and consumed by toStartActivity; isGetStartIntent
	 * marks it as ready.
	 */
	private Intent getIntent;
	private boolean isGetStartIntent;	
	private View loadLayout;
	/**
	 * Resume position from the history check; it stays null until that arrives, and isGetPosition
	 * marks it as ready.
	 */
	private String playPosition;
	private SelfFinalBitmap finalBitmap;
	private boolean isGetPosition;
	
	private String tab;
	
	/**
	 * Static, so every adapter instance shares it, and each constructor replaces it with the
	 * "config" preferences.
	 */
	private static SharedPreferences sp;
	
	/**
	 * Carries the PointNewModel built for a type "0" item.
	 */
	private static final int NEWPOINTLISTSIGN = 5555;
	
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			
			case NEWPOINTLISTSIGN:
				final PointNewModel pointNewModel = (PointNewModel) msg.obj;
				if(pointNewModel != null){
					// Copies the fetched entries into a fresh PointVideoItem passed as
					// "videoItem"; if the fetch parsed to null, the model still arrives with an
					// empty list and the player is launched with it.
					PointVideoItem pVideoItem = new PointVideoItem();
					for(int temSign = 0; temSign < pointNewModel.getVideoList().size(); temSign++){
						PointVideoList pList = pointNewModel.getVideoList().get(temSign);
						pVideoItem.getVideoList().add(pList);
					}
					Intent intent = new Intent(context, MediaPlaySingleActivity.class);
					VideoInfo videoInfo = new VideoInfo();
					videoInfo.setPort(true);
					videoInfo.setFlag(100);
					videoInfo.setRate(201);
					videoInfo.setTitle(pointNewModel.getTitle());
					videoInfo.setChannelId(pointNewModel.getChannelId());
					videoInfo.setVid(pointNewModel.getChannelId());
					intent.putExtra(VideoInfo.class.getName(), videoInfo);
					intent.putExtra("videoItem", pVideoItem);
					intent.putExtra("pid", pointNewModel.getChannelId());
					intent.putExtra("shareTitle", pointNewModel.getTitle());
					intent.putExtra("shareImgUrl", pointNewModel.getShareImgUrl());
					intent.putExtra("shareUrl", pointNewModel.getShareUrl());
					if(pointNewModel.getChannelType() != null){
						intent.putExtra("channelType", pointNewModel.getChannelType());
					}
					String tempVal = pointNewModel.getShareUrl();
					intent.putExtra("newshareurl", tempVal);
					intent.putExtra("tab", "0");
					// The share URL is also saved under "shareadd", as the type "1" path does.
					SharedPreferences.Editor edit = sp.edit();
					edit.putString("shareadd", tempVal);
					edit.commit();
					
					getIntent = intent;
					isGetStartIntent = true;
					toStartActivity();
				}
				break;
				
			// Result of the type "1" album request; arg1 holds the tapped position, used below to
			// read that item's video id. ThreadPools.endThread runs before any early exit.
			case 4:
				ThreadPools.endThread();
				final PointVideoItem pointVideo = (PointVideoItem) msg.obj;
				if(pointVideo == null){
					loadLayout.setVisibility(View.GONE);
					break;
				}
				
				// getTotal is parsed as an int, so a non-numeric total throws here. A missing
				// total or one of 0 shows a toast and launches nothing.
				if(pointVideo.getTotal() == null || Integer.parseInt(pointVideo.getTotal()) == 0){
					UCNTVUtils.showToast(context, R.string.not_pro, context.getResources().getAssets());
					loadLayout.setVisibility(View.GONE);
					return;
				}
				// Only the first entry supplies the title, play id, share fields and history
				// lookup.
				if(pointVideo.getVideoList().size() != 0 && pointVideo.getVideoList().get(0) != null){
					
					try {
						//在线播放
						//check 历史存储
						toCheckVideoHistory(pointVideo.getVideoList().get(0).getVideoPlayID());
						
						Intent intent = new Intent(context, MediaPlayActivity.class);
						
						VideoInfo videoInfo = new VideoInfo();
						videoInfo.setPort(true);
						videoInfo.setFlag(100);
						videoInfo.setRate(201);
						videoInfo.setTitle(pointVideo.getVideoList().get(0).getVideoTitle());
						videoInfo.setVid(pointVideo.getVideoList().get(0).getVideoPlayID());
						// The channel id comes from the tapped PointBean, not from the fetched
						// list.
						videoInfo.setChannelId(list.get(msg.arg1).getVideoid());
						intent.putExtra(VideoInfo.class.getName(), videoInfo);
						intent.putExtra("videoItem", pointVideo);
						intent.putExtra("shareTitle", pointVideo.getVideoList().get(0).getVideoTitle());
						intent.putExtra("shareUrl", pointVideo.getVideoList().get(0).getVideoPlayID());
						intent.putExtra("shareImgUrl", pointVideo.getVideoList().get(0).getVideoImage());
						intent.putExtra("newshareurl", pointVideo.getNewShareUrl());
						intent.putExtra("tab", tab);
						if(pointVideo.getChannelType() != null){
							intent.putExtra("channelType", pointVideo.getChannelType());
						}
						// The history check above starts before this intent exists. With no
						// logged-in user it sets position "0" at once, and its toStartActivity
						// call finds no intent, so the launch happens at the call below.
						getIntent = intent;
						isGetStartIntent = true;
						toStartActivity();
						
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			
			case MSG_CLICK:
				mCanClickBoolean = true;
				break;
			}

		};
	};

	/**
	 * views must hold an ImageView for every index of list, since getCount reports list.size() and
	 * instantiateItem indexes views by the same position.
	 */
	public MyViewPagerAdapter(List<ImageView> views, Context context, List<PointBean> list, String tab) {
		super();
		this.mViews = views;
		this.context = context;
		this.list = list;
		this.tab = tab;
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		finalBitmap = SelfFinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public void startUpdate(View arg0) {

	}

	@Override
	public Object instantiateItem(ViewGroup group, final int position) {
		
		// The same prebuilt view is returned each time this page is instantiated; destroyItem
		// removes it from the group so it can be added again.
		ImageView imageView = mViews.get(position);
		
		//显示网络图片
		finalBitmap.display(imageView, list.get(position).getVideoPicAdd());
		
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mCanClickBoolean) {

					// Clearing the flag and queueing MSG_CLICK, after removing any pending one,
					// opens a fresh one-second lockout.
					mCanClickBoolean = false;
					handler.removeMessages(MSG_CLICK);
					handler.sendEmptyMessageDelayed(MSG_CLICK, 1000L);
					//判断网络是否可用
					if(!isConnected()){
						if("alb".equals(MyLanguage.getInstance().getLgage())){
							UCNTVUtils.showToast(context, R.string.alb_net_wrong, context.getResources().getAssets());
						} else if("lading".equals(MyLanguage.getInstance().getLgage())){
							UCNTVUtils.showToast(context, R.string.lad_net_wrong, context.getResources().getAssets());
						} else if("slf".equals(MyLanguage.getInstance().getLgage())){
							UCNTVUtils.showToast(context, R.string.slf_net_wrong, context.getResources().getAssets());
						}
						return;
					}
					// Clears state left by an earlier tap so toStartActivity cannot launch with a
					// stale intent or position.
					isGetPosition = false;
					isGetStartIntent = false;
					getIntent = null;
					playPosition = null;
					loadLayout.setVisibility(View.VISIBLE);
					// The type is trimmed before comparing with "0" but not with "1"; a type
					// matching neither starts no request.
					if("0".equals(list.get(position).getType().trim())){
						Intent intent = new Intent(context, MediaPlayActivity.class);
						PointNewModel pointNewModel = new PointNewModel();
						pointNewModel.setChannelId(list.get(position).getVideoid());
						pointNewModel.setShareImgUrl(list.get(position).getVideoPicAdd());
						pointNewModel.setShareUrl(list.get(position).getVideoAdd());
						pointNewModel.setTitle(list.get(position).getTitle());
						if(list.get(position).getChannelType() != null){
							pointNewModel.setChannelType(list.get(position).getChannelType());
						}
						// The network is checked again before the fetch thread starts; if it is
						// down, neither the fetch nor the history lookup runs.
						if(isConnected()){
							new Thread(){
								public void run() {
									try {
										// Anything thrown here hides the loading layout in the catch.
										String pointString = HttpApi.sendDataByHttpClientGet(Constant.POINTNEWSIGNURL);
										//获取点播数据
										NewListResult listPointModel = JsonTools.getNewListVal(pointString);
										if(listPointModel != null){
											if(listPointModel.getItemList().size() != 0){
												// Each entry's episode id serves as both video id
												// and play id, and every entry's num is the total,
												// e.g. 12 entries all get num "12".
												for(int temVal = 0; temVal < listPointModel.getItemList().size(); temVal++){
													NewListModel newModel = listPointModel.getItemList().get(temVal);
													PointVideoList pVideoList = new PointVideoList();
													pVideoList.setBrief(newModel.getTitle());
													pVideoList.setVideoID(newModel.getEpisodeid());
													pVideoList.setVideoPlayID(newModel.getEpisodeid());
													pVideoList.setShareUrl(newModel.getVideoAdd());
													pVideoList.setVideoImage(newModel.getVideoPicAdd());
													pVideoList.setCommentNum("");
													pVideoList.setVideoTitle(newModel.getTitle());
													pVideoList.setPubDate("");
													pVideoList.setNum(String.valueOf(listPointModel.getItemList().size()));
													pVideoList.setVideoType("0");
													pointNewModel.getVideoList().add(pVideoList);
												}
											}
										}
										Message msg = Message.obtain();
										msg.what = NEWPOINTLISTSIGN;
										msg.obj = pointNewModel;
										handler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
										handler.post(() -> loadLayout.setVisibility(View.GONE));
									}
								};
							}.start();														
							//check 历史存储
							toCheckVideoHistory(list.get(position).getVideoid());
						}
						
					} else if("1".equals(list.get(position).getType())){
						// Requests page 1 of the album, up to 100 episodes in ascending order,
						// keyed by the item's episode id.
						final ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
						pair.add(new BasicNameValuePair("page", "1"));
						pair.add(new BasicNameValuePair("videoAlbum_id", list.get(position).getEpisodeid()));
						pair.add(new BasicNameValuePair("pageSize", "100"));
						pair.add(new BasicNameValuePair("sort", "asc"));
						ThreadPools.startThread(new ThreadPool() {
							public void start() {
								 String clientGet = HttpApi.sendDataByHttpClientGet(Constant.videoListUrl, pair);
								 try{
									 // If reading the item throws or yields null, the task returns
									 // without posting a message.
									 if(list.get(position)==null)
										 return;
								 }catch(Exception e){
									 e.printStackTrace();
									 return;
								 }
								String tempVal = list.get(position).getVideoAdd().trim();
								SharedPreferences.Editor edit = sp.edit();
								 edit.putString("shareadd", tempVal);
								 edit.commit();
								 // A null parse result is still posted; the handler then hides the
								 // loading layout.
								 PointVideoItem pointVideo = JsonTools.bigImgResult(clientGet);
								 if(pointVideo != null){
									 pointVideo.setNewShareUrl(tempVal);
									 pointVideo.setEpisodeid(list.get(position).getEpisodeid());
									 pointVideo.setEpisodePicAdd(list.get(position).getVideoPicAdd());
									 pointVideo.setEpisodeTitle(list.get(position).getTitle());
									 if(list.get(position).getChannelType() != null){
										 pointVideo.setChannelType(list.get(position).getChannelType());
									 }
								 }
								 Message msg = Message.obtain();
								 msg.obj = pointVideo;
								 msg.what = 4;
								 msg.arg1 = position;
								 handler.sendMessage(msg);
							}
						});
					}
				}
			}
		});
		

		group.addView(imageView);
		return imageView;
	}
	

	/**
	 * Resolves the resume position for videoId: a logged-in user gets it from
	 * CheckPlayHistoryPostionThread's callback, otherwise it is "0" at once. Either way it then
	 * calls toStartActivity, which launches only if the intent is already waiting.
	 */
	public void toCheckVideoHistory(String videoId) {
		String user_id = CommonUtils.getUserId(context);
		if(user_id != null){
			CheckPlayHistoryPostionThread checkPlayHistoryPostionThread = new CheckPlayHistoryPostionThread(new ThreadCallback() {
				
				@Override
				public void callBack(String value) {
						isGetPosition = true;
						playPosition = value;
						toStartActivity();
				}
			});
			checkPlayHistoryPostionThread.execute(user_id, videoId);
		} else {
			isGetPosition = true;
			playPosition = "0";
			toStartActivity();
		}
	}

	/**
	 * Synchronized because both the handler and the history callback call it. The flags stay set
	 * after a launch until the next tap clears them.
	 */
	private synchronized void toStartActivity(){
		if(isGetPosition && isGetStartIntent && getIntent != null && playPosition != null){
			//主界面进入播放界面，如果没有登录过返回播放时间为0
			getIntent.putExtra("position", playPosition);
			context.startActivity(getIntent);
			loadLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void destroyItem(ViewGroup group, int position, Object object) {
		group.removeView((View) object);
	}

	@Override
	public void finishUpdate(View arg0) {

	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		// Pages are identified by the ImageView itself, the object returned from instantiateItem.
		return v == obj;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}
	
	//判断网络可用性
	public boolean isConnected() {
        // True only for an active network that reports connected and is in state CONNECTED; a
        // missing service, no active network or any exception gives false.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnected() && netInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }
	
	/**
	 * Must be called before the first tap, since the click path and the handler show and hide this
	 * view directly.
	 */
	public void setLoadinLayout(View loadingLayout){
		this.loadLayout = loadingLayout;
	}
}
