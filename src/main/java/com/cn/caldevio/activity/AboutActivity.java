/*
 * About screen that shows the app version and, on each resume, switches its title, back arrow and
 * picture to match the stored language type. initView must run before the version text is set and
 * before onResume, because both use the views it looks up.
 */
package com.cn.caldevio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.caldevio.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	private ImageView img_back;
	private ImageView img_back_left;
	private ImageView iv_info_about;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		initView();
		tv_about.setText("CALDEVIO " + getVersion());
		tv_about.setText("CALDEVIO " + getVersion());
	}

	@Override
	protected void onResume() {
		super.onResume();
		setBackShow();
	}

	  private void setBackShow()
	  {
	    // Types "0", "1" and "2" each pick one title and one picture; "0" shows the back arrow on
	    // img_back, and the others show it on img_back_left. Visibility 0 is VISIBLE, 4 is
	    // INVISIBLE (the view keeps its space) and 8 is GONE. Any other value leaves the views as
	    // the layout set them.
	    String type = this.sp.getString("lgageType", "0");
	    if (type.equals("0"))
	    {
	      this.img_back.setVisibility(0);
	      this.img_back_left.setVisibility(4);
	      this.title_wei.setVisibility(0);
	      iv_info_about.setImageResource(R.drawable.about_uy);
	      this.title_ha.setVisibility(8);
	      this.title_la.setVisibility(8);
	    }
	    else if (type.equals("1"))
	    {
	      this.img_back.setVisibility(4);
	      iv_info_about.setImageResource(R.drawable.about_ld);
	      this.img_back_left.setVisibility(0);
	      this.title_ha.setVisibility(0);
	      this.title_wei.setVisibility(8);
	      this.title_la.setVisibility(8);
	    }
	    else if (type.equals("2"))
	    {
	      this.img_back.setVisibility(4);
	      this.img_back_left.setVisibility(0);
	      iv_info_about.setImageResource(R.drawable.about_slf);
	      this.title_la.setVisibility(0);
	      this.title_wei.setVisibility(8);
	      this.title_ha.setVisibility(8);
	    }
	  }
	private TextView title_wei, title_ha, title_la, tv_about;

	private void initView() {
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back_left = (ImageView) findViewById(R.id.img_back_left);
		iv_info_about = (ImageView) findViewById(R.id.iv_info_about);
		title_wei = (TextView) findViewById(R.id.title_wei);
		title_ha = (TextView) findViewById(R.id.title_ha);
		title_la = (TextView) findViewById(R.id.title_la);
		tv_about = (TextView) findViewById(R.id.tv_about);
		tv_about = (TextView) findViewById(R.id.tv_about);
		// Both back arrows share this listener, so whichever one is visible closes the screen.
		img_back.setOnClickListener(this);
		img_back_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.img_back_left:
			finish();
			break;
		}

	}

	/**
	 * Every close, including through the back arrows, plays a slide-right exit animation, which is
	 * set right after finishing.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.task_slide_in_left,
				R.anim.task_slide_out_right);
	}

}
