/*
 * Looks up the bound-phone text, the verification-code input and the re-obtain button of a
 * PhoneVCodeLayout inside a source view, stores them in the target's fields, and sends debounced
 * clicks on the button to onClickObtainVCode. unbind undoes all of this; it may run once per
 * binding, and a second call throws.
 */
package com.evmetro.znj.mine.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;

public class PhoneVCodeLayout_ViewBinding implements Unbinder {
  private PhoneVCodeLayout target;

  private View view2131296330;

  @UiThread
  public PhoneVCodeLayout_ViewBinding(PhoneVCodeLayout target) {
    // With one argument the layout itself is the root view searched for the child views.
    this(target, target);
  }

  @UiThread
  public PhoneVCodeLayout_ViewBinding(final PhoneVCodeLayout target, View source) {
    this.target = target;

    View view;
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.confirm_refund_binded_phone, "field 'mPhone'", TextView.class);
    target.mVerifyCode = Utils.findRequiredViewAsType(source, R.id.confirm_refund_sms_verify_code, "field 'mVerifyCode'", EditText.class);
    // The re-obtain button is both a field and a click target, so it is found once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.confirm_refund_reobtain, "field 'mObtainVerifyCode' and method 'onClickObtainVCode'");
    target.mObtainVerifyCode = Utils.castView(view, R.id.confirm_refund_reobtain, "field 'mObtainVerifyCode'", AwesomeTextView.class);
    // The button is kept here so unbind can remove the listener, which holds the target.
    view2131296330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickObtainVCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneVCodeLayout target = this.target;
    // A nulled target marks a binding that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mVerifyCode = null;
    target.mObtainVerifyCode = null;

    view2131296330.setOnClickListener(null);
    view2131296330 = null;
  }
}
