/*
 * Lists a user's uploaded videos in a pull-to-refresh swipe-menu list and handles deleting them.
 * getView binds the title, play count and a thumbnail whose left or right slot depends on the
 * current language, and in edit mode shows a minus button that opens the row's swipe menu.
 * Choosing menu entry 0 runs delectItem, which checks approval status, connectivity and the stored
 * user id before sending the delete request on a background thread. The outcome returns through
 * handler, where a success removes the row and refreshes the list and a failure shows a toast.
 */
package com.cn.caldevio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.bitmap.SelfFinalBitmap;
import com.cn.caldevio.http.HttpsApi;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.model.XiYouPlayModel;
import com.cn.caldevio.myview.LoadingDialog;
import com.cn.caldevio.swipepullrefresh.pullrefresh.PullToRefreshSwipeMenuListView;
import com.cn.caldevio.swipepullrefresh.swipemenulistview.SwipeMenu;
import com.cn.caldevio.swipepullrefresh.swipemenulistview.SwipeMenuListView;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SwipeAdapter extends ArrayAdapter<XiYouPlayModel> {

    private Context context;
    private LayoutInflater mInflater;
    private SelfFinalBitmap bitmapLoader;
    /**
     * Read by getView on every bind, so a change through setEdit shows only once the rows are
     * redrawn, for example after notifyDataSetChanged.
     */
    public boolean isEdit = false;
    /**
     * The same list handed to ArrayAdapter, so removing from it changes what the adapter shows
     * once notifyDataSetChanged runs.
     */
    private List<XiYouPlayModel> objects;
    private int[] display;
    private PullToRefreshSwipeMenuListView mPullToRefreshSwipeListView;
    private LoadingDialog lodingLayout;
    /**
     * Codes of the messages the delete thread sends to handler.
     */
    private final static int DELECT_SUCCESS = 1;
    private final static int DELECT_FAILED = 2;
    /**
     * Sent as the access_token parameter; it stays null until setAccestToke is called.
     */
    private String mAccessToken;

    /**
     * A no-argument Handler runs on the looper of the thread that built the adapter, so removing
     * the row, toasting and hiding the loading view happen there and not on the request thread.
     * For a success, msg.obj carries the deleted row's position as an Integer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case DELECT_SUCCESS:
                    int postion = (Integer) msg.obj;
                    objects.remove(postion);
                    notifyDataSetChanged();
                    lodingLayout.setVisibility(View.GONE);
                    break;
                case DELECT_FAILED:
                    CommonUtils.toast_string(context, LanguageSwitchUtil.getSwiStringSimple(context.getResources().getString(R.string.delect_erro)));
                    lodingLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * context must be an Activity, because it is cast for CommonUtils.getDisplay. The constructor
     * also sets the list's menu click listener, replacing any earlier one on that list view, and
     * only menu index 0 does anything: it deletes the row at the given position.
     */
    public SwipeAdapter(Context context, int resource, List<XiYouPlayModel> objects, PullToRefreshSwipeMenuListView mSwipeListView, LoadingDialog lodingLayout) {
        super(context, resource, objects);
        this.context = context;
        bitmapLoader = SelfFinalBitmap.create(context);
        this.objects = objects;
        this.mPullToRefreshSwipeListView = mSwipeListView;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        display = CommonUtils.getDisplay((Activity) context);
        this.lodingLayout = lodingLayout;
        mSwipeListView.getRefreshableView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        delectItem(position);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_upload_video_alb, parent, false);
            holder = new ViewHolder();

            holder.mTitle = (TextView) convertView.findViewById(R.id.upload_video_title);
            holder.mCount = (TextView) convertView.findViewById(R.id.upload_video_count_dian);
            holder.mTime = (TextView) convertView.findViewById(R.id.upload_video_time);
            holder.imageViewRight = (ImageView) convertView.findViewById(R.id.upload_video_img_right);
            holder.imageViewLeft = (ImageView) convertView.findViewById(R.id.upload_video_img_left);
            holder.mImageRightLayout = (RelativeLayout) convertView.findViewById(R.id.right_imge_layout);
            holder.mImageLeftLayou = (RelativeLayout) convertView.findViewById(R.id.left_imge_layout);
            holder.mLeftJian = (Button) convertView.findViewById(R.id.btn_jianhao_left);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each bind reads the model at position afresh, so reused rows always show the current
        // item.
        holder.mTitle.setText(objects.get(position).title);

        // For "lading" and "slf" only the left image is shown and loaded; for other languages only
        // the right image is shown and loaded.
        if ("lading".equals(MyLanguage.getInstance().getLgage()) || "slf".equals(MyLanguage.getInstance().getLgage())) {
            holder.mImageRightLayout.setVisibility(View.GONE);
            holder.mImageLeftLayou.setVisibility(View.VISIBLE);
            bitmapLoader.display(holder.imageViewLeft, objects.get(position).thumbpath);
        } else {
            holder.mImageRightLayout.setVisibility(View.VISIBLE);
            holder.mImageLeftLayou.setVisibility(View.GONE);
            bitmapLoader.display(holder.imageViewRight, objects.get(position).thumbpath);
        }
        // The count line is a converted label, a colon and the model's playcount.
        holder.mCount.setText(LanguageSwitchUtil.getSwiStringSimple("\u0686\u06d0\u0643\u0649\u0644\u0649\u0634 \u0633\u0627\u0646\u0649") + ":" + objects.get(position).playcount);

        // Visibility follows isEdit on each bind, so reused rows pick up the current mode.
        if (isEdit) {
            holder.mLeftJian.setVisibility(View.VISIBLE);
        } else {
            holder.mLeftJian.setVisibility(View.GONE);
        }
        // A new listener is set on every bind so that the captured position matches the row now
        // shown; the menu is opened at that position plus 3.
        holder.mLeftJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SwipeMenuListView) mPullToRefreshSwipeListView.getRefreshableView()).smoothOpenMenu(position + 3);
            }
        });
        return convertView;
    }

    /**
     * Rows whose approvestatus is "none" or "rejected" are not deleted and only show a toast, and
     * approvestatus must be non-null for these checks. With no connection, or with no user_seq_id
     * stored in user_info, nothing is sent. Otherwise the swipe menu closes and the request runs
     * on a new thread, whose outcome reaches handler.
     */
    private void delectItem(final int postion) {
        Log.i("SwipeAdapter", "postion" + postion + ":" + objects.get(postion).title);
        if (objects.get(postion).approvestatus.equals("none")) {
            CommonUtils.toast_string(context, LanguageSwitchUtil.getSwiStringSimple(context.getResources().getString(R.string.video_shenhe_zhong)));
            return;
        }
        if (objects.get(postion).approvestatus.equals("rejected")) {
            CommonUtils.toast_string(context, LanguageSwitchUtil.getSwiStringSimple(context.getResources().getString(R.string.video_shenhe_failed)));
            return;
        }

        if (!CommonUtils.isConnected(context)) {
            CommonUtils.not_netToast(context);
            return;
        }

        SharedPreferences spt = context.getSharedPreferences("user_info", 0);
        if (spt != null) {
            final String userId = spt.getString("user_seq_id", null);
            if (userId != null) {
                // The loading view is hidden again only by a handler message; a JSON error sends
                // no message, so it stays visible.
                lodingLayout.setVisibility(View.VISIBLE);
                mPullToRefreshSwipeListView.getRefreshableView().closeMenu();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The request carries a client id, the stored user id, the video's uuid
                        // and the access token; the uuid is read from objects on the worker
                        // thread.
                        NameValuePair[] params = new NameValuePair[]{
                                new BasicNameValuePair("client_id", "YOUR_CLIENT_ID"),
                                new BasicNameValuePair("userid", userId),
                                new BasicNameValuePair("uuid", objects.get(postion).uuid),
                                new BasicNameValuePair("access_token", mAccessToken)};
                        String string = HttpsApi.getJsonStringGet("https://api.video-platform.example/manage/delvideo", params);
                        if (string != null) {
                            Log.i("SwipeAdapter", "string:" + string);
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                // Only a status equal to "success" counts as deleted; any other
                                // status sends DELECT_FAILED, as does a null response. A missing
                                // status key makes getString throw.
                                if (jsonObject.getString("status") != null && jsonObject.getString("status").equals("success")) {
                                    Message msg = Message.obtain();
                                    msg.what = DELECT_SUCCESS;
                                    // The position is boxed into obj and unboxed by handler to
                                    // pick the row to remove.
                                    msg.obj = postion;
                                    handler.sendMessage(msg);
                                } else {
                                    Message msg = Message.obtain();
                                    msg.what = DELECT_FAILED;
                                    handler.sendMessage(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Message msg = Message.obtain();
                            msg.what = DELECT_FAILED;
                            handler.sendMessage(msg);
                        }
                    }
                }).start();

            }
        }

    }


    /**
     * Holds the row's views so a reused row skips the lookups; the two image layouts switch the
     * thumbnail between the left and right slots.
     */
    class ViewHolder {
        TextView mTitle;
        TextView mCount;
        TextView mTime;
        ImageView imageViewRight;
        ImageView imageViewLeft;
        Button mLeftJian;
        RelativeLayout mImageLeftLayou;
        RelativeLayout mImageRightLayout;
    }

    public void setAccestToke(String access_token) {
        mAccessToken = access_token;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
