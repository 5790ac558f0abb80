/*
 * EditText that sets its typeface by app language on every attach to a window. It uses
 * FONT_ALKATIP for "alb", the unchanged default for "china", and FONT_ARIAL for any other value.
 */
package com.cn.zalrefen;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.FontEnum;

public class AlbEditText extends EditText {

    public AlbEditText(Context context) {
        super(context);
    }

    public AlbEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        // Called before the superclass attach, so every re-attach picks the font again and picks
        // up a language switch made while detached.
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

    /**
     * Only passes the selection change to EditText and adds no behavior of its own.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
    }

}
