/*
 * Feeds a mixed list of cast targets to a list view. Each row shows a device's display name and a
 * DLNA or AirPlay tag, and a tap passes that name to the registered listener. The list is held by
 * reference, so later changes show only after the owner notifies the adapter. Only the name from
 * nameOf is handed back, never the device object.
 */
package com.cn.caldevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.caldevio.R;

import org.cybergarage.upnp.Device;

import java.util.List;

import javax.jmdns.ServiceInfo;

/**
 * Rows of the cast dialog: DLNA renderers (by friendly name) and AirPlay receivers (by service
 * name). A tap reports the row's name, which is the key the players map devices by.
 */
public class DlanAirplayDeviceAdapter extends BaseAdapter {

	public interface OnListItemClickListener {
		void onItemClick(String key);
	}

	private final Context mContext;
	private final List<Object> mData;
	private OnListItemClickListener mListener;

	public DlanAirplayDeviceAdapter(Context context, List<Object> data) {
		mContext = context;
		mData = data;
	}

	public void setOnListItemClickListener(OnListItemClickListener listener) {
		mListener = listener;
	}

	/**
	 * Gives both the row label and the click key: a Device gives its friendly name, a ServiceInfo
	 * its service name, and anything else its String.valueOf text, so a null entry yields "null".
	 */
	static String nameOf(Object device) {
		if (device instanceof Device) {
			return ((Device) device).getFriendlyName();
		}
		if (device instanceof ServiceInfo) {
			return ((ServiceInfo) device).getName();
		}
		return String.valueOf(device);
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.dlna_device_item, parent, false);
		}
		// A new click listener is set on every bind, so a recycled row always reports the device
		// it currently shows.
		final Object device = mData.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.dlna_device_item_name);
		TextView kind = (TextView) convertView.findViewById(R.id.dlna_device_item_kind);
		name.setText(nameOf(device));
		// Any entry that is not a ServiceInfo is labelled DLNA, including objects that are not a
		// Device.
		kind.setText(device instanceof ServiceInfo ? "AirPlay" : "DLNA");
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, a tap does nothing.
				if (mListener != null) {
					mListener.onItemClick(nameOf(device));
				}
			}
		});
		return convertView;
	}
}
