/*
 * Button that sets its typeface from the app language each time it is attached to a window. The
 * value "alb" loads the FONT_ALKATIP asset, "china" keeps the default typeface, and any other
 * value loads FONT_ARIAL.
 */
package com.cn.zalrefen;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.FontEnum;

public class AlbButton extends Button {

    public AlbButton(Context context) {
        super(context);
    }

    public AlbButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        // Runs before the superclass attach, so a language switch made while the view was detached
        // shows on the next attach.
        setFont();
        super.onAttachedToWindow();
    }

    public void setFont() {
        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
            Typeface tf = Typeface.createFromAsset(getResources().getAssets(), FontEnum.FONT_ALKATIP.getFont());
            setTypeface(tf);
        } else if (!"china".equals(MyLanguage.getInstance().getLgage())) {
            Typeface tf = Typeface.createFromAsset(getResources().getAssets(), FontEnum.FONT_ARIAL.getFont());
            setTypeface(tf);
        }
    }
}
