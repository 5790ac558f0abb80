/*
 * A TextView subclass with no added behaviour. Its only constructor takes attributes, which layout
 * inflation supplies.
 */
package com.cn.caldevio.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyCheckableTextView extends TextView{
    public MyCheckableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
