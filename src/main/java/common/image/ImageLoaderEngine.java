/*
 * Implements PictureSelector's ImageEngine with Glide. A single stateless instance is returned by
 * create, and each method starts a Glide request tied to the given context's lifecycle. Grid cells
 * and album covers use fixed target sizes, while the preview uses the caller's limits.
 */
package common.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * Glide behind PictureSelector's album, grid and preview images.
 */
public class ImageLoaderEngine implements ImageEngine {

    private static final ImageLoaderEngine instance = new ImageLoaderEngine();

    private ImageLoaderEngine() {
    }

    public static ImageLoaderEngine create() {
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview images are limited to maxWidth by maxHeight pixels.
     */
    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        // Decoded as a bitmap at 180 by 180, halved by sizeMultiplier to 90 by 90, then
        // centre-cropped and given 8 px rounded corners.
        Glide.with(context).asBitmap().load(url).override(180, 180).sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8)).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Cells are decoded at 200 by 200 and centre-cropped to fill the square.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // Pauses the requests Glide tracks for this context; resumeRequests starts them again.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
