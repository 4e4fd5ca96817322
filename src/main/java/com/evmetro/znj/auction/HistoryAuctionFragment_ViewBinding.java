/*
 * Binds the history fragment's pull-to-refresh list view by its id when the fragment's view
 * exists, and releases that reference again; unbind may run only once per binding.
 */
package com.evmetro.znj.auction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;

public class HistoryAuctionFragment_ViewBinding implements Unbinder {
    private HistoryAuctionFragment target;

    @UiThread
    public HistoryAuctionFragment_ViewBinding(HistoryAuctionFragment target, View source) {
        this.target = target;

        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_recyclerview, "field 'refreshRecyclerView'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and then cleared, so a second unbind throws instead of silently
        // running twice.
        HistoryAuctionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshRecyclerView = null;
    }
}
