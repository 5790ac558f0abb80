/*
 * Receives the outcomes of playing a video URL, stopping playback and putting an image file, each
 * with a success and an error method.
 */
package com.cn.caldevio.airplay;

import java.io.File;
import java.net.URL;

/**
 * AirplayClient Callback
 */
public interface AirPlayClientCallback {
	public abstract void onPlayVideoError(URL url, String content);
	public abstract void onPlayVideoSuccess(URL url);
	public abstract void onStopVideoSuccess();
	public abstract void onStopVideoError(String content);
	public abstract void onPutImageSuccess(File path);
	public abstract void onPutImageError(File path, String content);
}
