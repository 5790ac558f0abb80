// Stands in for the afinal library's FinalBitmap (not served): loads images from http(s) urls or files into
// ImageViews off the main thread, with a memory cache and a disk cache in the app's cache dir.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/** The url each view was last asked to show (main thread only). */
	private static final Map<ImageView, String> BOUND = new WeakHashMap<ImageView, String>();
	private static FinalBitmap instance;

	protected final Context context;
	private final File diskDir;
	private Bitmap loadingBitmap;
	private Bitmap loadfailBitmap;

	protected FinalBitmap(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.diskDir = new File(this.context.getCacheDir(), "afinalCache");
	}

	public static synchronized FinalBitmap create(Context ctx) {
		if (instance == null) {
			instance = new FinalBitmap(ctx);
		}
		return instance;
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		loadfailBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		return this;
	}

	public void display(ImageView imageView, String uri) {
		display(imageView, uri, 0, 0);
	}

	/** Loads uri into imageView, scaled down to about width x height when both are positive. */
	public void display(final ImageView imageView, final String uri, final int width, final int height) {
		if (imageView == null) {
			return;
		}
		if (uri == null || uri.trim().length() == 0) {
			BOUND.remove(imageView);
			if (loadfailBitmap != null) {
				imageView.setImageBitmap(loadfailBitmap);
			}
			return;
		}
		final String key = uri + "#" + width + "x" + height;
		BOUND.put(imageView, key);
		Bitmap cached = MEMORY.get(key);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		if (loadingBitmap != null) {
			imageView.setImageBitmap(loadingBitmap);
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(uri, width, height);
				if (bitmap != null) {
					MEMORY.put(key, bitmap);
				}
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (!key.equals(BOUND.get(imageView))) {
							return; // the view was rebound to another url meanwhile
						}
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
						} else if (loadfailBitmap != null) {
							imageView.setImageBitmap(loadfailBitmap);
						}
					}
				});
			}
		});
	}

	public void clearMemoryCache() {
		MEMORY.evictAll();
	}

	public void clearDiskCache() {
		File[] files = diskDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	public void clearCache() {
		clearMemoryCache();
		clearDiskCache();
	}

	private Bitmap load(String uri, int width, int height) {
		try {
			byte[] data = readBytes(uri);
			if (data == null) {
				return null;
			}
			BitmapFactory.Options opts = new BitmapFactory.Options();
			if (width > 0 && height > 0) {
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, data.length, opts);
				int sample = 1;
				while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
					sample *= 2;
				}
				opts = new BitmapFactory.Options();
				opts.inSampleSize = sample;
			}
			return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		} catch (Exception e) {
			return null;
		}
	}

	private byte[] readBytes(String uri) throws IOException {
		if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
			File f = new File(uri.startsWith("file://") ? uri.substring(7) : uri);
			return f.isFile() ? toBytes(new FileInputStream(f)) : null;
		}
		File cacheFile = new File(diskDir, Integer.toHexString(uri.hashCode()));
		if (cacheFile.isFile()) {
			return toBytes(new FileInputStream(cacheFile));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() >= 300) {
				return null;
			}
			byte[] data = toBytes(conn.getInputStream());
			diskDir.mkdirs();
			FileOutputStream out = new FileOutputStream(cacheFile);
			out.write(data);
			out.close();
			return data;
		} finally {
			conn.disconnect();
		}
	}

	private static byte[] toBytes(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
