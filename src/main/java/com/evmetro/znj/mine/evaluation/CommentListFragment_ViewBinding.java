/*
 * Binds the pull-to-refresh list of a CommentListFragment from its inflated view, and clears it
 * again. The constructor looks up center_recycler_view and fails if it is missing or of another
 * type. unbind nulls the field and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.evmetro.znj.mine.evaluation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;

public class CommentListFragment_ViewBinding implements Unbinder {
    private CommentListFragment target;

    @UiThread
    public CommentListFragment_ViewBinding(CommentListFragment target, View source) {
        this.target = target;

        target.mPTRRecyclerView = Utils.findRequiredViewAsType(source, R.id.center_recycler_view, "field 'mPTRRecyclerView'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPTRRecyclerView = null;
    }
}
