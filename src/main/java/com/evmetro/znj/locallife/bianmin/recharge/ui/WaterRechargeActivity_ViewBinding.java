/*
 * Binds WaterRechargeActivity's views and click handlers and later releases them. The two-argument
 * constructor looks up each required view by id under the root and casts it to the field's type.
 * It then wires the next button to createAccount and the group box to chooseGroup through
 * DebouncingOnClickListener, which drops clicks that follow one another too quickly. The
 * one-argument form uses the window's decor view as the root. unbind clears every bound field and
 * detaches both listeners, and it may run only once.
 */
package com.evmetro.znj.locallife.bianmin.recharge.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshNestedScrollView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class WaterRechargeActivity_ViewBinding implements Unbinder {
    private WaterRechargeActivity target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners.
     */
    private View createAccountView;
    private View chooseGroupView;

    @UiThread
    public WaterRechargeActivity_ViewBinding(WaterRechargeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WaterRechargeActivity_ViewBinding(final WaterRechargeActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
        target.mNoAccountContainer = Utils.findRequiredViewAsType(source, R.id.recharge_no_account_container, "field 'mNoAccountContainer'", NestedScrollView.class);
        target.mAccountListView = Utils.findRequiredViewAsType(source, R.id.water_recharge_account_list, "field 'mAccountListView'", RecyclerView.class);
        // The next button is looked up once and serves both as the mNext field and as the click
        // target for createAccount.
        View view = Utils.findRequiredView(source, R.id.bianmin_water_recharge_next_button, "field 'mNext' and method 'createAccount'");
        target.mNext = Utils.castView(view, R.id.bianmin_water_recharge_next_button, "field 'mNext'", AwesomeTextView.class);
        createAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createAccount();
            }
        });
        target.mTypeTextView = Utils.findRequiredViewAsType(source, R.id.recharge_type, "field 'mTypeTextView'", TextView.class);
        target.mTypeTextViewNoAccount = Utils.findRequiredViewAsType(source, R.id.recharge_type_no_account, "field 'mTypeTextViewNoAccount'", TextView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText_no_account, "field 'mEditText'", EditText.class);
        target.mGroupName = Utils.findRequiredViewAsType(source, R.id.water_recharge_group_tv_no_account, "field 'mGroupName'", TextView.class);
        target.mPullToRefreshNestedScrollView = Utils.findRequiredViewAsType(source, R.id.recharge_ptr_container, "field 'mPullToRefreshNestedScrollView'", PullToRefreshNestedScrollView.class);
        // The group box has no field; it is bound only for its click handler.
        view = Utils.findRequiredView(source, R.id.bianmin_water_recharge_group_box_no_account, "method 'chooseGroup'");
        chooseGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseGroup();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WaterRechargeActivity target = this.target;
        // A repeated unbind fails here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mNoAccountContainer = null;
        target.mAccountListView = null;
        target.mNext = null;
        target.mTypeTextView = null;
        target.mTypeTextViewNoAccount = null;
        target.mEditText = null;
        target.mGroupName = null;
        target.mPullToRefreshNestedScrollView = null;

        // Removing the listeners drops their references to the activity, which they hold through
        // the captured target.
        createAccountView.setOnClickListener(null);
        createAccountView = null;
        chooseGroupView.setOnClickListener(null);
        chooseGroupView = null;
    }
}
