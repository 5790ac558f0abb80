/*
 * A TextView that sets its font from the app's current language code when it is built. "slf" and
 * "lading" get Arial, while "alb" and any other code get the ALKATIP font. Every constructor calls
 * init(), and init() is public so the font can be applied again after the language changes.
 */
package com.cn.caldevio.myview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cn.caldevio.model.MyLanguage;

public class MineTextView extends TextView {

    public MineTextView(Context context) {
        super(context);
        init();
    }

    public MineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    public void init(){
        String lan = MyLanguage.getInstance().getLgage();
        if("alb".equals(lan)){

            // Each call loads a fresh Typeface from assets, and it throws if the asset path is
            // missing.
            setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));
        }else if("slf".equals(lan)){

            setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Arial.ttf"));
        }else if("lading".equals(lan)){

            setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Arial.ttf"));
        }else {

            setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));
        }
    }

}
