/*
 * Backs a grid of tag points in which each cell shows one TagPointModel's language-converted title
 * and its large album picture, loaded through SelfFinalBitmap. getView reuses cells through a
 * ViewHolder kept as the view's tag, clears the old picture, then binds the title, the picture and
 * a cell size computed from the display width given to the constructor.
 */
package com.cn.caldevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.bitmap.SelfFinalBitmap;
import com.cn.caldevio.cache.RecyclingImageView;
import com.cn.caldevio.model.TagPointModel;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.List;

public class PointTagGridAdapter extends MyGridBaseAdapter {
    private Context context;

    private List<TagPointModel> list_gridview;
    private LayoutInflater inflater;

    private int displayHeight;
    private SelfFinalBitmap bitmapLoader;
    private int displayWidth;

    /**
     * All fields are set only when context is non-null; with a null context the list, inflater and
     * loader stay null, so getCount and getView cannot be used. displayHeight is stored, but
     * getView sizes cells from displayWidth alone.
     */
    public PointTagGridAdapter(Context context, List<TagPointModel> list_gridview, int displyWidth,int displayHeight) {
        if (context != null) {
            this.context = context;
            this.list_gridview = list_gridview;
            inflater = LayoutInflater.from(context);
            this.displayHeight = displayHeight;
            this.displayWidth = displyWidth;
            bitmapLoader = SelfFinalBitmap.create(context);
        }
    }

    /**
     * Clearing the bitmap first keeps a reused cell from showing the previous item's picture until
     * the loader delivers the new one.
     */
    private void resetViews(ViewHolder holder) {
        holder.result_img.setImageBitmap(null);
    }

    @Override
    public int getCount() {
        return list_gridview.size();
    }

    @Override
    public Object getItem(int position) {
        return list_gridview.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
      
        if (convertView == null) {
        	holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.result_item, parent, false);
            holder.result_img = (RecyclingImageView) convertView.findViewById(R.id.gridimageviewitem);
            holder.result_title = (TextView) convertView.findViewById(R.id.gridtextviewitem);

            convertView.setTag(holder);
            
        } else {
        	 holder = (ViewHolder) convertView.getTag();
        }

        
        // The reset runs for new and reused cells alike, before the title and picture of the
        // current position are bound.
        resetViews(holder);

      String title = LanguageSwitchUtil.getSwiStringSimple(list_gridview.get(position).getTitle());
        holder.result_title.setText(title);
        holder.result_img.setScaleType(ImageView.ScaleType.FIT_XY);
        bitmapLoader.display(holder.result_img, list_gridview.get(position).getVideo_album_bigpic());

        // Width is half the screen width less the margin and height is 3/4 of that: with 1080
        // width, the image is 530 wide by 397 high (530 * 3 / 4 in integer steps).
        holder.result_img.setLayoutParams(new RelativeLayout.LayoutParams((displayWidth - 20) / 2, (displayWidth - 20) / 2 * 3/4));
        return convertView;
    }

    /**
     * Caches the cell's image and title views so reused cells skip the findViewById lookups.
     */
    class ViewHolder {
        private RecyclingImageView result_img;
        private TextView result_title;
    }

}
