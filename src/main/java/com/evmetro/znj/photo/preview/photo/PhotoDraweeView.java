package com.evmetro.znj.photo.preview.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import com.evmetro.znj.photo.preview.componnet.SDK16;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * A SimpleDraweeView whose photo can be zoomed: pinch to scale (1x to 3x), double tap to zoom in
 * or back, drag to move a zoomed photo. A drag that reaches the photo's edge is left to the parent
 * (a pager swipes on). Single taps go to the {@link OnPhotoTapListener}, long presses to the
 * view's long-click listener.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;
    private static final long ZOOM_DURATION = 200L;

    private final Matrix mMatrix = new Matrix();
    private final RectF mTempRect = new RectF();
    private final float[] mValues = new float[9];
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private OnPhotoTapListener mPhotoTapListener;
    /** Whether the last drag ran into an edge of the photo, so the parent may take the gesture. */
    private boolean mAtEdge = true;

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                // Keeps the total scale between the limits.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mPhotoTapListener != null) {
                    RectF rect = getDisplayRect();
                    if (rect != null && rect.width() > 0 && rect.height() > 0) {
                        mPhotoTapListener.onPhotoTap(PhotoDraweeView.this,
                                (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    } else {
                        mPhotoTapListener.onPhotoTap(PhotoDraweeView.this, 0f, 0f);
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target;
                if (scale < MID_SCALE) {
                    target = MID_SCALE;
                } else if (scale < MAX_SCALE) {
                    target = MAX_SCALE;
                } else {
                    target = MIN_SCALE;
                }
                post(new AnimatedZoomRunnable(scale, target, e.getX(), e.getY()));
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                mMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    /**
     * Loads the photo at uri and shows it unzoomed.
     */
    public void setPhotoUri(Uri uri) {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, android.graphics.drawable.Animatable animatable) {
                        resetZoom();
                    }
                })
                .build();
        setController(controller);
        resetZoom();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    /**
     * The current zoom, 1 when the photo is shown whole.
     */
    public float getScale() {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public void resetZoom() {
        mMatrix.reset();
        mAtEdge = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled = mGestureDetector.onTouchEvent(event) || handled;
        ViewParent parent = getParent();
        if (parent != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
            } else if (action == MotionEvent.ACTION_MOVE) {
                // A zoomed photo keeps the gesture until the drag runs into one of its edges.
                parent.requestDisallowInterceptTouchEvent(
                        mScaleDetector.isInProgress() || event.getPointerCount() > 1 || !mAtEdge);
            }
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.concat(mMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Where the photo is shown now, in view coordinates, or null before it has bounds.
     */
    private RectF getDisplayRect() {
        if (!hasHierarchy()) {
            return null;
        }
        getHierarchy().getActualImageBounds(mTempRect);
        if (mTempRect.isEmpty()) {
            mTempRect.set(0, 0, getWidth(), getHeight());
        }
        mMatrix.mapRect(mTempRect);
        return mTempRect;
    }

    /**
     * Keeps the zoomed photo covering the view where it can (no empty gap at an edge while the
     * photo is larger than the view, centred while it is smaller), then redraws.
     */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0;
            float dy = 0;
            int width = getWidth();
            int height = getHeight();
            boolean edgeX;
            if (rect.width() <= width) {
                dx = (width - rect.width()) / 2 - rect.left;
                edgeX = true;
            } else if (rect.left > 0) {
                dx = -rect.left;
                edgeX = true;
            } else if (rect.right < width) {
                dx = width - rect.right;
                edgeX = true;
            } else {
                edgeX = false;
            }
            if (rect.height() <= height) {
                dy = (height - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
            mMatrix.postTranslate(dx, dy);
            mAtEdge = edgeX;
        }
        invalidate();
    }

    /**
     * Zooms step by step from one scale to another around a point, a frame at a time.
     */
    private class AnimatedZoomRunnable implements Runnable {
        private final float mFocalX;
        private final float mFocalY;
        private final float mZoomStart;
        private final float mZoomEnd;
        private final long mStartTime;

        AnimatedZoomRunnable(float currentZoom, float targetZoom, float focalX, float focalY) {
            mFocalX = focalX;
            mFocalY = focalY;
            mZoomStart = currentZoom;
            mZoomEnd = targetZoom;
            mStartTime = SystemClock.uptimeMillis();
        }

        @Override
        public void run() {
            float t = Math.min(1f, (SystemClock.uptimeMillis() - mStartTime) / (float) ZOOM_DURATION);
            float scale = mZoomStart + t * (mZoomEnd - mZoomStart);
            float factor = scale / getScale();
            mMatrix.postScale(factor, factor, mFocalX, mFocalY);
            applyMatrix();
            if (t < 1f) {
                SDK16.postOnAnimation(PhotoDraweeView.this, this);
            }
        }
    }
}
