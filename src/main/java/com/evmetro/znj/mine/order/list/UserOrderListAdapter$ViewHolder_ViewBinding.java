/*
 * Wires the five child views of an order list row into UserOrderListAdapter.ViewHolder by id and
 * nulls them again on unbind. Each lookup is required and type-checked, so a row layout lacking
 * one of these ids, or using another view class, fails as soon as the holder binds. After unbind
 * the holder fields are null, and a second unbind throws.
 */
package com.evmetro.znj.mine.order.list;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.flexbox.FlexboxLayout;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;

public final class UserOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserOrderListAdapter.ViewHolder target;

  @UiThread
  public UserOrderListAdapter$ViewHolder_ViewBinding(UserOrderListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mStoreName = Utils.findRequiredViewAsType(source, R.id.order_store_name, "field 'mStoreName'", TextImageView.class);
    target.mStatusLabel = Utils.findRequiredViewAsType(source, R.id.order_status_label, "field 'mStatusLabel'", OrderStatusLabelView.class);
    target.mFlexboxLayout = Utils.findRequiredViewAsType(source, R.id.flex_box_layout, "field 'mFlexboxLayout'", FlexboxLayout.class);
    target.mOrderFeeLayout = Utils.findRequiredViewAsType(source, R.id.order_fee, "field 'mOrderFeeLayout'", SingleOrderFeeLayout.class);
    target.mOrderStatusLayout = Utils.findRequiredViewAsType(source, R.id.order_status_layout, "field 'mOrderStatusLayout'", OrderStatusLayout.class);
  }

  @Override
  public void unbind() {
    UserOrderListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStoreName = null;
    target.mStatusLabel = null;
    target.mFlexboxLayout = null;
    target.mOrderFeeLayout = null;
    target.mOrderStatusLayout = null;
  }
}
