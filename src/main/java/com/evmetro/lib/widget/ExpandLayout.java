package com.evmetro.lib.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.evmetro.lib.R;

/**
 * A FrameLayout that shows only the top part of its content (the collapsed height) until
 * {@link #toggle()} unfolds it to the content's full height; the next toggle folds it back. Both
 * moves are animated, and every step is reported to the {@link OnExpandChangeListener} with the
 * animation's progress (0 to 1) and how far the layout then reaches below its collapsed height.
 * Content that fits into the collapsed height cannot expand ({@link #isExpandable()} is false).
 *
 * <p>Attributes: {@code expandCollapsedHeight} (default 64dp), {@code expandDuration} (ms,
 * default 300).
 */
public class ExpandLayout extends FrameLayout {

    public interface OnExpandChangeListener {

        /**
         * @param interpolator progress of the unfolding, 1 at its end
         * @param expandHeight height now shown beyond the collapsed height
         */
        void onExpandChange(float interpolator, int expandHeight);

        /**
         * @param interpolator  progress of the folding, 1 at its end
         * @param collapseHeight height still shown beyond the collapsed height (0 at the end)
         */
        void onCollapseChange(float interpolator, int collapseHeight);
    }

    private static final int STATE_COLLAPSED = 0;
    private static final int STATE_EXPANDED = 1;
    private static final int STATE_ANIMATING = 2;

    private final int mCollapsedHeight;
    private final int mDuration;
    private int mState = STATE_COLLAPSED;
    private int mContentHeight;
    /** Height shown beyond the collapsed height while animating. */
    private int mExtraHeight;
    private OnExpandChangeListener mListener;

    public ExpandLayout(Context context) {
        this(context, null);
    }

    public ExpandLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int defaultCollapsed = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                context.getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandLayout, defStyleAttr, 0);
        mCollapsedHeight = a.getDimensionPixelSize(R.styleable.ExpandLayout_expandCollapsedHeight, defaultCollapsed);
        mDuration = a.getInt(R.styleable.ExpandLayout_expandDuration, 300);
        a.recycle();
    }

    public void setOnExpandChangeListener(OnExpandChangeListener listener) {
        mListener = listener;
    }

    /**
     * Whether the content is taller than the collapsed height (known after a measure pass).
     */
    public boolean isExpandable() {
        return mContentHeight > mCollapsedHeight;
    }

    public boolean isExpanded() {
        return mState == STATE_EXPANDED;
    }

    public boolean isCollapased() {
        return mState == STATE_COLLAPSED;
    }

    /**
     * Unfolds a collapsed, expandable layout or folds an expanded one; ignored while a move is
     * running.
     */
    public void toggle() {
        if (mState == STATE_EXPANDED) {
            animateTo(false);
        } else if (mState == STATE_COLLAPSED && isExpandable()) {
            animateTo(true);
        }
    }

    private void animateTo(final boolean expand) {
        final int range = mContentHeight - mCollapsedHeight;
        mState = STATE_ANIMATING;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(mDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                mExtraHeight = Math.round(range * (expand ? fraction : 1f - fraction));
                requestLayout();
                if (mListener != null) {
                    if (expand) {
                        mListener.onExpandChange(fraction, mExtraHeight);
                    } else {
                        mListener.onCollapseChange(fraction, mExtraHeight);
                    }
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mState = expand ? STATE_EXPANDED : STATE_COLLAPSED;
                mExtraHeight = expand ? range : 0;
                requestLayout();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The children are measured at their full height; this layout then shows part of it.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mContentHeight = getMeasuredHeight();
        int shown;
        if (mState == STATE_EXPANDED) {
            shown = mContentHeight;
        } else if (mState == STATE_ANIMATING) {
            shown = Math.min(mContentHeight, mCollapsedHeight + mExtraHeight);
        } else {
            shown = Math.min(mContentHeight, mCollapsedHeight);
        }
        setMeasuredDimension(getMeasuredWidth(), shown);
    }
}
