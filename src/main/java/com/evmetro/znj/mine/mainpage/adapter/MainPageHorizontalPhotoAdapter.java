/*
 * Shows a list of image items as square thumbnails built in code, and on a tap sends every image
 * URL with the tapped index to the album preview. setData fills the adapter's own list,
 * onCreateViewHolder builds each image view, and onBindViewHolder loads one URL and sets the click
 * handler.
 */
package com.evmetro.znj.mine.mainpage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.community.forum.model.GlobalImageItemBean;
import com.evmetro.znj.util.NavigationUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of a post's images. Tapping one opens the preview of all of them at that
 * image.
 */
public class MainPageHorizontalPhotoAdapter extends RecyclerView.Adapter<MainPageHorizontalPhotoAdapter.PhotoViewHolder> {
    private static final int PHOTO_SIZE_DP = 80;
    private static final int PHOTO_GAP_DP = 5;

    /**
     * Owned by the adapter; setData copies into it, so later changes to the caller's list do not
     * reach the adapter.
     */
    private final List<GlobalImageItemBean> mData = new ArrayList<>();

    /**
     * Replaces the images shown.
     */
    public void setData(List<GlobalImageItemBean> images) {
        mData.clear();
        // A null list clears the strip, which leaves zero items.
        if (images != null) {
            mData.addAll(images);
        }
        notifyDataSetChanged();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Each cell is an 80dp square with a 5dp right margin, so the strip advances 85dp per
        // image.
        int size = DensityUtils.dpToPixel(context, PHOTO_SIZE_DP);
        SimpleDraweeView image = new SimpleDraweeView(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.rightMargin = DensityUtils.dpToPixel(context, PHOTO_GAP_DP);
        image.setLayoutParams(params);
        GenericDraweeHierarchy hierarchy = image.getHierarchy();
        // The default picture is shown centred while loading and on failure; the loaded image
        // fills the square and is cropped.
        hierarchy.setPlaceholderImage(R.drawable.default_pic, ScalingUtils.ScaleType.CENTER_INSIDE);
        hierarchy.setFailureImage(R.drawable.default_pic, ScalingUtils.ScaleType.CENTER_INSIDE);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        return new PhotoViewHolder(image);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        holder.image.setImageURI(mData.get(position).getImgUrl());
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL list is built at click time from mData, so it reflects the data as it is
                // then; for example, with three images and the second tapped, it sends three URLs
                // and index 1.
                ArrayList<String> urls = new ArrayList<>();
                for (GlobalImageItemBean item : mData) {
                    urls.add(item.getImgUrl());
                }
                // The position is read from the holder at click time rather than captured at bind
                // time, because the item may have moved since binding.
                NavigationUtil.toPreviewAlbum(v.getContext(), urls, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView image;

        PhotoViewHolder(SimpleDraweeView image) {
            super(image);
            this.image = image;
        }
    }
}
