/*
 * A Button whose font follows the current language code, applied from each constructor through
 * init(). Codes "slf" and "lading" select Arial, and "alb" or any unrecognised code selects the
 * ALKATIP font. Calling init() again reapplies the font for the language in effect at that moment.
 */
package com.cn.caldevio.myview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.cn.caldevio.model.MyLanguage;

public class MyButton extends Button {
    public MyButton(Context context) {
        super(context);
        init();
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init(){
        String albFlag = MyLanguage.getInstance().getLgage();
        // The check is null-safe because the literal is on the left, so a null code falls to the
        // last branch.
        if("alb".equals(albFlag)){

            setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));
        }else if("slf".equals(albFlag)){

            setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Arial.ttf"));
        }else if("lading".equals(albFlag)){

            setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Arial.ttf"));
        }else {

            setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));
        }
    }
}
