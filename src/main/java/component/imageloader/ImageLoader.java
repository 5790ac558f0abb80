/*
 * Loads a URL into an ImageView through Glide, behind one shared instance created when the class
 * loads.
 */
package component.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images from URLs into views with Glide.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(Context context, String url, ImageView imageView) {
        // A missing context or view skips the load instead of passing null to Glide.
        if (context == null || imageView == null) {
            return;
        }
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }
}
