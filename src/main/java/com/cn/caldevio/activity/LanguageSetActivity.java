/*
 * Lets the user pick one of three language options and saves the choice under the "lgageType"
 * preference key as "0", "1" or "2". The layout holds two panels with the same child IDs; onCreate
 * shows one of them based on the stored value, and initLeftView or initRightView binds the shared
 * fields to that panel's views and marks the saved row. ClickView saves a new choice, switches
 * panels and rebinds them. Leaving the screen goes through the on-screen back buttons, which
 * finish the activity and send four broadcasts.
 */
package com.cn.caldevio.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.myview.MyTextView;

public class LanguageSetActivity extends BaseActivity{
	
	/**
	 * These row fields, backBut and wenziSet are rebound on every initLeftView or initRightView
	 * call, so they point into whichever panel was initialised last.
	 */
	private RelativeLayout albLayout,ladingLayout,slfLayout;

	private ImageView backBut;
	
	private MyTextView wenziSet;
	
	/**
	 * Both panels are inflated together; switching between them only changes visibility, never
	 * inflates again.
	 */
	private View leftView,rightView;
	
	public boolean isFromSliding=false;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.language_page);
		initView();
		// A missing key reads as "0", so a first run shows the right panel with the first row
		// checked. "1" and "2" both lead to the left panel.
		String strType=sp.getString("lgageType","0");
		if(strType.equals("1")){
			rightView.setVisibility(View.GONE);
			leftView.setVisibility(View.VISIBLE);
			initLeftView();
		}else if(strType.equals("2")){
			 rightView.setVisibility(View.GONE);
			 leftView.setVisibility(View.VISIBLE);
			 initLeftView();
		}else if(strType.equals("0")){
			rightView.setVisibility(View.VISIBLE);
			leftView.setVisibility(View.GONE);
			initRightView();
		}
		// The caption's font and text follow MyLanguage's current code, not the stored row, and
		// any unrecognised code uses the "alb" resources. This block must run after the panel
		// init, because it overrides the typeface that init just set.
		if("alb".equals(MyLanguage.getInstance().getLgage())
				){
			wenziSet.setTypeface(Typeface.createFromAsset(
					getResources().getAssets(),"fonts/ALKATIPBasmaTom.ttf"));
			wenziSet.setText(getResources().getString(R.string.language_wenzi_alb));
			wenziSet.setGravity(Gravity.CENTER);
		}else if("lading".equals(MyLanguage.getInstance().getLgage())){
			wenziSet.setTypeface(Typeface.createFromAsset(
					getResources().getAssets(),"fonts/Arial.ttf"));
			wenziSet.setText(getResources().getString(R.string.language_wenzi_lading));
			wenziSet.setGravity(Gravity.CENTER);
		}else if("slf".equals(MyLanguage.getInstance().getLgage())){
			wenziSet.setTypeface(Typeface.createFromAsset(
					getResources().getAssets(),"fonts/Arial.ttf"));
			wenziSet.setText(getResources().getString(R.string.language_wenzi_slf));
			wenziSet.setGravity(Gravity.CENTER);
		}else{
			wenziSet.setTypeface(Typeface.createFromAsset(
					getResources().getAssets(),"fonts/ALKATIPBasmaTom.ttf"));
			wenziSet.setText(getResources().getString(R.string.language_wenzi_alb));
			wenziSet.setGravity(Gravity.CENTER);
		}
	}
	
	public void initView(){
		leftView = (View) this.findViewById(R.id.language_left);
        rightView = (View) this.findViewById(R.id.language_right);
		
	}
	/**
	 * Binds the shared fields to the left panel, gives the caption Arial and the first row's label
	 * the Basma font, then shows the checkmark that matches the saved preference.
	 */
	public void initLeftView(){
		
		backBut = (ImageView) leftView.findViewById(R.id.language_back);
		
		wenziSet=(MyTextView) leftView.findViewById(R.id.language_wenzi);
		wenziSet.setGravity(Gravity.CENTER);
		wenziSet.setTypeface(Typeface.createFromAsset(
				getResources().getAssets(),"fonts/Arial.ttf"));
		
		TextView langVal = (TextView) leftView.findViewById(R.id.text_view_alb);
		langVal.setText(getResources().getString(R.string.radiobtn1));
		langVal.setTypeface(Typeface.createFromAsset(
				getResources().getAssets(),"fonts/ALKATIPBasmaTom.ttf"));
		
		albLayout = (RelativeLayout) leftView.findViewById(R.id.weiyu_alb_layout);
		ladingLayout = (RelativeLayout) leftView.findViewById(R.id.weiyu_lading_layout);
		slfLayout = (RelativeLayout) leftView.findViewById(R.id.weiyu_slf_layout);
		ImageView rightImageAlb=(ImageView) leftView.findViewById(R.id.right_image_alb);
		ImageView rightImageLading=(ImageView) leftView.findViewById(R.id.right_image_lading);
		ImageView rightImageSlf=(ImageView) leftView.findViewById(R.id.right_image_slf);
		// Maps each stored value to one checkmark. For example, "2" hides the alb and lading
		// images and shows the slf one. Any other value leaves the images as the layout inflated
		// them.
		String strType=sp.getString("lgageType","0");
		if("1".equals(strType)){
			rightImageAlb.setVisibility(View.GONE);
			rightImageLading.setVisibility(View.VISIBLE);
			rightImageSlf.setVisibility(View.GONE);
		}else if("2".equals(strType)){
			rightImageAlb.setVisibility(View.GONE);
			rightImageLading.setVisibility(View.GONE);
			rightImageSlf.setVisibility(View.VISIBLE);
		}else if("0".equals(strType)){
			rightImageAlb.setVisibility(View.VISIBLE);
			rightImageLading.setVisibility(View.GONE);
			rightImageSlf.setVisibility(View.GONE);
		}
		
		
		// Each row gets its own stateless listener instance. They behave the same because onClick
		// switches only on the clicked view's ID.
		albLayout.setOnClickListener(new ClickView());
		ladingLayout.setOnClickListener(new ClickView());
		slfLayout.setOnClickListener(new ClickView());
		backBut.setOnClickListener(new ClickView());
		
	}
	/**
	 * Mirrors initLeftView for the right panel. The back button ID here is language_back_alb and
	 * the caption uses the Basma font rather than Arial.
	 */
	public void initRightView(){
		
		backBut = (ImageView) rightView.findViewById(R.id.language_back_alb);
		
		wenziSet=(MyTextView) rightView.findViewById(R.id.language_wenzi);
		wenziSet.setGravity(Gravity.CENTER);
		wenziSet.setTypeface(Typeface.createFromAsset(
				getResources().getAssets(),"fonts/ALKATIPBasmaTom.ttf"));
		
		TextView langVal = (TextView) rightView.findViewById(R.id.text_view_alb);
		langVal.setText(getResources().getString(R.string.radiobtn1));
		langVal.setTypeface(Typeface.createFromAsset(
				getResources().getAssets(),"fonts/ALKATIPBasmaTom.ttf"));
		
		albLayout = (RelativeLayout) rightView.findViewById(R.id.weiyu_alb_layout);
		ladingLayout = (RelativeLayout) rightView.findViewById(R.id.weiyu_lading_layout);
		slfLayout = (RelativeLayout) rightView.findViewById(R.id.weiyu_slf_layout);
		ImageView rightImageAlb=(ImageView) rightView.findViewById(R.id.right_image_alb);
		ImageView rightImageLading=(ImageView) rightView.findViewById(R.id.right_image_lading);
		ImageView rightImageSlf=(ImageView) rightView.findViewById(R.id.right_image_slf);
		String strType=sp.getString("lgageType","0");
		if("1".equals(strType)){
			rightImageAlb.setVisibility(View.GONE);
			rightImageLading.setVisibility(View.VISIBLE);
			rightImageSlf.setVisibility(View.GONE);
		}else if("2".equals(strType)){
			rightImageAlb.setVisibility(View.GONE);
			rightImageLading.setVisibility(View.GONE);
			rightImageSlf.setVisibility(View.VISIBLE);
		}else if("0".equals(strType)){
			rightImageAlb.setVisibility(View.VISIBLE);
			rightImageLading.setVisibility(View.GONE);
			rightImageSlf.setVisibility(View.GONE);
		}
		backBut.setOnClickListener(new ClickView());	
		
		albLayout.setOnClickListener(new ClickView());
		ladingLayout.setOnClickListener(new ClickView());
		slfLayout.setOnClickListener(new ClickView());
		
		
	}

	/**
	 * Handles row taps and both back buttons by view ID. The same IDs exist in both panels, so one
	 * case serves a row in either panel.
	 */
	private class ClickView implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.weiyu_alb_layout:
					rightView.setVisibility(View.VISIBLE);
					leftView.setVisibility(View.GONE);
					// The value is committed before initRightView runs because that method reads
					// "lgageType" back to place the checkmark.
					SharedPreferences.Editor edit = sp.edit();
					edit.putString("lgageType","0");
			        edit.commit();
			        initRightView();
					// The caption text is set after rebinding so it reaches the caption in the
					// panel that just became visible.
					wenziSet.setText(getResources().getString(R.string.language_wenzi_alb));
					wenziSet.setGravity(Gravity.CENTER);
					
					break;
					
				// The lading and slf choices both use the left panel. They differ only in the
				// stored value and the caption string.
				case R.id.weiyu_lading_layout:
					rightView.setVisibility(View.GONE);
					leftView.setVisibility(View.VISIBLE);
					SharedPreferences.Editor edit1 = sp.edit();
					edit1.putString("lgageType","1");
					edit1.commit();
					initLeftView();
					wenziSet.setText(getResources().getString(R.string.language_wenzi_lading));
					wenziSet.setGravity(Gravity.CENTER);
					
					break;
					
				case R.id.weiyu_slf_layout:
					 rightView.setVisibility(View.GONE);
					 leftView.setVisibility(View.VISIBLE);
					 SharedPreferences.Editor edit2 = sp.edit();
					 edit2.putString("lgageType","2");
					 edit2.commit();
					initLeftView();
					wenziSet.setText(getResources().getString(R.string.language_wenzi_slf));
					wenziSet.setGravity(Gravity.CENTER);
					
					break;
				case R.id.language_back:
					// finish() only schedules the activity to close, so the broadcasts after it
					// still go out. They notify any receivers registered for these four actions
					// that the setting may have changed.
					finish();
					sendBroadcast(new Intent("com.cn.data"));
					sendBroadcast(new Intent("com.cn.data.live"));
					sendBroadcast(new Intent("com.cn.data.livechina"));
					sendBroadcast(new Intent("com.cn.data.search"));
				    
					
					break;
				case R.id.language_back_alb:
					// Same exit path as the left panel's back button, reached through the right
					// panel's own button ID.
					finish();
					sendBroadcast(new Intent("com.cn.data"));
					sendBroadcast(new Intent("com.cn.data.live"));
					sendBroadcast(new Intent("com.cn.data.livechina"));
					sendBroadcast(new Intent("com.cn.data.search"));
					
					break;
		
			}
		}
		
	}	
	
	
	@Override
	protected void onDestroy() {
		// Drops the view references after the superclass teardown. backBut is not cleared here.
		super.onDestroy();
		albLayout=null;
		ladingLayout=null;
		slfLayout=null;
		leftView=null;
		rightView=null;
		wenziSet=null;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallowing the hardware back key forces users out through the on-screen back buttons, so
		// the broadcasts are always sent when leaving. Other keys keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
		

}
