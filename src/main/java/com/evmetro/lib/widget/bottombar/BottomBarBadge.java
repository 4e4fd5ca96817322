package com.evmetro.lib.widget.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small coloured circle with a count, shown over the top right of a tab's icon. Attaching it
 * puts the tab and the badge into a FrameLayout in the tab's place.
 */
class BottomBarBadge extends TextView {

    private static final int MAX_COUNT = 99;

    BottomBarBadge(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int padding = dp(3);
        setPadding(padding, 0, padding, 0);
        setMinWidth(dp(16));
        setMinHeight(dp(16));
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /**
     * Shows the count, capped at "99+".
     */
    void setCount(int count) {
        setText(count > MAX_COUNT ? MAX_COUNT + "+" : String.valueOf(count));
    }

    void show() {
        setVisibility(VISIBLE);
    }

    void hide() {
        setVisibility(GONE);
    }

    void setColoredCircleBackground(int circleColor) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(dp(8));
        background.setColor(circleColor);
        setBackground(background);
    }

    /**
     * Wraps the tab, in its place in its parent, together with this badge.
     */
    void attachToTab(final BottomBarTab tab, int backgroundColor) {
        setColoredCircleBackground(backgroundColor);

        ViewGroup container = (ViewGroup) tab.getParent();
        int index = container.indexOfChild(tab);
        ViewGroup.LayoutParams tabParams = tab.getLayoutParams();
        container.removeView(tab);

        FrameLayout badgeContainer = new FrameLayout(getContext());
        badgeContainer.addView(tab, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        badgeContainer.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        container.addView(badgeContainer, index, tabParams);

        // Once laid out, the badge moves right by half the icon's width, onto its corner.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (tab.getIconView() != null) {
                    setTranslationX(tab.getIconView().getWidth() / 2f);
                    setTranslationY(tab.getIconView().getTop() / 2f);
                }
            }
        });
    }

    /**
     * Puts the tab back in its parent in place of the wrapper.
     */
    void removeFromTab(BottomBarTab tab) {
        FrameLayout badgeContainer = (FrameLayout) getParent();
        ViewGroup container = (ViewGroup) badgeContainer.getParent();
        int index = container.indexOfChild(badgeContainer);
        ViewGroup.LayoutParams params = badgeContainer.getLayoutParams();
        badgeContainer.removeView(tab);
        badgeContainer.removeView(this);
        container.removeView(badgeContainer);
        container.addView(tab, index, params);
    }
}
