package com.cn.caldevio.bitmap;

/**
 * Display settings handed to a Displayer with the loaded picture.
 */
public class BitmapDisplayConfig {
}
