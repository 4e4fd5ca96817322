/*
 * Connects MobileRechargeActivity's annotated fields and click handlers to views in its layout,
 * and undoes that in unbind. The constructor looks up each required view by id and assigns it to
 * the activity field. It wires the tips text and the pay button to showWenxinTipsDialog and doPay
 * through debouncing listeners, and keeps both clicked views so unbind can remove their listeners.
 */
package com.evmetro.znj.locallife.bianmin.recharge.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.FlowLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class MobileRechargeActivity_ViewBinding implements Unbinder {
    private MobileRechargeActivity target;

    private View view2131690968;
    private View view2131690969;

    @UiThread
    public MobileRechargeActivity_ViewBinding(MobileRechargeActivity target) {
        // Without an explicit root, lookups start from the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MobileRechargeActivity_ViewBinding(final MobileRechargeActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type fails here, with the field name in the error
        // message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
        target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.huafei_phone_number, "field 'mPhoneNumber'", TextView.class);
        target.mAvailableBalanceTv = Utils.findRequiredViewAsType(source, R.id.chongzhi_huafei_balance, "field 'mAvailableBalanceTv'", TextView.class);
        target.mHuafeiContainer = Utils.findRequiredViewAsType(source, R.id.huafei_choose_container, "field 'mHuafeiContainer'", FlowLayout.class);
        target.mTvSale = Utils.findRequiredViewAsType(source, R.id.bianmin_huafei_chongzhi_sale, "field 'mTvSale'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_huafei_wenxin_tips, "method 'showWenxinTipsDialog'");
        view2131690968 = view;
        // Debouncing drops rapid repeated clicks, so a double tap on pay starts only one order
        // check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showWenxinTipsDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.chongzhi_huafei_pay, "method 'doPay'");
        view2131690969 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doPay();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MobileRechargeActivity target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mPhoneNumber = null;
        target.mAvailableBalanceTv = null;
        target.mHuafeiContainer = null;
        target.mTvSale = null;

        // The listeners are removed so these views no longer call into the activity.
        view2131690968.setOnClickListener(null);
        view2131690968 = null;
        view2131690969.setOnClickListener(null);
        view2131690969 = null;
    }
}
