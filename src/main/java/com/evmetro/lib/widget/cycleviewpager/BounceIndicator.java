/*
 * Draws page dots for a ViewPager and animates the active one from scroll callbacks. setViewPager
 * registers this as the pager's listener, and update reads the count and current page.
 * onPageScrolled then supplies the position and fractional offset that onDraw turns into the
 * active dot's centre and stretch. mCount, mPosition and mOffset are the shared state, and
 * onPageScrollStateChanged resets them to the settled page when scrolling stops.
 */
package com.evmetro.lib.widget.cycleviewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.evmetro.lib.R;

/**
 * A row of dots, one per page of a ViewPager. The active dot slides with the page scroll and
 * stretches half way between two dots, so it seems to bounce from one to the next. Nothing is
 * drawn for a single page.
 */
public class BounceIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mDefaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mActiveRect = new RectF();
    private final float mRadius;
    private final float mSpacing;

    private ViewPager mViewPager;
    private int mCount;
    private int mPosition;
    private float mOffset;

    public BounceIndicator(Context context) {
        this(context, null);
    }

    public BounceIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BounceIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BounceIndicator, defStyleAttr, 0);
        try {
            mRadius = a.getDimension(R.styleable.BounceIndicator_bi_radius, 3 * density);
            mSpacing = a.getDimension(R.styleable.BounceIndicator_bi_spacing, 8 * density);
            mDefaultPaint.setColor(a.getColor(R.styleable.BounceIndicator_bi_defaultColor, 0x80FFFFFF));
            mActivePaint.setColor(a.getColor(R.styleable.BounceIndicator_bi_activeColor, Color.WHITE));
        } finally {
            a.recycle();
        }
    }

    /**
     * Follows the pager's pages from now on; the pager's adapter gives the dot count.
     */
    public void setViewPager(ViewPager viewPager) {
        // Removing the listener from the old pager stops its scrolls from moving this indicator.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        // viewPager must not be null; it is dereferenced here.
        mViewPager.addOnPageChangeListener(this);
        update();
    }

    /**
     * Re-reads the page count and the current page, for after the adapter's data changed.
     */
    public void update() {
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        mCount = adapter == null ? 0 : adapter.getCount();
        // The current item is clamped to 0..count-1: item 5 with 3 pages shows dot 2, and with no
        // pages the position is 0.
        mPosition = mViewPager == null ? 0 : Math.min(mViewPager.getCurrentItem(), Math.max(mCount - 1, 0));
        mOffset = 0;
        // requestLayout is needed because the measured width depends on the dot count.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = Math.max(mCount, 0);
        // The width is count dot diameters plus count-1 gaps: three dots of radius 3 with spacing
        // 8 give 18 + 16 = 34, plus padding. The height fits one dot.
        int width = (int) Math.ceil(count * 2 * mRadius + Math.max(count - 1, 0) * mSpacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Centres the row in the content area, so extra width is split on both sides. Example: width
     * 100, no padding and content width 34 give start 33 and centres at 36, 50 and 64.
     */
    private float dotCenterX(int index) {
        float contentWidth = mCount * 2 * mRadius + (mCount - 1) * mSpacing;
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        float start = getPaddingLeft() + (available - contentWidth) / 2;
        return start + mRadius + index * (2 * mRadius + mSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One dot or none tells nothing, so nothing is drawn.
        if (mCount <= 1) {
            return;
        }
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(dotCenterX(i), cy, mRadius, mDefaultPaint);
        }
        float from = dotCenterX(mPosition);
        // On the last page there is no next dot, so to equals from and the active dot stays put.
        float to = dotCenterX(Math.min(mPosition + 1, mCount - 1));
        float cx = from + (to - from) * mOffset;
        // Widest (one gap wider) half way between two dots, round again at either dot.
        float stretch = (float) Math.sin(Math.PI * mOffset) * (mSpacing / 2);
        // The corner radius equals the dot radius, so the ends stay semicircular and an
        // unstretched dot is a circle.
        mActiveRect.set(cx - mRadius - stretch, cy - mRadius, cx + mRadius + stretch, cy + mRadius);
        canvas.drawRoundRect(mActiveRect, mRadius, mRadius, mActivePaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The pager reports the leftmost visible page and the fraction of the next, so position
        // plus offset always describes movement towards position+1, even when swiping back.
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // During a scroll the position comes from onPageScrolled, so a selection reported
        // mid-swipe does not make the dot jump ahead.
        if (mOffset == 0) {
            mPosition = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When the pager settles, the state is reset from its current item, clearing any leftover
        // fractional offset.
        if (state == ViewPager.SCROLL_STATE_IDLE && mViewPager != null) {
            mPosition = mViewPager.getCurrentItem();
            mOffset = 0;
            invalidate();
        }
    }
}
