/*
 * Ad banner view that sizes itself from its width and an aspect ratio and shows one page per
 * AdInfo through a private pager adapter. The constructor reads the ratio and inflates the banner
 * layout. onFinishInflate then finds the pager, the indicators and the title views. setData
 * creates the adapter once and picks the indicator style from isShowTitle, so isShowTitle must be
 * set before the first setData. Each setData call after that only swaps the list and refreshes.
 * show() switches between title strip and plain indicator and sets whether onMeasure gives the
 * banner any height.
 */
package com.evmetro.znj.advert;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.cycleviewpager.BannerViewPager;
import com.evmetro.lib.widget.cycleviewpager.BounceIndicator;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.NavigationUtil;

import java.util.ArrayList;
import java.util.List;

public class AdBanner extends FrameLayout {

    /**
     * Read once from the ratio attribute, with Constants.AdParams.ASPECT_RATIO as the default.
     * onMeasure divides the width by it, and the adapter applies it to each image.
     */
    private final float ratio;

    private boolean isShowTitleRight = false;
    /**
     * Read only when setData first creates the adapter, where it chooses between the titled
     * indicator with page titles and the plain indicator.
     */
    private boolean isShowTitle = false;
    private boolean isShowShadow = true;
    private boolean isShowLeftTitle = true;
    /**
     * While false, onMeasure gives the pager and this view a height of 0, which collapses the
     * banner.
     */
    private boolean isShow;

    /**
     * Same list instance the adapter holds. The page listener reads it again to find the selected
     * page's title.
     */
    private List<AdInfo> mData;
    private BannerViewPager mPager;
    private BounceIndicator mIndicator;
    private BannerAdapter mAdapter;
    private TextView mTitle;
    private View mTitleContainer;
    private BounceIndicator mIndicatorHasTitle;

    public AdBanner(@NonNull Context context) {
        this(context, null);
    }

    public AdBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdBanner(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A TypedArray must be recycled, so the finally block runs even if reading the attribute
        // fails.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdFrameLayout);
        try {
            ratio = a.getFloat(R.styleable.AdFrameLayout_ratio, Constants.AdParams.ASPECT_RATIO);
        } finally {
            a.recycle();
        }
        inflate(context, R.layout.layout_ad_banner, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = 0;
        int verticalSpacing = paddingTop + paddingBottom;
        if (isShow) {
            // For a width of 1080 and a ratio of 2.0 the pager is 540 tall. Padding is added
            // afterwards, not taken out of this.
            height = (int) (width / ratio);
        }

        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) mPager.getLayoutParams();

        // Account for padding too
        int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin,
                lp.width);
        // A height of 0 or more gives an EXACTLY spec of that size, so the parent's height limit
        // and the margins do not shrink the pager.
        int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                lp.topMargin + lp.bottomMargin + getPaddingTop() + getPaddingBottom(),
                height);

        mPager.measure(childWidthSpec, childHeightSpec);
        if (isShow) {
            // Padding wraps the pager, so the example reports 540 plus top and bottom padding. A
            // hidden banner stays 0 tall, padding included.
            height += verticalSpacing;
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
        mTitleContainer = findViewById(R.id.ad_title_container);
        mTitle = findViewById(R.id.ad_title);
        mIndicatorHasTitle = findViewById(R.id.indicator_has_title);
    }

    public void setData(List<AdInfo> list) {
        this.mData = list;
        boolean empty = false;
        // The adapter, its pager binding and the indicator choice happen only once. Later calls
        // just swap data, so changing isShowTitle afterwards does not rebind anything.
        if (mAdapter == null) {
            mAdapter = new BannerAdapter(getContext(), ratio);
            mPager.setAdapter(mAdapter);
            if (isShowTitle) {
                mIndicatorHasTitle.setViewPager(mPager);
                mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // Guards stop a position from an older, longer list from throwing on get.
                        if (ListUtils.isEmpty(mData)) return;
                        if (position < 0 || position >= mData.size()) return;
                        mTitle.setText(mData.get(position).getAdTitle());
                    }
                });
            } else {
                mIndicator.setViewPager(mPager);
            }
        }

        // Hands over the same list reference, not a copy. A null list gives the adapter a count of
        // 0.
        mAdapter.addAll(mData);

        mPager.update();
        if (isShowTitle) {
            mIndicatorHasTitle.update();
            if (!ListUtils.isEmpty(mData)) {
                // Sets the first title, then overwrites it with the current page's title when that
                // position is valid. A current page beyond a shortened list therefore falls back
                // to item 0.
                mTitle.setText(mData.get(0).getAdTitle());
            }
            int currentPosition = mPager.getCurrentItem();
            if (!ListUtils.isEmpty(mData) && currentPosition >= 0 && currentPosition < mData.size())
                mTitle.setText(mData.get(currentPosition).getAdTitle());
        } else {
            mIndicator.update();
        }

        // empty is never set to true here, so each call ends with show(true) and the banner takes
        // its ratio height even for an empty list.
        show(!empty);
    }

    public void isShowTitle(boolean isShowTitle) {
        isShowTitle(isShowTitle, true, true);
    }

    /**
     * Only stores the flags. show() applies them to the title views, so call show or setData
     * afterwards to see them.
     */
    public void isShowTitle(boolean isShowTitle, boolean isShowShadow, boolean isShowLeftTitle) {
        this.isShowTitle = isShowTitle;
        this.isShowShadow = isShowShadow;
        this.isShowLeftTitle = isShowLeftTitle;
        requestLayout();
    }

    public void setShowRightTitle(boolean isShowTitleRight) {
        // The adapter gets the flag only if it already exists. An adapter created later by setData
        // starts with the flag false.
        mIndicator.setVisibility(isShowTitleRight ? GONE : VISIBLE);
        if (mAdapter != null) {
            mAdapter.setShowTiTleRight(isShowTitleRight);
        }
        this.isShowTitleRight = isShowTitleRight;
        requestLayout();
    }

    public void show(boolean isShow) {
        this.isShow = isShow;
        // Title mode hides the plain indicator. The shadow runs from translucent gray at the
        // bottom to transparent at the top, and INVISIBLE keeps the title's space when the left
        // title is off.
        if (isShowTitle) {
            mIndicator.setVisibility(View.GONE);
            mTitleContainer.setVisibility(View.VISIBLE);
            if (isShowShadow) {
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0x66333333, Color.TRANSPARENT});
                drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                ViewUtils.setBackgroundDrawable(mTitleContainer, drawable);
            }
            mTitle.setVisibility(isShowLeftTitle ? View.VISIBLE : View.INVISIBLE);
        } else {
            mIndicator.setVisibility(isShowTitleRight ? View.GONE : View.VISIBLE);
            mTitleContainer.setVisibility(View.GONE);
        }
        requestLayout();
    }

    public void startAutoScroll() {
        // An adapter exists only after the first setData, so earlier calls do nothing.
        if (mPager.getAdapter() != null) {
            mPager.start();
        }
    }

    public void stopAutoScroll() {
        if (mPager.getAdapter() != null) {
            mPager.stop();
        }
    }

    private static class BannerAdapter extends PagerAdapter {

        private final Context mContext;
        private LayoutInflater mInflater;
        /**
         * These view fields are overwritten by every instantiateItem and so point at the last page
         * built.
         */
        private SimpleDraweeView mImage;
        private LinearLayout mTitleRightContainer;
        private TextView mTitleRight;
        private List<AdInfo> mItems = new ArrayList<>();
        private float ratio;
        private boolean isShowTitleRight = false;
        private ImageView mRightIcon;

        BannerAdapter(Context context, float ratio) {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(mContext);
            this.ratio = ratio;
        }

        public void setShowTiTleRight(boolean isShowTitleRight) {
            this.isShowTitleRight = isShowTitleRight;
        }

        @Override
        public int getCount() {
            return mItems == null ? 0 : mItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The container supplies layout params, but the view is not attached yet; addView
            // below attaches it.
            View view = mInflater.inflate(R.layout.layout_ad_item, container, false);
            mImage = view.findViewById(R.id.ad_image);
            mTitleRightContainer = view.findViewById(R.id.ad_title_right_container);
            mTitleRight = view.findViewById(R.id.ad_right_title);
            mRightIcon = view.findViewById(R.id.iv_right_icon);

            final AdInfo adInfo = mItems.get(position);
            // The right title and icon appear only if the flag was set before this page was built.
            if (isShowTitleRight) {
                mTitleRightContainer.setVisibility(View.VISIBLE);
                mTitleRight.setText(adInfo.getAdTitle());
                mRightIcon.setImageResource(adInfo.getRsId());
            } else {
                mTitleRightContainer.setVisibility(View.GONE);
            }
            mImage.setImageURI(adInfo.getImgUrl());
            mImage.setAspectRatio(ratio);
            mImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast to Activity, so the banner must live in a view whose
                    // context is an Activity.
                    NavigationUtil.toCommonAd((Activity) mContext, adInfo);
                }
            });

            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and rebuild every page on a data change, so
            // new items and the right-title flag reach pages already on screen.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        void addAll(List<AdInfo> list) {
            // Keeps the caller's reference; getCount treats null as 0 pages.
            this.mItems = list;
        }
    }
}
