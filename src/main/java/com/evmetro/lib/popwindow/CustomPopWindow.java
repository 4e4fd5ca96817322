package com.evmetro.lib.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A {@link PopupWindow} built through {@link PopupWindowBuilder}, with the placements the screens
 * use: right below an anchor ({@link #showAsDropDownZheng}), below and right-aligned
 * ({@link #showAsDropDownByShop}), below and left-aligned ({@link #showAsDropDownBySearch}), above
 * ({@link #showUpWindow}) and under the top-right corner of the window ({@link #showAtLocation}).
 * Each show method returns this window so callers can keep it for {@link #dissmiss()}.
 */
public class CustomPopWindow {

    /** Gap between the anchor and a window shown by {@link #showAsDropDownBySearch}, in dp. */
    private static final int SEARCH_DROP_DOWN_GAP_DP = 4;

    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private final View mContentView;
    private final boolean mIsBackgroundDark;
    private final float mBackgroundDarkAlpha;
    private final PopupWindow.OnDismissListener mOnDismissListener;

    private CustomPopWindow(PopupWindowBuilder builder) {
        mContext = builder.mContext;
        mContentView = builder.mContentView != null ? builder.mContentView
                : LayoutInflater.from(mContext).inflate(builder.mResLayoutId, null);
        mIsBackgroundDark = builder.mIsBackgroundDark;
        mBackgroundDarkAlpha = builder.mBackgroundDarkAlpha;
        mOnDismissListener = builder.mOnDismissListener;

        int width = builder.mWidth != 0 ? builder.mWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = builder.mHeight != 0 ? builder.mHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        mPopupWindow = new PopupWindow(mContentView, width, height);
        mPopupWindow.setFocusable(builder.mIsFocusable);
        mPopupWindow.setOutsideTouchable(builder.mIsOutsideTouchable);
        // Without a background older platforms neither dismiss on outside touches nor on back.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
    }

    public View getContentView() {
        return mPopupWindow.getContentView();
    }

    /**
     * Directly below the anchor, centred on it.
     */
    public CustomPopWindow showAsDropDownZheng(View anchor) {
        int xOff = (anchor.getWidth() - getPopupWidth()) / 2;
        return showAsDropDown(anchor, xOff, 0);
    }

    /**
     * Below the anchor with the window's right edge on the anchor's right edge.
     */
    public CustomPopWindow showAsDropDownByShop(View anchor) {
        int xOff = anchor.getWidth() - getPopupWidth();
        return showAsDropDown(anchor, xOff, 0);
    }

    /**
     * Below the anchor, left-aligned with it, a few dp lower.
     */
    public CustomPopWindow showAsDropDownBySearch(Context context, View anchor) {
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SEARCH_DROP_DOWN_GAP_DP,
                context.getResources().getDisplayMetrics());
        return showAsDropDown(anchor, 0, gap);
    }

    /**
     * Above the anchor, centred on it.
     */
    public CustomPopWindow showUpWindow(View anchor) {
        int xOff = (anchor.getWidth() - getPopupWidth()) / 2;
        int yOff = -(anchor.getHeight() + getPopupHeight());
        return showAsDropDown(anchor, xOff, yOff);
    }

    /**
     * In the window of {@code parent}, just below it, with the window's right edge on the
     * parent's right edge.
     */
    public CustomPopWindow showAtLocation(View parent) {
        int[] location = new int[2];
        parent.getLocationInWindow(location);
        int windowWidth = parent.getRootView().getWidth();
        int x = Math.max(0, windowWidth - (location[0] + parent.getWidth()));
        int y = location[1] + parent.getHeight();
        darkenBackground();
        mPopupWindow.showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, x, y);
        return this;
    }

    /**
     * Closes the window if it is showing; the dismiss listener runs then.
     */
    public void dissmiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        darkenBackground();
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    private int getPopupWidth() {
        int width = mPopupWindow.getWidth();
        if (width > 0) {
            return width;
        }
        measureContent();
        return mContentView.getMeasuredWidth();
    }

    private int getPopupHeight() {
        int height = mPopupWindow.getHeight();
        if (height > 0) {
            return height;
        }
        measureContent();
        return mContentView.getMeasuredHeight();
    }

    private void measureContent() {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mContentView.measure(unspecified, unspecified);
    }

    private void darkenBackground() {
        if (mIsBackgroundDark) {
            setWindowAlpha(mBackgroundDarkAlpha);
        }
    }

    private void setWindowAlpha(float alpha) {
        if (!mIsBackgroundDark) {
            return;
        }
        Activity activity = findActivity(mContext);
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    private static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    /**
     * Defaults: wrapped size, focusable, dismissed by outside touches, no background dimming
     * (alpha 0.7 once enabled).
     */
    public static class PopupWindowBuilder {

        private final Context mContext;
        private View mContentView;
        private int mResLayoutId = View.NO_ID;
        private int mWidth;
        private int mHeight;
        private boolean mIsFocusable = true;
        private boolean mIsOutsideTouchable = true;
        private boolean mIsBackgroundDark;
        private float mBackgroundDarkAlpha = 0.7f;
        private PopupWindow.OnDismissListener mOnDismissListener;

        public PopupWindowBuilder(Context context) {
            mContext = context;
        }

        public PopupWindowBuilder setView(@LayoutRes int resLayoutId) {
            mResLayoutId = resLayoutId;
            mContentView = null;
            return this;
        }

        public PopupWindowBuilder setView(View view) {
            mContentView = view;
            mResLayoutId = View.NO_ID;
            return this;
        }

        /**
         * Size of the window in px; 0 keeps WRAP_CONTENT.
         */
        public PopupWindowBuilder size(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mIsFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            mIsOutsideTouchable = touchable;
            return this;
        }

        /**
         * Dims the activity's window while the popup shows.
         */
        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mIsBackgroundDark = isDark;
            return this;
        }

        /**
         * Window alpha used while dimmed, from 0 (invisible) to 1 (unchanged).
         */
        public PopupWindowBuilder setBgDarkAlpha(float darkAlpha) {
            mBackgroundDarkAlpha = darkAlpha;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            mOnDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
