/*
 * Checks touch events for a finger lifted over the right compound drawable and reports that to the
 * set listener instead of the normal tap handling. All other events, and every event when no
 * listener is set, go to the base text view.
 */
package com.cn.zalrefen.drawablerighttextview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cn.caldevio.widget.AlbTextView;

/**
 * Text view whose right compound drawable is a button: a tap that ends on it goes to the
 * DrawableRightListener.
 */
public class DrawableRightTextView extends AlbTextView {

    private DrawableRightListener mRightListener;

    public DrawableRightTextView(Context context) {
        super(context);
    }

    public DrawableRightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableRightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableRightListener(DrawableRightListener listener) {
        mRightListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the up event is checked, so down and move events still reach the base view.
        if (mRightListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 of the left, top, right, bottom array is the right drawable.
            Drawable right = getCompoundDrawables()[2];
            // The drawable is taken to sit against the right padding: in a 300 px view with 10 px
            // right padding and a 24 px drawable, x from 266 on counts as a hit.
            if (right != null && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
                mRightListener.onDrawableRightClickListener(this);
                // Consuming the up event keeps the base view from also handling it as a click.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
