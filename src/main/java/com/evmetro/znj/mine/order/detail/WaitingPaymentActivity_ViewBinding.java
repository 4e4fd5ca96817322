/*
 * Connects a WaitingPaymentActivity to its views. It finds the toolbar and the container, wires
 * the two buttons to the activity's click methods through debouncing listeners, and keeps both
 * button views so unbind can detach them. unbind clears everything once, and a second call throws.
 */
package com.evmetro.znj.mine.order.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class WaitingPaymentActivity_ViewBinding implements Unbinder {
    private WaitingPaymentActivity target;

    private View view2131690233;
    private View view2131690234;

    @UiThread
    public WaitingPaymentActivity_ViewBinding(WaitingPaymentActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WaitingPaymentActivity_ViewBinding(final WaitingPaymentActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.wait_pay_container, "field 'mContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.wait_pay_query_order, "method 'onQueryOrder'");
        view2131690233 = view;
        // The debouncing listener from ButterKnife ignores clicks that arrive in quick succession,
        // so a fast double tap does not run onQueryOrder twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQueryOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.wait_pay_continue, "method 'onContinueBuy'");
        view2131690234 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueBuy();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WaitingPaymentActivity target = this.target;
        // Clearing target first makes unbind a one-shot call, and the exception flags a repeated
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mContainer = null;

        // The anonymous listeners capture target, so removing them stops the buttons from keeping
        // the activity reachable after unbind.
        view2131690233.setOnClickListener(null);
        view2131690233 = null;
        view2131690234.setOnClickListener(null);
        view2131690234 = null;
    }
}
