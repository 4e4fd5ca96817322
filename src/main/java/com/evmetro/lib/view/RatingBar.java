/*
 * Draws a row of star outlines and fills them to match a float rating that is held between 0 and
 * the star count, and on touch turns the finger position into a whole-star rating. The constructor
 * reads the attributes. onMeasure sizes the view to fit every star. onDraw builds each star into
 * one shared Path and paints it twice, once plain and once clipped to its filled share. Touches go
 * through starAt and then setRatingInternal, which clamps the value, redraws and tells the
 * listener only when the stored rating really changes.
 */
package com.evmetro.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.evmetro.lib.R;

/**
 * A row of stars showing a rating from 0 to the number of stars (5 by default). A fractional
 * rating fills the last star partly. Unless it is an indicator, the user sets whole stars by
 * touching or dragging: the star under the finger and all stars left of it fill.
 *
 * <p>Attributes: {@code ratingNumStars}, {@code ratingValue}, {@code ratingStarSize},
 * {@code ratingStarSpacing}, {@code ratingFilledColor}, {@code ratingEmptyColor},
 * {@code ratingIsIndicator}.
 */
public class RatingBar extends View {

    public interface OnRatingBarChangeListener {

        /**
         * @param fromUser true when the change came from a touch
         */
        void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every star: buildStar rewinds and refills it, so no Path is allocated per star or
     * per frame.
     */
    private final Path mStarPath = new Path();

    private int mNumStars;
    /**
     * Kept within 0..mNumStars by clamp on every write.
     */
    private float mRating;
    private int mStarSize;
    private int mStarSpacing;
    private int mFilledColor;
    private int mEmptyColor;
    private boolean mIsIndicator;
    private OnRatingBarChangeListener mListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar, defStyleAttr, 0);
        // At least one star, so clamp's upper bound and the width sum in onMeasure never go below
        // one star.
        mNumStars = Math.max(1, a.getInt(R.styleable.RatingBar_ratingNumStars, 5));
        // mNumStars has to be set before this line, because clamp reads it as the upper bound.
        mRating = clamp(a.getFloat(R.styleable.RatingBar_ratingValue, 0f));
        mStarSize = a.getDimensionPixelSize(R.styleable.RatingBar_ratingStarSize, dp(18));
        mStarSpacing = a.getDimensionPixelSize(R.styleable.RatingBar_ratingStarSpacing, dp(4));
        mFilledColor = a.getColor(R.styleable.RatingBar_ratingFilledColor, 0xFFFFB400);
        mEmptyColor = a.getColor(R.styleable.RatingBar_ratingEmptyColor, 0xFFDDDDDD);
        mIsIndicator = a.getBoolean(R.styleable.RatingBar_ratingIsIndicator, false);
        a.recycle();
    }

    public void setRating(float rating) {
        setRatingInternal(rating, false);
    }

    public float getRating() {
        return mRating;
    }

    /**
     * true makes the bar read-only.
     */
    public void setIndicator(boolean indicator) {
        mIsIndicator = indicator;
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        mListener = listener;
    }

    /**
     * Exact float comparison: setting the same value twice, or dragging within one star, triggers
     * neither a redraw nor a listener call.
     */
    private void setRatingInternal(float rating, boolean fromUser) {
        float clamped = clamp(rating);
        if (clamped == mRating) {
            return;
        }
        mRating = clamped;
        invalidate();
        if (mListener != null) {
            mListener.onRatingChanged(this, mRating, fromUser);
        }
    }

    private float clamp(float rating) {
        return Math.max(0f, Math.min(mNumStars, rating));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With the defaults (5 stars, 18dp stars, 4dp spacing) this is 5*18 + 4*4 = 106dp plus
        // horizontal padding; resolveSize keeps it unless the parent's spec limits it.
        int width = getPaddingLeft() + getPaddingRight() + mNumStars * mStarSize + (mNumStars - 1) * mStarSpacing;
        int height = getPaddingTop() + getPaddingBottom() + mStarSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsIndicator || !isEnabled()) {
            return false;
        }
        // DOWN must return true, or the view gets no MOVE or UP for the gesture. Each of the three
        // actions sets the rating, so a drag updates it continuously.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // During DOWN and MOVE a scrolling parent is asked not to take over the drag; UP
                // lifts that request again.
                getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
                setRatingInternal(starAt(event.getX()), true);
                return true;
            default:
                return false;
        }
    }

    /**
     * The 1-based number of the star at x; left of the first star counts as the first.
     */
    private int starAt(float x) {
        float offset = x - getPaddingLeft();
        // Each star owns its width plus the gap after it. With no padding, 40px stars and 10px
        // spacing, x = 95 gives 95/50 = 1.9, which truncates to 1, so star 2. A touch in the gap
        // after star 1 (x = 45) still gives star 1. x = -60 gives -1.2, which truncates to -1, so
        // 0, and is clamped to 1.
        int star = (int) (offset / (mStarSize + mStarSpacing)) + 1;
        return Math.max(1, Math.min(mNumStars, star));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop();
        for (int i = 0; i < mNumStars; i++) {
            float left = getPaddingLeft() + i * (mStarSize + mStarSpacing);
            buildStar(left, top, mStarSize);
            mPaint.setColor(mEmptyColor);
            canvas.drawPath(mStarPath, mPaint);
            // The share of star i to fill, from 0 to 1. With a rating of 2.5, stars 0 and 1 get 1,
            // star 2 gets 0.5 (its left half) and the rest get 0.
            float fill = Math.max(0f, Math.min(1f, mRating - i));
            if (fill > 0f) {
                // The clip is saved and restored so it only narrows this star's filled copy and
                // not the stars drawn after it.
                canvas.save();
                canvas.clipRect(left, top, left + mStarSize * fill, top + mStarSize);
                mPaint.setColor(mFilledColor);
                canvas.drawPath(mStarPath, mPaint);
                canvas.restore();
            }
        }
    }

    /**
     * A five-pointed star inside the square at (left, top) with the given side.
     */
    private void buildStar(float left, float top, float size) {
        mStarPath.rewind();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten vertices, 36 degrees (PI/5) apart, starting at -PI/2, which points straight up
            // because canvas y grows downward. Even indices are the five tips on the outer radius;
            // odd indices are the notches at 0.4 of it.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    private int dp(float value) {
        // The pixel size is truncated to an int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
