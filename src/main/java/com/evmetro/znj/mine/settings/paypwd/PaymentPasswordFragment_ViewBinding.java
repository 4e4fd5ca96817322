/*
 * Binds the five view fields of PaymentPasswordFragment from the fragment's root view; a missing
 * id fails with an exception that names the field. It sets no listeners. unbind nulls the five
 * fields once, and a second call throws IllegalStateException.
 */
package com.evmetro.znj.mine.settings.paypwd;

import android.inputmethodservice.KeyboardView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.mine.settings.widget.PasswordView;

public class PaymentPasswordFragment_ViewBinding implements Unbinder {
  private PaymentPasswordFragment target;

  @UiThread
  public PaymentPasswordFragment_ViewBinding(PaymentPasswordFragment target, View source) {
    this.target = target;

    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.payment_pwd_input, "field 'mPasswordView'", PasswordView.class);
    target.mKeyboardView = Utils.findRequiredViewAsType(source, R.id.custom_keyboard, "field 'mKeyboardView'", KeyboardView.class);
    // The settings container is kept as a plain View, since only its visibility is changed.
    target.mPaymentSettingContainer = Utils.findRequiredView(source, R.id.payment_setting_container, "field 'mPaymentSettingContainer'");
    target.mEditOriginalPassword = Utils.findRequiredViewAsType(source, R.id.input_original_password, "field 'mEditOriginalPassword'", TextView.class);
    target.mSettingTips = Utils.findRequiredViewAsType(source, R.id.payment_pwd_tips, "field 'mSettingTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.mPasswordView = null;
    target.mKeyboardView = null;
    target.mPaymentSettingContainer = null;
    target.mEditOriginalPassword = null;
    target.mSettingTips = null;
  }
}
