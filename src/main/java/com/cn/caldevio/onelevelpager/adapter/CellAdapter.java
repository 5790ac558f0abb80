/*
 * Binds any bean type to a picture-and-title cell by reading its image address and title through
 * two functions passed in, so each subclass only picks a layout, a span count and the two
 * accessors. Binding goes through optional views: the info line and play mark are filled only when
 * the inflated layout contains them, using the info and showsPlay hooks that subclasses override.
 * Taps are forwarded to one shared listener set after construction.
 */
package com.cn.caldevio.onelevelpager.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.caldevio.R;
import com.cn.caldevio.listener.HomeItemOnClickListener;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.utils.FinalBitmap;
import com.cn.caldevio.utils.FitScreenUtil;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.widget.AlbTextView;

import java.util.List;
import java.util.function.Function;

/**
 * Cells of a section list: picture and title in the given layout; in a grid (spanCount above 0)
 * the picture is fitted to the columns and the title follows the language's side; a row layout
 * (pubLayout) also shows the item's info line.
 */
public class CellAdapter<T> extends RecyclerView.Adapter<CellAdapter.ViewHolder> {

    private final List<T> mList;
    private final FinalBitmap fb;
    private final int mLayout;
    private final int mSpanCount;
    /**
     * Maps a bean to the picture address handed to FinalBitmap.display.
     */
    private final Function<T, String> mImage;
    private final Function<T, String> mTitle;
    /**
     * May stay null; taps are then ignored.
     */
    private HomeItemOnClickListener mListener;

    public CellAdapter(FinalBitmap fb, List<T> list, int layout, int spanCount, Function<T, String> image, Function<T, String> title) {
        this.fb = fb;
        mList = list;
        mLayout = layout;
        mSpanCount = spanCount;
        mImage = image;
        mTitle = title;
    }

    public void setListener(HomeItemOnClickListener listener) {
        mListener = listener;
    }

    /** The row layout beside the title: picture on the right in "alb". */
    public static int pubLayout() {
        return "alb".equals(MyLanguage.getInstance().getLgage()) ? R.layout.home_item_pub_alb : R.layout.home_item_pub;
    }

    /** The row's info line (row layout only). */
    protected String info(T bean) {
        // Default empty text; only subclasses with a row layout override it.
        return "";
    }

    /** Whether the cell shows the play mark (grid layout only). */
    protected boolean showsPlay(T bean) {
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        T bean = mList.get(position);
        // Zero (strips, rows, shortcuts) skips column fitting and leaves the title gravity as the
        // layout inflated it.
        if (mSpanCount > 0) {
            FitScreenUtil.setParams(holder.mImage, mSpanCount);
            holder.mTitle.setGravity("alb".equals(MyLanguage.getInstance().getLgage()) ? Gravity.RIGHT : Gravity.LEFT);
        }
        fb.display(holder.mImage, mImage.apply(bean));
        holder.mTitle.setText(LanguageSwitchUtil.getSwiStringSimple(mTitle.apply(bean)));
        // findViewById gave null when the layout has no home_item_info view, so grid and strip
        // cells skip the info hook.
        if (holder.mInfo != null) {
            holder.mInfo.setText(info(bean));
        }
        // Visibility is set on every bind because recycled holders keep the previous item's state.
        if (holder.mPlay != null) {
            holder.mPlay.setVisibility(showsPlay(bean) ? View.VISIBLE : View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The listener gets a null parent and id 0, so only the view and the position
                    // carry information.
                    mListener.onItemClick(null, v, position, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells instead of failing.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        ImageView mPlay;
        AlbTextView mTitle;
        AlbTextView mInfo;

        ViewHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.home_item_img);
            mPlay = (ImageView) itemView.findViewById(R.id.home_item_play);
            mTitle = (AlbTextView) itemView.findViewById(R.id.home_item_title);
            mInfo = (AlbTextView) itemView.findViewById(R.id.home_item_info);
        }
    }
}
