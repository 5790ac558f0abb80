/*
 * Shows live TV channels as rows with a channel logo, the channel title and the programme now
 * airing, which is fetched from the network for each row. getView binds the title and logo, seeds
 * the programme text from the constructor's map keyed by title, and calls detailTitleThread. That
 * method requests the programme title on a pool thread and posts it back through a Handler. The
 * programme TextView is tagged with the lower-cased channel code, and the handler writes only
 * while that tag still matches, so a recycled row is not overwritten by an earlier row's reply.
 * Language decides which image slot is visible and the text's font, gravity and script.
 */
package com.cn.caldevio.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.bitmap.SelfFinalBitmap;
import com.cn.caldevio.cache.RecyclingImageView;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.LiveBean;
import com.cn.caldevio.model.LiveDetailTitleBean;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.pool.ThreadPool;
import com.cn.caldevio.pool.ThreadPools;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.utils.UCNTVUtils;

import java.util.HashMap;
import java.util.List;

public class LiveCCtvAdapter extends MyListBaseAdapter {
    /**
     * Message.what value the fetch thread uses to hand a programme title to the handler.
     */
    public static final int THREAD_END = 0;
    private List<LiveBean> liveBeans;
    private Context context;
    private int displayWidth;
    private int displayHeight;
    private static SharedPreferences sp;
    /**
     * Programme titles known before the fetch, keyed by channel title; a hit is shown at once and
     * may later be replaced by the fetched text.
     */
    private HashMap<String, String> map;
    private SelfFinalBitmap fb;

    private static final String XJTV3 = "tsxjtv3";
    private static final String XJTV8 = "tsxjtv8";

    static class ViewHolder {
        RecyclingImageView iv;
        RecyclingImageView iv1;
        TextView tv1;
        LinearLayout ly1;
        LinearLayout ly2;
        TextView tv2;
    }

    public LiveCCtvAdapter(Context context, List<LiveBean> liveBeans, int displayWidth, int displayHeight, HashMap<String, String> map) {
        this.context = context;
        this.liveBeans = liveBeans;
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        this.map = map;
        this.fb = SelfFinalBitmap.create(context);
    }

    @Override
    public int getCount() {
        return this.liveBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return this.liveBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void resetViews(ViewHolder viewHolder) {
        viewHolder.iv.setImageBitmap(null);
        viewHolder.iv1.setImageBitmap(null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LiveBean data = (LiveBean) liveBeans.get(position);
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.live_listview_item, null);
            viewHolder.ly1 = (LinearLayout) convertView.findViewById(R.id.image_left);
            viewHolder.ly2 = (LinearLayout) convertView.findViewById(R.id.image_right);
            viewHolder.iv = (RecyclingImageView) convertView.findViewById(R.id.image_list_item);
            viewHolder.iv1 = (RecyclingImageView) convertView.findViewById(R.id.image_list_item1);
            viewHolder.tv1 = (TextView) convertView.findViewById(R.id.text_list_pro);
            viewHolder.tv2 = (TextView) convertView.findViewById(R.id.text_list_item);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //设置图片大小
        ViewGroup.LayoutParams lp = viewHolder.iv.getLayoutParams();
        // Thumbnails take a third of the display width less 12 px, at 4:3 with integer truncation.
        // A 1080 width gives 1068/3 = 356 wide and 356/4*3 = 267 high.
        lp.width = (displayWidth - 12)/3;
        lp.height = (displayWidth - 12)/3/4 *3;

        ViewGroup.LayoutParams lp1 = viewHolder.iv1.getLayoutParams();
        lp1.width = (displayWidth - 12)/3;
        lp1.height = (displayWidth - 12)/3/4 *3;

        //设置频道名称
        viewHolder.tv1.setText(data.getTitle());
        // Cleared first so that a recycled row does not keep the previous channel's programme
        // while the new one loads.
        viewHolder.tv2.setText("");
        final String urlString = data.getChannel().toLowerCase();
        final TextView view = viewHolder.tv2;
        // The tag records which channel this TextView currently belongs to; detailTitleThread
        // checks it before writing.
        view.setTag(urlString);

        // Each bind starts a new network request, including rebinds of the same row.
        detailTitleThread(urlString,viewHolder.tv2);

        if(map.get(data.getTitle()) != null){
            viewHolder.tv2.setText(map.get(data.getTitle()));
        }
        // "alb" loads the logo into iv inside the right-hand slot; other languages use iv1 in the
        // left slot.
        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
            //设置图片
            UCNTVUtils.getLoadImage1( context.getCacheDir().getPath(),data.getChannelImgUrl(), viewHolder.iv);
            viewHolder.ly1.setVisibility(View.GONE);
            viewHolder.ly2.setVisibility(View.VISIBLE);

        }else{
            UCNTVUtils.getLoadImage1( context.getCacheDir().getPath(),data.getChannelImgUrl(), viewHolder.iv1);
            viewHolder.ly1.setVisibility(View.VISIBLE);
            viewHolder.ly2.setVisibility(View.GONE);
        }

        resetViews(viewHolder);
        return convertView;
    }

    //当前的请求
    private void detailTitleThread(final String url,final TextView view) {
        // Created inside getView, so the handler is bound to the UI thread's looper and
        // handleMessage may touch the view.
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case THREAD_END:
                        if(msg.obj!=null){

                            Object tag = view.getTag();
                            if(tag != null && tag instanceof String){
                                String sTag = (String) tag;

                                // Drops the reply when the view has since been rebound to another
                                // channel.
                                if(sTag.equals(url)){
                                    String title = (String) msg.obj;

                                    // Channels tsxjtv3 and tsxjtv8 always get the ALKATIPBasmaTom
                                    // font with gravity chosen by language and keep the title as
                                    // fetched. Other channels pick font and gravity by language
                                    // and convert the script for "lading" (mode 2) and "slf" (mode
                                    // 1).
                                    if (url.equals("tsxjtv3") || url.equals("tsxjtv8")) {
                                        view.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));
                                        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
                                            view.setGravity(Gravity.RIGHT);
                                        } else {
                                            view.setGravity(Gravity.LEFT);
                                        }
                                    } else {
                                        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
                                            view.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(),"fonts/ALKATIPBasmaTom.ttf"));
                                            view.setGravity(Gravity.RIGHT);
                                        }else{
                                            view.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Arial.ttf"));
                                            view.setGravity(Gravity.LEFT);
                                        }
                                        //设置字体  繁体/简体
                                        if ("lading".equals(MyLanguage.getInstance().getLgage())) {
                                            title	= LanguageSwitchUtil.getSwitchStr(title, 2);
                                        } else if("slf".equals(MyLanguage.getInstance().getLgage())){
                                            title	= LanguageSwitchUtil.getSwitchStr(title, 1);
                                        }
                                    }
                                    view.setText(title);
                                }
                            }
                        }
                        break;
                }
            }
        };

        ThreadPools.startThread(new ThreadPool() {
            @Override
            public void start() {
                // Runs on a pool thread and appends the channel code to
                // Constant.liveDetailTitleURL. A null response or a null parse result sends no
                // message, leaving any text already shown.
                String json = HttpApi.sendDataByHttpClientGet(Constant.liveDetailTitleURL+url);
                if(json != null){
                    LiveDetailTitleBean liveDetailTitleBean = JsonTools.liveDetailTitle(json);
                    if (liveDetailTitleBean != null && view != null) {
                        Message msg = new Message();
                        msg.what = THREAD_END;
                        msg.obj = liveDetailTitleBean.getT();
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }
}
