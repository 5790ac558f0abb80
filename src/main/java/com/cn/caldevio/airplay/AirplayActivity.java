/*
 * Shows the control layout with two back controls, only one of which is visible depending on the
 * current language. Either back control and the system back key all call quitAir, which returns
 * RESULT_OK to the calling screen.
 */
package com.cn.caldevio.airplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cn.caldevio.R;
import com.cn.caldevio.model.MyLanguage;

public class AirplayActivity extends Activity{
	public static final int AIR_REQUSET = 0;
	private View backLeft;
	private View backRight;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_control); 
		backLeft = findViewById(R.id.back_left);
		backRight = findViewById(R.id.back_right);
		backLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				quitAir();
			}
		});
		backRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				quitAir();
			}
		});
	
		// "alb", and any language not listed, shows the right control; "slf" and "lading" show the
		// left one.
		if("alb".equals(MyLanguage.getInstance().getLgage())) {
			backRight.setVisibility(View.VISIBLE);
			backLeft.setVisibility(View.GONE);
		} else if("slf".equals(MyLanguage.getInstance().getLgage())) {
			backRight.setVisibility(View.GONE);
			backLeft.setVisibility(View.VISIBLE);
		} else if("lading".equals(MyLanguage.getInstance().getLgage())) {
			backRight.setVisibility(View.GONE);
			backLeft.setVisibility(View.VISIBLE);
		} else {
			backRight.setVisibility(View.VISIBLE);
			backLeft.setVisibility(View.GONE);
		}		
	} 
	
	@Override
	public void onBackPressed() {
		// Routing the back key through quitAir means the caller receives RESULT_OK rather than the
		// default cancelled result.
		quitAir();
	}
	
	/**
	 * Closes the screen with an OK result.
	 */
	public void quitAir() {
		Intent mIntent = new Intent();
    	// The result intent carries no extras.
    	setResult(RESULT_OK, mIntent);
		finish();
	}
	
}
