/*
 * Binds the rising auction detail activity's views: the message badge, pager and tab layout to
 * fields, and the right and left toolbar views to the activity's rightClick and leftClick
 * handlers. The views with listeners are kept in fields. This lets unbind detach their click
 * listeners and drop every reference to the activity's views.
 */
package com.evmetro.znj.auction.riseauction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.auction.SlideViewPager;
import com.evmetro.znj.main.widget.BadgeView;

public class AuctionRiseDetailActivity_ViewBinding implements Unbinder {
    private AuctionRiseDetailActivity target;

    /**
     * These hold the right and left toolbar views, the only ones given listeners, so unbind can
     * remove them.
     */
    private View view2131690073;
    private View view2131689942;

    @UiThread
    public AuctionRiseDetailActivity_ViewBinding(AuctionRiseDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuctionRiseDetailActivity_ViewBinding(final AuctionRiseDetailActivity target, View source) {
        this.target = target;

        target.mesageBadgeView = Utils.findRequiredViewAsType(source, R.id.toolbar_settings_point_iv, "field 'mesageBadgeView'", BadgeView.class);
        View view;
        // findRequiredView throws if toolbar_right is absent; the same view is both stored in
        // rightView and given a click handler.
        view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'rightView' and method 'rightClick'");
        target.rightView = view;
        view2131690073 = view;
        // DebouncingOnClickListener suppresses clicks arriving in quick succession, so they do not
        // each call rightClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rightClick();
            }
        });

        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", SlideViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);

        // toolbar_left is bound only for its click method and is never stored on the activity.
        view = Utils.findRequiredView(source, R.id.toolbar_left, "method 'leftClick'");
        view2131689942 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.leftClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AuctionRiseDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mesageBadgeView = null;
        target.rightView = null;

        target.mPager = null;
        target.mTabLayout = null;

        // Detaching the listeners removes the anonymous classes that hold the activity; the view
        // references are then dropped.
        view2131690073.setOnClickListener(null);
        view2131690073 = null;
        view2131689942.setOnClickListener(null);
        view2131689942 = null;
    }
}
