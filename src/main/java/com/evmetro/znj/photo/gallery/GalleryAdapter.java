/*
 * Shows device image paths in a grid of square tiles, each loaded through Fresco at tile size,
 * with a check box. Tapping a tile or its box goes through toggle, which adds or removes the path
 * in chooseMap, refuses additions past maxCount with a toast, and tells the listener the new
 * count. chooseMap is the single source of the checked state, so a recycled tile is re-checked
 * from it on every bind.
 */
package com.evmetro.znj.photo.gallery;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.R;
import com.evmetro.znj.util.ToastUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Square tiles of device images, each with a check box. At most maxCount images can be chosen;
 * the chosen paths are kept in the order they were chosen.
 */
public class GalleryAdapter extends RecyclerArrayAdapter<GalleryAdapter.ViewHolder, String, Object, Object> {

    /**
     * LinkedHashMap keeps the order of choosing. Key and value are both the path, so a path can be
     * chosen only once. A path removed and chosen again moves to the end.
     */
    private final Map<String, String> chooseMap = new LinkedHashMap<>();
    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Zero until setMaxCount is called, and with zero every new choice is refused.
     */
    private int maxCount;

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * The chosen images: path to path, in the order they were chosen.
     */
    public Map<String, String> getChooseMap() {
        // Returns the live map rather than a copy, so a caller that changes it also changes what
        // the tiles show.
        return chooseMap;
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_image, parent, false);
        // One tile a column of the grid, as high as it is wide.
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) parent).getLayoutManager();
        // Uses the grid's span count when the layout manager is a GridLayoutManager, and otherwise
        // falls back to GalleryActivity.SPAN_COUNT.
        int spanCount = layoutManager instanceof android.support.v7.widget.GridLayoutManager
                ? ((android.support.v7.widget.GridLayoutManager) layoutManager).getSpanCount() : GalleryActivity.SPAN_COUNT;
        // Example: a 1080 px wide list with 4 columns gives 270 px tiles. Before the list is
        // measured the width is 0, so the inflated height is kept.
        int size = parent.getMeasuredWidth() / spanCount;
        if (size > 0) {
            view.getLayoutParams().height = size;
        }
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(final ViewHolder holder, int position) {
        final String path = getItem(position);
        // The tile height set at creation is reused as the decode size. A 270 px tile asks Fresco
        // for a 270 by 270 bitmap instead of the full photo.
        int size = holder.itemView.getLayoutParams().height;
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(
                new Uri.Builder().scheme("file").appendPath(path).build());
        if (size > 0) {
            builder.setResizeOptions(new ResizeOptions(size, size));
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setOldController(holder.image.getController())
                .build();
        holder.image.setController(controller);

        // Holders are recycled across paths, so the box is set from the map, not left from the
        // previous image.
        holder.check.setChecked(chooseMap.containsKey(path));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(holder, path);
            }
        });
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(holder, path);
            }
        });
    }

    /**
     * Example with maxCount 9 and 9 paths chosen: a new path shows the toast, the map stays at 9
     * and the listener is still told 9.
     */
    private void toggle(ViewHolder holder, String path) {
        if (chooseMap.containsKey(path)) {
            chooseMap.remove(path);
        } else if (chooseMap.size() >= maxCount) {
            ToastUtil.showShortToast(R.string.gallery_max_count, maxCount);
        } else {
            chooseMap.put(path, path);
        }
        // A click on the CheckBox toggles it by itself first. This line resets it from the map, so
        // a refused choice shows unchecked again.
        holder.check.setChecked(chooseMap.containsKey(path));
        if (onCheckedChangeListener != null) {
            // Called after every tap, even when the count did not change.
            onCheckedChangeListener.onCheckedChanged(chooseMap.size());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView image;
        final CheckBox check;

        ViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.gallery_item_image);
            check = (CheckBox) itemView.findViewById(R.id.gallery_item_check);
        }
    }
}
