/*
 * Ad frame that pairs a ViewPager with a TitleBannerAdapter and an IconPageIndicator. The
 * constructor reads the aspect ratio and inflates the layout, and onFinishInflate finds the pager
 * and indicator. setAdapter creates and binds the adapter once, feeds it each new list and
 * collapses the view when that list is null or empty. Auto-scroll is driven through the indicator,
 * not the pager.
 */
package com.evmetro.znj.advert;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evmetro.lib.widget.cycleviewpager.IconPageIndicator;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.util.Constants;

import java.util.List;

/**
 * 通用自定义广告布局
 *
 */
public class AdFrameLayout extends FrameLayout {

    private TitleBannerAdapter mAdpater;
    private IconPageIndicator mIndicator;
    private ViewPager mPager;
    private float ratio;
    /**
     * Starts false, so the view measures 0 tall until show(true) runs or setAdapter gets a
     * non-empty list.
     */
    private boolean isShow;

    public AdFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public AdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdFrameLayout);
        try {
            ratio = a.getFloat(R.styleable.AdFrameLayout_ratio, Constants.AdParams.ASPECT_RATIO);
        } finally {
            a.recycle();
        }
        inflate(context, R.layout.layout_ad, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int paddintTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = 0;
        int verticalSpacing = paddintTop + paddingBottom;
        if (isShow) {
            // A width of 720 with a ratio of 2.0 gives a 360-tall pager. With padding of 8 top and
            // bottom the view reports 376.
            height = (int) (width / ratio);
        }

        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) mPager.getLayoutParams();

        // Account for padding too
        int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin,
                lp.width);
        // A height of 0 or more yields an EXACTLY spec, so a hidden banner's pager is measured 0
        // tall.
        int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                lp.topMargin + lp.bottomMargin + getPaddingTop() + getPaddingBottom(),
                height);

        mPager.measure(childWidthSpec, childHeightSpec);
        if (isShow) {
            height += verticalSpacing;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPager = (ViewPager) findViewById(R.id.view_pager);
        mIndicator = (IconPageIndicator) findViewById(R.id.indicator);
    }

    public void setAdapter(List<AdInfo> list) {
        boolean empty = false;
        // Null and empty lists both count as empty and end in show(false).
        if (list == null || list.isEmpty()) empty = true;

        if (mAdpater == null) {
            // Created once. The indicator is bound only after the pager has its adapter.
            mAdpater = new TitleBannerAdapter(getContext(), mPager, ratio);
            mPager.setAdapter(mAdpater);
            mIndicator.setViewPager(mPager);
        }
        mAdpater.addAll(list);
        // Runs after the adapter has the new list, so the indicator reflects the current item
        // count.
        mIndicator.notifyDataSetChanged();
        show(!empty);
    }

    public void show(boolean isShow) {
        this.isShow = isShow;
        requestLayout();
    }

    public void startAutoScroll() {
        // Guards calls made before the first setAdapter.
        if (mPager.getAdapter() != null) {
            mIndicator.startAutoScroll();
        }
    }

    public void stopAutoScroll() {
        if (mPager.getAdapter() != null) {
            mIndicator.stopAutoScroll();
        }
    }

    public void setPadding(int[] padding) {
        // The order is left, top, right, bottom, and the array needs at least four entries or an
        // index exception is thrown.
        setPadding(padding[0], padding[1], padding[2], padding[3]);

        requestLayout();
    }


}
