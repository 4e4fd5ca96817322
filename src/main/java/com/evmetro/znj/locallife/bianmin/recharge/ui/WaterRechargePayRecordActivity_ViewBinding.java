// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.locallife.bianmin.recharge.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the pay-record activity's toolbar, pull-to-refresh list and empty-record view to views
 * found under a root view, and nulls all three on unbind.
 */
public class WaterRechargePayRecordActivity_ViewBinding implements Unbinder {
  private WaterRechargePayRecordActivity target;

  @UiThread
  public WaterRechargePayRecordActivity_ViewBinding(WaterRechargePayRecordActivity target) {
    // The decor view is the search root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaterRechargePayRecordActivity_ViewBinding(WaterRechargePayRecordActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.water_recharge_record_recycler, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    // Bound as a plain View with no type check, so any view type under this id is accepted, but
    // the id must still exist in the layout.
    target.mNoRecord = Utils.findRequiredView(source, R.id.water_recharge_no_record, "field 'mNoRecord'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WaterRechargePayRecordActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mPullToRefreshRecyclerView = null;
    target.mNoRecord = null;
  }
}
