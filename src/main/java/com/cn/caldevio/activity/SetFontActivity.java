/*
 * Lets the user pick one of three options on one screen. Each tapped row saves a code string under
 * "lgageType" in the inherited shared preferences `sp`, calls hasSetFont on the SPHelper instance,
 * then closes this screen and opens UIMainTableActivity.
 */
package com.cn.caldevio.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.cn.caldevio.R;
import com.cn.caldevio.utils.SPHelper;

public class SetFontActivity extends  BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_set_font);
		
		// All three rows share this activity as listener, and onClick tells them apart by view id.
		findViewById(R.id.weiyu_alb_layout).setOnClickListener(this);
		findViewById(R.id.weiyu_lading_layout).setOnClickListener(this);
		findViewById(R.id.weiyu_slf_layout).setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		SPHelper sph = SPHelper.getInstence();
		switch (v.getId()) {
		case R.id.weiyu_alb_layout:
			// The first row stores "0"; the other two rows store "1" and "2" in the same way.
			SharedPreferences.Editor edit = sp.edit();
	    	edit.putString("lgageType", "0");
	    	// commit writes synchronously, so the choice is saved before the next screen starts.
	    	edit.commit();
	    	sph.hasSetFont();
	    	// Finishing this screen before the main one opens means Back from the main screen does
	    	// not return here.
	    	finish();
	    	startActivity(new Intent(this, UIMainTableActivity.class));
			break;
		case R.id.weiyu_lading_layout:
			SharedPreferences.Editor editLad = sp.edit();
	    	editLad.putString("lgageType", "1");
	    	editLad.commit();
	    	sph.hasSetFont();
	    	finish();
	    	startActivity(new Intent(this, UIMainTableActivity.class));
			break;
		case R.id.weiyu_slf_layout:
			SharedPreferences.Editor editSlf = sp.edit();
	    	editSlf.putString("lgageType", "2");
	    	editSlf.commit();
	    	sph.hasSetFont();
	    	finish();
	    	startActivity(new Intent(this, UIMainTableActivity.class));
			break;
		// Clicks from any other view change nothing.
		default:
			break;
		}
	}
}
