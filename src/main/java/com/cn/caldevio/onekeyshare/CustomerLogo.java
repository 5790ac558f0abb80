/*
 * Plain holder for one custom grid item: its label, its bitmap and the click handler to run.
 */
package com.cn.caldevio.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 自定义九宫格的条目
 */
public class CustomerLogo {
    public String label;
    public Bitmap logo;
    public View.OnClickListener listener;
}
