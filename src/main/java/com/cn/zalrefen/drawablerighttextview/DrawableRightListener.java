package com.cn.zalrefen.drawablerighttextview;

import android.view.View;

/**
 * Tap on the right-hand drawable of a DrawableRightTextView.
 */
public interface DrawableRightListener {
    /**
     * v is the DrawableRightTextView that was tapped.
     */
    void onDrawableRightClickListener(View v);
}
