/*
 * Runs a two-section channel editor in one RecyclerView: a header, the user's channels, a second
 * header, then the other channels. Every row is found by offsets from the size of the first list.
 * Taps, long presses and drags coming through ItemDragHelperCallback change the two lists in
 * place, notify the view, then call save. save writes both lists under the key pair chosen at
 * construction. isEditMode is shared state that binding and click handling both read, and each
 * change to it rebinds every row.
 */
package com.cn.caldevio.onelevelpager.channel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.zalsavex.RxSPUtils;
import com.cn.caldevio.R;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.onelevelpager.bean.HomeModelBean;
import com.cn.caldevio.onelevelpager.bean.LiveChinaBean;
import com.cn.caldevio.onelevelpager.channel.helper.OnDragVHListener;
import com.cn.caldevio.onelevelpager.channel.helper.OnItemMoveListener;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.Collections;
import java.util.List;

/**
 * 频道管理：上面“我的频道”（决定直播页的标签或首页的栏目及顺序），下面“其他频道”。
 * 编辑状态下点我的频道移到其他频道、长按拖动排序；点其他频道加入我的频道。
 * 每次改动都把两份列表存到 mylisttv/otherlisttv（电视直播）、mylistchina/otherlistchina（直播中国）
 * 或 mylisthome/otherlisthome（首页，NewChannelActivity）。
 */
public class ChannelAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {
    /** 我的频道标题 */
    public static final int TYPE_MY_CHANNEL_HEADER = 0;
    /** 我的频道 */
    public static final int TYPE_MY = 1;
    /** 其他频道标题 */
    public static final int TYPE_OTHER_CHANNEL_HEADER = 2;
    /** 其他频道 */
    public static final int TYPE_OTHER = 3;
    /** 我的频道之前的条目数（标题） */
    private static final int COUNT_PRE_MY_HEADER = 1;
    /** 其他频道之前的条目数（两个标题） */
    private static final int COUNT_PRE_OTHER_HEADER = COUNT_PRE_MY_HEADER + 1;

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final ItemTouchHelper mItemTouchHelper;
    /**
     * Kept as passed, not copied, so the moves below change the caller's own lists and the caller
     * sees the new order.
     */
    private final List<T> mMyChannelItems;
    private final List<T> mOtherChannelItems;
    /**
     * The pair of storage keys that save writes to; the constructors fix them for the life of the
     * adapter.
     */
    private final String mMyKey;
    private final String mOtherKey;
    /**
     * When true, my-channel rows show the delete badge and a tap moves the row out. It is flipped
     * by the header button and forced on by a long press.
     */
    private boolean isEditMode;
    private OnMyChannelItemClickListener mChannelItemClickListener;

    public ChannelAdapter(Context context, ItemTouchHelper helper, List<T> mChannelItems, List<T> mOtherChannelItems, boolean isFromTv) {
        // Only the tv and china key pairs can be reached from here; any other pair, such as the
        // home keys, needs the six-argument constructor.
        this(context, helper, mChannelItems, mOtherChannelItems, isFromTv ? "mylisttv" : "mylistchina", isFromTv ? "otherlisttv" : "otherlistchina");
    }

    public ChannelAdapter(Context context, ItemTouchHelper helper, List<T> mChannelItems, List<T> mOtherChannelItems, String myKey, String otherKey) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mItemTouchHelper = helper;
        this.mMyChannelItems = mChannelItems;
        this.mOtherChannelItems = mOtherChannelItems;
        this.mMyKey = myKey;
        this.mOtherKey = otherKey;
    }

    public interface OnMyChannelItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnMyChannelItemClickListener(OnMyChannelItemClickListener listener) {
        this.mChannelItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Layout example with 3 of my channels: position 0 is my header, 1 to 3 are my channels, 4
        // is the other header, and 5 onward are other channels. With an empty first list, position
        // 1 is the other header.
        if (position == 0) {
            return TYPE_MY_CHANNEL_HEADER;
        } else if (position == mMyChannelItems.size() + 1) {
            return TYPE_OTHER_CHANNEL_HEADER;
        } else if (position > 0 && position < mMyChannelItems.size() + 1) {
            return TYPE_MY;
        } else {
            return TYPE_OTHER;
        }
    }

    @Override
    public int getItemCount() {
        // The two header rows are added to the two list sizes; for 3 mine and 5 others this gives
        // 10.
        return mMyChannelItems.size() + mOtherChannelItems.size() + COUNT_PRE_OTHER_HEADER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_MY_CHANNEL_HEADER:
                return new MyHeaderViewHolder(mInflater.inflate(R.layout.item_channel_my_header, parent, false));
            case TYPE_OTHER_CHANNEL_HEADER:
                return new HeaderViewHolder(mInflater.inflate(R.layout.item_channel_other_header, parent, false));
            default:
                return new ChannelViewHolder(mInflater.inflate(R.layout.item_channel, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_MY_CHANNEL_HEADER) {
            MyHeaderViewHolder h = (MyHeaderViewHolder) holder;
            h.mTitle.setText(text(R.string.zh_channel_mine, R.string.ar_channel_mine));
            h.mEdit.setText(isEditMode ? text(R.string.zh_channel_done, R.string.ar_channel_done) : text(R.string.zh_channel_edit, R.string.ar_channel_edit));
        } else if (type == TYPE_OTHER_CHANNEL_HEADER) {
            ((HeaderViewHolder) holder).mTitle.setText(text(R.string.zh_channel_other, R.string.ar_channel_other));
        } else {
            ChannelViewHolder h = (ChannelViewHolder) holder;
            // An other-channel row skips my header, my channels and the second header. With 3 of
            // mine, position 5 gives index 5 - 3 - 2 = 0.
            T bean = type == TYPE_MY ? mMyChannelItems.get(position - COUNT_PRE_MY_HEADER)
                    : mOtherChannelItems.get(position - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER);
            // Any item that is not a HomeModelBean is cast to LiveChinaBean, so only these two
            // item types can be shown.
            String title = bean instanceof HomeModelBean ? ((HomeModelBean) bean).getTitle() : ((LiveChinaBean) bean).getTitle();
            // A null title shows as an empty label; other titles go through
            // LanguageSwitchUtil.getSwiStringSimple.
            h.mName.setText(title == null ? "" : LanguageSwitchUtil.getSwiStringSimple(title));
            // The delete badge appears only on my channels in edit mode, while the add badge shows
            // on every other channel whatever the mode.
            h.mDelete.setVisibility(type == TYPE_MY && isEditMode ? View.VISIBLE : View.GONE);
            h.mAdd.setVisibility(type == TYPE_OTHER ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 我的频道第 index 个移到其他频道的开头；至少保留一个
     */
    private void moveMyToOther(int position) {
        int index = position - COUNT_PRE_MY_HEADER;
        // The last remaining channel of mine is never moved. With one item the size check returns
        // before anything changes, as it does for a position outside my section.
        if (index < 0 || index >= mMyChannelItems.size() || mMyChannelItems.size() <= 1) {
            return;
        }
        T item = mMyChannelItems.remove(index);
        // A removed channel goes to the front of the other list, so it shows right under the
        // second header.
        mOtherChannelItems.add(0, item);
        // A full refresh is needed because the second header and every row after it shift by one
        // position.
        notifyDataSetChanged();
        save();
    }

    /**
     * 其他频道第 index 个加到我的频道末尾
     */
    private void moveOtherToMy(int position) {
        // The index is found before the move changes the size of my list; with 3 mine, a tap at
        // position 6 picks other index 1.
        int index = position - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER;
        if (index < 0 || index >= mOtherChannelItems.size()) {
            return;
        }
        T item = mOtherChannelItems.remove(index);
        // Added channels join the end of my list, after any order the user has already dragged
        // into place.
        mMyChannelItems.add(item);
        notifyDataSetChanged();
        save();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        int from = fromPosition - COUNT_PRE_MY_HEADER;
        int to = toPosition - COUNT_PRE_MY_HEADER;
        // Drags only reorder my channels; a move that starts or ends on a header or an other
        // channel is ignored here.
        if (from < 0 || to < 0 || from >= mMyChannelItems.size() || to >= mMyChannelItems.size()) {
            return;
        }
        T item = mMyChannelItems.remove(from);
        mMyChannelItems.add(to, item);
        // Only the two moved rows are notified so the drag animation keeps running; a full refresh
        // here would end the drag.
        notifyItemMoved(fromPosition, toPosition);
        // Both lists are written on each single step of a drag, not only when the finger is
        // lifted.
        save();
    }

    private void save() {
        // The other list is written as well on every change, so both keys always match what is on
        // screen.
        RxSPUtils.setObject(mContext, mMyKey, mMyChannelItems);
        RxSPUtils.setObject(mContext, mOtherKey, mOtherChannelItems);
    }

    private String text(int zh, int ar) {
        // Only the "china" language uses the zh resource; every other language uses the ar
        // resource passed through LanguageSwitchUtil.getSwiStringSimple.
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            return mContext.getString(zh);
        }
        return LanguageSwitchUtil.getSwiStringSimple(mContext.getString(ar));
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;

        HeaderViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.channel_header_title);
        }
    }

    class MyHeaderViewHolder extends HeaderViewHolder {
        TextView mEdit;

        MyHeaderViewHolder(View itemView) {
            super(itemView);
            mEdit = (TextView) itemView.findViewById(R.id.channel_edit);
            mEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle is followed by a full rebind so the header label switches between
                    // edit and done and every badge is updated.
                    isEditMode = !isEditMode;
                    notifyDataSetChanged();
                }
            });
        }
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {
        TextView mName;
        View mDelete;
        View mAdd;

        ChannelViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.channel_name);
            mDelete = itemView.findViewById(R.id.channel_delete);
            mAdd = itemView.findViewById(R.id.channel_add);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A tap can arrive while the adapter is changing and the row has no position
                    // yet; such taps are dropped.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // A tap on another channel always adds it, even outside edit mode.
                    if (getItemViewType() == TYPE_OTHER) {
                        moveOtherToMy(position);
                    } else if (isEditMode) {
                        moveMyToOther(position);
                    } else if (mChannelItemClickListener != null) {
                        // The listener gets the index inside my channel list, not the adapter
                        // position, so position 1 is reported as 0.
                        mChannelItemClickListener.onItemClick(v, position - COUNT_PRE_MY_HEADER);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves long presses on headers and other channels unhandled.
                    if (getItemViewType() != TYPE_MY) {
                        return false;
                    }
                    if (!isEditMode) {
                        // A long press also turns edit mode on, so a drag always runs with the
                        // delete badges visible.
                        isEditMode = true;
                        notifyDataSetChanged();
                    }
                    // The drag has to be started here because ItemDragHelperCallback turns off
                    // long-press dragging.
                    mItemTouchHelper.startDrag(ChannelViewHolder.this);
                    return true;
                }
            });
        }

        @Override
        public void onItemSelected() {
            // Called by ItemDragHelperCallback.onSelectedChanged when the drag starts; the
            // selected state can drive the row's drawable.
            itemView.setSelected(true);
        }

        @Override
        public void onItemFinish() {
            // Called by ItemDragHelperCallback.clearView once the row is released, which clears
            // the state set in onItemSelected.
            itemView.setSelected(false);
        }
    }
}
