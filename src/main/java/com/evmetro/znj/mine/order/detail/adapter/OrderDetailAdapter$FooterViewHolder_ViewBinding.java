/*
 * Binds the footer holder's single field, the amount summary layout, and clears it in unbind. The
 * lookup throws if the id is missing, and a second unbind throws.
 */
package com.evmetro.znj.mine.order.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.locallife.pay.SummaryAmountLayout;

public class OrderDetailAdapter$FooterViewHolder_ViewBinding implements Unbinder {
    private OrderDetailAdapter.FooterViewHolder target;

    @UiThread
    public OrderDetailAdapter$FooterViewHolder_ViewBinding(OrderDetailAdapter.FooterViewHolder target, View source) {
        this.target = target;

        // The quoted name only labels the error raised for a missing or wrongly typed view.
        target.amountLayout = Utils.findRequiredViewAsType(source, R.id.order_amount_container, "field 'amountLayout'", SummaryAmountLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailAdapter.FooterViewHolder target = this.target;
        // The null check makes unbind usable exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.amountLayout = null;
    }
}
