/*
 * A Button for dialogs that chooses its font by the current language code as soon as it is
 * constructed. Each of the three constructors calls the private setFont(), so the choice is fixed
 * at creation. Arial is used for "slf" and "lading", and the ALKATIP font for "alb" and every
 * other value.
 */
package com.cn.caldevio.myview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.cn.caldevio.model.MyLanguage;

public class MyDialogButton extends Button {
    public MyDialogButton(Context context) {
        super(context);
        setFont();
    }

    public MyDialogButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public MyDialogButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    private void setFont(){
        String lan = MyLanguage.getInstance().getLgage();
        // Comparing from the literal side means a null language code does not throw and ends in
        // the default branch with the ALKATIP font.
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
