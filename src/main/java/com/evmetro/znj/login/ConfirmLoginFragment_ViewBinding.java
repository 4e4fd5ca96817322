/*
 * Connects ConfirmLoginFragment's five view fields to the views in its layout and sends taps on
 * the get-code and confirm buttons to the fragment's handler methods. It keeps references to those
 * two clickable views so unbind can remove their listeners. Unbind can run only once.
 */
package com.evmetro.znj.login;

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
import com.evmetro.znj.common.ToolbarActionbar;

public class ConfirmLoginFragment_ViewBinding implements Unbinder {
  private ConfirmLoginFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131690100;

  private View view2131690468;

  @UiThread
  public ConfirmLoginFragment_ViewBinding(final ConfirmLoginFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    target.mPhoneTextView = Utils.findRequiredViewAsType(source, R.id.confirm_login_tips_phone, "field 'mPhoneTextView'", TextView.class);
    target.mVerifyCodeEditText = Utils.findRequiredViewAsType(source, R.id.confirm_login_edit_text, "field 'mVerifyCodeEditText'", EditText.class);
    // The view is found as a plain View first, because it is needed both for the cast field and
    // for attaching the listener.
    view = Utils.findRequiredView(source, R.id.confirm_login_obtain_vcode, "field 'mObtainVerifyCode' and method 'onObtainVCodeClick'");
    target.mObtainVerifyCode = Utils.castView(view, R.id.confirm_login_obtain_vcode, "field 'mObtainVerifyCode'", AwesomeTextView.class);
    view2131690100 = view;
    // DebouncingOnClickListener ignores quick repeat taps, so one burst of taps starts the
    // countdown only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onObtainVCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_login_button, "field 'mCompleteButton' and method 'onCompleteClick'");
    target.mCompleteButton = Utils.castView(view, R.id.confirm_login_button, "field 'mCompleteButton'", AwesomeTextView.class);
    view2131690468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmLoginFragment target = this.target;
    // Calling unbind a second time throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mPhoneTextView = null;
    target.mVerifyCodeEditText = null;
    target.mObtainVerifyCode = null;
    target.mCompleteButton = null;

    // Removes the listeners so the views no longer hold a reference back to the fragment after
    // unbinding.
    view2131690100.setOnClickListener(null);
    view2131690100 = null;
    view2131690468.setOnClickListener(null);
    view2131690468 = null;
  }
}
