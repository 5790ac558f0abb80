/*
 * Shows one channel page as a paged grid of video entries and opens the player when an entry is
 * tapped. Pages are fetched on pool threads from one of two feeds, chosen by the model's page
 * type, and come back through mHandler as POINTMAINSIGN, where the first result replaces the list
 * and later ones are appended. The first page loads once the fragment becomes visible, and later
 * pages load on a footer pull or a tap on the retry layout. A tap either builds a player intent at
 * once or first fetches the album's episode list (PLAYSIGN). In both cases the player starts only
 * when the intent and the saved play position are both ready, which toStartActivity checks.
 */
package com.cn.caldevio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.caldevio.R;
import com.cn.caldevio.activity.MediaPlayActivity;
import com.cn.caldevio.activity.MediaPlaySingleActivity;
import com.cn.caldevio.activity.UIMainTableActivity;
import com.cn.caldevio.adapter.PointTagGridAdapter;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.model.PointTagModel;
import com.cn.caldevio.model.PointVideoItem;
import com.cn.caldevio.model.TagPointModel;
import com.cn.caldevio.model.TagPointResult;
import com.cn.caldevio.model.TagPointTempModel;
import com.cn.caldevio.model.TagPointTempResult;
import com.cn.caldevio.myview.PullToRefreshView;
import com.cn.caldevio.parser.GsonTools;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.pool.ThreadPool;
import com.cn.caldevio.pool.ThreadPools;
import com.cn.caldevio.thread.CheckPlayHistoryPostionThread;
import com.cn.caldevio.threadimple.ThreadCallback;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.UCNTVUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as its own pull listener. A footer pull loads the next page, while a header pull only shows
 * the loading layer for one second and reloads nothing.
 */
public class TestGridFragment extends BaseFragment implements
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    /**
     * Set by newInstance and restored in onCreate. Its channel type picks the page size and column
     * count, its page type picks the feed, and its url supplies the page id, so it must be set
     * before the view is created or made visible.
     */
    private PointTagModel pointModel;
    private PullToRefreshView recomm_lv;
    private View loadLayout;
    private GridView gridView;
    private RelativeLayout netLayout;
    private TextView netTxt;
    /**
     * The last page result received; it is kept only so that onDestroy can clear it.
     */
    private TagPointResult tagPointResult;
    /**
     * The list the adapter shows. The first page result replaces it, and later results are
     * appended to it.
     */
    private List<TagPointModel> listPoint;
    private PointTagGridAdapter pointAdapter;

    /**
     * Click debounce: a tap clears it, and a MSG_CLICK posted one second later sets it again, so
     * taps in between are ignored.
     */
    private Boolean mCanClickBoolean = true;
    /**
     * isGetStartIntent with getIntent, and isGetPosition with playPosition, are the two halves of
     * a pending player start. A new tap resets all four, and toStartActivity fires only when both
     * halves are filled.
     */
    private boolean isGetStartIntent;
    private boolean isGetPosition;
    private String playPosition;
    private String tab;
    /**
     * The built player intent waiting for its position extra; toStartActivity adds the position
     * and starts it.
     */
    private Intent getIntent;
    /**
     * The next page number to request, starting at 1. For example, sending page 2 moves it to 3, a
     * null result moves it back to 2, and the retry then asks for page 2 again.
     */
    private int page = 1;
    private int sign = 1;// 首次加载时替换列表，之后追加

    /**
     * Message codes that mHandler dispatches on: a page result and an album result for playback.
     */
    private static final int POINTMAINSIGN = 1;
    private static final int EMPTYSIGN = 2;
    private static final int PLAYSIGN = 3;

    /**
     * Makes sure the first page is requested only once. It is cleared again when the device is
     * offline, so the next time the page becomes visible it tries again.
     */
    private boolean dataRequested = false;
    private static final int MSG_CLICK = 5;
    /**
     * The handler is built on the thread that constructs the fragment, so worker results and the
     * delayed click release are handled on that thread, where the views can be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {

                case MSG_CLICK:
                    mCanClickBoolean = true;
                    break;

                case POINTMAINSIGN:

                    // onDestroy sets netLayout to null, so a page result that arrives after the
                    // fragment is destroyed is dropped here.
                    if (netLayout == null) {
                        break;
                    }
                    if (loadLayout != null) {
                        loadLayout.setVisibility(View.GONE);
                    }
                    if (recomm_lv != null) {
                        // Ends any footer pull in progress, whether this result came from a pull,
                        // a retry or the first load.
                        recomm_lv.onFooterRefreshComplete();
                    }
                    tagPointResult = (TagPointResult) msg.obj;
                    // Only the second feed can produce null here, because the first feed always
                    // sends a new TagPointResult. The page counter is undone and the retry layout
                    // replaces the grid.
                    if (tagPointResult == null) {
                        page--;
                        netLayout.setVisibility(View.VISIBLE);
                        recomm_lv.setVisibility(View.GONE);
                        return;
                    }
                    // The first result becomes the list itself, and every later result is
                    // appended. An empty later page leaves the list unchanged.
                    if (sign == 1) {
                        sign++;
                        listPoint = tagPointResult.getList();
                    } else {
                        if (tagPointResult.getList().size() > 0) {
                            listPoint.addAll(tagPointResult.getList());
                        }
                    }
                    // The adapter is created once and is given listPoint itself, so appending to
                    // that list and calling notifyDataSetChanged is enough for later pages.
                    if (pointAdapter == null) {
                        pointAdapter = new PointTagGridAdapter(getActivity(),
                                listPoint, displayWidth, displayHeight);

                        gridView.setAdapter(pointAdapter);
                    } else {
                        pointAdapter.notifyDataSetChanged();

                    }
                    break;

                case PLAYSIGN:
                    ThreadPools.endThread();
                    PointVideoItem pointVideo = (PointVideoItem) msg.obj;
                    // A null item, meaning the album request or parse failed, only hides the
                    // loading layer so that the grid can be tapped again.
                    if (pointVideo != null) {
                        // A non-zero total means episodes came back, and the first episode in the
                        // list supplies the title, the vid and the id used to look up the play
                        // position.
                        if (Integer.parseInt(pointVideo.getTotal()) != 0) {
                            // Starts the position lookup before the intent exists. Whichever of
                            // the lookup and the code below finishes last is the call that passes
                            // the checks in toStartActivity.
                            toCheckVideoHistory(pointVideo.getVideoList().get(0)
                                    .getVideoPlayID());
                            Intent intent;

                            intent = new Intent(getActivity(),
                                    MediaPlayActivity.class);
                            VideoInfo videoInfo = new VideoInfo();
                            videoInfo.setPort(true);// 设置横屏或者竖屏

                            videoInfo.setFlag(100);// 设置播放的尺寸
                            videoInfo.setRate(200 + 1);// 设置默认播放清晰度

                            videoInfo
                                    .setTitle(pointVideo.getVideoList().get(0)
                                            .getVideoTitle());
                            videoInfo.setVid(pointVideo.getVideoList().get(0)
                                    .getVideoPlayID());
                            videoInfo.setChannelId(pointVideo
                                    .getVideo_album_id());
                            intent.putExtra(VideoInfo.class.getName(),
                                    videoInfo);

                            // Besides the VideoInfo, the player receives the whole album item,
                            // share fields taken from the first episode, and this fragment's tab
                            // and channel type.
                            intent.putExtra("videoItem", pointVideo);
                            intent.putExtra("shareTitle", pointVideo
                                    .getVideoList().get(0).getVideoTitle());
                            intent.putExtra("shareUrl", pointVideo
                                    .getVideoList().get(0).getVideoPlayID());
                            intent.putExtra("shareImgUrl", pointVideo
                                    .getVideoList().get(0).getVideoImage());
                            intent.putExtra("newshareurl",
                                    pointVideo.getNewShareUrl());
                            intent.putExtra("tab", tab);
                            intent.putExtra("channelType", channelType);
                            // Stores the finished intent as the intent half of the pending start,
                            // and then tries to start it in case the position is already known.
                            getIntent = intent;
                            isGetStartIntent = true;
                            toStartActivity();

                        } else {
                            // No episodes: the loading layer is hidden and a no-data toast is
                            // shown in the current language, using the "alb" string for any
                            // unmatched language.
                            if (loadLayout != null) {
                                loadLayout.setVisibility(View.GONE);
                            }
                            if ("alb"
                                    .equals(MyLanguage.getInstance().getLgage())) {
                                UCNTVUtils
                                        .showToast(getActivity(),
                                                R.string.no_data_w, getActivity()
                                                        .getResources()
                                                        .getAssets());
                            } else if ("lading".equals(MyLanguage.getInstance()
                                    .getLgage())) {
                                UCNTVUtils
                                        .showToast(getActivity(),
                                                R.string.no_data_l, getActivity()
                                                        .getResources()
                                                        .getAssets());
                            } else if ("slf".equals(MyLanguage.getInstance()
                                    .getLgage())) {
                                UCNTVUtils.showToast(getActivity(),
                                        R.string.no_data_h,
                                        getActivity().getResources()
                                                .getAssets());
                            } else {
                                UCNTVUtils
                                        .showToast(getActivity(),
                                                R.string.no_data_w, getActivity()
                                                        .getResources()
                                                        .getAssets());
                            }
                        }
                    } else if (loadLayout != null) {
                        loadLayout.setVisibility(View.GONE);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Points the parent activity's title_center view at this page, so tapping the title scrolls
     * this grid back to the top. Because setOnClickListener replaces the earlier listener, the
     * title always acts on whichever page most recently became visible.
     */
    private void attachOnTopLogoClick() {
        if (getUserVisibleHint()) {// 当前可见的页面才响应
            Activity parent = getActivity().getParent();
            if (parent != null || parent instanceof UIMainTableActivity) {
                View view = parent.findViewById(R.id.title_center);
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            if (recomm_lv != null) {// 返回页面顶部
                                recomm_lv.smoothScrollTo(0, 0);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            attachOnTopLogoClick();
            // 设置可见时 才去加载数据
            if (!dataRequested) {
                dataRequested = true;// 一旦执行不再进入
                // 这里进行数据获取操作

                if (isConnected()) {
                    String lgageType = "0";
                    // 12 items per page by default, and 8 for channel types 01, 99 and 98. This
                    // matches the 2 or 3 columns set in onCreateView, so a full page of the second
                    // feed fills four rows either way.
                    int pageSize = 12;
                    if (pointModel.getChannelType().equals("01")
                            || pointModel.getChannelType().equals("99")
                            || pointModel.getChannelType().equals("98")) {
                        pageSize = 8;
                    }


                    // Page type "01" uses the article-and-video feed, which always asks for 8
                    // items whatever the channel type. Every other page type uses the album feed
                    // with the page size chosen above.
                    if (pointModel.getPageType().equals("01")) {
                        String sonurl = "http://api.video.example/apicommon/index?path=iphoneInterface/general/getArticleAndVideoListInfo.json&primary_id="
                                + pointModel.getUrl() + "&page=" + page
                                + "&pageSize=8" + "&LanguageType=" + lgageType
                                + "&sort=desc";
                        // Converts each non-null entry of the first feed into a TagPointModel of
                        // type 1. Every tile from this feed therefore plays as a single video when
                        // tapped.
                        ThreadPools.startThread(new ThreadPool() {

                            @Override
                            public void start() {
                                String backVal = HttpApi.sendDataByHttpClientGet(sonurl);
                                TagPointTempResult pointResult = GsonTools
                                        .tagPointTempResult(backVal);
                                TagPointResult pointResultv = new TagPointResult();
                                if (pointResult != null
                                        && pointResult.getList().size() != 0) {
                                    for (int k = 0; k < pointResult.getList()
                                            .size(); k++) {
                                        if (pointResult.getList().get(k) != null) {
                                            TagPointTempModel tTempModel = (TagPointTempModel) pointResult
                                                    .getList().get(k);
                                            TagPointModel tModel = new TagPointModel();
                                            tModel.setNum(tTempModel.getNum());
                                            // Each field is trimmed as it is copied; the trimmed
                                            // url is what later becomes the share address.
                                            tModel.setShareurl(tTempModel
                                                    .getUrl().trim());
                                            tModel.setTitle(tTempModel
                                                    .getTitle().trim());
                                            tModel.setVideo_album_bigpic(tTempModel
                                                    .getPicurl().trim());
                                            tModel.setVideo_album_id(tTempModel
                                                    .getGuid().trim());
                                            tModel.setType(1);
                                            pointResultv.getList().add(tModel);
                                        }
                                    }
                                }

                                // The result sent is never null, even when parsing fails or the
                                // list is empty. For this feed, a failed page therefore adds
                                // nothing and does not show the retry layout.
                                Message msg = mHandler.obtainMessage();
                                msg.obj = pointResultv;
                                msg.what = POINTMAINSIGN;
                                mHandler.sendMessage(msg);

                            }
                        });
                    } else {
                        String sonurl = "http://api.video.example/index.php?controller=multilingual&action=videoAlbum&page="
                                + page
                                + "&pageId="
                                + pointModel.getUrl()
                                + "&pageSize="
                                + pageSize
                                + "&LanguageType="
                                + lgageType
                                + "&sort=desc";
                        ThreadPools.startThread(new ThreadPool() {

                            @Override
                            public void start() {
                                String backVal = HttpApi
                                        .sendDataByHttpClientGet(sonurl);
                                // A failed request or parse can give null here; the handler turns
                                // that into a retry state.
                                TagPointResult pointResult = GsonTools
                                        .tagPointResult(backVal);

                                Message msg = mHandler.obtainMessage();
                                msg.obj = pointResult;
                                msg.what = POINTMAINSIGN;
                                mHandler.sendMessage(msg);

                            }
                        });
                    }
                    // The url already holds the current page number, so raising the counter here
                    // does not change the request in flight.
                    page++;
                } else {
                    // Offline: the guard is cleared so that a later visibility change retries. A
                    // toast appears only for the three matched language codes.
                    dataRequested = false;
                    if ("alb".equals(MyLanguage.getInstance().getLgage())) {
                        UCNTVUtils.showToast(getActivity(),
                                R.string.alb_net_wrong, getResources()
                                .getAssets());
                    } else if ("lading".equals(MyLanguage.getInstance()
                            .getLgage())) {
                        UCNTVUtils.showToast(getActivity(),
                                R.string.lad_net_wrong, getResources()
                                .getAssets());
                    } else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
                        UCNTVUtils.showToast(getActivity(),
                                R.string.slf_net_wrong, getResources()
                                .getAssets());
                    }
                }
            }
        }
    }

    /**
     * Stores the model and tab in fields rather than arguments; onSaveInstanceState and onCreate
     * carry them across recreation. The channel type is not set here and must come from
     * setChannelType.
     */
    public static TestGridFragment newInstance(PointTagModel title) {
        TestGridFragment f = new TestGridFragment();
        f.pointModel = title;
        // Two fixed page ids mark tab "1", and all others get "0". The tab is passed only to the
        // player started from an album.
        if ("PAGE1394592570306863".equals(title.getPointUrl())
                || "PAGE1394592490321728".equals(title.getPointUrl())) {

            f.tab = "1";
        } else {

            f.tab = "0";
        }
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without a parent. The grid, retry layout and loading layer found below are the
        // views the handler and the load methods switch between.
        View firstView = inflater.inflate(R.layout.xiyou_layout, null);
        recomm_lv = (PullToRefreshView) firstView
                .findViewById(R.id.xiyou_pull_refresh_view);
        recomm_lv.setOnHeaderRefreshListener(this);
        recomm_lv.setOnFooterRefreshListener(this);

        recomm_lv.setLastUpdated(new java.util.Date().toLocaleString());
        gridView = (GridView) firstView.findViewById(R.id.xiyou_gridview);

        // Two columns for channel types 01, 99 and 98, and three otherwise. If reading the channel
        // type throws, the exception is printed and the layout's own column count stays.
        try {
            if (pointModel.getChannelType().equals("01")
                    || pointModel.getChannelType().equals("99")
                    || pointModel.getChannelType().equals("98")) {
                // ChannelType为01、99、98时设两列
                gridView.setNumColumns(2);
            } else {
                gridView.setNumColumns(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        netLayout = (RelativeLayout) firstView
                .findViewById(R.id.xiyou_net_relative_layout);
        netTxt = (TextView) firstView.findViewById(R.id.xiyou_live_net_text);
        loadLayout = firstView.findViewById(R.id.loading_progress_background);
        // 拦截加载层下方的点击
        loadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The retry layout's text follows the current language, with the "alb" text for any
        // unmatched code.
        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
            netTxt.setText(getResources()
                    .getString(R.string.alb_no_more_content));
        } else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
            netTxt.setText(getResources().getString(
                    R.string.lading_no_more_content));
        } else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
            netTxt.setText(getResources().getString(
                    R.string.silafu_no_more_content));
        } else {
            netTxt.setText(getResources()
                    .getString(R.string.alb_no_more_content));
        }
        // A tap resets the pending start, shows the loading layer and arms the one-second
        // debounce. It then either builds a single-video intent at once or fetches the album's
        // episode list.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long arg3) {

                if (mCanClickBoolean) {
                    // The offline toast does not end the handler: a single-video tile still builds
                    // and starts its intent, and the album branch shows its own offline toast.
                    if (!CommonUtils.isConnected(getActivity())) {
                        CommonUtils.not_netToast(getActivity());
                    }
                    // Clears any half-filled start from an earlier tap, so a late position or
                    // intent cannot launch the wrong item.
                    isGetPosition = false;
                    isGetStartIntent = false;
                    getIntent = null;
                    playPosition = null;
                    loadLayout.setVisibility(View.VISIBLE);
                    mCanClickBoolean = false;
                    // Removing an earlier MSG_CLICK before posting means the flag is released one
                    // second after the latest accepted tap.
                    mHandler.removeMessages(MSG_CLICK);
                    mHandler.sendEmptyMessageDelayed(MSG_CLICK, 1000);
                    final TagPointModel tagPointModel = (TagPointModel) parent
                            .getItemAtPosition(position);
                    if (tagPointModel != null) {
                        // Type 1 tiles, which include every tile from the first feed, play one
                        // video whose vid and channel id are both the album id.
                        if (1 == tagPointModel.getType()) {// 单个视频点播
                            // The position lookup uses the album id here, while the album path
                            // uses the first episode's play id.
                            toCheckVideoHistory(tagPointModel
                                    .getVideo_album_id());
                            Intent intent = new Intent(getActivity(),
                                    MediaPlaySingleActivity.class);
                            VideoInfo videoInfo = new VideoInfo();
                            videoInfo.setPort(true);// 设置横屏或者竖屏

                            videoInfo.setFlag(100);// 设置播放的尺寸
                            videoInfo.setRate(200 + 1);// 设置默认播放清晰度

                            videoInfo.setTitle(tagPointModel.getTitle());
                            videoInfo.setChannelId(tagPointModel
                                    .getVideo_album_id());
                            videoInfo.setVid(tagPointModel.getVideo_album_id());
                            intent.putExtra(VideoInfo.class.getName(),
                                    videoInfo);
                            intent.putExtra("pid",
                                    tagPointModel.getVideo_album_id());
                            intent.putExtra("shareTitle",
                                    tagPointModel.getTitle());
                            intent.putExtra("shareImgUrl",
                                    tagPointModel.getVideo_album_bigpic());
                            intent.putExtra("shareUrl",
                                    tagPointModel.getShareurl());
                            String tempVal = tagPointModel.getShareurl();
                            intent.putExtra("newshareurl", tempVal);

                            intent.putExtra("channelType", channelType);

                            // The tile's share url is written to sp under "shareadd" with commit,
                            // which writes synchronously, before the player starts.
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("shareadd", tempVal);
                            edit.commit();

                            getIntent = intent;
                            isGetStartIntent = true;
                            toStartActivity();

                        } else {// 视频列表对象
                            // Any other type is an album: its episode list must be fetched before
                            // the player can be opened, and the result comes back as PLAYSIGN.
                            if (isConnected()) {

                                ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
                                // Requests the first page of up to 100 episodes in ascending sort
                                // order, in a single request.
                                pair.add(new BasicNameValuePair("page", "1"));
                                pair.add(new BasicNameValuePair("videoAlbum_id",
                                        tagPointModel.getVideo_album_id()));
                                pair.add(new BasicNameValuePair("pageSize",
                                        "100"));
                                pair.add(new BasicNameValuePair("sort", "asc"));

                                // "shareadd" is written here untrimmed and written again, trimmed,
                                // by the worker.
                                SharedPreferences.Editor edit = sp.edit();
                                edit.putString("shareadd", tagPointModel.getShareurl());
                                edit.commit();

                                ThreadPools.startThread(new ThreadPool() {

                                    @Override
                                    public void start() {
                                        String clientGet = HttpApi
                                                .sendDataByHttpClientGet(
                                                        Constant.videoListUrl,
                                                        pair);
                                        String tempVal = tagPointModel
                                                .getShareurl().trim();


                                        // Overwrites the earlier value with the trimmed share url,
                                        // on the worker thread.
                                        SharedPreferences.Editor edit = sp.edit();
                                        edit.putString("shareadd", tempVal);
                                        edit.commit();

                                        // A null parse result is still sent, and PLAYSIGN then
                                        // only hides the loading layer.
                                        PointVideoItem pointVideo = JsonTools
                                                .bigImgResult(clientGet);
                                        if (pointVideo != null) {
                                            // The tile's album id, share url, picture and title
                                            // are copied onto the parsed item, so the player
                                            // receives them along with the episode list.
                                            pointVideo
                                                    .setVideo_album_id(tagPointModel
                                                            .getVideo_album_id());
                                            pointVideo.setNewShareUrl(tempVal);
                                            pointVideo
                                                    .setEpisodeid(tagPointModel
                                                            .getVideo_album_id());
                                            pointVideo
                                                    .setEpisodePicAdd(tagPointModel
                                                            .getVideo_album_bigpic());
                                            pointVideo.setEpisodeTitle(tagPointModel
                                                    .getTitle());
                                        }
                                        Log.e("tessv", ".............testgridfragment...........");
                                        // Sent even when the item is null, so PLAYSIGN always runs
                                        // for this tap and can clear the loading layer.
                                        Message msg = Message.obtain();
                                        msg.obj = pointVideo;
                                        msg.what = PLAYSIGN;
                                        mHandler.sendMessage(msg);

                                    }
                                });
                            } else {
                                // Offline: the loading layer is hidden right away, because no
                                // request will send a PLAYSIGN.
                                loadLayout.setVisibility(View.GONE);
                                if ("alb".equals(MyLanguage.getInstance()
                                        .getLgage())) {
                                    UCNTVUtils.showToast(getActivity(),
                                            R.string.alb_net_wrong,
                                            getResources().getAssets());
                                } else if ("lading".equals(MyLanguage
                                        .getInstance().getLgage())) {
                                    UCNTVUtils.showToast(getActivity(),
                                            R.string.lad_net_wrong,
                                            getResources().getAssets());
                                } else if ("slf".equals(MyLanguage
                                        .getInstance().getLgage())) {
                                    UCNTVUtils.showToast(getActivity(),
                                            R.string.slf_net_wrong,
                                            getResources().getAssets());
                                }
                            }
                        }
                    }
                }
            }
        });
        // Retry after a failed load. It requests the page that failed, since a null result moved
        // page back.
        netLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getHttpData();
            }
        });

        return firstView;
    }

    private String channelType;

    /**
     * Fills the position half of a pending start. With a user id, it runs
     * CheckPlayHistoryPostionThread with {user_id, vid} and takes the returned string as the
     * position. Without one, the position is "0" at once; on a single-video tap, that first
     * toStartActivity call does nothing, because the intent is not built yet. If getActivity() is
     * null, neither half is marked and the player does not start.
     */
    public void toCheckVideoHistory(String vid) {
        if (getActivity() != null) {
            String user_id = CommonUtils.getUserId(getActivity());
            if (user_id != null) {
                CheckPlayHistoryPostionThread checkPlayHistoryPostionThread = new CheckPlayHistoryPostionThread(
                        new ThreadCallback() {

                            @Override
                            public void callBack(String callback) {
                                isGetPosition = true;
                                playPosition = callback;
                                toStartActivity();
                            }
                        });
                checkPlayHistoryPostionThread.execute(new String[]{user_id,
                        vid});
            } else {
                isGetPosition = true;
                playPosition = "0";
                toStartActivity();
            }
        }
    }

    /**
     * Called from both halves of a start. It is synchronized so that two calls, such as the
     * history callback and the tap path, run one at a time against the shared flags. All five
     * conditions must hold, so the first of the two calls returns without doing anything.
     */
    private synchronized void toStartActivity() {
        if (getActivity() != null && isGetPosition && isGetStartIntent
                && getIntent != null && playPosition != null) {
            // The position string is added only here, at the point where both halves have met.
            getIntent.putExtra("position", playPosition);
            getActivity().startActivity(getIntent);
            loadLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            pointModel = (PointTagModel) savedInstanceState.getSerializable("pointModel");
            tab = savedInstanceState.getString("tab");
            channelType = savedInstanceState.getString("channelType");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("pointModel", pointModel);
        outState.putString("tab", tab);
        outState.putString("channelType", channelType);
    }

    /**
     * Each new view starts in the loading state, with the grid shown and the retry layout hidden,
     * until the first POINTMAINSIGN arrives. A view created again after a page has loaded gets
     * the existing adapter back and hides the loading layer. A page marked visible before it was
     * attached loads now.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadLayout.setVisibility(View.VISIBLE);
        recomm_lv.setVisibility(View.VISIBLE);
        netLayout.setVisibility(View.GONE);
        if (pointAdapter != null) {
            gridView.setAdapter(pointAdapter);
            loadLayout.setVisibility(View.GONE);
        }
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    /**
     * Loads the page held in page, from the same feed that the first load used. Footer pulls and
     * retry taps both call it, and its result goes through the POINTMAINSIGN path, which appends
     * it to the list.
     */
    private void getHttpData() {
        if (isConnected()) {
            // Shows the loading layer and brings the grid back in case a previous failure had
            // replaced it with the retry layout.
            loadLayout.setVisibility(View.VISIBLE);
            recomm_lv.setVisibility(View.VISIBLE);
            netLayout.setVisibility(View.GONE);

            String lgageType = "0";
            int pagesize = 12;
            if (pointModel.getChannelType().equals("01")
                    || pointModel.getChannelType().equals("99")
                    || pointModel.getChannelType().equals("98")) {
                // The same page-size rule as the first load: 8 for channel types 01, 99 and 98,
                // and 12 otherwise.
                pagesize = 8;
            }


            // Same two feeds as in setUserVisibleHint. This branch builds primary_id from
            // getUrl, as the first page does.
            if (pointModel.getPageType().equals("01")) {
                String sonurl = "http://api.video.example/apicommon/index?path=iphoneInterface/general/getArticleAndVideoListInfo.json&primary_id="
                        + pointModel.getUrl() + "&page=" + page
                        + "&pageSize=8" + "&LanguageType=" + lgageType
                        + "&sort=desc";
                ThreadPools.startThread(new ThreadPool() {

                    @Override
                    public void start() {
                        String backVal = HttpApi.sendDataByHttpClientGet(sonurl);
                        TagPointTempResult pointResult = GsonTools
                                .tagPointTempResult(backVal);
                        // Builds the same type-1 tiles as the first load, so pages appended from
                        // this feed play as single videos.
                        TagPointResult pointResultv = new TagPointResult();
                        if (pointResult != null
                                && pointResult.getList().size() != 0) {
                            for (int k = 0; k < pointResult.getList().size(); k++) {
                                if (pointResult.getList().get(k) != null) {
                                    TagPointTempModel tTempModel = (TagPointTempModel) pointResult
                                            .getList().get(k);
                                    TagPointModel tModel = new TagPointModel();
                                    tModel.setNum(tTempModel.getNum());
                                    tModel.setShareurl(tTempModel.getUrl().trim());
                                    tModel.setTitle(tTempModel.getTitle().trim());
                                    tModel.setVideo_album_bigpic(tTempModel
                                            .getPicurl().trim());
                                    tModel.setVideo_album_id(tTempModel.getGuid().trim());
                                    tModel.setType(1);
                                    pointResultv.getList().add(tModel);
                                }
                            }
                        }

                        Message msg = mHandler.obtainMessage();
                        msg.obj = pointResultv;
                        msg.what = POINTMAINSIGN;
                        mHandler.sendMessage(msg);

                    }
                });
            } else {
                String sonurl = "http://api.video.example/index.php?controller=multilingual&action=videoAlbum&page=" + page
                        + "&pageId=" + pointModel.getUrl() + "&pageSize="
                        + pagesize + "&LanguageType=" + lgageType + "&sort=desc";
                ThreadPools.startThread(new ThreadPool() {

                    @Override
                    public void start() {
                        String backVal = HttpApi.sendDataByHttpClientGet(sonurl);
                        // A null result here moves page back and shows the retry layout.
                        TagPointResult pointResult = GsonTools
                                .tagPointResult(backVal);

                        Message msg = mHandler.obtainMessage();
                        msg.obj = pointResult;
                        msg.what = POINTMAINSIGN;
                        mHandler.sendMessage(msg);

                    }
                });
            }
            // Advanced when the request starts; a null result moves it back, so a failed page is
            // requested again.
            page++;
        } else {
            // Offline: the footer pull is closed here, because no result will reach the handler to
            // close it. The page counter is left unchanged.
            if (recomm_lv != null) {
                recomm_lv.onFooterRefreshComplete();
            }
            if ("alb".equals(MyLanguage.getInstance().getLgage())) {
                UCNTVUtils.showToast(getActivity(), R.string.alb_net_wrong,
                        getResources().getAssets());
            } else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
                UCNTVUtils.showToast(getActivity(), R.string.lad_net_wrong,
                        getResources().getAssets());
            } else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
                UCNTVUtils.showToast(getActivity(), R.string.slf_net_wrong,
                        getResources().getAssets());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        Log.e("key", ".........testGrid...destory..............");
        // Clears the lists held by this fragment and drops the adapter, so the next view starts
        // again from the first page.
        if (tagPointResult != null) {
            tagPointResult.getList().clear();
            tagPointResult = null;
        }
        if (listPoint != null) {
            listPoint.clear();
            listPoint = null;
        }
        if (pointAdapter != null) {
            pointAdapter = null;
        }
        // The views are set to null so that late callbacks can detect that the fragment is
        // destroyed. The header-refresh runnable and the POINTMAINSIGN path both check for this.
        loadLayout = null;
        recomm_lv = null;
        netLayout = null;
        netTxt = null;

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        if (recomm_lv != null) {
            recomm_lv.onHeaderRefreshComplete("更新于:"
                    + new java.util.Date().toLocaleString());
        }
        getHttpData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadLayout.setVisibility(View.VISIBLE);
        recomm_lv.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (recomm_lv == null) {
                    return;
                }
                recomm_lv.onHeaderRefreshComplete();
                loadLayout.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * Not set by newInstance. Its value is sent as the "channelType" extra in both kinds of player
     * intent and is saved across recreation.
     */
    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }
}
