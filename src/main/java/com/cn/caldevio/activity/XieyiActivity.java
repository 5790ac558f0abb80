/*
 * Shows a text screen whose title bar and body both come from string resources, each first passed
 * through LanguageSwitchUtil.getSwiStringSimple, and hides the title bar's edit control.
 */
package com.cn.caldevio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.utils.TitleManager;

/**
 * 协议
 *
 */
public class XieyiActivity  extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xieyi);
		
		TitleManager titleManager = new TitleManager(this);
		titleManager.setCenterTitle(LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.upload)));
		titleManager.setEditGone();
		
		TextView xieyineiRongTextView = (TextView) findViewById(R.id.xieyi_neirong);
		xieyineiRongTextView.setText(LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.xieyi_neirong)));
	}
}
