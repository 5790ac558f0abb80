/*
 * TextView that picks its typeface from the app language every time it is attached. The code alb
 * gets the Alkatip asset font, china keeps whatever typeface the view already has, and any other
 * value gets Arial.
 */
package com.cn.caldevio.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.FontEnum;

public class AlbTextView extends TextView {

    public AlbTextView(Context context) {
        super(context);
    }

    public AlbTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        // Because this runs on each attach, a language change takes effect the next time the view
        // is attached.
        setFont();
        super.onAttachedToWindow();
    }

    public void setFont() {
        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
            // Each call creates a new Typeface from the asset.
            setTypeface(Typeface.createFromAsset(getResources().getAssets(), FontEnum.FONT_ALKATIP.getFont()));
        } else if ("china".equals(MyLanguage.getInstance().getLgage())) {
            // 中文保持系统默认字体
        } else {
            setTypeface(Typeface.createFromAsset(getResources().getAssets(), FontEnum.FONT_ARIAL.getFont()));
        }
    }
}
