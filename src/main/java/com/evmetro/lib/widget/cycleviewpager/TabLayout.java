package com.evmetro.lib.widget.cycleviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The support library's tab strip, with a way to select a tab by position from code.
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Selects the tab at the given position, as a tap on it would; a position without a tab does
     * nothing. With {@link #setupWithViewPager} the pager follows to that page.
     */
    public void setSelectedTabView(int position) {
        Tab tab = getTabAt(position);
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }

    /**
     * Enables or disables every tab: a disabled tab ignores taps, so the selection stays put.
     */
    public void setTabViewState(boolean enabled) {
        // The tab views are the children of the tab strip, this layout's only child.
        View strip = getChildAt(0);
        if (strip instanceof ViewGroup) {
            ViewGroup tabStrip = (ViewGroup) strip;
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setEnabled(enabled);
            }
        }
    }
}
