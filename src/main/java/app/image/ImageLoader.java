package app.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images (URLs or file paths) into views through Glide.
 */
public class ImageLoader {

    public static void load(ImageView imageView, String url, RequestOptions options) {
        // Glide.with(imageView) ties the request to the lifecycle of the view's host. The options
        // are applied as given.
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }

    /**
     * Centre-cropped, with the corners rounded by radius pixels.
     */
    public static void loadRounded(ImageView imageView, String url, float radius) {
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image.
        // radius is truncated, so 7.9 becomes 7 pixels.
        Glide.with(imageView).load(url).transform(new CenterCrop(), new RoundedCorners((int) radius)).into(imageView);
    }
}
