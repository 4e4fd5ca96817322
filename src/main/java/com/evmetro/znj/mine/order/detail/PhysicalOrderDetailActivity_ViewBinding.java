/*
 * Attaches PhysicalOrderDetailActivity's three bound fields to views found by id under the given
 * root, and clears them on unbind. A lookup fails with an error naming the field if the layout
 * lacks the id or the view has another type. unbind nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.evmetro.znj.mine.order.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.order.list.OrderStatusLayout;

public class PhysicalOrderDetailActivity_ViewBinding implements Unbinder {
  private PhysicalOrderDetailActivity target;

  @UiThread
  public PhysicalOrderDetailActivity_ViewBinding(PhysicalOrderDetailActivity target) {
    // Binding against the decor view requires the activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhysicalOrderDetailActivity_ViewBinding(PhysicalOrderDetailActivity target, View source) {
    this.target = target;

    target.mTool = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mTool'", ToolbarActionbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.orderStatusLayout = Utils.findRequiredViewAsType(source, R.id.order_status_layout, "field 'orderStatusLayout'", OrderStatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhysicalOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTool = null;
    target.recyclerView = null;
    target.orderStatusLayout = null;
  }
}
