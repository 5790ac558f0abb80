/*
 * Gathers share fields into a map under fixed keys, then on show either shares straight to the
 * named platform (when silent and a platform is set) or lists every platform known to ShareSDK in
 * a dialog and shares to the chosen one. The notification icon and title dress the dialog and the
 * default success toast. A caller callback, if set, replaces the default toasts.
 */
package com.cn.caldevio.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * 一键分享: collects the share content, lets the user pick a platform from a list (or goes straight
 * to the one set with setPlatform when silent) and hands the content to that platform.
 */
public class OnekeyShare {
	/**
	 * Share fields keyed by name; the whole map is passed to Platform.ShareParams.
	 */
	private final HashMap<String, Object> params = new HashMap<String, Object>();
	private String platform;
	private boolean silent;
	private int notifyIcon;
	private String notifyTitle;
	private PlatformActionListener callback;

	public void setNotification(int icon, String title) {
		notifyIcon = icon;
		notifyTitle = title;
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImagePath(String imagePath) {
		params.put("imagePath", imagePath);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	public void setPlatform(String name) {
		platform = name;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(final Context context) {
		// The SDK is initialised on every show, before any platform lookup.
		ShareSDK.initSDK(context);
		// Silent mode without a platform name still falls through to the picker dialog.
		if (silent && platform != null) {
			share(context, ShareSDK.getPlatform(context, platform));
			return;
		}
		final Platform[] platforms = ShareSDK.getPlatformList(context);
		String[] names = new String[platforms.length];
		for (int i = 0; i < platforms.length; i++) {
			names[i] = platforms[i].getName();
		}
		new AlertDialog.Builder(context).setTitle(notifyTitle).setIcon(notifyIcon)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the tapped row, and it matches the platforms array because
						// names was built in the same order.
						share(context, platforms[which]);
					}
				}).show();
	}

	private void share(final Context context, Platform p) {
		// A null platform ends the call without sharing.
		if (p == null) {
			return;
		}
		p.setPlatformActionListener(callback != null ? callback : new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				Toast.makeText(context, notifyTitle + " " + platform.getName(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				// String.valueOf keeps a null message from failing, so the toast shows the text
				// null.
				Toast.makeText(context, String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(Platform platform, int action) {
			}
		});
		p.share(new Platform.ShareParams(params));
	}
}
