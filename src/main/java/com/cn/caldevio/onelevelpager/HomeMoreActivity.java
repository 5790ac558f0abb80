/*
 * Shows the extra content of a home section, reading its title, tag address, item address and
 * preloaded items from the starting intent. With a tag address it fetches the tag list; a
 * non-empty list becomes a row of tab labels over a pager with one fragment per tag, and an empty,
 * unparsable or failed answer falls back to a two-column grid of the section's items. Tab row and
 * pager stay in step both ways: a tab tap moves the pager and each page change recolours the tabs
 * through selectTab. Network answers are dropped once the activity is finishing.
 */
package com.cn.caldevio.onelevelpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.cn.base.BaseActivity;
import com.cn.caldevio.R;
import com.cn.caldevio.listener.HomeItemOnClickListener;
import com.cn.caldevio.onelevelpager.adapter.HomeItemAdapter;
import com.cn.caldevio.onelevelpager.bean.HomeBean;
import com.cn.caldevio.onelevelpager.bean.ItemListBean;
import com.cn.caldevio.onelevelpager.bean.TagUrlBean;
import com.cn.caldevio.onelevelpager.decoration.GridSpacingItemDecoration;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.widget.AlbTextView;
import com.cn.zalsavex.RxImageUtils;

import java.util.ArrayList;
import java.util.List;

import component.net.Call;
import component.net.HttpTools;
import component.net.retrofit.Callback;
import component.net.retrofit.Response;
import utils.JsonUtils;

/**
 * The "more" page of a Home section (started by MoreOnClickListener with title, tagUrl,
 * bigImage, recUrl, pageType): one tab per tag of the section (tagUrl); a tag of albums
 * (modelType "2") pages through video sets, any other tag through single videos. The first tab
 * shows the section's own items as its carousel. A section without tags shows its items
 * (recUrl) as one grid.
 */
public class HomeMoreActivity extends BaseActivity {

    private LinearLayout mTabs;
    private ViewPager mPager;
    private RecyclerView mRecList;
    /**
     * Items passed in from the home page; they become the first tab's carousel and the grid's
     * first content.
     */
    private List<ItemListBean> mBigImage;
    private String mTagUrl;
    private String mRecUrl;
    /**
     * Tags currently shown; the tab views and the pager adapter both index into it.
     */
    private final List<TagUrlBean> mTagList = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_home_more;
    }

    @Override
    public void initView() {
        super.initView();
        mTabs = findView(R.id.home_more_tabs);
        mPager = findView(R.id.home_more_pager);
        mRecList = findView(R.id.home_more_rec);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        setTitle(LanguageSwitchUtil.getSwiStringSimple(getIntent().getStringExtra("title")));
        mTagUrl = getIntent().getStringExtra("tagUrl");
        mRecUrl = getIntent().getStringExtra("recUrl");
        // The unchecked cast relies on the extra having been stored as a list of ItemListBean.
        mBigImage = (List<ItemListBean>) getIntent().getSerializableExtra("bigImage");
        // Without a tag address no request is made and the grid shows at once.
        if (TextUtils.isEmpty(mTagUrl)) {
            showRecommend();
            return;
        }
        HttpTools.get(mTagUrl, String.class).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (isFinishing()) {
                    return;
                }
                List<TagUrlBean> tags = null;
                // A parse failure is logged and treated like an empty list.
                try {
                    tags = JsonUtils.getList(TagUrlBean[].class, response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (tags == null || tags.isEmpty()) {
                    showRecommend();
                } else {
                    showTags(tags);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (!isFinishing()) {
                    showRecommend();
                }
            }
        });
    }

    @Override
    public void initListener() {
        // Swipes and tab taps both land here; before showTags runs there are no tabs, so nothing
        // changes.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    private void showTags(List<TagUrlBean> tags) {
        mTagList.clear();
        mTagList.addAll(tags);
        mRecList.setVisibility(View.GONE);
        mPager.setVisibility(View.VISIBLE);
        mTabs.removeAllViews();
        for (int i = 0; i < mTagList.size(); i++) {
            final int index = i;
            AlbTextView tab = new AlbTextView(this);
            tab.setText(LanguageSwitchUtil.getSwiStringSimple(mTagList.get(i).getTitle()));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            int pad = RxImageUtils.dp2px(this, 14);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(index);
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Keeps every tag page alive, so switching tabs never recreates a fragment.
        mPager.setOffscreenPageLimit(mTagList.size());
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                TagUrlBean tag = mTagList.get(position);
                boolean albums = "2".equals(tag.getModelType());
                // Only the first tab gets the preloaded items, and only when there are some;
                // modelType 2 picks the album fragment, any other value the single-video one.
                if (position == 0 && mBigImage != null && !mBigImage.isEmpty()) {
                    return albums ? HomeMultiVideoFragment.newInstance(tag, mBigImage) : HomeSingleVideoFragment.newInstance(tag, mBigImage);
                }
                return albums ? HomeMultiVideoFragment.newInstance(tag) : HomeSingleVideoFragment.newInstance(tag);
            }

            @Override
            public int getCount() {
                return mTagList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTagList.get(position).getTitle();
            }
        });
        // Setting the adapter fires no page-change event, so the first tab is coloured here.
        selectTab(0);
    }

    private void selectTab(int position) {
        // The selected tab gets text_color_4 and all others text_color_2.
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((AlbTextView) mTabs.getChildAt(i)).setTextColor(getResources().getColor(i == position ? R.color.text_color_4 : R.color.text_color_2));
        }
    }

    /** The section's items as one grid: from recUrl, or the items the home page had. */
    private void showRecommend() {
        mPager.setVisibility(View.GONE);
        mRecList.setVisibility(View.VISIBLE);
        mRecList.setLayoutManager(new GridLayoutManager(this, 2));
        mRecList.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
        // The preloaded items show at once; a usable recUrl answer replaces them, and a failed or
        // empty one leaves them.
        showItems(mBigImage);
        if (!TextUtils.isEmpty(mRecUrl)) {
            HttpTools.get(mRecUrl, HomeBean.class).enqueue(new Callback<HomeBean>() {
                @Override
                public void onResponse(Call<HomeBean> call, Response<HomeBean> response) {
                    HomeBean bean = response.body();
                    if (!isFinishing() && bean != null && bean.getData() != null && bean.getData().getItemList() != null) {
                        showItems(bean.getData().getItemList());
                    }
                }

                @Override
                public void onFailure(Call<HomeBean> call, Throwable t) {
                }
            });
        }
    }

    private void showItems(List<ItemListBean> items) {
        // A null list becomes an empty one so the adapter and the click listener always get a
        // list, and both share that same list.
        List<ItemListBean> list = items == null ? new ArrayList<ItemListBean>() : items;
        HomeItemAdapter adapter = new HomeItemAdapter(this, list, 2);
        adapter.setListener(new HomeItemOnClickListener(this, list));
        mRecList.setAdapter(adapter);
    }
}
