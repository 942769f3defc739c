/*
 * Shows a list of image addresses as rounded images, one AppCompatImageView per row. createHolder
 * inflates image_item_list and caches the image view. bind hands each string to
 * ImageLoader.loadRounded with an 8 dp corner radius.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.selbelia.isee.app.R;

import app.base.adapter.BaseListAdapter;
import app.common.item.ItemAdapter;
import app.image.ImageLoader;
import app.util.DisplayUtils;

/**
 * 图片适配器
 */
public class ImageAdapter extends ItemAdapter<String, ImageAdapter.ImageViewHolder> {
    /**
     * The string is passed to the loader as it is, with no null check here. The corner radius
     * comes from DisplayUtils.dp2px, using the row's own context.
     */
    @Override
    public void bind(ImageViewHolder holder, String data) {
        ImageLoader.loadRounded(
                holder.getImageView(),
                data,
                DisplayUtils.dp2px(holder.itemView.getContext(), 8.0F));
    }

    @Override
    public ImageViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Uses the single-argument holder constructor, so no fullSpan flag is set here.
        return new ImageViewHolder(inflater.inflate(R.layout.image_item_list, parent, false));
    }

    /**
     * Caches the image view found by iv_image_item_list, so bind can reach it without a lookup.
     */
    public static class ImageViewHolder extends BaseListAdapter.BaseViewHolder {
        private final AppCompatImageView imageView;

        public ImageViewHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_image_item_list);
        }

        public AppCompatImageView getImageView() {
            return imageView;
        }
    }
}
