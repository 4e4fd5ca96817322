package com.evmetro.znj.photo.gallery;

/**
 * Told by {@link GalleryAdapter} whenever an image is chosen or unchosen.
 */
public interface OnCheckedChangeListener {
    /**
     * @param chooseCount how many images are chosen now
     */
    void onCheckedChanged(int chooseCount);
}
