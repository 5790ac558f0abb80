/*
 * Shows one channel page made of a header image slider and a paged list below it. Slider rows come
 * from a local database query, and list rows come from an HTTP GET parsed with Gson. Both fetches
 * run on pool threads and hand their results to mHandler on the main thread, which builds the
 * slider pages, dot indicators and list adapter. The first load starts from setUserVisibleHint
 * once the page is visible and connected; later pages come from pull-to-load-more or a tap on the
 * error layout through getHttpBotomData. A single-thread scheduled executor advances the slider
 * between onResume and onPause and pauses while the slider is touched. onDestroyView drops view
 * references and resets page, sign and loading, so a recreated view loads again from page one.
 */
package com.cn.caldevio.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.activity.UIMainTableActivity;
import com.cn.caldevio.adapter.MyViewPagerAdapter;
import com.cn.caldevio.adapter.TestListViewFirstAdapter;
import com.cn.caldevio.bitmap.SelfFinalBitmap;
import com.cn.caldevio.db.DBSqliteDao;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.model.PointBean;
import com.cn.caldevio.model.PointResult;
import com.cn.caldevio.model.PointTagModel;
import com.cn.caldevio.model.TagPointModel;
import com.cn.caldevio.model.TagPointResult;
import com.cn.caldevio.model.TagPointTempModel;
import com.cn.caldevio.model.TagPointTempResult;
import com.cn.caldevio.myview.XListView;
import com.cn.caldevio.parser.GsonTools;
import com.cn.caldevio.pool.ThreadPool;
import com.cn.caldevio.pool.ThreadPools;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.utils.UCNTVUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TestFragment extends BaseFragment implements XListView.IXListViewListener{
	private ViewPager headViewPager;
	private TextView viewpagerText;
	private View headView;
	/**
	 * Latest list page delivered to the FIRSTBOTOM case; its list is cleared in onDestroyView.
	 */
	private TagPointResult tagPointResult;
	private List<PointBean> bigImgResult;
	/**
	 * Message what value sent by the database worker and handled by mHandler to build the slider.
	 */
	private static final int FIRSTBIGIMG=0x02;//首页大图
	
	/**
	 * Message what value sent by both list request workers and handled by mHandler to fill the
	 * list.
	 */
	private static final int FIRSTBOTOM=0x03;//首页底部
	
	private XListView  recomm_lv;
	/**
	 * Replaced on each onResume and on each touch release, because an executor cannot run again
	 * once it has been shut down.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Slider index shared by ScrollTask on the executor thread and by the page listener and
	 * handler1 on the main thread.
	 */
	private int currentItem = 0;
	/**
	 * One title per slider page, read by position in onPageSelected, so its length must match the
	 * adapter's page count.
	 */
	private String[] titles;
	private RadioGroup dotGroupButton;
	private PointResult pointResult;
	/**
	 * The first page's list becomes this field and the adapter's backing list; later pages are
	 * appended to it, so notifyDataSetChanged is enough to show them.
	 */
	private List<TagPointModel> listModel;
	private DBSqliteDao dbSql;
	private TestListViewFirstAdapter testListViewAdapterone;
	
	private MyViewPagerAdapter  bigViewPagerAdapter;//首页滚动视图的适配对象
	private PointTagModel pointModel;
	
	private ArrayList<ImageView> imageViews;
	private boolean loading=false;
	/**
	 * One-based number of the next list page to request; each request asks for 6 rows.
	 */
	private int page=1;
	/**
	 * Stays 1 until the first list page arrives, which marks whether listModel is replaced or
	 * appended to.
	 */
	private int sign=1;
	private RelativeLayout netLayout;
	private TextView netTxt;
	/**
	 * "1" for two specific point URL values and "0" otherwise; passed to both adapters.
	 */
	private String tab;
	private View loadLayout;
	/**
	 * Finds the title view through getActivity().getParent(), so that view has to live in the
	 * hosting parent activity. A tap on it scrolls this page's list back to the top.
	 * setOnClickListener replaces any earlier listener, so the page that became visible last owns
	 * the logo.
	 */
	private void attachOnTopLogoClick() {
	   Activity activity = getActivity().getParent();
	    	if (activity == null && !(activity instanceof UIMainTableActivity))
	    		return;
	    	View logo = activity.findViewById(R.id.title_center);
	    	if (logo == null) return;
	    	logo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if (recomm_lv != null) {
						// Posting queues the scroll on the list's message queue, behind any
						// pending layout work.
						recomm_lv.post(new Runnable() {
							
							@Override
							public void run() {
								recomm_lv.smoothScrollToPosition(0);
							}
						});
					}
				}
			});
	    }
		 
	 /**
	  * Called by the pager whenever this page gains or loses visibility; only a visible, attached
	  * page reattaches the logo and may start the first load.
	  */
	 @Override  
	    public void setUserVisibleHint(boolean isVisibleToUser) {
	 super.setUserVisibleHint(isVisibleToUser);  
	 if (isVisibleToUser && getActivity() != null) {
		 attachOnTopLogoClick();
		 // The loading flag makes the first fetch happen once per created view, on the first
		 // time it becomes visible while connected; later visibility changes do not reload.
		 if(!loading){
			  loading=true;
			 if(isConnected()){
				 // The slider is loaded only when the model's sign is 1; otherwise no slides are
				 // built and ScrollTask skips every run.
				 if(pointModel.getSign()==1){
					 // The query runs on a pool thread, and its list goes back as FIRSTBIGIMG so
					 // that views are only touched on the main thread.
					 dbSql=new DBSqliteDao(getActivity());
					 ThreadPools.startThread(new ThreadPool() {
							@Override
							public void start() {
								ArrayList<PointBean> listPointBean=dbSql.findAllFirstPoint(pointModel.getChannelType().trim());
								
								Message msg=mHandler.obtainMessage();
								msg.obj=listPointBean;
								msg.what=FIRSTBIGIMG;
								mHandler.sendMessage(msg);
								
							}
						});
				 }
					// The language type sent with the request is "0" on both request paths.
					String lgageType="0";
										
					// Page type "01" uses the article and video endpoint, whose rows need
					// converting; any other type uses the album endpoint, whose result is parsed
					// straight into TagPointResult.
					if(pointModel.getPageType().equals("01")){
						final String sonurl="http://api.ixtato.cn/apicommon/index?path=iphoneInterface/general/getArticleAndVideoListInfo.json&" +
								"primary_id="+pointModel.getPointUrl()+"&page="+page+"&pageSize=6&LanguageType="+lgageType+"&sort=desc";
						ThreadPools.startThread(new ThreadPool() {
							@Override
							public void start() {
								String backVal=HttpApi.sendDataByHttpClientGet(sonurl);
								TagPointTempResult pointResult= GsonTools.tagPointTempResult(backVal);
								// A fresh result object is sent even when parsing fails or returns
								// no rows, so on this path the handler gets an empty list instead
								// of null and never shows the error layout.
								TagPointResult pointResultv=new TagPointResult();
								if(pointResult!=null && pointResult.getList().size()!=0){
									for(int k=0;k<pointResult.getList().size();k++){
										if(pointResult.getList().get(k)!=null){
											// Each non-null temporary row becomes a TagPointModel
											// with trimmed url, title, picture and guid and type
											// 1; null rows are skipped.
											TagPointTempModel tTempModel=pointResult.getList().get(k);
											TagPointModel tModel=new TagPointModel();
											tModel.setNum(tTempModel.getNum());
											tModel.setShareurl(tTempModel.getUrl().trim());
											tModel.setTitle(tTempModel.getTitle().trim());
											tModel.setVideo_album_bigpic(tTempModel.getPicurl().trim());
											tModel.setVideo_album_id(tTempModel.getGuid().trim());
											tModel.setType(1);
											pointResultv.getList().add(tModel);
										}
									}
								}
								
								Message msg=mHandler.obtainMessage();
								msg.obj=pointResultv;
								msg.what=FIRSTBOTOM;
								mHandler.sendMessage(msg);
							}
						});
					}else{
						final String sonurl="http://api.ixtato.cn/index.php?controller=multilingual&action=videoAlbum&page="+page+"&pageId="+pointModel.getPointUrl()+"&pageSize=6&LanguageType="+lgageType+"&sort=desc";
						ThreadPools.startThread(new ThreadPool() {
							@Override
							public void start() {
								String backVal=HttpApi.sendDataByHttpClientGet(sonurl);
								// The parsed result is sent as is; a null here is what the
								// FIRSTBOTOM case treats as a failed load.
								TagPointResult pointResult= GsonTools.tagPointResult(backVal);
								Message msg=mHandler.obtainMessage();
								msg.obj=pointResult;
								msg.what=FIRSTBOTOM;
								mHandler.sendMessage(msg);
							}
						});
					}
					// The page number advances as soon as the request is queued; a null result
					// moves it back, so the next load asks for that page again.
					page++;
			 }else{
				 // Clearing the flag lets the next visibility call try again once the network is
				 // back. A toast is shown only for the three known language values; any other
				 // value gets no message.
				 loading=false;
				 if("alb".equals(MyLanguage.getInstance().getLgage())){
					 UCNTVUtils.showToast(getActivity(), R.string.alb_net_wrong, getResources().getAssets()); 
					}else if("lading".equals(MyLanguage.getInstance().getLgage())){
					UCNTVUtils.showToast(getActivity(), R.string.lad_net_wrong, getResources().getAssets()); 
					}else if("slf".equals(MyLanguage.getInstance().getLgage())){
					 UCNTVUtils.showToast(getActivity(), R.string.slf_net_wrong, getResources().getAssets());
					}
				 }
			  }
		  }
	}

	
	/**
	 * Stores the model directly in a field instead of fragment arguments; onSaveInstanceState and
	 * onCreate carry it and tab across recreation.
	 */
	public static TestFragment newInstance(PointTagModel model) {
		TestFragment fragment = new TestFragment();
		fragment.pointModel=model;
		if("PAGE1394592570306863".equals(model.getPointUrl())||"PAGE1394592490321728".equals(model.getPointUrl())){
			fragment.tab="1";
		}else{
			fragment.tab="0";
		}
		return fragment;
	}
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		if (savedInstanceState != null) {
			pointModel = (PointTagModel) savedInstanceState.getSerializable("pointModel");
			tab = savedInstanceState.getString("tab");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("pointModel", pointModel);
		outState.putString("tab", tab);
	}
    
    @Override
	public void onResume() {
		super.onResume();
		 // A new executor is needed here because onPause shut down the previous one.
		 scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
	        // 当Activity显示出来后，两秒后开始，每五秒钟切换一次图片显示  
		 scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 5, TimeUnit.SECONDS);
	}

    @Override
	public void onPause() {
		super.onPause();
		 // Shutting down stops further rotation runs while the page is paused; the executor is
		 // replaced on the next resume.
		 scheduledExecutorService.shutdown();
	}
    
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		 // The header is inflated separately and added as a list header, so the slider scrolls
		 // together with the list rows.
		 View firstView = inflater.inflate(R.layout.test_layout, null);
		 headView = LayoutInflater.from(getActivity()).inflate(R.layout.first_listview_header, null);
		 headViewPager = (ViewPager)headView.findViewById(R.id.first_fragment_viewpager);
		 recomm_lv=(XListView)firstView.findViewById(R.id.test_listview);
		 android.view.ViewGroup.LayoutParams params3 = headViewPager.getLayoutParams(); 
		 params3.width=displayWidth;
		 // Keeps a 16:9 shape using integer division; a width of 1080 gives 1080/16 = 67, then
		 // 67*9 = 603 pixels high.
		 params3.height=(displayWidth/16*9);
		viewpagerText=(TextView)headView.findViewById(R.id.first_tv_title);
		imageViews = new ArrayList<ImageView>();
		netLayout=(RelativeLayout)firstView.findViewById(R.id.zongyi_relative_loadview);
		netTxt = (TextView) firstView.findViewById(R.id.zongyi_live_net_text);
		loadLayout=firstView.findViewById(R.id.loading_progress_background);
		// 拦截加载层的点击
		loadLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		
		
		 // Picks the empty-state text by language value; any unknown value falls back to the alb
		 // string.
		 if("alb".equals(MyLanguage.getInstance().getLgage())){
			 netTxt.setText(getResources().getString(
						R.string.alb_no_more_content));
			}else if("lading".equals(MyLanguage.getInstance().getLgage())){
			 netTxt.setText(getResources().getString(
						R.string.lading_no_more_content));
			}else if("slf".equals(MyLanguage.getInstance().getLgage())){
			 netTxt.setText(getResources().getString(
						R.string.silafu_no_more_content));
			}else{
				netTxt.setText(getResources().getString(
						R.string.alb_no_more_content));
			}
		 
		 // Tapping the error layout retries the list request for the current page value.
		 netLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					 getHttpBotomData();
				}
			});
		 recomm_lv.addHeaderView(headView);
		 // Labels the pull-to-refresh header with the current time as month-day hour:minute.
		 recomm_lv.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm").format(new Date(System.currentTimeMillis())));
		  recomm_lv.setPullLoadEnable(true);
		     //添加逻辑处理  
		  recomm_lv.setXListViewListener(this);
		  recomm_lv.setDivider(null);
		  recomm_lv.setCacheColorHint(0); 
		  headViewPager.setOnPageChangeListener(new MyPageChangeListener());
		  headViewPager.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Touching the slider stops automatic rotation so it does not fight the
						// user's swipe; a new executor is started on ACTION_UP or ACTION_CANCEL with
						// the same 2 second delay and 5 second period as onResume.
						scheduledExecutorService.shutdown();
						break;
					// Shutting down an executor that is already shut down has no further effect,
					// so repeated move events are harmless.
					case MotionEvent.ACTION_MOVE:
						scheduledExecutorService.shutdown();
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
					     scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 5, TimeUnit.SECONDS);
						break;
					}
					// Returning false leaves the event unconsumed, so the ViewPager still receives
					// it and handles the swipe.
					return false;
				}
			});
		return firstView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		 // The loading overlay stays up until the first mHandler message hides it.
		 loadLayout.setVisibility(View.VISIBLE);
		 recomm_lv.setVisibility( View.VISIBLE);
		 netLayout.setVisibility( View.GONE);
		 // A pager may mark the page visible before it is attached; it loads once it is.
		 if (getUserVisibleHint()) setUserVisibleHint(true);
	}
	
	private Handler handler1 = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			if(headViewPager!=null){
				headViewPager.setCurrentItem(currentItem);
			}
		}

	};
	


	private class ScrollTask implements Runnable {
		
		@Override
		public void run() {
			synchronized (headViewPager) { 
				// The rotation index wraps to the slide count; with 3 images it goes 0,1,2,0. Runs
				// made before any slides have arrived are skipped.
				if(imageViews.size()==0) return;
				// Skips runs until slides exist, then steps the index forward and wraps it back to
				// the first slide at the end of the list.
				currentItem = (currentItem + 1)%imageViews.size();
				handler1.obtainMessage().sendToTarget();  
			}
		}
	}
	/**
	 * 当ViewPager中页面的状态发生改变时调用 
	 */
	private int oldPosition = 0;//记录上一次点的位置
	/**
	 * Keeps currentItem in step with manual swipes, so automatic rotation continues from the page
	 * the user chose; it also updates the title and dots.
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			currentItem = position;  
           String title=LanguageSwitchUtil.getSwiStringSimple(titles[position]);
            // The title is replaced only when the converted text is non-empty; otherwise the
            // previous title stays.
            if ( title !=null && title .length()>0) {
            	viewpagerText.setText(title);
            }
           ((RadioButton)dotGroupButton.getChildAt(oldPosition)).setButtonDrawable(R.drawable.dot_c);  
           ((RadioButton)dotGroupButton.getChildAt(position)).setButtonDrawable(R.drawable.dot_n);  
          // 记录上一次点的位置   
           oldPosition = position;
		}

	}
	/**
	 * Main-thread receiver for every worker in this class; both cases hide the loading overlay
	 * before anything else.
	 */
	private Handler mHandler = new Handler() {
		 @Override
		 public void handleMessage(Message msg) {
			    super.handleMessage(msg);
			    switch (msg.what) {
			    case FIRSTBIGIMG:
			    	loadLayout.setVisibility( View.GONE);
		    		bigImgResult = (ArrayList<PointBean>) msg.obj;
		    		// A null or empty slider list shows the error layout and hides the list.
		    		if(bigImgResult!=null&& bigImgResult.size()!=0){
		    			if(headViewPager==null){
		    				Log.e("error","....wroong.....");
		    			}else{
		    				headViewPager.setOffscreenPageLimit(1);
		    				for(int i=0;i<bigImgResult.size();i++){
				    			ImageView imageView = new ImageView(getActivity());
					    		imageView.setImageResource(R.drawable.unload_bg3);
					    		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					    		imageViews.add(imageView);
				    		}
				    		if(bigViewPagerAdapter!=null){
						    	bigViewPagerAdapter=null;
						    	}
				    		// The adapter gets the image views, the beans and tab, and receives
				    		// the loading overlay through setLoadinLayout.
				    		bigViewPagerAdapter = new MyViewPagerAdapter(imageViews,getActivity(),bigImgResult,tab);
				    		bigViewPagerAdapter.setLoadinLayout(loadLayout);
				    		headViewPager.setAdapter(bigViewPagerAdapter);
							// addLayout replaces imageViews with a new list of the same size and
							// fills in placeholder titles, so the real titles must be written
							// after this call.
							addLayout(bigImgResult);
		    				// addLayout has just set the limit to the slide count, so this call
		    				// makes the final limit 1.
		    				headViewPager.setOffscreenPageLimit(1);
		    				titles=new String[bigImgResult.size()];
							for(int i=0;i<titles.length;i++){
								titles[i]=bigImgResult.get(i).getTitle();
							}
							dotGroupButton = (RadioGroup)headView.findViewById(R.id.first_dotgroupbutton);
					       	dotGroupButton.removeAllViews();
					       	for(int i=0;i<bigImgResult.size();i++){
								RadioButton radioButton = new RadioButton(getActivity());
								radioButton.setId(i);
								if(i==0){
									radioButton.setButtonDrawable(R.drawable.dot_n);
								}else{
									radioButton.setButtonDrawable(R.drawable.dot_c);
								}
					  	        // Dots are 30x40 when the width is exactly 1080 and 20x30
					  	        // otherwise.
					  	        if(displayWidth==1080){
					  	        	 ViewGroup.LayoutParams paramsPlayer = new ViewGroup.LayoutParams(30, 40);
					  	        	 radioButton.setLayoutParams(paramsPlayer);
					  	        }else{
					  	        	ViewGroup.LayoutParams paramsPlayer = new ViewGroup.LayoutParams(20, 30);
					  	        	radioButton.setLayoutParams(paramsPlayer);
					  	        }
					  	      radioButton.setTag(i);
					        	 dotGroupButton.addView(radioButton);
								}
		    				 }
		    			}else{
		    				netLayout.setVisibility( View.VISIBLE);
				    		recomm_lv.setVisibility( View.GONE);
		    			}
				    break;
			    case FIRSTBOTOM:
			    	loadLayout.setVisibility( View.GONE);
			    	tagPointResult = (TagPointResult) msg.obj;
			    	// On a null result the page is rolled back and the error layout is shown, so a
			    	// tap on it retries the same page.
			    	if(tagPointResult==null && recomm_lv!=null){
			    		page--;
			    		netLayout.setVisibility( View.VISIBLE);
			    		recomm_lv.setVisibility( View.GONE);
			    	}else{
			    		if(recomm_lv!=null){
			    			// Example: after two pages of 6 rows, listModel holds 12 rows; an
			    			// empty later page leaves it unchanged.
			    			if(sign==1){
			    				listModel = tagPointResult.getList();
			    				sign=sign+1;
			    			}else{
			    				if(tagPointResult.getList().size()>0){
			    					listModel.addAll(tagPointResult.getList());	
			    				}
			    			 }
			    		    // The adapter is created once around listModel and later pages only
			    		    // notify it.
			    		    if(testListViewAdapterone==null){
			    		    	testListViewAdapterone = new TestListViewFirstAdapter(getActivity(),listModel,displayWidth,displayHeight,tab,pointModel.getChannelType());
			    		    	recomm_lv.setAdapter(testListViewAdapterone, true);
			    		    	testListViewAdapterone.setLoadinLayout(loadLayout);
			    		    }else{
			    		    	testListViewAdapterone.notifyDataSetChanged();	
			    		      }
			    			}
			    		}
			    	break;
			    	}
			    }
			};
	
 /**
  * Requests the next list page with the same two endpoints as the first load, after showing the
  * overlay and hiding the error layout. page is advanced right after the request is queued. When
  * offline it shows a toast and leaves page and loading unchanged.
  */
 private  void getHttpBotomData(){
	 if(isConnected()){
		 loadLayout.setVisibility( View.VISIBLE);
		 recomm_lv.setVisibility( View.VISIBLE);
		 netLayout.setVisibility( View.GONE);
		 String lgageType="0";
		 if(pointModel.getPageType().equals("01")){
				final String sonurl="http://api.ixtato.cn/apicommon/index?path=iphoneInterface/general/getArticleAndVideoListInfo.json&" +
						"primary_id="+pointModel.getPointUrl()+"&page="+page+"&pageSize=6&LanguageType="+lgageType+"&sort=desc";
				ThreadPools.startThread(new ThreadPool() {
					@Override
					public void start() {
						String backVal=HttpApi.sendDataByHttpClientGet(sonurl);
						TagPointTempResult pointResult= GsonTools.tagPointTempResult(backVal);
						TagPointResult pointResultv=new TagPointResult();
						if(pointResult!=null && pointResult.getList().size()!=0){
							for(int k=0;k<pointResult.getList().size();k++){
								if(pointResult.getList().get(k)!=null){
									TagPointTempModel tTempModel=pointResult.getList().get(k);
									TagPointModel tModel=new TagPointModel();
									tModel.setNum(tTempModel.getNum());
									tModel.setShareurl(tTempModel.getUrl().trim());
									tModel.setTitle(tTempModel.getTitle().trim());
									tModel.setVideo_album_bigpic(tTempModel.getPicurl().trim());
									tModel.setVideo_album_id(tTempModel.getGuid().trim());
									tModel.setType(1);
									pointResultv.getList().add(tModel);
								}
							}
						}
						
						Message msg=mHandler.obtainMessage();
						msg.obj=pointResultv;
						msg.what=FIRSTBOTOM;
						mHandler.sendMessage(msg);
					}
				});
			}else{
				final String sonurl="http://api.ixtato.cn/index.php?controller=multilingual&action=videoAlbum&page="+page+"" +
						"&pageId="+pointModel.getPointUrl()+"&pageSize=6&LanguageType="+lgageType+"&sort=desc";
				ThreadPools.startThread(new ThreadPool() {
					@Override
					public void start() {
						String backVal=HttpApi.sendDataByHttpClientGet(sonurl);
						TagPointResult pointResult= GsonTools.tagPointResult(backVal);
						Message msg=mHandler.obtainMessage();
						msg.obj=pointResult;
						msg.what=FIRSTBOTOM;
						mHandler.sendMessage(msg);
					}
				});
			}
			page++;
		}else{
			if("alb".equals(MyLanguage.getInstance().getLgage())){
				 UCNTVUtils.showToast(getActivity(), R.string.alb_net_wrong, getResources().getAssets()); 
				}else if("lading".equals(MyLanguage.getInstance().getLgage())){
				UCNTVUtils.showToast(getActivity(), R.string.lad_net_wrong, getResources().getAssets()); 
				}else if("slf".equals(MyLanguage.getInstance().getLgage())){
				 UCNTVUtils.showToast(getActivity(), R.string.slf_net_wrong, getResources().getAssets());
				}
		} 
} 
    
	/**
	 *增加导航页面
	 */
	private void addLayout(List<PointBean> pmPointBeansList) {
		if(pmPointBeansList==null){
			titles =new String[7];
			for(int i=0;i<titles.length;i++){
				titles[i] = "current view is" + i;
			 }
			headViewPager.setOffscreenPageLimit(7);
			imageViews = new ArrayList<ImageView>();
			dotGroupButton = (RadioGroup)headView.findViewById(R.id.first_dotgroupbutton);
			for(int i=0;i<7;i++){
				ImageView imageView = new ImageView(getActivity());
				imageView.setImageResource(R.drawable.unload_bg3);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageViews.add(imageView);
			}
			dotGroupButton.removeAllViews();
			for(int i=0;i<7;i++){
				RadioButton radioButton = new RadioButton(getActivity());
				radioButton.setId(i);
				if(i==0){
					radioButton.setButtonDrawable(R.drawable.dot_n);
				}else{
					radioButton.setButtonDrawable(R.drawable.dot_c);
				}
    	        if(displayWidth==1080){
    	        	 ViewGroup.LayoutParams paramsPlayer = new ViewGroup.LayoutParams(30, 40);
    	        	 radioButton.setLayoutParams(paramsPlayer);
    	        }else{
    	        	ViewGroup.LayoutParams paramsPlayer = new ViewGroup.LayoutParams(20, 30);
    	        	radioButton.setLayoutParams(paramsPlayer);
    	        }
    	        radioButton.setTag(i);
          	 dotGroupButton.addView(radioButton);
			}
		}else{
		// An offscreen limit equal to the slide count keeps every slide page alive.
		headViewPager.setOffscreenPageLimit(pmPointBeansList.size());
		titles = new String[pmPointBeansList.size()];
		for(int i=0;i<titles.length;i++){
			titles[i] = "current view is" + i;
		 }
		headViewPager.setOffscreenPageLimit(pmPointBeansList.size());
		imageViews = new ArrayList<ImageView>();
		dotGroupButton = (RadioGroup)headView.findViewById(R.id.first_dotgroupbutton);
		for(int i=0;i<pmPointBeansList.size();i++){
			ImageView imageView = new ImageView(getActivity());
			imageView.setImageResource(R.drawable.unload_bg3);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}
		dotGroupButton.removeAllViews();
		for(int i=0;i<pmPointBeansList.size();i++){
			RadioButton radioButton = new RadioButton(getActivity());
			radioButton.setId(i);
			if(i==0){
				radioButton.setButtonDrawable(R.drawable.dot_n);
			}else{
				radioButton.setButtonDrawable(R.drawable.dot_c);
			}
	        if(displayWidth==1080){
	        	 ViewGroup.LayoutParams paramsPlayer = new ViewGroup.LayoutParams(30, 40);
	        	 radioButton.setLayoutParams(paramsPlayer);
	        }else{
	        	ViewGroup.LayoutParams paramsPlayer = new ViewGroup.LayoutParams(20, 30);
	        	radioButton.setLayoutParams(paramsPlayer);
	        }
	        radioButton.setTag(i);
      	 dotGroupButton.addView(radioButton);
		}
	  }
	}


	/**
	 * Only stops both indicators; a pull-to-refresh does not reload any data.
	 */
	@Override
	public void onRefresh() {
		recomm_lv.stopLoadMore();
		recomm_lv.stopRefresh();
	}


	@Override
	public void onLoadMore() {
		// The indicators stop at once, and new rows arrive later through the FIRSTBOTOM case.
		recomm_lv.stopLoadMore();
		recomm_lv.stopRefresh();
		 getHttpBotomData();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onStop() {
		super.onStop();
	}

	
	
	
  @Override
	public void onDestroyView() {
		// Clears the bitmap memory cache and every held list, then drops view references. onPause
		// has already shut down the executor by the time this runs in the normal lifecycle order.
		super.onDestroyView();
		Log.e("key", "....testfragment.....destory..........");
		 SelfFinalBitmap.create(getActivity()).clearMemoryCache();
		 if(dotGroupButton!=null){
			 dotGroupButton.removeAllViews();
			 dotGroupButton=null;
		 }
		 if(tagPointResult!=null){
			 tagPointResult.getList().clear();
		     tagPointResult=null;
		 }
		 if(pointResult!=null){
			 pointResult.getData().getBigImage().clear();
			 pointResult.getData().getItemList().clear();
			 pointResult=null;
		 }
		
		 if(imageViews!=null){
			 imageViews.clear();
		   imageViews=null;
		 }
		 if(listModel!=null){
			 listModel.clear();
		     listModel=null;
		 }
		 // Resetting these makes a recreated view fetch page 1 again and replace listModel instead
		 // of appending to it.
		 sign=1;
		 page=1;
		 loading=false;
		 if(bigImgResult!=null){
			 bigImgResult.clear();
			 bigImgResult=null;
		 }
		 headView=null;
		 scheduledExecutorService=null;
		 testListViewAdapterone=null;
		 bigViewPagerAdapter=null;
		 recomm_lv=null;
		 if(headViewPager!=null){
			  headViewPager.removeAllViews();
			  headViewPager=null;
		 }
	}
}
