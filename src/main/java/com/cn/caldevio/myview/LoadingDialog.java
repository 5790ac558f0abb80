/*
 * A centred loading spinner. Every constructor ends in the three-argument one, which adds an
 * ImageView holding the animation resource and starts it straight away when the drawable is a
 * frame animation.
 */
package com.cn.caldevio.myview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cn.caldevio.R;

public class LoadingDialog extends RelativeLayout {

	public LoadingDialog(Context context) {
		this(context, null);
	}

	public LoadingDialog(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadingDialog(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		ImageView pointView = new ImageView(context);
		this.setGravity(Gravity.CENTER);
		pointView.setImageResource(R.drawable.animation_dialog_wei_drawable);
		addView(pointView);
		Drawable drawable = pointView.getDrawable();
		// The drawable is only started when it resolves to an AnimationDrawable; any other
		// drawable is shown without animating.
		if (drawable instanceof AnimationDrawable) {
			AnimationDrawable anim = (AnimationDrawable) drawable;
			anim.start();
		}
	}

}
