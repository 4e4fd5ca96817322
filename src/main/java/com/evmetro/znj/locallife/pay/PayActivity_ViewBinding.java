/*
 * Binds the activity's view fields. Each required view is looked up by id in a root view, the
 * window's decor view by default, and assigned with the expected type. unbind clears the fields
 * and can run only once.
 */
package com.evmetro.znj.locallife.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class PayActivity_ViewBinding implements Unbinder {
    private PayActivity target;

    @UiThread
    public PayActivity_ViewBinding(PayActivity target) {
        // Uses the window's decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayActivity_ViewBinding(PayActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or has the wrong type. The string
        // names the field for that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
        target.mRecipientLayout = Utils.findRequiredViewAsType(source, R.id.confirm_order_recipient_layout, "field 'mRecipientLayout'", RecipientLayout.class);
        target.mBigOrderLayout = Utils.findRequiredViewAsType(source, R.id.pay_combination_order_layou, "field 'mBigOrderLayout'", CombinationOrderLayout.class);
        target.mSubmitLayout = Utils.findRequiredViewAsType(source, R.id.pay_bottom_layout, "field 'mSubmitLayout'", SubmitLayout.class);
        target.mPromotionLayout = Utils.findRequiredViewAsType(source, R.id.confirm_order_promot_container, "field 'mPromotionLayout'", PromotionLayout.class);
        target.mPayWay = Utils.findRequiredViewAsType(source, R.id.pay_way_layout, "field 'mPayWay'", PayWayLayout.class);
        target.mSummaryAmountContainer = Utils.findRequiredViewAsType(source, R.id.order_amount_container, "field 'mSummaryAmountContainer'", SummaryAmountLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayActivity target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mRecipientLayout = null;
        target.mBigOrderLayout = null;
        target.mSubmitLayout = null;
        target.mPromotionLayout = null;
        target.mPayWay = null;
        target.mSummaryAmountContainer = null;
    }
}
