/*
 * An EditText that applies a font for the current language code from every constructor. Codes
 * "slf" and "lading" get Arial, while "alb", unknown codes and null get the ALKATIP font.
 * initTypeface() is public, so callers can rerun it after the language changes.
 */
package com.cn.caldevio.myview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.cn.caldevio.model.MyLanguage;

public class MyEditText extends EditText {
	public MyEditText(Context context) {
		super(context);
		initTypeface();
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTypeface();
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTypeface();
	}

	public void initTypeface(){
        String lan = MyLanguage.getInstance().getLgage();
        // Each branch reads a new Typeface from the app's assets, and the call throws if the file
        // is absent.
        if("alb".equals(lan)){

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
