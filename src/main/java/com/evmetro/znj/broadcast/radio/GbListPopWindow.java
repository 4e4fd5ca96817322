package com.evmetro.znj.broadcast.radio;

import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The station list that drops down under the tab row of the FM list. From Android 7.0 on a popup
 * as high as the screen covers its anchor when shown as a drop-down, so {@link #showPopWindow}
 * sizes it to the room under the anchor first.
 */
public class GbListPopWindow extends PopupWindow {

    /**
     * Shows the popup right under anchor, as high as the screen below it.
     */
    public void showPopWindow(View anchor) {
        Rect visibleFrame = new Rect();
        anchor.getGlobalVisibleRect(visibleFrame);
        int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
        setHeight(height);
        showAsDropDown(anchor);
    }
}
