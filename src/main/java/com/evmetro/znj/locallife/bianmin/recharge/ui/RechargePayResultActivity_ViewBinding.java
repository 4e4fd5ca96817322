/*
 * Connects the views of RechargePayResultActivity's layout to its fields and later lets go of
 * them. The two-argument constructor looks up each view by id under the given root and assigns it
 * to the matching field on the target, casting it to the declared class where one is given. The
 * one-argument form uses the activity window's decor view as that root. unbind may run only once
 * after binding, and it clears every field that was set.
 */
package com.evmetro.znj.locallife.bianmin.recharge.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class RechargePayResultActivity_ViewBinding implements Unbinder {
    private RechargePayResultActivity target;

    @UiThread
    public RechargePayResultActivity_ViewBinding(RechargePayResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargePayResultActivity_ViewBinding(RechargePayResultActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
        target.mTopBox = Utils.findRequiredView(source, R.id.pay_result_top_box, "field 'mTopBox'");
        target.mBottomBox = Utils.findRequiredViewAsType(source, R.id.pay_result_bottom_box, "field 'mBottomBox'", LinearLayout.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.pay_result_amount, "field 'amount'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.pay_result_type_icon, "field 'icon'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.pay_result_type_name, "field 'name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargePayResultActivity target = this.target;
        // A second unbind finds target already null and fails here, so callers must not release
        // the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTopBox = null;
        target.mBottomBox = null;
        target.amount = null;
        target.icon = null;
        target.name = null;
    }
}
