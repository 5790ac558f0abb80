package com.cn.caldevio.onelevelpager.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.cn.caldevio.onelevelpager.bean.ItemListBean;
import com.cn.caldevio.utils.FinalBitmap;

import java.util.List;

/**
 * Rows of a vertical Home list (section type "5"): picture beside the title and the length.
 */
public class HomePubAdapter extends CellAdapter<ItemListBean> {

    public HomePubAdapter(Context context, List<ItemListBean> list) {
        // The picture comes from getVideoPicAdd and the title from getTitle; info below adds the
        // length.
        super(FinalBitmap.create(context), list, pubLayout(), 0, ItemListBean::getVideoPicAdd, ItemListBean::getTitle);
    }

    @Override
    protected String info(ItemListBean bean) {
        return duration(bean.getDuration());
    }

    /** Seconds as m:ss (e.g. "620" -> "10:20"); anything else as it is. */
    static String duration(String seconds) {
        // Null, empty or non-numeric values such as "10:20" are shown unchanged, with null shown
        // as empty text.
        if (TextUtils.isEmpty(seconds) || !TextUtils.isDigitsOnly(seconds)) {
            return seconds == null ? "" : seconds;
        }
        int s = Integer.parseInt(seconds);
        // Seconds are zero-padded but minutes are not: 65 -> "1:05", 3700 -> "61:40".
        return (s / 60) + ":" + (s % 60 < 10 ? "0" : "") + (s % 60);
    }
}
