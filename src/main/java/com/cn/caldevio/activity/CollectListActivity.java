/*
 * Shows collected items as CollectFragment pages in a ViewPager with a tab indicator, and ties
 * TitleManager's edit toggle to the page on screen. Toggling edit acts on the current page's
 * fragment. Changing page cancels edit mode on the page being left, tracked by lastPosition, and
 * disables the edit button when the new page reports empty first data. setEditEnable lets other
 * code turn the button back on.
 */
package com.cn.caldevio.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.cn.caldevio.R;
import com.cn.caldevio.adapter.CollectViewpagerAdapter;
import com.cn.caldevio.fragment.CollectFragment;
import com.cn.caldevio.myview.TabPageIndicator;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.utils.TitleManager;

public class CollectListActivity extends BaseActivity {

	private ViewPager mCollectViewPager;
	private TabPageIndicator mTabPagerIndicatorView;
	
	private TitleManager titleManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collectlist);

		titleManager = new TitleManager(this);
		titleManager.setCenterTitle(LanguageSwitchUtil.getSwiStringSimple(getResources().
				getString(R.string.collect)));
		// Edit starts disabled; only setEditEnable turns it on.
		titleManager.setEditEable(false);

		mCollectViewPager = (ViewPager) findViewById(R.id.collect_viewPager);
		mTabPagerIndicatorView = (TabPageIndicator) findViewById(R.id.collect_indicator);
		final CollectViewpagerAdapter collectViewpagerAdapter = new CollectViewpagerAdapter(getSupportFragmentManager());

		mCollectViewPager.setAdapter(collectViewpagerAdapter);
		// The pager keeps up to three pages on each side of the current one.
		mCollectViewPager.setOffscreenPageLimit(3);
		mTabPagerIndicatorView.setViewPager(mCollectViewPager);
		/*
		 * 设置编辑状态切换
		 */
		titleManager.setEditImple(new TitleManager.EditAdapterImple() {

			@Override
			public void editimple(boolean isEdit) {
				// Open items are closed before the edit state changes, and the title text is kept
				// in step with isEdit.
				int sign=mCollectViewPager.getCurrentItem();
				CollectFragment item=(CollectFragment) collectViewpagerAdapter.getFragment(sign);
				item.closeitems();
				item.setEdit(isEdit);
				titleManager.setIsEditText(isEdit);
			}
		});
		/*
		 * pagetindicatorview的监听
		 */
		mTabPagerIndicatorView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// lastPosition starts at 0, matching the first page shown. Edit mode is switched
				// off on the page being left, so the new page never inherits it.
				CollectFragment item=(CollectFragment) collectViewpagerAdapter.getFragment(lastPosition);
				if(titleManager.misEdit){
					item.setEdit(false);
					titleManager.setIsEditText(false);
					titleManager.misEdit=false;
				}
				item.closeitems();
				CollectFragment itemfornow=(CollectFragment) collectViewpagerAdapter.getFragment(position);
				// This branch only disables editing; a page with data keeps whatever state the
				// button already had.
				if(itemfornow.firstDataisNull()){
					titleManager.setEditEable(false);
				}
				lastPosition=position;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	/*
	 * 设置编辑按钮是否可用
	 */
	public void setEditEnable(boolean sign){
		titleManager.setEditEable(sign);
	}
	/**
	 * Index of the previously selected page, updated at the end of onPageSelected.
	 */
	private int lastPosition;
}
