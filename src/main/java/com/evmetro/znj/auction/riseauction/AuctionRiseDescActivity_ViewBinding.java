/*
 * Connects the toolbar view in the description activity's layout to its actionbar field, and
 * clears that field again on unbind.
 */
package com.evmetro.znj.auction.riseauction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class AuctionRiseDescActivity_ViewBinding implements Unbinder {
    private AuctionRiseDescActivity target;

    @UiThread
    public AuctionRiseDescActivity_ViewBinding(AuctionRiseDescActivity target) {
        // The window's decor view is used as the root, so the lookup covers the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuctionRiseDescActivity_ViewBinding(AuctionRiseDescActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the toolbar view is missing or is not a
        // ToolbarActionbar.
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'actionbar'", ToolbarActionbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuctionRiseDescActivity target = this.target;
        // target is nulled on the first call, so a second unbind fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionbar = null;
    }
}
