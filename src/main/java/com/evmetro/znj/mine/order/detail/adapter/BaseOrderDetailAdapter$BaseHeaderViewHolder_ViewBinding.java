/*
 * Fills the header holder's view fields by looking up each id under the given root and casting the
 * view to the field's type. unbind sets the same fields back to null. Every lookup is required, so
 * a layout that lacks one of these ids fails during construction. A binding can be cleared only
 * once.
 */
package com.evmetro.znj.mine.order.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;

public class BaseOrderDetailAdapter$BaseHeaderViewHolder_ViewBinding implements Unbinder {
    private BaseOrderDetailAdapter.BaseHeaderViewHolder target;

    @UiThread
    public BaseOrderDetailAdapter$BaseHeaderViewHolder_ViewBinding(BaseOrderDetailAdapter.BaseHeaderViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has a different type.
        // The quoted text only names the field in that error.
        target.mPayStatusLabel = Utils.findRequiredViewAsType(source, R.id.pay_status, "field 'mPayStatusLabel'", TextView.class);
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.recipient_nickname, "field 'mNickName'", TextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.recipient_phone, "field 'mPhone'", TextView.class);
        target.mDefaultAddress = Utils.findRequiredViewAsType(source, R.id.recipient_default_address, "field 'mDefaultAddress'", AwesomeTextView.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.recipient_address, "field 'mAddress'", TextView.class);
        target.mBuyerNote = Utils.findRequiredViewAsType(source, R.id.payed_buyer_note, "field 'mBuyerNote'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseOrderDetailAdapter.BaseHeaderViewHolder target = this.target;
        // A second unbind finds target already null and throws, rather than nulling the fields a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPayStatusLabel = null;
        target.mNickName = null;
        target.mPhone = null;
        target.mDefaultAddress = null;
        target.mAddress = null;
        target.mBuyerNote = null;
    }
}
