/*
 * Wraps the adapter given to setAdapter in an inner adapter that puts the header views in front of
 * its items and shifts every position by the header count. Each header gets a view type counting
 * up from TYPE_HEADER_BASE, so onCreateViewHolder can tell a header type from an item type and map
 * it back to the header list. Change events of the inner adapter are forwarded with the same
 * shift, and adding a header refreshes the whole list.
 */
package com.cn.caldevio.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header views: the headers come first (adapter positions 0..n-1), then the
 * items of the adapter given to setAdapter.
 */
public class XRecycleView extends RecyclerView {

    /**
     * A header's view type is this base plus its index in mHeaderViews, so the second header has
     * type -9999.
     */
    private static final int TYPE_HEADER_BASE = -10000;
    private final List<View> mHeaderViews = new ArrayList<>();
    private WrapAdapter mWrapAdapter;

    public XRecycleView(Context context) {
        super(context);
    }

    public XRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        // If no adapter is set yet, the header still shows once setAdapter builds a wrapper,
        // because the wrapper reads mHeaderViews each time.
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter clears the list; otherwise each call makes a new wrapper, and each
        // wrapper registers its own observer on the adapter it is given.
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter mInner;

        WrapAdapter(Adapter inner) {
            mInner = inner;
            // Inner positions are shifted by the header count: with two headers, an insert at
            // inner position 0 becomes an insert at list position 2.
            mInner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // A move is forwarded as a full refresh, not as a shifted move.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Positions below the header count are headers; the rest go to the inner adapter minus
            // that count, so position 5 with 2 headers is inner item 3.
            if (position < mHeaderViews.size()) {
                return TYPE_HEADER_BASE + position;
            }
            return mInner.getItemViewType(position - mHeaderViews.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Accepts exactly the types TYPE_HEADER_BASE up to TYPE_HEADER_BASE + count - 1, and
            // the difference from the base is the header index.
            if (viewType <= TYPE_HEADER_BASE + mHeaderViews.size() - 1 && viewType >= TYPE_HEADER_BASE) {
                View header = mHeaderViews.get(viewType - TYPE_HEADER_BASE);
                // A header added without layout params gets full width and its own height.
                if (header.getLayoutParams() == null) {
                    header.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // ViewHolder is abstract, so an empty anonymous subclass wraps the header view
                // itself.
                return new ViewHolder(header) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header holders are left as they are; only item positions are bound.
            if (position >= mHeaderViews.size()) {
                mInner.onBindViewHolder(holder, position - mHeaderViews.size());
            }
        }

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + mInner.getItemCount();
        }
    }
}
