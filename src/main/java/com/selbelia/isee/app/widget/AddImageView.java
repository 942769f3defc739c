/*
 * Shows picked images in a grid with a trailing add slot, and lets the user preview or delete each
 * image and read back the file paths. The constructor reads the column count, spacing and image
 * limit from layout attributes once. It then hands the limit to its ImageAdapter, which owns the
 * media list. Tapping the add slot opens the PictureSelector gallery with the current list
 * preselected, and the result replaces the whole list. Tapping an image opens a preview at its
 * position, and its delete icon removes it in place. getImagePathList reads the adapter's list at
 * call time, in display order.
 */
package com.selbelia.isee.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.selbelia.isee.app.R;

import app.recycler.GridSpacingDecoration;
import app.manager.ActivityManager;
import app.util.DisplayUtils;
import app.image.ImageLoader;
import common.image.ImageLoaderEngine;

import java.util.ArrayList;
import java.util.List;

public class AddImageView extends RecyclerView {
  public final int spanCount;
  public final int itemSpacing;
  public final int maxSelectNum;
  public final ImageAdapter adapter;

  public AddImageView(Context context) {
    this(context, null);
  }

  /**
   * Builds a new list on every call, so changes to the returned list do not reach the adapter; it
   * is empty when nothing has been picked.
   */
  public List<String> getImagePathList() {
    List<String> list = new ArrayList<>();
    for (LocalMedia media : adapter.mediaList) {
      list.add(media.getRealPath());
    }
    return list;
  }

  public AddImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AddImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Attributes are read by styleable index: 2 gives the column count (default 4), 1 the spacing
    // in pixels (default 16dp converted), and 0 the image limit (default 6); recycle must come
    // after the last read.
    TypedArray array = context.obtainStyledAttributes(attrs,
        R.styleable.AddImageView, defStyleAttr, 0);
    spanCount = array.getInt(2, 4);
    itemSpacing = array.getDimensionPixelSize(1,
        (int) DisplayUtils.dp2px(context, 16));
    maxSelectNum = array.getInt(0, 6);
    array.recycle();

    setOverScrollMode(OVER_SCROLL_NEVER);
    // Lets item views draw beyond their cell bounds instead of being cut at the grid edge.
    setClipChildren(false);
    setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    addItemDecoration(new GridSpacingDecoration(spanCount, itemSpacing, false));

    // The adapter is built only after the attributes are read because it needs maxSelectNum; the
    // field is public and final so callers can reach the same adapter's list.
    adapter = new ImageAdapter(maxSelectNum);
    setAdapter(adapter);
  }

  /**
   * Keeps the picked media in order and maps them to two view types: 0 for an image cell, and 1
   * for the add cell, which follows the last image only while the list is below maxCount.
   */
  public static class ImageAdapter extends Adapter<ViewHolder> {
    public final ArrayList<LocalMedia> mediaList = new ArrayList<>();
    public final int maxCount;

    public ImageAdapter(int maxCount) {
      this.maxCount = maxCount;
    }

    // While below the limit, one extra slot holds the add button.
    @Override
    public int getItemCount() {
      // With maxCount 6, two images give three items (two images plus the add slot), and six
      // images give exactly six items with no add slot.
      return mediaList.size() < maxCount ? mediaList.size() + 1 : maxCount;
    }

    @Override
    public int getItemViewType(int position) {
      if (mediaList.size() < maxCount) {
        // The position equal to the list size is the add slot; with size 2, positions 0 and 1 are
        // images and position 2 is the button.
        return position < mediaList.size() ? 0 : 1;
      }
      return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
      int viewType = holder.getItemViewType();
      if (viewType == 0) {
        // A holder of the wrong class for its view type is left unbound rather than cast.
        if (!(holder instanceof ImageHolder)) return;
        ImageHolder imageHolder = (ImageHolder) holder;
        String path = mediaList.get(position).getRealPath();
        ImageLoader.loadRounded(imageHolder.image, path,
            DisplayUtils.dp2px(imageHolder.itemView.getContext(), 8));
        imageHolder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The preview is opened from the top activity rather than this view's context, and a
            // tap does nothing when no activity is returned; the preview hooks are empty, so the
            // preview does not change mediaList.
            Activity activity = ActivityManager.getInstance().getTopActivity();
            if (activity == null) return;
            PictureSelector.create(activity)
                .openPreview()
                .isHidePreviewDownload(true)
                .setImageEngine(ImageLoaderEngine.create())
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                  @Override
                  public void onPreviewDelete(int i) {

                  }

                  @Override
                  public boolean onLongPressDownload(Context context, LocalMedia localMedia) {
                    return false;
                  }
                })
                .startActivityPreview(position, false, mediaList);
          }
        });
        imageHolder.deleteView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Removing shifts later items down one, so the range change rebinds them with new
            // positions; with one item left, size minus position is 0. A full grid gets its add
            // slot back at the end, so the item count stays the same.
            mediaList.remove(position);
            notifyItemRemoved(position);
            if (mediaList.size() == maxCount - 1) {
              notifyItemInserted(mediaList.size());
            }
            notifyItemRangeChanged(position, mediaList.size() - position);
          }
        });
      } else if (viewType == 1) {
        if (!(holder instanceof AddButtonHolder)) return;
        holder.itemView.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            Activity activity = ActivityManager.getInstance().getTopActivity();
            if (activity == null) return;
            // The gallery opens with the same limit and the current list preselected, so its
            // result is the complete new selection rather than additions; onResult therefore
            // clears and refills the list and redraws every cell, while cancel leaves the list
            // unchanged.
            PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageLoaderEngine.create())
                .setMaxSelectNum(maxCount)
                .setSelectedData(mediaList)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                  @Override
                  public void onResult(ArrayList<LocalMedia> result) {
                    mediaList.clear();
                    mediaList.addAll(result);
                    notifyDataSetChanged();
                  }

                  @Override
                  public void onCancel() {

                  }
                });
          }
        });
      }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // View type 0 inflates an image cell and 1 the add cell; these match the values returned by
      // getItemViewType.
      if (viewType == 0) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_addimageview_item_image, parent, false);
        return new ImageHolder(view);
      } else if (viewType == 1) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_addimageview_item_add, parent, false);
        return new AddButtonHolder(view);
      }
      return null;
    }

    /**
     * Looks up the image and its delete icon once per inflated cell, so binding only sets content
     * and listeners.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {
      public final AppCompatImageView image;
      public final AppCompatImageView deleteView;

      public ImageHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        deleteView = itemView.findViewById(R.id.deleteView);
      }
    }

    /**
     * Has no fields of its own; its click listener is set in onBindViewHolder.
     */
    public static class AddButtonHolder extends ViewHolder {
      public AddButtonHolder(View itemView) {
        super(itemView);
      }
    }
  }
}
