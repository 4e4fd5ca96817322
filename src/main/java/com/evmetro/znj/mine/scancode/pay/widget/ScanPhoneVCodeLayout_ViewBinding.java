/*
 * Wires ScanPhoneVCodeLayout to its views: the constructor looks up the four child views by id,
 * stores them in the layout's fields, and routes clicks on the verification code button to
 * onClickObtainVCode. unbind undoes this by clearing the fields and the click listener, and may be
 * called only once.
 */
package com.evmetro.znj.mine.scancode.pay.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;

public class ScanPhoneVCodeLayout_ViewBinding implements Unbinder {
    private ScanPhoneVCodeLayout target;

    /**
     * Holds the button that got the click listener so unbind can detach it later.
     */
    private View view2131691732;

    @UiThread
    public ScanPhoneVCodeLayout_ViewBinding(ScanPhoneVCodeLayout target) {
        // With no separate root view, the layout itself is searched for its children.
        this(target, target);
    }

    @UiThread
    public ScanPhoneVCodeLayout_ViewBinding(final ScanPhoneVCodeLayout target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if an id is missing from the inflated layout or the view has
        // another type, so a layout edit fails here rather than later.
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.input_phone_number, "field 'mPhone'", TextView.class);
        target.mVerifyCode = Utils.findRequiredViewAsType(source, R.id.input_phone_verification_code, "field 'mVerifyCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.get_verification_code, "field 'mObtainVerifyCode' and method 'onClickObtainVCode'");
        target.mObtainVerifyCode = Utils.castView(view, R.id.get_verification_code, "field 'mObtainVerifyCode'", AwesomeTextView.class);
        view2131691732 = view;
        // The debouncing listener drops a second click that arrives in quick succession, so a
        // double tap does not start two countdowns.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickObtainVCode();
            }
        });
        target.payMobileLayout = Utils.findRequiredViewAsType(source, R.id.sacn_pay_mobile_layout, "field 'payMobileLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanPhoneVCodeLayout target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhone = null;
        target.mVerifyCode = null;
        target.mObtainVerifyCode = null;
        target.payMobileLayout = null;

        view2131691732.setOnClickListener(null);
        view2131691732 = null;
    }
}
