/*
 * Builds a banner that stacks a left view holding an image pager over a right view holding a
 * footer with an arrow and a label, and keeps the banner at a fixed width-to-height ratio. The
 * constructor adds both views and links them, reads the ratio and the two texts from attributes,
 * and builds the footer and the arrow animations; onFinishInflate finds the page indicator.
 * setContent(List) fills the pager when images arrive and tells the left view whether the last
 * page is showing. scrollRightTo takes a drag distance and flips the arrow and text around
 * MIN_DISTANCE, and slidTo fires the open listener.
 */
package com.evmetro.znj.locallife.productdetail.above.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.widget.cycleviewpager.BounceIndicator;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.productdetail.above.ProductImageBannerAdapter;
import com.evmetro.znj.util.Util;
import com.orhanobut.logger.Logger;

import java.util.List;

public class SlidingLayout extends RelativeLayout {

    public interface OnOpenListener {
        void onOpen();
    }

    private OnOpenListener onOpenListener;
    public static final boolean DEBUG = false;
    /**
     * Distance passed to scrollRightTo above which the footer switches to its release state.
     */
    public static final int MIN_DISTANCE = 260;

    /**
     * Width divided by height; onMeasure derives the height from it.
     */
    private float aspectRatio;
    private CustomViewLeft mViewLeft;
    private CustomViewRight mViewRight;
    private BounceIndicator mIndicator;
    private ViewPager mViewPager;
    private RotateAnimation pullRotateAnim;
    private RotateAnimation releaseRotateAnim;
    private ImageView mArrow;
    private TextView mLabel;
    private String pullString;
    private String releaseString;

    /**
     * True while the arrow is turned and the release text shows; it keeps scrollRightTo from
     * restarting an animation on every call.
     */
    private boolean isRotated;

    private ProductImageBannerAdapter mAdapter;

    public SlidingLayout(Context context) {
        this(context, null);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutParams leftParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mViewLeft = new CustomViewLeft(context);
        addView(mViewLeft, leftParam);

        LayoutParams parmRight = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mViewRight = new CustomViewRight(context);
        addView(mViewRight, parmRight);

        //添加拉出指示Label
        LayoutInflater.from(context).inflate(R.layout.layout_goods_detail_banner_indicator, this, true);
        mViewLeft.setCustomViewRight(mViewRight);

        // The attributes of SlidingLayout2. The array is recycled in finally even if a read throws.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingLayout2, defStyle, 0);
        try {
            //ratio
            aspectRatio = ta.getFloat(R.styleable.SlidingLayout2_aspect_ratio, 1f + 1f / 4f);
            //string
            pullString = ta.getString(R.styleable.SlidingLayout2_pull_text);
            releaseString = ta.getString(R.styleable.SlidingLayout2_release_text);
        } finally {
            ta.recycle();
        }

        // Only the pull text is checked. If it is missing, both texts come from resources,
        // replacing any release text set in the layout.
        if (StringUtils.isEmpty(pullString)) {
            pullString = Util.getString(R.string.product_detail_continue_to_slide);
            releaseString = Util.getString(R.string.product_detail_release_to_slide);
        }

        mViewLeft.setAspectRatio(aspectRatio);
        mViewRight.setAspectRatio(aspectRatio);
        // An empty FrameLayout fills the left view until setContent(List) supplies the pager.
        setContent(new FrameLayout(context));
        // This must run before any scrollRightTo call, because it assigns the arrow and label that
        // method animates.
        setFooterView();
        initAnim();
    }

    private void initAnim() {
        // 向上箭头翻转180度
        pullRotateAnim = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Both animations keep their end pose. The release one runs from 180 to 360 degrees, so
        // the arrow keeps turning the same way back to upright.
        pullRotateAnim.setDuration(200);
        pullRotateAnim.setFillAfter(true);
        // 向下箭头翻转180度
        releaseRotateAnim = new RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        releaseRotateAnim.setDuration(200);
        releaseRotateAnim.setFillAfter(true);

    }

    private void setContent(View child) {
        mViewLeft.setContent(child);
    }


    /**
     * Builds the pager and adapter on the first call only; later calls reuse them and just pass
     * the new list to addAll. It uses mIndicator, which is set in onFinishInflate.
     */
    public void setContent(List<String> list) {
        if (mViewPager == null) {
            mViewPager = (ViewPager) LayoutInflater.from(getContext()).inflate(R.layout.viewpager, null);
            mAdapter = new ProductImageBannerAdapter(getContext(), null);
            mViewPager.setAdapter(mAdapter);
            mViewLeft.setContent(mViewPager);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Reports whether the selected page is the last one; with 3 images, selecting
                    // index 2 gives true.
                    mViewLeft.setLastPage((i == mAdapter.getCount() - 1));
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            mIndicator.setViewPager(mViewPager);
        }

        mAdapter.addAll(list);
        mIndicator.update();
        // A single image is already the last page, so it is flagged here without waiting for a
        // page selection.
        mViewLeft.setLastPage(mAdapter.getCount() == 1);
    }


    //加入右滑的box，footer
    public void setFooterView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_bannenr_product_detail_locallife, null);
        mArrow = (ImageView) view.findViewById(R.id.product_detail_banner_arrow);
        mLabel = (TextView) view.findViewById(R.id.product_detail_banner_label);
        mLabel.setText(pullString);
        mViewRight.setContent(view);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize returns the spec's size for EXACTLY and AT_MOST, and 0 for UNSPECIFIED.
        // The height measured by super is then replaced by width / aspectRatio.
        int width = getDefaultSize(0, widthMeasureSpec);
        if (isDebug()) Logger.d("widthSize:%d", width);
        int height = (int) (width / aspectRatio);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only when the view is inflated from XML, so the indicator is found
        // only in that case.
        mIndicator = (BounceIndicator) findViewById(R.id.indicator);
    }

    /**
     * Crossing above MIN_DISTANCE turns the arrow and shows the release text once; dropping below
     * turns it back. For example, 300 flips to release, a later 200 flips back, and exactly 260
     * changes nothing.
     */
    public void scrollRightTo(int distance) {
        if (distance > MIN_DISTANCE && !isRotated) {
            mArrow.startAnimation(pullRotateAnim);
            mLabel.setText(releaseString);
            isRotated = true;
        }
        if (isRotated && distance < MIN_DISTANCE) {
            mArrow.startAnimation(releaseRotateAnim);
            mLabel.setText(pullString);
            isRotated = false;
        }
    }


    /**
     * Only forwards to the open listener; with no listener set, it does nothing.
     */
    public void slidTo() {
        if (onOpenListener != null) onOpenListener.onOpen();
    }

    public void setOnOpenListener(OnOpenListener onOpenListener) {
        this.onOpenListener = onOpenListener;
    }

    private boolean isDebug(){
        return  DEBUG;
    }
}
