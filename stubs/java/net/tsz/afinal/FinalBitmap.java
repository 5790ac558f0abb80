// Stands in for the afinal library's FinalBitmap (not served): hands images from http(s) urls or files on
// to Glide, as the app's own utils/FinalBitmap does; Glide keeps the memory and disk caches.
package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class FinalBitmap {

	private static FinalBitmap instance;

	protected final Context context;
	private int loadingImage;
	private int loadfailImage;

	protected FinalBitmap(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized FinalBitmap create(Context ctx) {
		if (instance == null) {
			instance = new FinalBitmap(ctx);
		}
		return instance;
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		loadfailImage = resId;
		return this;
	}

	public void display(ImageView imageView, String uri) {
		display(imageView, uri, 0, 0);
	}

	/** Loads uri into imageView, scaled to about width x height when both are positive. */
	public void display(ImageView imageView, String uri, int width, int height) {
		if (imageView == null) {
			return;
		}
		DrawableRequestBuilder<String> request = Glide.with(context).load(uri == null || uri.trim().length() == 0 ? null : uri)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(loadingImage).error(loadfailImage);
		if (width > 0 && height > 0) {
			request = request.override(width, height);
		}
		request.into(imageView);
	}

	public void clearMemoryCache() {
		Glide.get(context).clearMemory();
	}

	public void clearDiskCache() {
		new Thread() { // Glide clears its disk cache off the main thread only
			@Override
			public void run() {
				Glide.get(context).clearDiskCache();
			}
		}.start();
	}

	public void clearCache() {
		clearMemoryCache();
		clearDiskCache();
	}
}
