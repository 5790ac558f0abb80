package cn.ixtato.player.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter base: rows are inflated from layoutResource, the views whose ids a subclass
 * registers in addViewId are kept in viewHolder, and updateItemViews fills them per row.
 */
public abstract class BaseAdpt<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mData;
	protected int layoutResource;
	protected List<Integer> mViewIds = new ArrayList<Integer>();
	/** The holder of the row being filled in updateItemViews. */
	protected ViewHolder viewHolder;

	public BaseAdpt(Context mContext, List<T> mData, int layoutResource) {
		this.mContext = mContext;
		this.mData = mData;
		this.layoutResource = layoutResource;
		// Called from the constructor, before subclass field initialisers run, so addViewId must
		// not rely on them.
		addViewId();
	}

	/** Registers the row view ids in mViewIds. */
	protected abstract void addViewId();

	/** Fills the views of viewHolder for the row at position. */
	protected abstract void updateItemViews(int position);

	/** Called for every shown row; subclasses may animate it. */
	protected void animationShow(int position, View convertView) {
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public T getItem(int position) {
		// Throws when mData is null or position is out of range. getCount reports 0 for null data.
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are looked up only when a row is first inflated. Recycled rows reuse the holder
		// kept in their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(layoutResource, parent, false);
			ViewHolder holder = new ViewHolder();
			for (Integer id : mViewIds) {
				holder.views.put(id, convertView.findViewById(id));
			}
			convertView.setTag(holder);
		}
		// viewHolder belongs to the current row only during updateItemViews. The next getView
		// overwrites it.
		viewHolder = (ViewHolder) convertView.getTag();
		updateItemViews(position);
		animationShow(position, convertView);
		return convertView;
	}

	public static class ViewHolder {
		private final SparseArray<View> views = new SparseArray<View>();

		/**
		 * Null for an id not registered in addViewId or not found in the row layout.
		 */
		public View getView(int id) {
			return views.get(id);
		}
	}
}
