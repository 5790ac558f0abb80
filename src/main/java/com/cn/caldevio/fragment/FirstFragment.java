/*
 * Builds a home screen: a list whose header holds an auto-advancing image pager with dot
 * indicators and a caption, plus a menu panel that can be shown and hidden. onCreateView inflates
 * the page and the header, initView and addLayout bind views and build seven dots and titles, and
 * then the pager and list adapters are attached. A single-thread scheduled executor started in
 * onResume runs ScrollTask, which advances currentItem and posts to handler1, so the pager moves
 * on the main thread. MyPageChangeListener then brings currentItem, caption and dots into line.
 * Touching the pager shuts the executor down and lifting the finger starts a new one, so paging
 * pauses while the user drags.
 */
package com.cn.caldevio.fragment;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.caldevio.R;
import com.cn.caldevio.myview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FirstFragment extends BaseFragment implements XListView.IXListViewListener {

	private TextView menuText;
	private LinearLayout menulayout;
	private View headView;
	
	private ScheduledExecutorService scheduledExecutorService;
	
	private ViewPager headViewPager;
	private TextView viewpagerText;
	private ArrayList<ImageView> imageViews;
	private XListView recomm_lv;
	private RadioGroup dotGroupButton;
	
	/**
	 * Written by ScrollTask on the executor thread and by onPageSelected on the main thread;
	 * handler1 reads it. It stays within 0 to imageViews.size() - 1.
	 */
	private int currentItem = 0;   // viewpager图片的索引
	
	private String[] titles;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
	 * setCurrentItem runs there and not on the executor thread.
	 */
	private Handler handler1 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// 图片自动切换
			headViewPager.setCurrentItem ( currentItem );
		};
	};
	
	/**
	 * Frame inside the header that holds the pager; onCreateView resizes it from displayWidth.
	 */
	private FrameLayout firstFrameLayout;
	// 触摸点坐标
	private Point point = new Point() ;
	/**
	 * Last touch point on fullView, in that view's own coordinates, since event.getX/getY are
	 * relative to the view.
	 */
	private Point pointSearch = new Point() ;
	// search区域侦听矩形
	private Rect leftRect = new Rect();
	private FrameLayout fullView;
	/**
	 * Index of the dot currently drawn as selected, so onPageSelected knows which dot to reset.
	 */
	private int oldPosition = 0; // 小点的位置
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A new executor is made on every resume because onPause shuts the old one down, and a
		// shut-down executor accepts no new tasks. The first advance comes after 2 seconds, then
		// one every 5 seconds.
		Log.e("main", "...first...fragment..do...");
		// 定义一个线程池
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 每隔5秒将图片切换
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 5, TimeUnit.SECONDS);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops future runs of ScrollTask; a run already in progress may still post one last
		// message.
		scheduledExecutorService.shutdown();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The header is inflated on its own because it is added to the list with addHeaderView
		// further down.
		View firsView = (View) inflater.inflate(R.layout.first_page, null);
		headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.first_listview_header, null);
		firstFrameLayout = (FrameLayout) headView
				.findViewById(R.id.first_frame_layout);
		
		// initView and addLayout look up views in headView and firstView, so both inflates must
		// come first. addLayout also writes to viewpagerText, which initView sets.
		initView(firsView);
		addLayout();
		
		imageViews = new ArrayList<ImageView>();
		// Seven pages, matching the seven titles and seven dots from addLayout; onPageSelected
		// indexes all three by the same page position.
		for (int i = 0; i < 7; i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setImageResource(R.drawable.channels_backgroung);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}
		
		// The pager's page count comes from this list's size (7), not from imageViews, so it must
		// not exceed imageViews, which instantiateItem indexes by position.
		List<String> list = new ArrayList<String>();
		list.add("one");list.add("one");list.add("one");list.add("one");
		list.add("one");list.add("one");list.add("one");
		recomm_lv = (XListView) firsView.findViewById(R.id.first_listview);
		
		// init viewpager
		headViewPager.setOffscreenPageLimit(7);
		ViewGroup.LayoutParams params = firstFrameLayout.getLayoutParams();
		params.width = displayWidth;
		// Integer division runs first: with displayWidth 1080 this gives 1080 / 4 = 270, then 270
		// * 3 = 810; with 1081 it is still 810.
		params.height = displayWidth / 4 * 3;
		headViewPager.setAdapter(new MyViewPagerAdapter(imageViews, getActivity(), list));
		recomm_lv.addHeaderView(headView);
		
		List<String> list2 = new ArrayList<String>();
		list2.add("one");list2.add("one");list2.add("one");list2.add("one");
		list2.add("one");list2.add("one");list2.add("one");list2.add("one");
		list2.add("one");list2.add("one");list2.add("one");list2.add("one");
		list2.add("one");list2.add("one");list2.add("one");list2.add("one");
		list2.add("one");
		recomm_lv.setAdapter(new MyListViewAdapter(getActivity(), list2));
		recomm_lv.setRefreshTime((new SimpleDateFormat("MM月dd日 HH:mm"))
				.format(new Date(System.currentTimeMillis())));
		// Only pull-to-refresh is on; with this fragment as listener, onRefresh and onLoadMore are
		// called back from the list.
		recomm_lv.setPullLoadEnable(false);
		recomm_lv.setPullRefreshEnable(true);
		recomm_lv.setXListViewListener(this);
		recomm_lv.setDivider(null);
		
		// A cache colour hint of 0 is transparent, so scrolling rows are not drawn over a solid
		// colour.
		recomm_lv.setCacheColorHint(0);
		headViewPager.setOnPageChangeListener(new MyPageChangeListener());
		
		headViewPager.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				
				// DOWN and MOVE both shut the executor down; calling shutdown again on an executor
				// already shut down has no effect.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					// 停止图片切换
					scheduledExecutorService.shutdown();
					break;
				// UP and CANCEL each start a fresh executor, so auto-paging resumes 2 seconds
				// after the finger lifts. Control falls through into default, which only breaks.
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// 定义一个线程池
					scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
					// 每隔5秒将图片切换
					scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 5, TimeUnit.SECONDS);
				default:
					break;
					
				}
				
				// Returning false leaves the event to the pager, so swiping still works.
				return false;
			}
		});
		
		// menuText lives in the activity's layout, not this fragment's. Each tap flips menulayout
		// between VISIBLE and GONE with an animation.
		menuText.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				
				if(menulayout.getVisibility() == View.VISIBLE){
					AnimationSet anim = (AnimationSet) AnimationUtils.loadAnimation(getActivity(),R.anim.layout_in);
					menulayout.setAnimation(anim);
					menulayout.setVisibility(View.GONE);
				}else{
					if (menulayout.getVisibility() == View.GONE) {
						AnimationSet anim2 = (AnimationSet) AnimationUtils.loadAnimation(getActivity(), R.anim.layout_return_out);
						menulayout.setAnimation(anim2);
						menulayout.setVisibility(View.VISIBLE);
					}
				}
				
				// This runs on every tap, whether the menu was just opened or closed, and puts a
				// new PointFragment into first_full_layout.
				Fragment fragment = new PointFragment();
				FragmentManager manager = getFragmentManager();
				FragmentTransaction transaction = manager.beginTransaction();
				transaction.replace(R.id.first_full_layout, fragment);
				transaction.commit();
			}
		});
		
		setClickViewListener(fullView);
		
		return firsView;
	}

	public void initMenu() {
		AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(getActivity(), R.anim.out_and_in);
		animationSet.start();
	}
	
	/**
	 * Must run after headView is inflated; the pager and caption come from the header, the menu
	 * and full layout from the page.
	 */
	public void initView(View firstView) {
		headViewPager = (ViewPager)headView.findViewById(R.id.first_fragment_viewpager);
		viewpagerText = (TextView) headView.findViewById(R.id.first_tv_title);
		// Found through the activity, so the activity's own layout must already be in place when
		// onCreateView runs.
		menuText = (TextView)getActivity().findViewById(R.id.main_menu);
		menulayout = (LinearLayout) firstView.findViewById(R.id.menu_layout);
		fullView = (FrameLayout) firstView.findViewById(R.id.first_full_layout);
		
		fullView.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				Toast.makeText(getActivity(), "..frist...hhxxahah", Toast.LENGTH_SHORT).show();
				
			}
		});
	}
	
	/**
	 * 监听touch监听
	 */

	private void setClickViewListener(View searchView) {
		// searchView添加touch监听  
		searchView.setOnTouchListener(new View.OnTouchListener() {   
		// Shows the touch coordinates on every event. On ACTION_DOWN it tests whether the touch
		// falls in the bottom-right region the size of menulayout.
		@Override    
		public boolean onTouch(View v, MotionEvent event) {    
			
			// getAction carries pointer-index bits for multi-touch events, so only the first
			// finger's down matches ACTION_DOWN.
			int type = event.getAction();      

			pointSearch.x = (int)event.getX() ;     
			pointSearch.y = (int)event.getY() ;     
			
			Toast.makeText(getActivity(), "x="+pointSearch.x+";y="+pointSearch.y, Toast.LENGTH_SHORT).show();
			
			switch(type){      
				case MotionEvent.ACTION_DOWN:       
					// 判断该点是否在区域内     left, top,        right, bottom  
					leftRect = new Rect((displayWidth - menulayout.getWidth()),
							(displayHeight - menulayout.getHeight()), displayWidth,
							displayHeight);      

					// 如果在区域内     
					if(leftRect.contains(pointSearch.x, pointSearch.y)){
						// 使menulayout不可见
						Toast.makeText(getActivity(), "......in......", Toast.LENGTH_SHORT).show();
						// Only a visible menu is hidden here; touching inside the region never
						// opens it.
						if (menulayout.getVisibility() == View.VISIBLE) {
							AnimationSet anim = (AnimationSet) AnimationUtils.loadAnimation(getActivity(),R.anim.layout_in);
							menulayout.setAnimation(anim);
							menulayout.setVisibility(View.GONE);
						}
					}else{
						Toast.makeText(getActivity(), "......out......", Toast.LENGTH_SHORT).show();
					}     
					break;      
					default:break;     
				}     

				// Returning false lets fullView's own touch handling run, including the click
				// listener set in initView.
				return false;   
			}  
		});
	}
	
	/**
	 * Fills titles with "current view is0" to "current view is6" and adds seven dot buttons with
	 * ids and tags 0 to 6.
	 */
	private void addLayout()
    {
    	titles = new String[7];
    	for(int i = 0; i < titles.length; i ++){
			titles[i]="current view is"+i;
		}
    	
        dotGroupButton = (RadioGroup) headView.findViewById(R.id.first_dotgroupbutton);
        // Clearing first means a recreated view does not end up with extra dots.
        dotGroupButton.removeAllViews();
        // 添加point图片
        for (int i = 0; i < 7; i++)
        {
        	RadioButton radioButton = new RadioButton(getActivity());  
    		radioButton.setId(i); 
    		// Dot 0 starts with dot_n, the drawable onPageSelected gives to the selected page,
    		// because the pager opens on page 0.
    		if(i == 0)
    			radioButton.setButtonDrawable(R.drawable.dot_n);
    		else{
    			radioButton.setButtonDrawable(R.drawable.dot_c);
    		}
    		// Dots are 30x40 pixels only when displayWidth is exactly 1080; any other width gives
    		// 20x30.
    		if(displayWidth == 1080)
    		{
    			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(30, 40);
    			radioButton.setLayoutParams(params);
    		}else{
    			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(20, 30);
    			radioButton.setLayoutParams(params);
    		}   
    		radioButton.setTag(i);
    		dotGroupButton.addView(radioButton);
        }
        // Placeholder caption until the first onPageSelected puts in the title for the page.
        viewpagerText.setText("xxxxxff");
        
    }
	/**
	 * Ends both refresh and load-more states at once; no data is reloaded.
	 */
	public void onRefresh() {
		Toast.makeText(getActivity(), "refresh....", Toast.LENGTH_SHORT).show();
		recomm_lv.stopLoadMore();
		recomm_lv.stopRefresh();
		
	}
	public void onLoadMore() {
		Toast.makeText(getActivity(), "loading.......", Toast.LENGTH_SHORT).show();
		recomm_lv.stopLoadMore();
		recomm_lv.stopRefresh();
		
	}
	
	/**
	 * Row count is the size of the list; every row uses the same layout, and the strings
	 * themselves are never displayed.
	 */
	class MyListViewAdapter extends BaseAdapter{
		
		private Context context;
		private List<String> list;
		
		public MyListViewAdapter(Context context, List<String> list) {
			super();
			this.context = context;
			this.list = list;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new row on each call and ignores contentView.
		 */
		public View getView(int position, View contentView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(R.layout.first_listview_item, null);
			return view;
		}
		
	}
	
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener{

		public void onPageScrollStateChanged(int arg0) {
			
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		public void onPageSelected(int arg0) {
			
			// Keeps currentItem in step with manual swipes, so auto-paging continues from where
			// the user stopped. A swipe to page 3 makes the next tick go to 4.
			currentItem = arg0;
			viewpagerText.setText(titles[arg0]);
			((RadioButton)dotGroupButton.getChildAt(oldPosition)).setButtonDrawable(R.drawable.dot_c);
			((RadioButton)dotGroupButton.getChildAt(arg0)).setButtonDrawable(R.drawable.dot_n);
			oldPosition = arg0;
		}
		
	}
	
	/**
	 * Shows pre-built ImageViews. instantiateItem adds the same instance for a position and
	 * destroyItem takes it away again.
	 */
	class MyViewPagerAdapter extends PagerAdapter{

		private List<ImageView> mViews;
		private Context context;
		private List<String> list;
		
		public MyViewPagerAdapter(List<ImageView> mViews,
				Context context, List<String> list) {
			super();
			this.mViews = mViews;
			this.context = context;
			this.list = list;
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
    		// With the offscreen limit at 7 and seven pages, every page stays attached once it has
    		// been created.
    		ImageView view = mViews.get(position);
    		container.addView(view);
    		return view;
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
			
		}

		/**
		 * Returns null and restoreState does nothing, so no pager state is kept across recreation.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
			
		}

		@Override
		public void finishUpdate(View container) {
			
		}
	}
	
	/**
	 * Runs on the executor thread and only computes the next index; the view change is posted to
	 * handler1.
	 */
	private class ScrollTask implements Runnable{

		public void run() {
			synchronized (headViewPager) {
				// Wraps back to the start: with seven images, 6 becomes (6 + 1) % 7 = 0.
				currentItem = (currentItem + 1) % imageViews.size();
				handler1.obtainMessage().sendToTarget();
			}
		}
	}
	

}
