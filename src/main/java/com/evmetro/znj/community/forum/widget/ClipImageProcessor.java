package com.evmetro.znj.community.forum.widget;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;

import java.lang.ref.WeakReference;

/**
 * Clips the forum module's header picture to the shape of the view that shows it: the middle
 * part of the picture with the view's width-to-height ratio, so the picture fills the header
 * without being stretched. Before the view has a size the picture is kept whole.
 */
public class ClipImageProcessor extends BasePostprocessor {

    /** Held weakly so a pending image request does not keep the view alive. */
    private final WeakReference<SimpleDraweeView> target;

    public ClipImageProcessor(SimpleDraweeView target) {
        this.target = new WeakReference<>(target);
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
        SimpleDraweeView view = target.get();
        int viewWidth = view == null ? 0 : view.getWidth();
        int viewHeight = view == null ? 0 : view.getHeight();
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        if (viewWidth <= 0 || viewHeight <= 0 || width <= 0 || height <= 0) {
            return super.process(sourceBitmap, bitmapFactory);
        }
        int clipWidth = width;
        int clipHeight = (int) ((long) width * viewHeight / viewWidth);
        if (clipHeight > height) {
            clipHeight = height;
            clipWidth = (int) ((long) height * viewWidth / viewHeight);
        }
        clipWidth = Math.max(1, clipWidth);
        clipHeight = Math.max(1, clipHeight);
        return bitmapFactory.createBitmap(sourceBitmap, (width - clipWidth) / 2, (height - clipHeight) / 2,
                clipWidth, clipHeight);
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }
}
