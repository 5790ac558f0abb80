/*
 * Keeps its own list of mixed item objects, filled whole by setDataList or extended by addAll, and
 * draws each as a grid cell sized for two or three columns. Each bind reads the title and picture
 * according to the bean's class and attaches a click that hands the bean to a fresh
 * HomeItemOnClickListener.
 */
package com.cn.caldevio.onelevelpager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.caldevio.R;
import com.cn.caldevio.listener.HomeItemOnClickListener;
import com.cn.caldevio.onelevelpager.bean.MultiVideoBean;
import com.cn.caldevio.onelevelpager.bean.SingleVideoBean;
import com.cn.caldevio.utils.FinalBitmap;
import com.cn.caldevio.utils.FitScreenUtil;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.widget.AlbTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of a "more" page: single videos or video sets, paged in with addAll. A tap opens the
 * item's detail screen.
 */
public class HomeMoreItemAdapter extends RecyclerView.Adapter<HomeMoreItemAdapter.ViewHolder> {

    /**
     * Holds SingleVideoBean and MultiVideoBean objects; anything else binds with a null title and
     * picture.
     */
    private final List<Object> mDataList = new ArrayList<>();
    private final int mSpanCount;
    private final FinalBitmap fb;

    public HomeMoreItemAdapter(Context context, int spanCount) {
        mSpanCount = spanCount;
        fb = FinalBitmap.create(context);
    }

    /** Replaces the shown items. */
    public void setDataList(List<?> list) {
        // Copies the given items rather than keeping the caller's list, so later changes to that
        // list don't reach the grid; null just empties it.
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Appends the next page's items. */
    public void addAll(List<?> list) {
        // Example: with 20 items shown, adding 10 gives notifyItemRangeInserted(20, 10), animating
        // only positions 20 to 29. Unlike setDataList, the list must not be null here.
        int start = mDataList.size();
        mDataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * Returns the adapter's own list; editing it without a notify call leaves the grid out of
     * step.
     */
    public List<Object> getDataList() {
        return mDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Object bean = mDataList.get(position);
        String title = null;
        String image = null;
        if (bean instanceof SingleVideoBean) {
            title = ((SingleVideoBean) bean).getTitle();
            image = ((SingleVideoBean) bean).getPicurl();
        } else if (bean instanceof MultiVideoBean) {
            title = ((MultiVideoBean) bean).getTitle();
            image = ((MultiVideoBean) bean).getVideo_album_bigpic();
        }
        // Any span other than 3, such as 1 or 4, is fitted as 2 columns.
        FitScreenUtil.setParams(holder.mImage, mSpanCount == 3 ? 3 : 2);
        fb.display(holder.mImage, image);
        holder.mTitle.setText(LanguageSwitchUtil.getSwiStringSimple(title));
        // The play mark is always hidden in this grid.
        holder.mPlay.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new HomeItemOnClickListener(v.getContext(), bean).onClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        ImageView mPlay;
        AlbTextView mTitle;

        ViewHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.home_item_img);
            mPlay = (ImageView) itemView.findViewById(R.id.home_item_play);
            mTitle = (AlbTextView) itemView.findViewById(R.id.home_item_title);
        }
    }
}
