/*
 * A TextView that sets its alignment and font from the current language code whenever it is
 * attached to a window, rather than when it is constructed. "alb" and any unlisted code give right
 * alignment with the ALKATIP font. "slf" and "lading" give left alignment with Arial.
 */
package com.cn.caldevio.myview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.cn.caldevio.model.MyLanguage;

public class MyTextView extends TextView{
    public MyTextView(Context context){
        this(context,null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void init(){
        String albFlag = MyLanguage.getInstance().getLgage();
        if("alb".equals(albFlag)){
            // setGravity replaces the whole gravity value, so a vertical gravity set in XML
            // becomes top.
            setGravity(Gravity.RIGHT);
            setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));
        }else if("slf".equals(albFlag)){
            setGravity(Gravity.LEFT);
            setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Arial.ttf"));
        }else if("lading".equals(albFlag)){
            setGravity(Gravity.LEFT);
            setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Arial.ttf"));
        }else {
            setGravity(Gravity.RIGHT);
            setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));
        }
    }
    /**
     * Applying the settings on attach picks up a language change made after the view was built but
     * before it is shown. init() runs before the superclass attach, and it runs again on each
     * re-attach.
     */
    @Override
    protected void onAttachedToWindow() {
        init();
        super.onAttachedToWindow();
    }

}
