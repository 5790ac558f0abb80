/*
 * Binds each history record to a row showing its thumbnail, its title and a check icon. The title
 * is stripped of HTML and then run through LanguageSwitchUtil. The check icon appears only while
 * the shared isShow flag is on. Its image follows the bean's isSeect flag. Tapping the icon first
 * tells the SelectListener, then flips that flag and swaps the image in place, so the list does
 * not need to be redrawn.
 */
package com.cn.caldevio.floorpager.history.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.R;
import com.cn.caldevio.greendao.bean.HisRecordDbBean;
import com.cn.caldevio.listener.SelectListener;
import com.cn.caldevio.utils.FinalBitmap;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HistoryAdapter extends CommonAdapter<HisRecordDbBean> {
    private SelectListener mListener;
    private Context mContext;
    /**
     * A single flag for every row: true shows the check icons in edit mode.
     */
    private boolean isShow;

    public HistoryAdapter(Context context, int layoutId, List<HisRecordDbBean> datas, SelectListener listener) {
        super(context, layoutId, datas);
        mContext = context;
        this.mListener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, final HisRecordDbBean bean, int position) {
        FinalBitmap.create(mContext).display((ImageView) holder.getView(R.id.history_video_img_iv), bean.getImg());

        if (bean.getTitle() != null) {
            // Html.fromHtml parses the markup, and String.valueOf turns the result into plain text
            // before the language conversion.
            holder.setText(R.id.history_video_title_tv, LanguageSwitchUtil.getSwiStringSimple(String.valueOf(Html.fromHtml(bean.getTitle()))));
        } else {
            holder.setText(R.id.history_video_title_tv, "");
        }
        ImageView select = holder.getView(R.id.history_video_select);
        if (isShow) {
            select.setVisibility(View.VISIBLE);
        } else {
            select.setVisibility(View.GONE);
        }
        // The icon is set on every bind because recycled row views keep the previous record's
        // image.
        if (bean.getIsSeect()) {
            select.setImageDrawable(mContext.getResources().getDrawable(R.drawable.history_video_select_p));
        } else {
            select.setImageDrawable(mContext.getResources().getDrawable(R.drawable.history_video_select_n));
        }
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The listener is called before the flag flips, so it sees the bean in its
                    // pre-tap state.
                    mListener.onClickListener(bean);
                }
                bean.setIsSeect(!bean.getIsSeect());
                ImageView v1 = (ImageView) v;
                if (bean.getIsSeect()) {
                    v1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.history_video_select_p));
                } else {
                    v1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.history_video_select_n));
                }

            }
        });
    }

    public void addDatas(List<HisRecordDbBean> datas) {
        // Appends to the adapter's list and redraws; if the adapter has no list, the call does
        // nothing.
        if (mDatas != null) {
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void setShow(boolean isShow) {
        // The rebind is needed so that already-visible rows show or hide their icons.
        this.isShow = isShow;
        notifyDataSetChanged();
    }
}
