/*
 * Runs as a child of a parent activity and fills its content area (R.id.full_view) with one
 * fragment at a time, chosen by broadcasts. onCreate registers MyReceiver for
 * "android.intent.action.quest", builds the menu list's header and footer in initView, and shows a
 * PointFragment. MyReceiver then reads the "pointval" extra: it reloads the channel menu from
 * DBSqliteDao, swaps the content for XiYouFragment2, ZongYIFragment or a new PointFragment, or
 * opens ChannelActivity. Menu-button clicks are not handled here; they are re-broadcast as
 * "android.intent.action.menu" for another receiver to act on. initView must run before onResume,
 * because initParentView uses the menuText it sets.
 */
package com.cn.caldevio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.caldevio.App;
import com.cn.caldevio.R;
import com.cn.caldevio.adapter.MenuAdapter;
import com.cn.caldevio.db.DBSqliteDao;
import com.cn.caldevio.fragment.PointFragment;
import com.cn.caldevio.fragment.XiYouFragment2;
import com.cn.caldevio.fragment.ZongYIFragment;
import com.cn.caldevio.model.ChannelBean;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.model.PointTagModel;
import com.cn.caldevio.pool.ThreadPools;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.utils.UCNTVUtils;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UIPointActivity extends BaseActivity {
    private ListView menuListView;
    private TextView menuText;
    private LinearLayout menulayout;
    private SlidingMenu menu;
    private MenuAdapter menuAdapter;
    private MyReceiver receiver;
    private String tab, pageId, channelTitle, pageType, channelType, stUrl;
    private boolean flag = false;
    /**
     * What handler's handleMessage switches on; a message with this code must carry an
     * ArrayList<PointTagModel> in obj.
     */
    private static final int TAGSIGN = 1;
    private PointFragment juheFragment;
    private RelativeLayout layout_title;
    private LinearLayout layout_sraech;
    private List<ChannelBean> listCBean;
    private DBSqliteDao dbsql;
    /**
     * Runs on the thread that created the activity. For a non-empty tag list it puts a built tag
     * at the front, swaps the content for a ZongYIFragment tagged with channelType, and sets
     * slideMenuSign to 3. A null or empty list leaves the screen as it is.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAGSIGN:
                    ThreadPools.endThread();
                    // The cast is unchecked, so an obj of another type only fails with
                    // ClassCastException when its elements are used.
                    @SuppressWarnings("unchecked")
                    ArrayList<PointTagModel> tagList = (ArrayList<PointTagModel>) msg.obj;
                    if (tagList != null && tagList.size() != 0) {

                        PointTagModel pModel = new PointTagModel();
                        pModel.setStUrl(stUrl);
                        LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.point_jingxuan_alb));
                        pModel.setTitle(getResources().getString(R.string.point_jingxuan_alb));
                        pModel.setUrl(pageId);
                        pModel.setSign(1);
                        pModel.setPointUrl(pageId);
                        pModel.setChannelTitle(channelTitle);
                        pModel.setChannelType(channelType);
                        pModel.setPageType(pageType);
                        // Index 0 puts the built tag first, so a list of 3 server tags becomes 4,
                        // with this one at position 0.
                        tagList.add(0, pModel);

                        FragmentManager manager = getSupportFragmentManager();
                        FragmentTransaction transaction = manager
                                .beginTransaction();
                        ZongYIFragment zongYiFragment = new ZongYIFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", channelTitle);
                        zongYiFragment.setArguments(bundle);
                        transaction.replace(R.id.full_view, zongYiFragment,
                                channelType);
                        // commit throws IllegalStateException once the activity's state has been
                        // saved. Here that is only printed, and slideMenuSign is still set to 3
                        // below.
                        try {
                            transaction.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Sets the same value that clickItemEvent sets for channel type "100".
                        // MyReceiver's "mainmenuheader" branch sets it back to 1.
                        application.slideMenuSign = 3;
                    }
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.point_page);
        // Used only by initContextView, to load the channel entries for the menu.
        dbsql = new DBSqliteDao(this);
        // Comes in as a Serializable extra and may be null, so onResume checks it before use.
        menu = (SlidingMenu) getIntent().getSerializableExtra("menu");
        // Registered once per instance and unregistered in onDestroy; until then, broadcasts reach
        // it even when the activity is in the background.
        if (receiver == null) {
            receiver = new MyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.quest");
            registerReceiver(receiver, filter);
        }
        initView();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Kept in a field so that onResume can get this fragment's ViewPager.
        juheFragment = new PointFragment();
        transaction.replace(R.id.full_view, juheFragment, "juheFragment");
        transaction.commit();
    }


    @Override
    protected void onResume() {
        super.onResume();
        initParentView();
        // getPager may return null before the fragment has built its view. Removing the pager
        // before adding it keeps repeated resumes from registering it twice. As an ignored view,
        // its horizontal swipes are not taken as SlidingMenu drags.
        ViewPager pager = juheFragment.getPager();
        if (pager != null && menu != null) {
            menu.removeIgnoredView(pager);
            menu.addIgnoredView(pager);
        }
    }

    private void initParentView() {
        // These views belong to the parent activity, so getParent() must be non-null. This tab
        // shows the title bar and hides the search bar, the reverse of
        // UISearchActivity2.ininParentView, so each tab puts the bars back in its own layout on
        // every resume.
        layout_sraech = (LinearLayout) getParent().findViewById(
                R.id.layout_sraech);
        layout_title = (RelativeLayout) getParent().findViewById(R.id.layout_title);
        layout_title.setVisibility(View.VISIBLE);
        layout_sraech.setVisibility(View.GONE);
        menuText.setVisibility(View.VISIBLE);
        getParent().findViewById(R.id.window_h).setVisibility(View.VISIBLE);
        if (menuText != null) {
            menuText.setBackgroundResource(R.drawable.menu_view2);
            menuText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Log.e("wang", "........click....time.........");
                    Intent intnet = new Intent("android.intent.action.menu");
                    intnet.putExtra("pointval", "menuclick");
                    sendBroadcast(intnet);

                }
            });
        }
        // Sends the same broadcast as the menu button, plus "pointvalCla" = "myMenuClick", so the
        // receiver can tell a window_h tap from a menu-button tap.
        getParent().findViewById(R.id.window_h).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent("android.intent.action.menu");
                intent.putExtra("pointval", "menuclick");
                intent.putExtra("pointvalCla", "myMenuClick");
                sendBroadcast(intent);
            }
        });
    }


    /**
     * 加载视图
     */
    public void initView() {
        // Taken from the parent's layout; initParentView relies on it being set here first.
        menuText = (TextView) getParent().findViewById(R.id.main_menu);
        menuText.setVisibility(View.VISIBLE);
        // 获取点播界面的menu
        menulayout = (LinearLayout) findViewById(R.id.menu_layout_menu);
        // 点播界面的menu子view
        menuListView = (ListView) findViewById(R.id.menu_list_view);
        View pinDaoView;
        View juHeView;
        // 脚布局
        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
            pinDaoView = LayoutInflater.from(UIPointActivity.this).inflate(
                    R.layout.menu_footview_item, null);
            juHeView = LayoutInflater.from(UIPointActivity.this).inflate(
                    R.layout.menu_headview_item, null);
        } else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
            pinDaoView = LayoutInflater.from(UIPointActivity.this).inflate(
                    R.layout.menu_footview_item_two, null);
            juHeView = LayoutInflater.from(UIPointActivity.this).inflate(
                    R.layout.menu_headview_item_two, null);
        } else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
            pinDaoView = LayoutInflater.from(UIPointActivity.this).inflate(
                    R.layout.menu_footview_item_two, null);
            juHeView = LayoutInflater.from(UIPointActivity.this).inflate(
                    R.layout.menu_headview_item_two, null);
        } else {
            // 其他地区，显示默认阿拉伯语
            pinDaoView = LayoutInflater.from(UIPointActivity.this).inflate(
                    R.layout.menu_footview_item, null);
            juHeView = LayoutInflater.from(UIPointActivity.this).inflate(
                    R.layout.menu_headview_item, null);
        }
        TextView footTxt = (TextView) pinDaoView
                .findViewById(R.id.point_menu_pindao);
        RelativeLayout footLayout = (RelativeLayout) pinDaoView
                .findViewById(R.id.menu_foot_layout);
        RelativeLayout layout = (RelativeLayout) juHeView
                .findViewById(R.id.menu_juhe_layout);
        LinearLayout layout1 = (LinearLayout) pinDaoView
                .findViewById(R.id.menu_foot_lineLayout);
        TextView juHeTxt = (TextView) juHeView
                .findViewById(R.id.point_menu_juhe_view);
        // The header and footer are added here, before initContextView ever sets an adapter, which
        // older ListView versions require.
        menuListView.addFooterView(pinDaoView);
        menuListView.addHeaderView(juHeView);

        // Only "alb" and the fallback branch also force both texts visible; "lading" and "slf"
        // keep whatever visibility their layouts declare.
        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
            juHeTxt.setVisibility(View.VISIBLE);
            footTxt.setVisibility(View.VISIBLE);
            footTxt.setText(getResources().getString(R.string.point_manage_alb));
            juHeTxt.setText(getResources().getString(R.string.point_main_alb));
        } else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
            juHeTxt.setText(getResources().getString(R.string.point_main_lading));
            footTxt.setText(getResources().getString(R.string.point_manage_lading));
        } else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
            juHeTxt.setText(getResources().getString(R.string.point_main_slf));
            footTxt.setText(getResources().getString(R.string.point_manage_slf));
        } else {
            footTxt.setVisibility(View.VISIBLE);
            juHeTxt.setVisibility(View.VISIBLE);
            juHeTxt.setText(getResources().getString(R.string.point_main_alb));
            footTxt.setText(getResources().getString(R.string.point_manage_alb));
        }
        // 点击事件
        menuText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Log.e("wang", "........click....time.........");
                Intent intnet = new Intent("android.intent.action.menu");
                intnet.putExtra("pointval", "menuclick");
                sendBroadcast(intnet);

            }
        });

        // 频道设置的点击事件
        footLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(UIPointActivity.this,
                        ChannelActivity.class);
                startActivity(intent);
                Log.e("here", "...chufa......");
            }
        });
    }

    /**
     * 一级菜单的点击事件
     */
    public void clickItemEvent(ChannelBean channelBean) {
        if (channelBean.getChannelType() == null
                || channelBean.getChannelType().trim().length() == 0) {
            return;
        }
        Intent intnet = new Intent("android.intent.action.menu");
        intnet.putExtra("pointval", "juhesign");
        sendBroadcast(intnet);
        if (channelBean.getChannelType().trim().equals("100")) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            XiYouFragment2 xiyouFragment = new XiYouFragment2();
            transaction.replace(R.id.full_view, xiyouFragment, "xiyouFragment");
            transaction.commit();
            application.slideMenuSign = 3;
        } else {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            ZongYIFragment zongYiFragment = new ZongYIFragment(channelBean);
            Bundle bundle = new Bundle();
            bundle.putString("title", channelTitle);
            zongYiFragment.setArguments(bundle);
            // The fragment tag is this activity's channelType field, not the clicked bean's type.
            transaction.replace(R.id.full_view, zongYiFragment, channelType);
            try {
                transaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //处理频道适配器
    private void initContextView() {
        // Queries DBSqliteDao for the current language code with "2" as the second argument, and
        // rebuilds the adapter from the result on every call.
        listCBean = dbsql.findAllPoint(
                MyLanguage.getInstance().getLgage(), "2");
        ChannelBean xiyouBean = new ChannelBean();
        xiyouBean.setChannelType("100");
        xiyouBean.setTitle("xiyou");

        // Adds the xiyou entry at index 1, or at index 0 when the database returns nothing. For
        // example, [A, B] becomes [A, xiyou, B] and [] becomes [xiyou].
        if (listCBean.size() == 0) {
            listCBean.add(0, xiyouBean);
        } else {
            listCBean.add(1, xiyouBean);
        }
        if (menuAdapter != null) {
            menuAdapter = null;
        }
        menuAdapter = new MenuAdapter(this, listCBean);
        menuListView.setAdapter(menuAdapter);
    }

    /**
     * Acts on the trimmed "pointval" extra. "channel" reloads the menu and "mainmenuview" opens
     * the sent ChannelBean. "mainmenuset" opens ChannelActivity, and "mainmenuheader" shows a new
     * PointFragment with slideMenuSign 1. Any other value also shows a new PointFragment and
     * stores click_ = false.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("pointval").trim();
            if ("channel".equals(type)) {
                initContextView();

            } else if ("mainmenuview".equals(type)) {
                ChannelBean channelBean = (ChannelBean) intent.getSerializableExtra("channelBeanval");
                clickItemEvent(channelBean);
            } else if ("mainmenuset".equals(type)) {
                Intent intentChannel = new Intent(UIPointActivity.this,
                        ChannelActivity.class);
                startActivity(intentChannel);
                Log.e("here", "......lala......");
            } else if ("mainmenuheader".equals(type)) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // Replacing the field means the next onResume guards this new fragment's pager
                // instead of the old one.
                juheFragment = new PointFragment();
                transaction.replace(R.id.full_view, juheFragment, "juheFragment");
                application.slideMenuSign = 1;
                transaction.commit();
            } else {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                juheFragment = new PointFragment();
                transaction.replace(R.id.full_view, juheFragment, "juheFragment");
                // commitAllowingStateLoss lets the swap go through even when the broadcast arrives
                // after the activity has saved its state.
                transaction.commitAllowingStateLoss();
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("click_", false);
                edit.commit();

            }

        }

    }

    /**
     * Starting at 0 means the first back press is always far more than 2000 ms after it, so it
     * only shows the toast.
     */
    private long mLastBackTime = 0;

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Presses at 10000 and 11500 ms differ by 1500, so the app exits. Presses at 10000 and
            // 12500 differ by 2500, so the toast shows again and 12500 becomes the new reference.
            long curTime = new Date().getTime();
            if (curTime - mLastBackTime < 2000) {
                App.exitApp();
                getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                        .clear();
                return super.onKeyDown(keyCode, event);
            } else {
                mLastBackTime = curTime;
                // "slf" uses a plain Toast; every other code goes through UCNTVUtils.showToast
                // with the app's assets. Returning true consumes the press, so the activity stays
                // open.
                if ("alb".equals(MyLanguage.getInstance().getLgage())) {
                    UCNTVUtils.showToast(UIPointActivity.this,
                            R.string.alb_back, UIPointActivity.this
                                    .getResources().getAssets());
                } else if ("lading".equals(MyLanguage.getInstance()
                        .getLgage())) {
                    UCNTVUtils.showToast(UIPointActivity.this,
                            R.string.lading_back, UIPointActivity.this
                                    .getResources().getAssets());
                } else if ("slf".equals(MyLanguage.getInstance()
                        .getLgage())) {
                    Toast.makeText(UIPointActivity.this, R.string.slf_back, Toast.LENGTH_SHORT).show();
                } else {
                    UCNTVUtils.showToast(UIPointActivity.this,
                            R.string.alb_back, UIPointActivity.this
                                    .getResources().getAssets());
                }
                return true;
            }

        } else {
            return super.onKeyDown(keyCode, event);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("here", "....point..destory....");
        // Undoes the registration made in onCreate; receiver is never null by then, because
        // onCreate always sets it.
        if (receiver != null) {
            UIPointActivity.this.unregisterReceiver(receiver);
        }
    }

}
