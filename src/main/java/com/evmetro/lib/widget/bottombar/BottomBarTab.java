/*
 * Shows one bottom-bar tab: a vertical LinearLayout whose icon and title views come from an
 * inflated layout, plus colors, icon resource ids and a badge that is created only when needed.
 * Setters store their value and push it to a view only if that view exists, so they can run before
 * prepareLayout. prepareLayout then shows the stored icon and title. Title colors reach the view
 * only through a later select, deselect or color-setter call. select and deselect switch the title
 * color, the icon and the badge visibility, and the Config builder bundles four colors for
 * setConfig.
 */
package com.evmetro.lib.widget.bottombar;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatImageView;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetro.lib.R;
import com.evmetro.lib.utils.DensityUtils;

/**
 * @describe: 底部导航按钮
 */

public class BottomBarTab extends LinearLayout {

    private AppCompatImageView iconView;
    private TextView titleView;
    private int inActiveColor, activeColor;
    /**
     * Stays null while the count is zero or less; setBadgeCount creates it and drops it again.
     */
    BottomBarBadge badge;
    /**
     * Decides which color setter repaints right away and which icon prepareLayout shows; false
     * until select is called.
     */
    private boolean isActive;
    private String title;
    private int activeIconResId, inActiveIconResId;
    /**
     * Only stored and returned here; nothing in this class draws with it.
     */
    private int barColorWhenSelected;
    private int badgeBackgroundColor;
    private int indexInContainer;

    public BottomBarTab(Context context) {
        super(context);
    }

    /**
     * Each setter checks isActive or badge on its own, so only the color for the current state is
     * pushed to the title.
     */
    void setConfig(Config config) {
        setInActiveColor(config.inActiveTabColor);
        setActiveColor(config.activeTabColor);
        setBarColorWhenSelected(config.barColorWhenSelected);
        setBadgeBackgroundColor(config.badgeBackgroundColor);
    }

    /**
     * Inflates into this view itself, so the finds below search this tab's own children.
     */
    void prepareLayout() {
        inflate(getContext(), R.layout.bottom_bar_item, this);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        iconView = (AppCompatImageView) findViewById(R.id.bottom_bar_icon);
        // Unless select ran first, isActive is still false here and the inactive icon is shown.
        setImageResource(isActive ? activeIconResId : inActiveIconResId);

        titleView = (TextView) findViewById(R.id.bottom_bar_title);
        int titleSize = DensityUtils.getDimensionPixelSize(getContext(), R.dimen.bottom_bar_text_size);
        // The size is already in pixels, so COMPLEX_UNIT_PX stops TextView from scaling it again.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

        // Shows a title that setTitle stored before the view existed.
        updateTitle();
    }

    /**
     * Example: 3 creates a badge with the current background color and count 3; 5 reuses it; 0
     * removes it and nulls the field; a later 2 builds a fresh badge.
     */
    public void setBadgeCount(int badgeCount) {
        if (badgeCount <= 0) {
            if (badge != null) {
                badge.removeFromTab(this);
                badge = null;
            }
        } else {
            if (badge == null) {
                badge = new BottomBarBadge(getContext());
                badge.attachToTab(this, badgeBackgroundColor);
            }
            badge.setCount(badgeCount);
        }
    }

    /**
     * The badge is hidden while the tab is active and shown again by deselect.
     */
    void select() {
        isActive = true;
        setColors(activeColor);
        setImageResource(activeIconResId);
        if (badge != null) {
            badge.hide();
        }
    }

    void deselect() {
        isActive = false;
        setColors(inActiveColor);
        setImageResource(inActiveIconResId);
        if (badge != null) {
            badge.show();
        }
    }

    /**
     * 获取未选中颜色值
     */
    public int getInActiveColor() {
        return inActiveColor;
    }

    /**
     * 设置未选中颜色值
     *
     * @param inActiveColor 颜色值
     */
    public void setInActiveColor(int inActiveColor) {
        // The color is always stored, but it is drawn only when the tab is inactive; otherwise it
        // waits for deselect.
        this.inActiveColor = inActiveColor;
        if (!isActive) {
            setColors(inActiveColor);
        }
    }

    /**
     * 获取选中的颜色值
     */
    public int getActiveColor() {
        return activeColor;
    }

    /**
     * 设置选中的颜色值
     *
     * @param activeColor 颜色值
     */
    public void setActiveColor(int activeColor) {
        this.activeColor = activeColor;
        if (isActive) {
            setColors(activeColor);
        }
    }

    int getInActiveIconResId() {
        return inActiveIconResId;
    }

    /**
     * Does not repaint the icon; the id is used on the next deselect or prepareLayout.
     */
    void setInActiveIconResId(int inActiveIconResId) {
        this.inActiveIconResId = inActiveIconResId;
    }

    int getActiveIconResId() {
        return activeIconResId;
    }

    void setActiveIconResId(int activeIconResId) {
        this.activeIconResId = activeIconResId;
    }

    public int getBarColorWhenSelected() {
        return barColorWhenSelected;
    }

    public void setBarColorWhenSelected(int barColorWhenSelected) {
        this.barColorWhenSelected = barColorWhenSelected;
    }

    public int getBadgeBackgroundColor() {
        return badgeBackgroundColor;
    }

    public void setTitle(String title) {
        this.title = title;
        updateTitle();
    }

    /**
     * Does nothing before prepareLayout, because the view is found there.
     */
    private void updateTitle() {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    int getIndexInTabContainer() {
        return indexInContainer;
    }

    void setIndexInContainer(int indexInContainer) {
        this.indexInContainer = indexInContainer;
    }

    public void setBadgeBackgroundColor(int badgeBackgroundColor) {
        this.badgeBackgroundColor = badgeBackgroundColor;
        // An existing badge is recolored at once; a badge created later picks the value up in
        // setBadgeCount.
        if (badge != null) {
            badge.setColoredCircleBackground(badgeBackgroundColor);
        }
    }

    AppCompatImageView getIconView() {
        return iconView;
    }

    /**
     * Tints only the title text; the icon changes only by swapping resource ids.
     */
    private void setColors(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    private void setImageResource(int iconResId) {
        if (iconView != null) {
            iconView.setImageResource(iconResId);
        }
    }

    /**
     * Immutable once built; any color not set on the Builder stays 0, which as a color int is
     * fully transparent.
     */
    public static class Config {

        private final int inActiveTabColor;
        private final int activeTabColor;
        private final int barColorWhenSelected;
        private final int badgeBackgroundColor;

        private Config(Builder builder) {
            inActiveTabColor = builder.inActiveTabColor;
            activeTabColor = builder.activeTabColor;
            barColorWhenSelected = builder.barColorWhenSelected;
            badgeBackgroundColor = builder.badgeBackgroundColor;
        }

        public static class Builder {
            private int inActiveTabColor;
            private int activeTabColor;
            private int barColorWhenSelected;
            private int badgeBackgroundColor;

            public Builder inActiveTabColor(@ColorInt int inActiveTabColor) {
                this.inActiveTabColor = inActiveTabColor;
                return this;
            }

            public Builder activeTabColor(@ColorInt int activeTabColor) {
                this.activeTabColor = activeTabColor;
                return this;
            }

            public Builder barColorWhenSelected(@ColorInt int barColorWhenSelected) {
                this.barColorWhenSelected = barColorWhenSelected;
                return this;
            }

            public Builder badgeBackgroundColor(@ColorInt int badgeBackgroundColor) {
                this.badgeBackgroundColor = badgeBackgroundColor;
                return this;
            }

            public Config build() {
                return new Config(this);
            }
        }
    }
}
