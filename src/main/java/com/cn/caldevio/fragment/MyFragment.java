/*
 * Shows a settings page whose layout is picked by a stored language value, with a link that opens
 * the language setting screen, and logs each broadcast with action com.cn.data received while the
 * fragment is resumed.
 */
package com.cn.caldevio.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.activity.LanguageSetActivity;

public class MyFragment extends BaseFragment{
	private TextView languageSet;
	/**
	 * True until the page first becomes visible; setUserVisibleHint logs that event once and then
	 * clears it.
	 */
	private boolean  flag=true;
	
	
	
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("main", "get broadcast.....");
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser && flag ){
			Log.e("main", "...isVisibleToUser...");
			flag =false;
		}
	}

	
	@Override
	public void onResume() {
		super.onResume();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.cn.data");
		// Registered in onResume and unregistered in onPause so each registration is paired;
		// unregistering a receiver that is not registered throws IllegalArgumentException.
		getActivity().registerReceiver(broadcastReceiver, intentFilter);
	}


	

	
	
	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(broadcastReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("main", "...set...oncreateview...");
		
		
		View view=null;
			// A missing value defaults to 0 and selects my_page_wei; any other value selects
			// my_page_ha.
			if(sp.getString("lgageType", "0").equals("0")){
				   view=inflater.inflate(R.layout.my_page_wei, null);
			}else{
				   view=inflater.inflate(R.layout.my_page_ha, null);
			}
		
		//界面控件
		languageSet=(TextView)view.findViewById(R.id.my_set_font);
		
		//监听
		languageSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getActivity(),LanguageSetActivity.class);
				// The language screen receives type 1 from this page.
				intent.putExtra("type", 1);
				startActivity(intent);
			}
		});
		
		return view;
	}
}
