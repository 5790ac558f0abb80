/*
 * Backs a result grid from two parallel lists: the title list sets the item count, and pictures
 * are loaded by the same index from the image list when one is given. Cells are reused through a
 * ViewHolder kept as the view's tag, and each picture is sized from the screen width read from the
 * activity at construction.
 */
package com.cn.caldevio.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.bitmap.SelfFinalBitmap;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

    private List<String> list_gridview;
    private List<String> img_gridview;
    /**
     * A field rather than a local, so it is shared across calls; each getView assigns it before
     * using it.
     */
    private ViewHolder holder = null;
    private LayoutInflater inflater;
    private Context context;
    private Activity activity;
    private int displayHeight;
    private SelfFinalBitmap bitmapLoader;
    private int displayWidth;

    public SearchResultAdapter(Activity activity, Context context, List<String> list_gridview, List<String> img_gridview) {
        this.context = context;
        this.list_gridview = list_gridview;
        this.img_gridview = img_gridview;
        inflater = LayoutInflater.from(context);
        // With a null activity both sizes stay 0, and the image width computes to (0 - 20) / 2 =
        // -10.
        if (activity != null) {
            displayHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
            displayWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        }
        bitmapLoader = SelfFinalBitmap.create(context);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell inflates result_grid_item and stores its holder; a reused cell takes the
        // holder back from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.result_grid_item, parent, false);
            holder.result_img = (ImageView) convertView.findViewById(R.id.result_img);
            holder.result_title = (TextView) convertView.findViewById(R.id.result_title);
            convertView.setTag(holder);
            Log.i("GridAdapter", "GridAdapter");
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.result_title.setText(list_gridview.get(position));
        // A given image list must hold at least as many entries as the title list, since it is
        // read at the same position; without one, a reused cell keeps whatever image it last
        // showed.
        if (img_gridview != null) {
            bitmapLoader.display(holder.result_img, img_gridview.get(position));
        }
        // Same sizing as the tag grid: half of the width minus 20 for width, and three quarters
        // of that for height.
        holder.result_img.setLayoutParams(new RelativeLayout.LayoutParams((displayWidth - 20) / 2, (displayWidth - 20) / 2 * 3/4));
        return convertView;
    }

    class ViewHolder {
        private ImageView result_img;
        private TextView result_title;
    }

}
