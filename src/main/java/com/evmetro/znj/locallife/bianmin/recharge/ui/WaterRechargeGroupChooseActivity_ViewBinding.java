/*
 * Connects WaterRechargeGroupChooseActivity's annotated fields and click handler to its views. The
 * constructor looks up the toolbar, the group RecyclerView and the add button from the given root,
 * or from the window's decor view. It routes add-button clicks to toGroupAddActivity. unbind nulls
 * those fields and detaches the listener, and may run only once.
 */
package com.evmetro.znj.locallife.bianmin.recharge.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class WaterRechargeGroupChooseActivity_ViewBinding implements Unbinder {
  private WaterRechargeGroupChooseActivity target;

  /**
   * Keeps the add button so unbind can remove its click listener.
   */
  private View view2131691830;

  @UiThread
  public WaterRechargeGroupChooseActivity_ViewBinding(WaterRechargeGroupChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaterRechargeGroupChooseActivity_ViewBinding(final WaterRechargeGroupChooseActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if an id is missing or has the wrong type, so a layout
    // without these views fails here.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    target.mGroupBox = Utils.findRequiredViewAsType(source, R.id.bianmin_group_box, "field 'mGroupBox'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bianmin_group_add, "method 'toGroupAddActivity'");
    view2131691830 = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // double tap opens the add screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGroupAddActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaterRechargeGroupChooseActivity target = this.target;
    // this.target doubles as the bound flag, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mGroupBox = null;

    view2131691830.setOnClickListener(null);
    view2131691830 = null;
  }
}
