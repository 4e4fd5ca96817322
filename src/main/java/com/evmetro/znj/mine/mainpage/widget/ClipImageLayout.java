/*
 * Lets the user drag and pinch a picture under a fixed square and cut out what lies inside it. Two
 * children are stacked: a ZoomImageView that owns the picture's matrix and takes the touches, and
 * a BorderView on top that shades the area around the square. Both of them and clip() ask
 * frameRect() for the square, so it is worked out from the current size each time and never
 * stored. Fitting waits until a picture and a non-zero size are both present, in whichever order
 * they arrive.
 */
package com.evmetro.znj.mine.mainpage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Crops a square out of a picture: the picture can be dragged and pinched under a square frame
 * (the width less a margin on each side, centred), and {@link #clip()} gives the part inside the
 * frame. The picture always covers the frame.
 */
public class ClipImageLayout extends RelativeLayout {
    /**
     * Margin on each side of the frame, in dp; the frame's side is the layout width less twice
     * this.
     */
    private static final int HORIZONTAL_PADDING_DP = 20;

    private final ZoomImageView mZoomImageView;
    private final BorderView mBorderView;
    private final int mHorizontalPadding;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converted once to pixels; at a density of 3 this is 60 px.
        mHorizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                HORIZONTAL_PADDING_DP, getResources().getDisplayMetrics());
        // Both children fill the layout, so their coordinates match the layout's and frameRect()
        // applies to each unchanged.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mZoomImageView = new ZoomImageView(context);
        mBorderView = new BorderView(context);
        // Added first so it draws underneath; the BorderView is not clickable and does not consume
        // touches, so they fall through to this view.
        addView(mZoomImageView, params);
        addView(mBorderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        mZoomImageView.setImageBitmap(bitmap);
    }

    /**
     * The part of the picture inside the frame, at the size it has on screen.
     */
    public Bitmap clip() {
        RectF frame = frameRect();
        // Drawn at the layout's full size so the frame can be cut out in the same coordinates;
        // Math.max keeps createBitmap from getting a zero size before layout.
        Bitmap whole = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(whole);
        mZoomImageView.draw(canvas);
        // The frame is square, so its width serves for both sides.
        int size = Math.max(1, (int) frame.width());
        // The Math.min terms keep the cut from running past the right or bottom edge of the
        // bitmap. With the frameRect example the cut starts at (60, 480) and is 960 x 960.
        return Bitmap.createBitmap(whole, (int) frame.left, (int) frame.top,
                Math.min(size, whole.getWidth() - (int) frame.left),
                Math.min(size, whole.getHeight() - (int) frame.top));
    }

    /**
     * The square frame in this layout's coordinates.
     */
    RectF frameRect() {
        // Clamped at 0 so a layout narrower than both margins gives an empty frame, not a negative
        // one. Width 1080, height 1920 and margin 60 give size 960 and top (1920 - 960) / 2 = 480.
        float size = Math.max(0, getWidth() - 2 * mHorizontalPadding);
        float top = (getHeight() - size) / 2f;
        return new RectF(mHorizontalPadding, top, mHorizontalPadding + size, top + size);
    }

    /**
     * Shows the picture with a matrix that drags and pinches, kept so the frame stays covered.
     */
    private class ZoomImageView extends AppCompatImageView {
        /**
         * Largest zoom, as a multiple of the covering scale mMinScale.
         */
        private static final float MAX_SCALE_FACTOR = 4f;
        private final Matrix mMatrix = new Matrix();
        private final ScaleGestureDetector mScaleDetector;
        private final GestureDetector mGestureDetector;
        /**
         * Scale at which the picture just covers the frame; pinching never goes below it.
         */
        private float mMinScale = 1f;
        /**
         * Set whenever the picture or the size changes, and cleared once a fit has been applied.
         */
        private boolean mNeedsFit = true;

        ZoomImageView(Context context) {
            super(context);
            // Without the MATRIX scale type the view ignores the matrix passed to setImageMatrix.
            setScaleType(ScaleType.MATRIX);
            mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // The matrix holds only a uniform scale and translations, so MSCALE_X is the
                    // whole zoom.
                    float current = currentScale();
                    float factor = detector.getScaleFactor();
                    // Clamped to [mMinScale, 4 * mMinScale], then turned back into the factor that
                    // reaches it exactly. With mMinScale 0.5, scale 1.8 and factor 1.5, the target
                    // 2.7 becomes 2.0 and the applied factor is 2.0 / 1.8, about 1.11.
                    float target = Math.max(mMinScale, Math.min(mMinScale * MAX_SCALE_FACTOR, current * factor));
                    factor = target / current;
                    mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    keepFrameCovered();
                    return true;
                }
            });
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // The detector gives distance as previous minus current position, so it is
                    // negated to make the picture follow the finger.
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    keepFrameCovered();
                    return true;
                }
            });
        }

        @Override
        public void setImageBitmap(Bitmap bm) {
            super.setImageBitmap(bm);
            mNeedsFit = true;
            // Does nothing until the view has a size; onSizeChanged then applies the fit.
            fitToFrame();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            mNeedsFit = true;
            fitToFrame();
        }

        /**
         * Scales the picture so it just covers the frame and centres it on the frame.
         */
        private void fitToFrame() {
            if (!mNeedsFit || getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            RectF frame = frameRect();
            float dw = getDrawable().getIntrinsicWidth();
            float dh = getDrawable().getIntrinsicHeight();
            // Drawables with no intrinsic size report -1, which would give no usable scale.
            if (dw <= 0 || dh <= 0) {
                return;
            }
            // The larger ratio makes both sides at least the frame's size. A 2000 x 1000 picture
            // on a 960 px frame gets max(0.48, 0.96) = 0.96, showing at 1920 x 960 and overhanging
            // left and right.
            mMinScale = Math.max(frame.width() / dw, frame.height() / dh);
            mMatrix.reset();
            mMatrix.postScale(mMinScale, mMinScale);
            // Centres the scaled picture on the frame; in that example, in a 1080 px wide view,
            // the x offset is 540 - 960 = -420.
            mMatrix.postTranslate(frame.centerX() - dw * mMinScale / 2f, frame.centerY() - dh * mMinScale / 2f);
            setImageMatrix(mMatrix);
            mNeedsFit = false;
        }

        private float currentScale() {
            float[] values = new float[9];
            mMatrix.getValues(values);
            return values[Matrix.MSCALE_X];
        }

        /**
         * Moves the picture back so no part of the frame is left uncovered.
         */
        private void keepFrameCovered() {
            if (getDrawable() == null) {
                return;
            }
            // The drawable's bounds mapped through the matrix give where the picture lies on
            // screen.
            RectF image = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            mMatrix.mapRect(image);
            RectF frame = frameRect();
            float dx = 0;
            float dy = 0;
            // The scale never drops below mMinScale, so the picture is at least as large as the
            // frame and at most one side per axis can show a gap, which is why else-if suffices. A
            // picture edge at 80 against a frame edge at 60 gives dx = -20.
            if (image.left > frame.left) {
                dx = frame.left - image.left;
            } else if (image.right < frame.right) {
                dx = frame.right - image.right;
            }
            if (image.top > frame.top) {
                dy = frame.top - image.top;
            } else if (image.bottom < frame.bottom) {
                dy = frame.bottom - image.bottom;
            }
            // setImageMatrix is what makes the new matrix show; onScale and onScroll rely on this
            // call to redraw.
            mMatrix.postTranslate(dx, dy);
            setImageMatrix(mMatrix);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The scale detector sees every event so it can notice a second finger.
            mScaleDetector.onTouchEvent(event);
            // Dragging is skipped while a pinch runs, so the two never move the picture at once.
            if (!mScaleDetector.isInProgress()) {
                mGestureDetector.onTouchEvent(event);
            }
            // Claiming the gesture from its first event is needed to keep receiving the moves that
            // follow.
            return true;
        }
    }

    /**
     * Dims everything outside the frame and outlines the frame.
     */
    private class BorderView extends View {
        private final Paint mShadePaint = new Paint();
        private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mShade = new Path();

        BorderView(Context context) {
            super(context);
            // Translucent black over everything outside the frame.
            mShadePaint.setColor(0xAA000000);
            mBorderPaint.setColor(Color.WHITE);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                    getResources().getDisplayMetrics()));
            mShade.setFillType(Path.FillType.EVEN_ODD);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            RectF frame = frameRect();
            mShade.reset();
            mShade.setFillType(Path.FillType.EVEN_ODD);
            // Under EVEN_ODD the frame lies inside both rectangles, so it stays unfilled while the
            // rest is shaded.
            mShade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            mShade.addRect(frame, Path.Direction.CW);
            canvas.drawPath(mShade, mShadePaint);
            canvas.drawRect(frame, mBorderPaint);
        }
    }
}
