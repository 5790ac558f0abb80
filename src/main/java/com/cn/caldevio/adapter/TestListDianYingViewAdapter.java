/*
 * Shows a whole list of PointBean items as a single list row holding a GridView, whose height is
 * computed so the grid lays out fully inside the outer list. Clicking a cell first checks
 * connectivity, then either starts MediaPlayActivity directly for type "0" items or, for type "1"
 * items, fetches the album's video list on a pooled thread and starts playback from handler with
 * the first video. Both paths store the item's video address under shareadd in the config
 * preferences before playback starts.
 */
package com.cn.caldevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.caldevio.R;
import com.cn.caldevio.activity.MediaPlayActivity;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.model.PointBean;
import com.cn.caldevio.model.PointVideoItem;
import com.cn.caldevio.model.PointVideoList;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.pool.ThreadPool;
import com.cn.caldevio.pool.ThreadPools;
import com.cn.caldevio.utils.UCNTVUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class TestListDianYingViewAdapter extends MyListBaseAdapter {

    private List<PointBean> list;

    private Context context;

    private int displayHeight;

    private int displayWidth;

    /**
     * Static, so every instance uses the preferences obtained by the most recently built one; if
     * that lookup throws, the earlier value is kept.
     */
    private static SharedPreferences sp;
    public TestListDianYingViewAdapter(Context context, List<PointBean> list, int displayWidth, int displayHeight) {
        this.context = context;
        this.list = list;
        this.displayHeight = displayHeight;
        this.displayWidth = displayWidth;
        try {
            sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getCount() {
        // Always exactly one row, the grid holding every item; getItem therefore ignores position
        // and returns the first bean, which requires a non-empty list.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return list.get(0);
    }

    @Override
    public long getItemId(int position) {


        return 1;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {

        // Each call inflates a fresh view and builds a new GridAdapter over the whole list;
        // contentView is never reused. The cast below requires the grid's layout params to be
        // LinearLayout ones.
        View view = LayoutInflater.from(context).inflate(R.layout.test_dianying_gridview, null);
        GridView dianying_grid = (GridView) view.findViewById(R.id.dianying_grid_item_gridview);
        GridAdapter adapter = new GridAdapter(null, context, list, displayWidth, displayHeight);
        dianying_grid.setAdapter(adapter);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dianying_grid.getLayoutParams();
        // Each grid row is (displayWidth - 20) / 3 * 9 / 16 plus 36dp high; the row count is size
        // / 2 when size is a multiple of 3, else (size + 1) / 2, and 10 is added. With width 1080:
        // 1060 / 3 = 353 and 353 * 9 / 16 = 198, so if dip2px gives d, 6 items give (198 + d) * 6
        // / 2 + 10 = 3 * (198 + d) + 10, and 5 items give (198 + d) * 6 / 2 + 10, the same height.
        if (list.size() % 3 == 0) {
            params.height = ((displayWidth - 20) / 3 * 9 / 16 + UCNTVUtils.dip2px(context, 36)) * list.size() / 2 + 10;
        } else {
            params.height = ((displayWidth - 20) / 3 * 9 / 16 + UCNTVUtils.dip2px(context, 36)) * (list.size() + 1) / 2 + 10;
        }
        params.width = displayWidth;
        dianying_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int postion, long arg3) {
                // Offline, only the alb, lading and slf languages get a toast; any other language
                // gets no message.
                if (!isConnected()) {
                    if ("alb".equals(MyLanguage.getInstance().getLgage())) {
                        UCNTVUtils.showToast(context, R.string.alb_net_wrong, context.getResources().getAssets());
                    } else

                    if ("lading".equals(MyLanguage.getInstance().getLgage())) {

                        UCNTVUtils.showToast(context, R.string.lad_net_wrong, context.getResources().getAssets());
                    } else

                    if ("slf".equals(MyLanguage.getInstance().getLgage())) {

                        UCNTVUtils.showToast(context, R.string.slf_net_wrong, context.getResources().getAssets());
                    }
                } else {

                    // A type "0" item plays directly: its video id serves as both channel id and
                    // vid, and the share extras come from the bean itself.
                    if ("0".equals(list.get(postion).getType())) {

                        Intent videoIntent = new Intent(context, MediaPlayActivity.class);
                        VideoInfo vi = new VideoInfo();
                        vi.setPort(true);
                        vi.setFlag(100);
                        vi.setRate(201);
                        vi.setTitle(list.get(postion).getTitle());
                        vi.setChannelId(list.get(postion).getVideoid());
                        vi.setVid(list.get(postion).getVideoid());
                        videoIntent.putExtra(VideoInfo.class.getName(), vi);
                        videoIntent.putExtra("pid", list.get(postion).getVideoid());
                        videoIntent.putExtra("shareTitle", list.get(postion).getTitle());
                        videoIntent.putExtra("shareImgUrl", list.get(postion).getVideoPicAdd());
                        videoIntent.putExtra("shareUrl", list.get(postion).getVideoAdd());
                        // commit writes the preference synchronously before the activity is
                        // started.
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("shareadd", list.get(postion).getVideoAdd());
                        edit.commit();
                        context.startActivity(videoIntent);
                    } else

                    if ("1".equals(list.get(postion).getType())) {
                        final ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
                        pair.add(new BasicNameValuePair("page", "1"));
                        pair.add(new BasicNameValuePair("videoAlbum_id", list.get(postion).getEpisodeid()));
                        pair.add(new BasicNameValuePair("pageSize", "100"));
                        pair.add(new BasicNameValuePair("LanguageType", sp.getString("lgageType", "0")));
                        pair.add(new BasicNameValuePair("sort", "desc"));


                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("shareadd", list.get(postion).getVideoAdd());
                        edit.commit();

                        // The fetch and parse run off the UI thread; the result reaches handler
                        // with what 4 and the clicked position in arg1, and handler then calls
                        // ThreadPools.endThread.
                        ThreadPools.startThread(new ThreadPool() {
                            @Override
                            public void start() {
                                String videoListUrl = HttpApi.sendDataByHttpClientGet(Constant.videoListUrl, pair);
                                PointVideoItem pointVideo = JsonTools.bigImgResult(videoListUrl);
                                Message obtain = Message.obtain();
                                obtain.obj = pointVideo;
                                obtain.what = 4;
                                obtain.arg1 = postion;
                                handler.sendMessage(obtain);
                            }
                        });
                    }
                }
            }
        });

        return view;
    }


    /**
     * Returns true only when an active network exists, reports itself connected and is in state
     * CONNECTED; any exception yields false.
     */
    public boolean isConnected() {

        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Bound to the looper of the thread that built the adapter, and handles only what 4. A null
     * parse result is dropped and a total of zero shows the not_pro toast; otherwise playback
     * starts with the first entry of the video list, whose title, play id and image also fill the
     * share extras, while the channel id comes from the bean at the clicked position in arg1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    ThreadPools.endThread();
                    PointVideoItem pointVideo = (PointVideoItem) msg.obj;
                    if (pointVideo == null) {
                        break;
                    }
                    Log.e("main", "pointVideo...=" + pointVideo.toString());
                    // Throws if the total is null or not numeric.
                    if (Integer.parseInt(pointVideo.getTotal()) != 0) {
                        Intent intent = new Intent(context, MediaPlayActivity.class);
                        VideoInfo vi = new VideoInfo();
                        vi.setPort(true);
                        vi.setFlag(100);
                        vi.setRate(201);
                        vi.setTitle(((PointVideoList) pointVideo.getVideoList().get(0)).getVideoTitle());
                        vi.setVid(((PointVideoList) pointVideo.getVideoList().get(0)).getVideoPlayID());
                        vi.setChannelId(list.get(msg.arg1).getVideoid());

                        intent.putExtra(VideoInfo.class.getName(), vi);
                        intent.putExtra("videoItem", pointVideo);
                        intent.putExtra("shareTitle", ((PointVideoList) pointVideo.getVideoList().get(0)).getVideoTitle());
                        intent.putExtra("shareUrl", ((PointVideoList) pointVideo.getVideoList().get(0)).getVideoPlayID());
                        intent.putExtra("shareImgUrl", ((PointVideoList) pointVideo.getVideoList().get(0)).getVideoImage());
                        intent.putExtra("tab", "1");
                        context.startActivity(intent);
                    } else {
                        UCNTVUtils.showToast(context, R.string.not_pro, context.getResources().getAssets());
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
