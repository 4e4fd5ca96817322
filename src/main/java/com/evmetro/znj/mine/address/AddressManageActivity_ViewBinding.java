/*
 * Connects AddressManageActivity to its layout: it finds the toolbar and the pull-to-refresh list
 * by id and stores them in the activity's fields, and routes clicks on the add-button container to
 * toAdd. unbind clears both fields and the listener, and throws if called twice.
 */
package com.evmetro.znj.mine.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class AddressManageActivity_ViewBinding implements Unbinder {
  private AddressManageActivity target;

  /**
   * The add-button container has no field of its own; it is kept only so unbind can detach its
   * listener.
   */
  private View view2131689697;

  @UiThread
  public AddressManageActivity_ViewBinding(AddressManageActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressManageActivity_ViewBinding(final AddressManageActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", ToolbarActionbar.class);
    target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptr_address_manage, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    // The add container is bound only for its click, which is debounced so rapid taps do not open
    // the add screen twice.
    view = Utils.findRequiredView(source, R.id.address_add_btn_ll, "method 'toAdd'");
    view2131689697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressManageActivity target = this.target;
    // A second unbind fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.mPullToRefreshRecyclerView = null;

    view2131689697.setOnClickListener(null);
    view2131689697 = null;
  }
}
