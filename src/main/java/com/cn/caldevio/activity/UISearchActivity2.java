/*
 * Search tab run inside a parent activity. It hides the parent's title bar, shows its search bar,
 * and wires the parent's edit field and search icon to open EditWordSearchResultActivity with the
 * trimmed keyword. A three-page ViewPager, switched by a RadioGroup, shows hot single videos, hot
 * playlists and HotXiyouFragment. A "com.cn.data.search" broadcast resets the pager to page 0 with
 * a new adapter and re-applies the button labels and fonts. The receiver is registered on the
 * first onResume only, and isfirstResume tells onDestroy whether to unregister it.
 */
package com.cn.caldevio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.caldevio.App;
import com.cn.caldevio.R;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.fragment.HotSingMultiFragment;
import com.cn.caldevio.fragment.HotXiyouFragment;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.utils.UCNTVUtils;

import java.util.Date;

public class UISearchActivity2 extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener {
    EditText edit;
    RadioGroup search_radiogroup;
    ViewPager viewPager;
    /**
     * Stays true until the first onResume registers broadcastReceiver; onDestroy reads it to know
     * whether that registration happened.
     */
    boolean isfirstResume = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume, because other tabs such as UIPointActivity toggle these same
        // parent bars.
        ininParentView();
        if (isfirstResume) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.cn.data.search");
            registerReceiver(broadcastReceiver, intentFilter);
            isfirstResume = false;
        }
    }
    private void  ininParentView () {
        View layout_sraech = (LinearLayout)getParent().findViewById(R.id.layout_sraech);
        RelativeLayout layout_title = (RelativeLayout)getParent().findViewById(R.id.layout_title);
        layout_title.setVisibility(View.GONE);
        layout_sraech.setVisibility(View.VISIBLE);
    }
    private void initView() {
        search_radiogroup = (RadioGroup) findViewById(R.id.search_radiogroup);
        search_radiogroup.setOnCheckedChangeListener(this);
        viewPager = (ViewPager) findViewById(R.id.search_viewpager);
        // The search field and the image_view icon belong to the parent activity, so getParent()
        // must be non-null here.
        edit = (EditText) getParent().findViewById(R.id.edit_view);
        edit.setOnEditorActionListener(this);
        getParent().findViewById(R.id.image_view).setOnClickListener(this);

        initRadioButton();
    }

    private void initRadioButton() {
        // Labels go through LanguageSwitchUtil. "slf" and "lading" get Arial at 12sp; every other
        // code gets ALKATIPBasmaTom at 14sp. broadcastReceiver calls this again.
        edit.setHint(LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.search_word_hint)));
        RadioButton search_radiobutton_single_video = (RadioButton) findViewById(R.id.search_radiobutton_single_video);
        search_radiobutton_single_video.setText(LanguageSwitchUtil.getSwiStringSimple(this, R.string.single_video));
        RadioButton search_radiobutton_multi_video = (RadioButton) findViewById(R.id.search_radiobutton_multi_video);
        search_radiobutton_multi_video.setText(LanguageSwitchUtil.getSwiStringSimple(this, R.string.multi_video));
        RadioButton search_radiobutton_xiyou_video = (RadioButton) findViewById(R.id.search_radiobutton_xiyou_video);
        search_radiobutton_xiyou_video.setText(LanguageSwitchUtil.getSwiStringSimple(this, R.string.xiyou));
        if ("slf".equals(MyLanguage.getInstance().getLgage())
                || "lading".equals(MyLanguage.getInstance().getLgage())) {
            edit.setTypeface(Typeface.createFromAsset(getResources().getAssets(),
                    "fonts/Arial.ttf"));
            search_radiobutton_single_video.setTypeface(Typeface.createFromAsset(
                    getResources().getAssets(), "fonts/Arial.ttf"));
            search_radiobutton_multi_video.setTypeface(Typeface.createFromAsset(
                    getResources().getAssets(), "fonts/Arial.ttf"));
            search_radiobutton_xiyou_video.setTypeface(Typeface.createFromAsset(
                    getResources().getAssets(), "fonts/Arial.ttf"));
            search_radiobutton_single_video.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            search_radiobutton_multi_video.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            search_radiobutton_xiyou_video.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            edit.setTypeface(Typeface.createFromAsset(getResources().getAssets(),
                    "fonts/ALKATIPBasmaTom.ttf"));
            search_radiobutton_single_video.setTypeface(Typeface.createFromAsset(
                    getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));
            search_radiobutton_multi_video.setTypeface(Typeface.createFromAsset(
                    getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));
            search_radiobutton_xiyou_video.setTypeface(Typeface.createFromAsset(
                    getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));
            search_radiobutton_single_video.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            search_radiobutton_multi_video.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            search_radiobutton_xiyou_video.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio ids map to pager indexes 0, 1 and 2, matching the positions in
        // SearchPagerAdapter.getItem.
        switch (checkedId) {
            case R.id.search_radiobutton_single_video:
                viewPager.setCurrentItem(0);
                break;
            case R.id.search_radiobutton_multi_video:
                viewPager.setCurrentItem(1);
                break;
            case R.id.search_radiobutton_xiyou_video:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Creates a fragment for each position on demand. Position 0 is HotSingMultiFragment with
     * Constant.hotUrl and type "video", 1 is the same class with Constant.hotplaylistUrl and type
     * "playlist", and any other position gets HotXiyouFragment without arguments.
     */
    class SearchPagerAdapter extends FragmentStatePagerAdapter {
        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int positon) {
            if (positon == 0 || positon == 1) {
                Fragment fragment = null;
                Bundle bundle = new Bundle();
                if (positon == 0) {
                    bundle.putString("url", Constant.hotUrl);
                    bundle.putString("type", "video");
                } else if (positon == 1) {
                    bundle.putString("url", Constant.hotplaylistUrl);
                    bundle.putString("type", "playlist");
                }
                fragment = new HotSingMultiFragment();
                fragment.setArguments(bundle);
                return fragment;
            } else {
                Fragment fragment = new HotXiyouFragment();
                return fragment;
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    private void initData() {
        SearchPagerAdapter searchPagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(searchPagerAdapter);
        // A limit of 3 is at least count − 1 = 2, so once built, all three pages stay alive while
        // the user switches between them.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_view:
                toSearch();
                break;
        }
    }

    /** 上次按返回键的时间 */
    private long mLastBackTime = 0;

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long curTime = new Date().getTime();
            // Same double-back rule as the other tabs: a second press within 2000 ms exits.
            if (curTime - mLastBackTime < 2000) {
                App.exitApp();
                // Clears every entry in the "config" preferences and commits it synchronously
                // before the default back handling runs.
                getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
                return super.onKeyDown(keyCode, event);
            } else {
                mLastBackTime = curTime;
                if ("alb".equals(MyLanguage.getInstance().getLgage())) {
                    UCNTVUtils.showToast(UISearchActivity2.this, R.string.alb_back, UISearchActivity2.this
                            .getResources().getAssets());
                } else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
                    UCNTVUtils.showToast(UISearchActivity2.this, R.string.lading_back, UISearchActivity2.this
                            .getResources().getAssets());
                } else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
                    Toast.makeText(UISearchActivity2.this, R.string.slf_back, Toast.LENGTH_SHORT).show();
                } else {
                    UCNTVUtils.showToast(UISearchActivity2.this, R.string.alb_back, UISearchActivity2.this
                            .getResources().getAssets());
                }
                // Consuming the press keeps the activity open until a second press within 2000 ms.
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Checking the first button fires onCheckedChanged, which moves the pager to page 0. The new
     * adapter then replaces the existing pages, so all three fragments are rebuilt from fresh
     * arguments.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ((RadioButton) findViewById(R.id.search_radiobutton_single_video)).setChecked(true);
            SearchPagerAdapter searchPagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(searchPagerAdapter);
            initRadioButton();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when onResume has run at least once, since only then was the receiver
        // registered.
        if (isfirstResume == false) {
            if (broadcastReceiver != null)
                unregisterReceiver(broadcastReceiver);
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Fires on the keyboard's search action or a hardware KEYCODE_SEARCH key. event is null
        // for keyboard actions, so it is checked first. Any other action returns false and gets
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
            toSearch();
            return true;
        }
        return false;
    }

    private void toSearch() {
        // Leading and trailing spaces are trimmed, so "  cat " searches for "cat", and an input of
        // only spaces shows the "search_word_no_null" toast instead.
        String searchKeyWork = edit.getText().toString().trim();
        if (TextUtils.isEmpty(searchKeyWork)) {
            CommonUtils.toast_string(this, R.string.search_word_no_null);
        } else {
            Intent intent =  new Intent(this, EditWordSearchResultActivity.class);
            intent.putExtra("searchWord", searchKeyWork);
            startActivity(intent);
        }
    }

    /**
     * Only fills the parent's search field; the user must still press search or the icon to run
     * toSearch.
     */
    public void setTextSearchTxt(String str) {
        edit.setText(str);
    }
}
