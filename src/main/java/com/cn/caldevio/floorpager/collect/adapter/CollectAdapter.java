/*
 * Binds each saved collect entry to a row of collect_item_layout: a cover image, the title with
 * HTML markup removed, a play count shown only when getIsAixiYou is true, and a selection icon.
 * The shared isShow flag, set through setShow, decides whether the icon is visible on every row.
 * Each bean's own select flag decides which drawable the icon shows. Tapping the icon flips that
 * flag on the bean, redraws the icon at once and passes the bean to the SelectListener so the
 * owner can track which entries are marked.
 */
package com.cn.caldevio.floorpager.collect.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cn.caldevio.R;
import com.cn.caldevio.greendao.bean.CollectDbBean;
import com.cn.caldevio.listener.SelectListener;
import com.cn.caldevio.utils.FinalBitmap;
import com.cn.caldevio.utils.FitScreenUtil;
import com.cn.caldevio.widget.AlbTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CollectAdapter extends CommonAdapter<CollectDbBean> {

    private SelectListener mSelectListener;
    private Context mContext;
    /**
     * Read on each bind, so a change made through setShow only reaches rows that are bound again,
     * for example after the adapter is notified.
     */
    private boolean isShow;

    public CollectAdapter(Context context, List<CollectDbBean> datas, SelectListener selectListener) {
        super(context, R.layout.collect_item_layout, datas);
        mContext = context;
        mSelectListener = selectListener;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final CollectDbBean collectDbBean, int i) {
        ImageView imageView = viewHolder.getView(R.id.video_imgae);
        FitScreenUtil.setParams(imageView, 2);
        FinalBitmap.create(mContext).display(imageView, collectDbBean.getImg());
        if (!TextUtils.isEmpty(collectDbBean.getTitle())) {
            // String.valueOf turns the parsed Spanned into plain text, so tags in the stored title
            // are dropped rather than styled; a null or empty title clears text left over from a
            // recycled row.
            viewHolder.setText(R.id.video_title_tv, String.valueOf(Html.fromHtml(collectDbBean.getTitle())));
        } else {
            viewHolder.setText(R.id.video_title_tv, "");
        }
        AlbTextView albTextView = viewHolder.getView(R.id.video_num_tv);
        if (collectDbBean.getIsAixiYou()) {
            // Appending an empty string turns the play count into text; the else branch hides the
            // view, so a recycled row does not keep the previous entry's count.
            albTextView.setText(collectDbBean.getPlayNum() + "");
            albTextView.setVisibility(View.VISIBLE);
        } else {
            albTextView.setVisibility(View.GONE);
        }

        final ImageView selectImage = viewHolder.getView(R.id.select_video_image);
        if (isShow) {
            selectImage.setVisibility(View.VISIBLE);
        } else {
            selectImage.setVisibility(View.GONE);
        }
        if (collectDbBean.getIsSeect()) {
            selectImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.history_video_select_p));
        } else {
            selectImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.history_video_select_n));
        }
        selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Without a listener the tap changes nothing, neither the bean's flag nor the
                // icon.
                if (mSelectListener == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The selection lives on the bean itself, so it survives rebinding, and the
                // listener receives the bean with its flag already flipped.
                collectDbBean.setIsSeect(!collectDbBean.getIsSeect());
                if (collectDbBean.getIsSeect()) {
                    selectImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.history_video_select_p));
                } else {
                    selectImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.history_video_select_n));
                }

                mSelectListener.onClickListener(collectDbBean);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
