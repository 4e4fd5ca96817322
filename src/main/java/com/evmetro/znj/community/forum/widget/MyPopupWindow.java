/*
 * Base for the forum popups. A subclass passes a layout id and calls initPopupWindowWrap, which
 * inflates the layout, wraps it in a wrap-content PopupWindow and records its measured size. The
 * show methods then place the window at screen coordinates taken from an anchor view, using that
 * size to centre it. Any method that uses `popupWindow` directly needs initPopupWindowWrap to have
 * run first, while the show methods do nothing until then. The dismiss listener reads
 * dismissCallBack at the moment of dismissal, so the callback can be set before or after
 * initialisation.
 */
package com.evmetro.znj.community.forum.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.znj.R;

public abstract class MyPopupWindow {
    protected Context mContext;
    public PopupWindow popupWindow;
    protected int layoutId;
    public View view;
    /**
     * Filled by the measure pass in initPopupWindowWrap; it stays 0 until then.
     */
    private int popupHeight;
    private int popupWidth;
    DismissCallBack dismissCallBack;


    public MyPopupWindow(Context mContext, int layoutId) {
        this.mContext = mContext;
        this.layoutId = layoutId;

    }


    public void setFocusAble(boolean isFocus) {
        popupWindow.setFocusable(isFocus);
    }

    public void setSoftInputMode(int inputMode) {
        popupWindow.setSoftInputMode(inputMode);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void initPopupWindowWrap() {
        // The null check means repeated calls reuse the same view and window, while the focus,
        // touch and dismiss settings below are applied again on each call.
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(layoutId, null);

            popupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (view != null) {
                // A spec of 0 means UNSPECIFIED, so the view reports its natural content size,
                // which the show methods use for centring.
                view.measure(0, 0);
                popupWidth = view.getMeasuredWidth();
                popupHeight = view.getMeasuredHeight();
            }
        }

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // PopupWindow relies on a background drawable for outside touches to dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissCallBack != null) {
                    dismissCallBack.dismiss();
                }
            }
        });

    }

    /**
     * 设置 PopupWindow消失监听回调
     *
     * @param dismiss
     */
    public void setDismissCallBack(DismissCallBack dismiss) {
        dismissCallBack = dismiss;
    }

    public void onDismiss() {
        popupWindow.dismiss();
    }

    public void showUpWindow(View v) {

        int[] loc = new int[2];
        v.getLocationOnScreen(loc);


        if (popupWindow != null) {
            if (popupWindow.isShowing()) { // 如果之前已经显示，先消失
                popupWindow.dismiss();
            }

            // Centres the popup horizontally over the anchor and places it above the anchor with a
            // dp_11 gap. Example: an anchor at x=100 with width 200 and a popup 120 wide gives x =
            // 100 + (100 − 60) = 140.
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, loc[0] + (v.getWidth()/2-popupWidth/2), loc[1] - popupHeight - DensityUtils.getDimensionPixelSize(mContext, R.dimen.dp_11));
        }

    }

    public void showDownWindow(View v) {


        int[] loc = new int[2];
        v.getLocationOnScreen(loc);

        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // Left-aligned with the anchor and placed directly below it.
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, loc[0], loc[1] + v.getHeight());
        }
    }
    public void showDownCenterWindow(View v) {


        int[] loc = new int[2];
        v.getLocationOnScreen(loc);

        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // Centred under the anchor by the same arithmetic as showUpWindow, written as a
            // subtraction.
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, loc[0]-(popupWidth/2-v.getWidth()/2), loc[1] + v.getHeight());
        }
    }

    public void showDropDownCenterWindow(View v,int offX) {


        int[] loc = new int[2];
        v.getLocationOnScreen(loc);

        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // The caller chooses the left shift (offX) from the anchor's left edge, and the popup
            // sits directly below the anchor.
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, loc[0]-offX, loc[1] + v.getHeight());
        }
    }

    public int getHeight() {
        return popupHeight;
    }

    public int getWidth() {
        return popupWidth;
    }

    public abstract void initViews();

    public abstract void bindLisener();

    public interface DismissCallBack {
        public void dismiss();
    }
}
