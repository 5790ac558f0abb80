/*
 * Adds no behaviour. Its three constructors forward to ScrollView, so it acts exactly like one
 * while carrying its own class name in layouts.
 */
package com.cn.caldevio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The search page's vertical scroller (holds the result sections).
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
