/*
 * Reads a search keyword from the launching intent's "searchWord" extra. When the keyword is
 * present, it fills a three-page pager: single videos, playlists and a third result fragment. Each
 * page gets the keyword in its arguments. When the extra is missing, no adapter is set and the
 * pager stays empty.
 */
package com.cn.caldevio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cn.caldevio.R;
import com.cn.caldevio.fragment.SearchResultSingleMultiFragment;
import com.cn.caldevio.fragment.SearchResultXiyouFragment;
import com.cn.caldevio.myview.NoInteruViewPager;
import com.cn.caldevio.myview.TabPageIndicator;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.utils.TitleManager;

/**
 * 软键盘搜索activity，包含3个选项
 * 
 */
public class EditWordSearchResultActivity extends BaseActivity {
	
	//搜索结果ViewPager
	private NoInteruViewPager xiYouViewPager;
	private TabPageIndicator tabPagerIndicatorView;
	
	private String KEYWORD;   //用于传递的搜索关键字
	/**
	 * Extra key under which callers pass the keyword; initData reads it.
	 */
	public static final String INTENT_KEYWORD="searchWord";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editword_search_result);
		initView();
		initData();
	}

	private void initView() {
		xiYouViewPager=(NoInteruViewPager) findViewById(R.id.search_result_viewPager);
		tabPagerIndicatorView=(TabPageIndicator) findViewById(R.id.search_result_indicator);
		// The title bar shows the logo and hides the edit button.
		TitleManager titleManager=new TitleManager(EditWordSearchResultActivity.this);
		titleManager.setCenterLog(R.drawable.logo);
		titleManager.setEditGone();
	}

	
	private void initData() {
		Intent intent=getIntent();
		// The keyword is stored before the adapter is created, because getItem reads KEYWORD when
		// each page is built.
		if(intent!=null&&intent.getStringExtra(INTENT_KEYWORD)!=null){
			KEYWORD=intent.getStringExtra(INTENT_KEYWORD);
			SearchResultPggerAdapter searchResultPggerAdapter=new SearchResultPggerAdapter(getSupportFragmentManager());
			xiYouViewPager.setAdapter(searchResultPggerAdapter);
			// With three pages and a limit of 3, every page stays loaded once created.
			xiYouViewPager.setOffscreenPageLimit(3);
			tabPagerIndicatorView.setViewPager(xiYouViewPager);
		}
	}
	
	/*
	 * 搜索界面adapter
	 */
	class SearchResultPggerAdapter extends FragmentStatePagerAdapter{
		
		/**
		 * Title order matches getItem positions: 0 is single video, 1 is multi video, 2 is xiyou.
		 * getPageTitle passes each title through LanguageSwitchUtil.
		 */
		String [] titlStrings={getResources().getString(R.string.single_video),
				getResources().getString(R.string.multi_video),
				getResources().getString(R.string.xiyou)};

		public SearchResultPggerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int positon) {
			Fragment f;
			Bundle bundle=new Bundle();
			// Every page gets the keyword. Positions 0 and 1 use one fragment class that differs
			// only by "intent_for_type", which is "video" or "playlist". Any other position gets
			// SearchResultXiyouFragment.
			bundle.putString("intent_for_keyword", KEYWORD);
			if(positon==0||positon==1){
				f=new SearchResultSingleMultiFragment();
				if(positon==0){//单视频
					bundle.putString("intent_for_type", "video");
				}
				else if(positon==1){//多视频 
					bundle.putString("intent_for_type", "playlist");
				}
			}else{
				f=new SearchResultXiyouFragment();
			}
			f.setArguments(bundle);
			return f;
		}

		@Override
		public int getCount() {
			// Must equal the length of titlStrings, which getPageTitle indexes directly.
			return 3;
		}
		
		@Override
		public CharSequence getPageTitle(int position){
			 return LanguageSwitchUtil.getSwiStringSimple(titlStrings[position]);
		}
	}
}
