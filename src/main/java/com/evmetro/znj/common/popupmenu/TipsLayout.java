package com.evmetro.znj.common.popupmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evmetro.znj.R;
import com.evmetro.znj.main.widget.BadgeView;
import com.evmetro.znj.util.Util;

/**
 * Shows an icon with a badge over its top-right corner. onLayout places the children by index:
 * child 0 is the icon and child 1 is the badge, both from layout_icon_tips.
 */
public class TipsLayout extends FrameLayout {

    private ImageView mIcon;
    private BadgeView mBadgeView;
    private Drawable drawable;
    private int alignment;
    private int offsetX;
    private int offsetY;

    public TipsLayout(@NonNull Context context) {
        this(context, null);
    }

    public TipsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflate before onLayout runs, because it reads getChildAt(0) and getChildAt(1) and would
        // fail on an empty layout.
        inflate(context, R.layout.layout_icon_tips, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TipsLayout, defStyleAttr, 0);
        try {
            drawable = typedArray.getDrawable(R.styleable.TipsLayout_tips_layout_icon);
            alignment = typedArray.getInt(R.styleable.TipsLayout_alignment, 0);
            offsetX = typedArray.getDimensionPixelSize(R.styleable.TipsLayout_offset_x, 0);
            offsetY = typedArray.getDimensionPixelSize(R.styleable.TipsLayout_offset_y, 0);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View firstChild = getChildAt(0);
        int measuredHeight = firstChild.getMeasuredHeight();
        int measuredWidth = firstChild.getMeasuredWidth();

        int right, bottom, top, left;
        // An alignment of 1 pins the icon to the left edge. Any other value centers it
        // horizontally. Vertical centering always applies.
        if (alignment == 1) {
            left = 0;
        } else {
            left = (width - measuredWidth) / 2;
        }
        top = (height - measuredHeight) / 2;
        right = left + measuredWidth;
        bottom = top + measuredHeight;
        firstChild.layout(left, top, right, bottom);

        View secondChild = getChildAt(1);
        measuredWidth = secondChild.getMeasuredWidth();
        measuredHeight = secondChild.getMeasuredHeight();
        // Centers the badge on the icon's top-right corner, then moves it left by offsetX and down
        // by offsetY. Example: icon right 60, top 10, a 20x20 badge, offsetX 4, offsetY 2 gives
        // badge left 46 and top 2.
        left = right - measuredWidth / 2 - offsetX;
        top = top - measuredHeight / 2 + offsetY;
        right = left + measuredWidth;
        bottom = top + measuredHeight;
        secondChild.layout(left, top, right, bottom);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIcon = (ImageView) findViewById(R.id.popup_menu_icon);
        mBadgeView = (BadgeView) findViewById(R.id.popup_menu_tips);
        // The drawable from attributes is applied here, because mIcon is found only after
        // inflation. The setters below use mIcon and mBadgeView, which are assigned only in this
        // method.
        if (drawable != null) mIcon.setImageDrawable(drawable);
    }

    public void setImageDrawable(@DrawableRes int resId) {
        drawable = Util.getDrawable(resId);
        mIcon.setImageDrawable(drawable);
    }

    public void showOrHideTips(boolean enable) {
        mBadgeView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setTipsEnable(boolean enable) {
        mBadgeView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setUnReadMsgNum(int num){
        mBadgeView.setNumber(num);
    }

    public void setRadius(int radius) {
        mBadgeView.setRadius(radius);
    }

    public int getUnReadMsgNum() {
        return mBadgeView.getNum();
    }
}
