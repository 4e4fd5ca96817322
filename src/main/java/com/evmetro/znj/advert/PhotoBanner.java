/*
 * Banner frame that hosts any PagerAdapter in a BannerViewPager with a BounceIndicator. The ratio
 * and a mode come from attributes. Mode 1 takes its height from the parent's height spec, and any
 * other mode uses width divided by ratio. setAdapter binds pager and indicator, then calls update.
 * update refreshes both and, for an AdBannerAdapter, shows the banner only when it has pages. A
 * hidden banner measures 0 tall.
 */
package com.evmetro.znj.advert;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evmetro.lib.widget.cycleviewpager.BannerViewPager;
import com.evmetro.lib.widget.cycleviewpager.BounceIndicator;
import com.evmetro.znj.R;
import com.evmetro.znj.util.Constants;

public class PhotoBanner extends FrameLayout {

    private final float ratio;
    private boolean isShowTitle;
    /**
     * Defaults to true, so banners with other adapter types stay visible. show() alone does not
     * trigger a layout.
     */
    private boolean isShow = true;

    private BannerViewPager mPager;
    private BounceIndicator mIndicator;
    private PagerAdapter mAdapter;

    /**
     * 1, the default, uses the parent's height spec size; any other value uses width / ratio.
     */
    private int mode = 1;

    public PhotoBanner(@NonNull Context context) {
        this(context, null);
    }

    public PhotoBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoBanner(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdFrameLayout);
        try {
            ratio = a.getFloat(R.styleable.AdFrameLayout_ratio, Constants.AdParams.ASPECT_RATIO);
            mode = a.getInt(R.styleable.AdFrameLayout_mode, 1);
        } finally {
            a.recycle();
        }
        inflate(context, R.layout.layout_photo_banner, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = 0;
        int verticalSpacing = paddingTop + paddingBottom;
        if(mode == 1){
            // The spec size is used whatever its mode, so with wrap_content the banner fills the
            // offered space. With 500 offered and padding of 10 and 10, the pager is 500 tall and
            // the view 520.
            height = View.MeasureSpec.getSize(heightMeasureSpec);
        }else {
            // For a width of 1000 and a ratio of 2.5 the pager is 400 tall.
            height = (int) (width / ratio);
        }

        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) mPager.getLayoutParams();

        // Account for padding too
        int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin,
                lp.width);
        int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                lp.topMargin + lp.bottomMargin + getPaddingTop() + getPaddingBottom(),
                height);

        mPager.measure(childWidthSpec, childHeightSpec);
        if (isShow) {
            height += verticalSpacing;
        } else {
            // A hidden banner reports 0 height, padding dropped, though the pager was still
            // measured above.
            height = 0;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The other methods rely on these lookups, which the framework makes after inflating this
        // view from XML.
        mPager = findViewById(R.id.view_pager);
        mIndicator = findViewById(R.id.indicator);
    }

    public void setAdapter(@NonNull PagerAdapter adapter) {
        mAdapter = adapter;
        mPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mPager);
        // Refreshes at once so visibility matches the new adapter's count.
        update();
    }

    public void update() {
        mPager.update();
        mIndicator.update();

        // Only an AdBannerAdapter's count drives visibility; other adapters keep the current
        // isShow.
        if (mAdapter instanceof AdBannerAdapter) {
            AdBannerAdapter adBannerAdapter = (AdBannerAdapter) mAdapter;
            show(adBannerAdapter.getCount() > 0);
        }
        // Needed because show() does not request a layout itself.
        requestLayout();
    }

    public void hideIndicator() {

    }

    public void show(boolean isShow) {
        // Takes effect at the next measure; update or requestLayout applies it at once.
        this.isShow = isShow;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
        // The indicator shows only while titles are on.
        mIndicator.setVisibility(isShowTitle ? VISIBLE : GONE);
    }

    public void startAutoScroll() {
        // Calls made before setAdapter do nothing.
        if (mPager.getAdapter() != null) {
            mPager.start();
        }
    }

    public void stopAutoScroll() {
        if (mPager.getAdapter() != null) {
            mPager.stop();
        }
    }

    public BannerViewPager getmPager() {
        return mPager;
    }
}
