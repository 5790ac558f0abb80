/*
 * Binds one program row per item: it sets the title and fills the time label either with a
 * highlighted "now playing" string or with a start-to-end time range. A row is highlighted in two
 * cases. The first is when no row is selected and the current time from SplashRequest falls
 * strictly between the item's getSt() and getEt(). The second is when its position equals the
 * index passed to setindex. Selecting any row therefore turns off the time-based highlight on
 * every row until the index is reset.
 */
package com.cn.caldevio.floorpager.live.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.RxTimeUtils;
import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.live.entity.JieMuListBean;
import com.cn.caldevio.splash.request.SplashRequest;
import com.cn.caldevio.widget.AlbTextView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class JIeMuListAdapter extends CommonAdapter<JieMuListBean.ProgramBean> {
    // -9 means no item is selected
    private int mIndex = -9;
    /**
     * Label for highlighted rows, chosen once from the language setting when the adapter is built,
     * so a language change needs a new adapter.
     */
    private String mLiving;

    public JIeMuListAdapter(Context context, int layoutId, List<JieMuListBean.ProgramBean> datas) {
        super(context, layoutId, datas);
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            mLiving = mContext.getResources().getString(R.string.zh_be_living);
        } else {
            mLiving = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_be_living));
        }
    }

    /**
     * Only stores the index; the caller must call notifyDataSetChanged so that visible rows are
     * bound again.
     */
    public void setindex(int index) {
        this.mIndex = index;
    }

    @Override
    protected void convert(ViewHolder viewHolder, JieMuListBean.ProgramBean item, int postion) {
        if (item != null) {
            if (!TextUtils.isEmpty(item.getT())) {
                viewHolder.setText(R.id.title, LanguageSwitchUtil.getSwiStringSimple(item.getT()));
            }
            String st = RxTimeUtils.getDate("" + item.getSt(), "HH:mm");
            String et = RxTimeUtils.getDate("" + item.getEt(), "HH:mm");
            AlbTextView textView = viewHolder.getView(R.id.time);
            long curTimeStatmp = SplashRequest.getInstance().getCurTime();
            // Example: with mIndex -9, current time 1000, getSt 900 and getEt 1100, the row shows
            // the live label. Both bounds are exclusive, so a current time of exactly 900 is not
            // live.
            if (curTimeStatmp > item.getSt() && curTimeStatmp < item.getEt() && mIndex == -9) {
                textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.live_be_playing));
                textView.setTextColor(mContext.getResources().getColor(R.color.text_color_5));
                textView.setText(mLiving);
            } else if (mIndex == postion) {
                textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.live_be_playing));
                textView.setTextColor(mContext.getResources().getColor(R.color.text_color_5));
                textView.setText(mLiving);
            } else {
                // Rows that are neither live nor selected show both times on a plain background,
                // e.g. "08:00 - 09:30".
                if (!TextUtils.isEmpty(st) && !TextUtils.isEmpty(et)) {
                    textView.setBackgroundColor(mContext.getResources().getColor(R.color.sliding_menu_item_release));
                    textView.setTextColor(mContext.getResources().getColor(R.color.text_color_2));
                    textView.setText(st + " - " + et);
                }
            }
        }
    }
}
