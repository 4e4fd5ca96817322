/*
 * A Fresco postprocessor that hands each decoded bitmap to an optional callback and returns a
 * square crop from its top-left corner. The target view is held through a weak reference; when
 * that view has been collected, processing returns null. The crop size comes from a 50dp value
 * converted to pixels with the view's context.
 */
package com.evmetro.znj.community.forum.widget;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.evmetro.lib.utils.DensityUtils;

import java.lang.ref.WeakReference;

/**
 * @package com.evmetro.znj.community.forum.widget
 */
public class MyImageProcessor extends BasePostprocessor {
    BitmapCallBack bitmapCallBack;
    private WeakReference<SimpleDraweeView> target;

    public MyImageProcessor(SimpleDraweeView target, BitmapCallBack bitmapCallBack) {
        this.target = new WeakReference<>(target);
        this.bitmapCallBack = bitmapCallBack;
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
        SimpleDraweeView simpleDraweeView = target.get();
        if (simpleDraweeView == null) {
            return null;
        }

        simpleDraweeView.getMeasuredWidth();
        int height = DensityUtils.dpToPixel(simpleDraweeView.getContext(), 50);


        if (bitmapCallBack != null) {
            bitmapCallBack.getBitmap(sourceBitmap);
        }

        // Copies the region that starts at (0, 0) and is `height` pixels on each side. For
        // example, on a density of 3, 50dp is 150 pixels, so the result is 150×150.
        return bitmapFactory.createBitmap(sourceBitmap, 0, 0, height, height);
    }

    @Override
    public String getName() {
        // The class's simple name is the identifying name this postprocessor reports to the
        // pipeline.
        return this.getClass().getSimpleName();
    }

    public interface BitmapCallBack {
        void getBitmap(Bitmap bpm);
    }
}
