package com.evmetro.znj.photo.preview.photo;

import android.view.View;

/**
 * Told when a single tap lands on the photo of a {@link PhotoDraweeView}.
 */
public interface OnPhotoTapListener {
    /**
     * @param x where the tap landed, as a fraction (0..1) of the shown photo's width
     * @param y the same for the height
     */
    void onPhotoTap(View view, float x, float y);
}
