/*
 * Binds a list of ChannelBean items to reusable cells, each showing a converted title, an image
 * loaded through SelfFinalBitmap and an add badge. A new cell is inflated, sized and given a
 * ViewHolder in its tag only when no recycled view is passed in; recycled views reuse that holder.
 * Badge visibility comes from one static flag shared by every adapter instance.
 */
package com.cn.caldevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.bitmap.SelfFinalBitmap;
import com.cn.caldevio.cache.RecyclingImageView;
import com.cn.caldevio.model.ChannelBean;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.utils.UCNTVUtils;

import java.util.List;

public class PinDaoWeiDingYueAdapter extends BaseAdapter {

    private Context context;
    private List<ChannelBean> list;
    private int width;
    private SelfFinalBitmap fb;
    /**
     * Static, so setSignPic changes every instance at once; only the value 1 shows the badge, and
     * cells pick up a change the next time getView binds them.
     */
    private static int signPic = 0; //右上角是否加号

    /**
     * The list is kept by reference, so getCount and getView see its current contents.
     */
    public PinDaoWeiDingYueAdapter(Context context, List<ChannelBean> list, int width) {
        this.context = context;
        this.list = list;
        this.width = width;
        this.fb = SelfFinalBitmap.create(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static void setSignPic(int sign) {
        PinDaoWeiDingYueAdapter.signPic = sign;
    }

    static class ViewHolder {
        private TextView name;
        private RecyclingImageView img;
        private ImageView jian;
    }

    /**
     * Clearing the bitmap keeps a recycled cell from showing the previous channel's image while
     * the new one loads.
     */
    private void resetViews(ViewHolder viewHolder) {
        viewHolder.img.setImageBitmap(null);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.pindao_weidingyue_layout, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.weidingyue_channel_name);
            viewHolder.img = (RecyclingImageView) convertView.findViewById(R.id.pindao_weidingyue_img);
            viewHolder.jian = (ImageView) convertView.findViewById(R.id.pindao_dingyue_add);
            RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.weidingyue_layout);
            ViewGroup.LayoutParams parm = layout.getLayoutParams();
            // Square side is a third of width minus 20 raw pixels; for width 320 each side is 100
            // pixels.
            parm.width = (width - 20) / 3;
            parm.height = (width - 20) / 3;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        resetViews(viewHolder);
        if (signPic == 1) {
            viewHolder.jian.setVisibility(View.VISIBLE);
        } else {
            viewHolder.jian.setVisibility(View.GONE);
        }
        String title = LanguageSwitchUtil.getSwiStringSimple(list.get(position).getTitle());
        // A null or empty converted title leaves the cell's text unchanged.
        if (title != null && title.length() > 0) {
            viewHolder.name.setText(title);
        }
        // Requested image size is width minus 20dp, divided by five; if 20dp is 40 pixels and
        // width is 440, the image is 80 by 80.
        fb.display(viewHolder.img, list.get(position).getImage(), (width - UCNTVUtils.dip2px(context, 20.0F)) / 5, (width - UCNTVUtils.dip2px(context, 20.0F)) / 5);

        return convertView;
    }

}
