/*
 * Binds the six views of an order card holder, from the clickable shop title row to the fee and
 * status layouts. Each id lookup fails fast on a missing or mistyped view, and unbind nulls the
 * fields again. The custom view classes must be the actual types in the item layout, because each
 * lookup casts to the field's type. A binding object can be unbound only once.
 */
package com.evmetro.znj.mine.order.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.flexbox.FlexboxLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.order.list.OrderStatusLabelView;
import com.evmetro.znj.mine.order.list.OrderStatusLayout;
import com.evmetro.znj.mine.order.list.SingleOrderFeeLayout;

public class OrderDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OrderDetailAdapter.ViewHolder target;

    @UiThread
    public OrderDetailAdapter$ViewHolder_ViewBinding(OrderDetailAdapter.ViewHolder target, View source) {
        this.target = target;

        // The shop title row is bound as a RelativeLayout. The adapter attaches a fresh click
        // listener to it on every bind.
        target.shopTitle = Utils.findRequiredViewAsType(source, R.id.rel_shop_title, "field 'shopTitle'", RelativeLayout.class);
        target.mStoreName = Utils.findRequiredViewAsType(source, R.id.order_store_name, "field 'mStoreName'", TextView.class);
        target.mStatusLabel = Utils.findRequiredViewAsType(source, R.id.order_status_label, "field 'mStatusLabel'", OrderStatusLabelView.class);
        target.mFlexboxLayout = Utils.findRequiredViewAsType(source, R.id.flex_box_layout, "field 'mFlexboxLayout'", FlexboxLayout.class);
        target.mOrderFeeLayout = Utils.findRequiredViewAsType(source, R.id.order_fee, "field 'mOrderFeeLayout'", SingleOrderFeeLayout.class);
        target.mOrderStatusLayout = Utils.findRequiredViewAsType(source, R.id.order_status_layout, "field 'mOrderStatusLayout'", OrderStatusLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields, so a repeated call trips the check above instead of
        // clearing them again.
        this.target = null;

        target.shopTitle = null;
        target.mStoreName = null;
        target.mStatusLabel = null;
        target.mFlexboxLayout = null;
        target.mOrderFeeLayout = null;
        target.mOrderStatusLayout = null;
    }
}
