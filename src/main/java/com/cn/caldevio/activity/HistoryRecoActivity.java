/*
 * Shows the signed-in user's play history in a pull-to-refresh list with swipe menus. Pages of 10
 * entries are fetched on a background thread, and the results are posted to a main-thread Handler
 * that merges them into the shared histroyDatas list bound to the adapter. pageNum links the two
 * sides: pulling down resets it so the next reply replaces the list, and pulling up appends the
 * next page until 30 or more entries are held. Tapping an entry opens the player. It either builds
 * the intent directly or waits for HistoryMutiVideoThread to build it, and isClickVideoList blocks
 * repeated taps in the meantime.
 */
package com.cn.caldevio.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.caldevio.R;
import com.cn.caldevio.adapter.HistoryVideoAdapter;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.HistoryVideoBean;
import com.cn.caldevio.model.HistoryVideoListBean;
import com.cn.caldevio.model.PointVideoItem;
import com.cn.caldevio.model.VideosInfo;
import com.cn.caldevio.myview.LoadingDialog;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.swipepullrefresh.pullrefresh.PullToRefreshBase;
import com.cn.caldevio.swipepullrefresh.pullrefresh.PullToRefreshSwipeMenuListView;
import com.cn.caldevio.swipepullrefresh.swipemenulistview.SwipeMenu;
import com.cn.caldevio.swipepullrefresh.swipemenulistview.SwipeMenuCreator;
import com.cn.caldevio.swipepullrefresh.swipemenulistview.SwipeMenuItem;
import com.cn.caldevio.swipepullrefresh.swipemenulistview.SwipeMenuListView;
import com.cn.caldevio.thread.HistoryMutiVideoThread;
import com.cn.caldevio.threadimple.ThreadCallbackIntent;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.utils.TitleManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class HistoryRecoActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>, AdapterView.OnItemClickListener {

    //历史记录
    private List<HistoryVideoListBean> histroyDatas;
    /**
     * Holds histroyDatas by reference, so adding to the list and calling notifyDataSetChanged is
     * how new rows appear.
     */
    private HistoryVideoAdapter historyVideoAdapter;
    private PullToRefreshSwipeMenuListView pullToRefreshSwipeListView;
    private SwipeMenuListView swipeListView;
    private LoadingDialog lodingLayout;
    private ImageView notNetImg;
    /**
     * Number of the last page requested. It is incremented on the worker thread before each
     * request, so 0 means the next request asks for page 1. The handler checks for 1 to decide
     * between replacing and appending.
     */
    private int pageNum = 0;
    private TitleManager titleManager;

    /**
     * 播放历史 视频数据获取 参数
     */
    private static final int HTTP_HISTORY_LIST_MORE = 1;
    /**
     * Sent when the server answers with a code other than 0 or -404.
     */
    private static final int HTTP_HISTORY_LIST_NONE = 2;
    /**
     * Only ends the refresh indicator and hides the loading view. It is used for failures and for
     * pull-ups past the entry cap.
     */
    private static final int DELAY_COMPLETE = 5;
    /**
     * Cleared while a multi-video lookup is running. It is set back when the lookup yields no
     * intent, when the entry has no vsetid, or one second after the player starts.
     */
    private boolean isClickVideoList = true;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_record);
        initView();
        initData();
    }

    @Override
    protected void onResume () {
        super.onResume();
    }

    @SuppressWarnings("unchecked")
    private void initView () {

        notNetImg = (ImageView) findViewById(R.id.not_net_image);
        lodingLayout = (LoadingDialog) findViewById(R.id.loading_progress_background);
        // Registering a click listener makes the loading view clickable, so taps on it are
        // consumed instead of reaching the list below while loading.
        lodingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {

            }

        });
        pullToRefreshSwipeListView = (PullToRefreshSwipeMenuListView) findViewById(R.id.history_lv_list);
        pullToRefreshSwipeListView.setOnRefreshListener(this);
        // BOTH enables both onPullDownToRefresh and onPullUpToRefresh.
        pullToRefreshSwipeListView.setMode(PullToRefreshBase.Mode.BOTH);
        swipeListView = pullToRefreshSwipeListView.getRefreshableView();

        histroyDatas = new ArrayList<HistoryVideoListBean>();
        historyVideoAdapter = new HistoryVideoAdapter(this, histroyDatas, pullToRefreshSwipeListView, lodingLayout);
        swipeListView.setAdapter(historyVideoAdapter);

        // swipe menu with a delete item
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create (SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(HistoryRecoActivity.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(CommonUtils.dp2px(HistoryRecoActivity.this, 90));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);

            }
        };
        // Every row's swipe menu gets one red item 90dp wide with the delete icon.
        swipeListView.setMenuCreator(creator);

        swipeListView.setOnItemClickListener(this);

        TextView txtFind = (TextView) findViewById(R.id.no_search_result_txt);
        txtFind.setText(LanguageSwitchUtil.getSwiStringSimple(this, R.string.no_playhistory_data));
    }

    @Override
    public void onItemClick (AdapterView<?> parent, View view, final int position, long id) {
        if (!CommonUtils.isConnected(HistoryRecoActivity.this)) {
            CommonUtils.not_netToast(HistoryRecoActivity.this);
        }
        // The list index is position - 1 throughout, so list position 1 maps to
        // histroyDatas.get(0).
        lodingLayout.setVisibility(View.VISIBLE);
        // An entry without videoinfo is played as a single video. A VideoInfo is built from the
        // entry's own fields and MediaPlaySingleActivity is started at once, so the loading view
        // is hidden right after.
        if (histroyDatas.get(position - 1).videoinfo == null) {
            PointVideoItem pVideoItem = new PointVideoItem();
            Intent intent = new Intent(this, MediaPlaySingleActivity.class);
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.setPort(true);
            videoInfo.setFlag(100);
            videoInfo.setRate(201);
            videoInfo.setTitle(histroyDatas.get(position - 1).title);
            videoInfo.setChannelId(histroyDatas.get(position - 1).vid);
            // The entry's vid serves as channel id, vid and the "pid" extra.
            videoInfo.setVid(histroyDatas.get(position - 1).vid);
            intent.putExtra(VideoInfo.class.getName(), videoInfo);
            intent.putExtra("videoItem", pVideoItem);
            intent.putExtra("pid", histroyDatas.get(position - 1).vid);
            intent.putExtra("shareTitle", histroyDatas.get(position - 1).title);
            intent.putExtra("shareImgUrl", histroyDatas.get(position - 1).videoimg);
            intent.putExtra("shareUrl", histroyDatas.get(position - 1).pageurl);
            String tempVal = histroyDatas.get(position - 1).pageurl;
            intent.putExtra("newshareurl", tempVal);
            intent.putExtra("tab", "0");
            // The page URL is also saved under "shareadd". commit writes it synchronously before
            // the player starts.
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("shareadd", tempVal);
            edit.commit();
            // A saved position of "-1" is sent as "0", so playback starts from the beginning.
            if (histroyDatas.get(position - 1).position.equals("-1")) {
                intent.putExtra("position", "0");
            } else {
                intent.putExtra("position", histroyDatas.get(position - 1).position);
            }
            startActivity(intent);
            lodingLayout.setVisibility(View.GONE);
        } else {
            // A second tap while a lookup is pending does nothing until the flag is restored.
            if (isClickVideoList) {
                isClickVideoList = false;
                VideosInfo videosInfo;
                // Without a vsetid there is nothing to look up, so the flag and the loading view
                // are reset and no screen opens.
                if (histroyDatas.get(position - 1).vsetid == null) {
                    isClickVideoList = true;
                    lodingLayout.setVisibility(View.GONE);
                    return;
                } else {
                    // Both constructions differ only in the last argument: the entry's info when
                    // it is non-empty, otherwise the videoinfo title. The videoimg value is passed
                    // twice in both.
                    if (!TextUtils.isEmpty(histroyDatas.get(position - 1).info)) {
                        videosInfo = new VideosInfo(histroyDatas.get(position - 1).videoinfo.title, histroyDatas.get(position - 1).videoinfo.pageurl, histroyDatas.get(position - 1).videoinfo.videoimg, histroyDatas.get(position - 1).videoinfo.vid, histroyDatas.get(position - 1).vsetid, histroyDatas.get(position - 1).videoinfo.videoimg, histroyDatas.get(position - 1).info);
                    } else {
                        videosInfo = new VideosInfo(histroyDatas.get(position - 1).videoinfo.title, histroyDatas.get(position - 1).videoinfo.pageurl, histroyDatas.get(position - 1).videoinfo.videoimg, histroyDatas.get(position - 1).videoinfo.vid, histroyDatas.get(position - 1).vsetid, histroyDatas.get(position - 1).videoinfo.videoimg, histroyDatas.get(position - 1).videoinfo.title);
                    }
                    // The thread receives videosInfo through execute and hands back a ready player
                    // intent through callBackIntent. Only that callback is acted on here.
                    HistoryMutiVideoThread historyMutiVideoThread = new HistoryMutiVideoThread(HistoryRecoActivity.this, new ThreadCallbackIntent() {

                        @Override
                        public void callBackVid (String videoPlayID) {

                        }

                        @Override
                        public void callBackIntent (Intent intent) {
                            // A null intent means nothing can be played, so tapping is re-enabled
                            // and loading is hidden.
                            if (intent == null) {
                                isClickVideoList = true;
                                lodingLayout.setVisibility(View.GONE);
                                return;
                            }
                            // If the video has no saved position, the player starts from the
                            // beginning.
                            if (histroyDatas.get(position - 1).videoinfo.position != null) {
                                String plyPosi = histroyDatas.get(position - 1).videoinfo.position;
                                // As in the single-video branch, "-1" is treated as the start of
                                // the video.
                                if (plyPosi.equals("-1")) {
                                    plyPosi = "0";
                                }
                                intent.putExtra("position", plyPosi);
                            } else {
                                intent.putExtra("position", "0");
                            }
                            // 播放器
                            startActivity(intent);
                            // Taps are blocked for one more second after the player starts, which
                            // guards against a double tap opening two players.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run () {
                                    isClickVideoList = true;
                                }
                            }, 1000);
                            lodingLayout.setVisibility(View.GONE);
                        }
                    });
                    historyMutiVideoThread.execute(videosInfo);
                }
            }
        }
    }

    // 获取播放历史记录
    public void getHistoryListHttp () {
        // A nickname still equal to the default "username" is treated as not signed in, and
        // nothing is requested.
        SharedPreferences spt = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        if (spt == null || spt.getString("nicknm", "username").equals("username")) {
            return;
        } else {
            // Without a stored user id no request is sent.
            final String user_id = spt.getString("user_seq_id", null);
            if (user_id != null) {
                new Thread(new Runnable() {

                    @Override
                    public void run () {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // Incrementing here makes each call fetch the page after the last one.
                            // For example, after a pull-down sets pageNum to 0, this request asks
                            // for pageno 1.
                            ++pageNum;
                            // A non-numeric id throws here, and the catch below turns that into
                            // DELAY_COMPLETE.
                            jsonObject.put("uid", Long.parseLong(user_id));
                            jsonObject.put("pagesize", 10);
                            jsonObject.put("pageno", pageNum);
                            HashMap<String, String> hashMap = new HashMap<String, String>();
                            // The JSON body is URL-encoded as UTF-8 and sent as the "data" form
                            // field, next to the method name and client id.
                            hashMap.put("data", URLEncoder.encode(jsonObject.toString(), "UTF-8"));
                            hashMap.put("method", "videoformobile.getUserVideoRecordList");
                            hashMap.put("client", "7");
                            String jsonString = HttpApi.postOfString("http://history.videoservice.example/interface/serviceformobile.php", hashMap);
                            // A null reply is handled like a failure: only the indicators are
                            // closed.
                            if (jsonString != null) {
                                HistoryVideoBean historyVideoBean = JsonTools.stringToBean(jsonString, HistoryVideoBean.class);
                                // A null result or code -404 only closes the loading view and
                                // refresh indicator. Any code other than 0 or -404 is reported as
                                // "no data".
                                if (historyVideoBean == null || historyVideoBean.code == -404) {
                                    handler.sendEmptyMessage(DELAY_COMPLETE);
                                } else if (historyVideoBean.code == 0) {
                                    // The parsed bean is carried to the handler in msg.obj for
                                    // HTTP_HISTORY_LIST_MORE.
                                    Message message = Message.obtain();
                                    message.what = HTTP_HISTORY_LIST_MORE;
                                    message.obj = historyVideoBean;
                                    handler.sendMessage(message);
                                } else {
                                    Message message = Message.obtain();
                                    message.what = HTTP_HISTORY_LIST_NONE;
                                    handler.sendMessage(message);
                                }
                            } else {
                                handler.sendEmptyMessage(DELAY_COMPLETE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception from building, sending or parsing the request still
                            // closes the refresh indicator.
                            handler.sendEmptyMessage(DELAY_COMPLETE);
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * The title bar's edit toggle closes any open swipe menu and switches the adapter's edit mode.
     * Editing stays disabled until the first server reply with code 0 or another non-(-404) code.
     */
    private void initData () {
        titleManager = new TitleManager(this);
        titleManager.setEditImple(new TitleManager.EditAdapterImple() {

            @Override
            public void editimple (boolean isEdit) {
                swipeListView.closeMenu();
                historyVideoAdapter.setEdit(isEdit);
                historyVideoAdapter.notifyDataSetChanged();
                titleManager.setIsEditText(isEdit);
            }
        });
        titleManager.setEditEable(false);
        titleManager.setCenterTitle(LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.play_history)));
        // When offline, only the no-network image is shown and no request is made.
        if (!CommonUtils.isConnected(this)) {
            CommonUtils.not_netToast(HistoryRecoActivity.this);
            notNetImg.setVisibility(View.VISIBLE);
            lodingLayout.setVisibility(View.GONE);
        } else {
            notNetImg.setVisibility(View.GONE);
            lodingLayout.setVisibility(View.VISIBLE);
            getHistoryListHttp();
        }
    }

    // 下拉刷新
    @Override
    public void onPullDownToRefresh (PullToRefreshBase<SwipeMenuListView> refreshView) {
        if (isConnected()) {
            // Setting pageNum to 0 makes the request fetch page 1, which the handler uses to
            // replace the whole list.
            pageNum = 0;
            lodingLayout.setVisibility(View.VISIBLE);
            // 请求数据
            getHistoryListHttp();
        } else {
            CommonUtils.not_netToast(this);
            // The indicator is closed from a posted runnable after 500 ms instead of inside this
            // callback.
            pullToRefreshSwipeListView.postDelayed(new Runnable() {
                @Override
                public void run () {
                    pullToRefreshSwipeListView.onRefreshComplete();
                }
            }, 500);
        }
    }

    // 上拉加载更多
    @Override
    public void onPullUpToRefresh (PullToRefreshBase<SwipeMenuListView> refreshView) {
        // With pages of 10, the cap is reached after three pages. Further pull-ups only close the
        // indicator after 1100 ms and send no request.
        if (histroyDatas.size() >= 30) {
            handler.sendEmptyMessageDelayed(DELAY_COMPLETE, 1100);
        } else {
            if (isConnected()) {
                lodingLayout.setVisibility(View.VISIBLE);
                // 请求数据
                getHistoryListHttp();
            } else {
                CommonUtils.not_netToast(this);
                pullToRefreshSwipeListView.postDelayed(new Runnable() {
                    @Override
                    public void run () {
                        pullToRefreshSwipeListView.onRefreshComplete();
                    }
                }, 500);
            }
        }
    }

    /**
     * 历史记录 数据处理 Handler
     */
    private Handler handler = new Handler() {
        // Created on the main thread while the activity is constructed, so messages from the
        // worker thread are handled where views and histroyDatas may be changed.
        @Override
        public void handleMessage (Message msg) {
            switch (msg.what) {
                case HTTP_HISTORY_LIST_MORE:
                    titleManager.setEditEable(true);
                    HistoryVideoBean historySelectBean = (HistoryVideoBean) msg.obj;
                    pullToRefreshSwipeListView.onRefreshComplete();
                    lodingLayout.setVisibility(View.GONE);
                    notNetImg.setVisibility(View.GONE);
                    // A reply with code 0 but an empty list leaves the rows as they are and only
                    // closes the indicators.
                    if (historySelectBean.list != null && historySelectBean.list.size() > 0) {
                        // Page 1 means a first load or a pull-down refresh, so old rows are
                        // cleared first. Later pages are appended.
                        if (pageNum == 1) {
                            histroyDatas.clear();
                            histroyDatas.addAll(historySelectBean.list);
                            historyVideoAdapter.notifyDataSetChanged();
                        } else {
                            histroyDatas.addAll(historySelectBean.list);
                            historyVideoAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case HTTP_HISTORY_LIST_NONE:
                    titleManager.setEditEable(true);
                    pullToRefreshSwipeListView.onRefreshComplete();
                    lodingLayout.setVisibility(View.GONE);
                    notNetImg.setVisibility(View.GONE);

                    // No data on page 1 shows the empty screen. On later pages it only toasts that
                    // there is no more data.
                    if (pageNum == 1) {
                        setNoResultData();
                    } else {
                        CommonUtils.toast_string(HistoryRecoActivity.this, LanguageSwitchUtil.getSwiStringSimple(HistoryRecoActivity.this.getResources().getString(R.string.no_more_data)));
                    }
                    break;
                // 上拉加载更多
                case DELAY_COMPLETE:
                    pullToRefreshSwipeListView.onRefreshComplete();
                    lodingLayout.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Shows the empty-result layout and sets the list's mode to DISABLED, so neither pull
     * direction triggers a request afterwards.
     */
    public void setNoResultData () {
        // 显示无数据页面
        findViewById(R.id.no_search_result_layout).setVisibility(View.VISIBLE);
        pullToRefreshSwipeListView.setMode(PullToRefreshBase.Mode.DISABLED);
        CommonUtils.toast_string(HistoryRecoActivity.this, LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.no_playhistory_data)));
    }

}
