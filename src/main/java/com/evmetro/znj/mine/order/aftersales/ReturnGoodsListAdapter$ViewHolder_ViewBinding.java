/*
 * Binds ReturnGoodsListAdapter.ViewHolder's four @BindView fields by looking up each id in the row
 * view. findRequiredViewAsType throws if an id is missing or has an unexpected type, so a layout
 * change fails at bind time rather than with a later null field. unbind clears the fields. A
 * second call throws because the target reference has already been cleared.
 */
package com.evmetro.znj.mine.order.aftersales;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.mine.order.list.OrderProductLayout;
import com.evmetro.znj.mine.order.list.OrderStatusLabelView;

public final class ReturnGoodsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReturnGoodsListAdapter.ViewHolder target;

  @UiThread
  public ReturnGoodsListAdapter$ViewHolder_ViewBinding(ReturnGoodsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mStoreName = Utils.findRequiredViewAsType(source, R.id.order_store_name, "field 'mStoreName'", TextView.class);
    target.mStatusLabel = Utils.findRequiredViewAsType(source, R.id.order_status_label, "field 'mStatusLabel'", OrderStatusLabelView.class);
    target.mProductLayout = Utils.findRequiredViewAsType(source, R.id.layout_order_product, "field 'mProductLayout'", OrderProductLayout.class);
    target.mOrderStatusLayout = Utils.findRequiredViewAsType(source, R.id.order_status_layout, "field 'mOrderStatusLayout'", ReturnGoodsStatusLayout.class);
  }

  @Override
  public void unbind() {
    ReturnGoodsListAdapter.ViewHolder target = this.target;
    // Nulling target first makes unbind usable once only. A repeat call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStoreName = null;
    target.mStatusLabel = null;
    target.mProductLayout = null;
    target.mOrderStatusLayout = null;
  }
}
