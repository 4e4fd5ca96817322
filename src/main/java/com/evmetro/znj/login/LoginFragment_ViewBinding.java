/*
 * Connects a LoginFragment to its inflated layout. The constructor finds each required view, fills
 * the fragment's five view fields, and attaches click listeners for its five click handlers.
 * unbind() clears the fields and listeners again and can run only once per binding. The fragment's
 * view fields have no access modifier, which lets this class, in the same package, assign them
 * directly.
 */
package com.evmetro.znj.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.login.widget.ClearEditText;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Each clickable view is kept so unbind() can remove its listener. Three of them are only click
   * targets and have no fragment field.
   */
  private View loginButtonView;
  private View showOrHidePwdView;
  private View forgetPwdView;
  private View registerView;
  private View accountContainerView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has a different type,
    // naming the field in the message.
    target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'mPhoneEditText'", ClearEditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mPasswordEditText'", ClearEditText.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    // The login and show/hide views are both fields and click targets, so each is looked up once,
    // cast, and given a listener.
    View view = Utils.findRequiredView(source, R.id.login_submit, "field 'mLoginButton' and method 'onLoginClick'");
    target.mLoginButton = Utils.castView(view, R.id.login_submit, "field 'mLoginButton'", Button.class);
    loginButtonView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
    // triggers one call of the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_show_hide_pwd, "field 'mShowOrHidePwdButton' and method 'onShowOrHidePwdClick'");
    target.mShowOrHidePwdButton = Utils.castView(view, R.id.login_show_hide_pwd, "field 'mShowOrHidePwdButton'", ImageView.class);
    showOrHidePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowOrHidePwdClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget_pwd, "method 'onForgetPassword'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_now_register, "method 'onRegisterClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
    // The whole account container is a tap target for hiding the keyboard.
    view = Utils.findRequiredView(source, R.id.login_account_container, "method 'onHideKeyBoardClick'");
    accountContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHideKeyBoardClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // Nulling target first makes a repeated unbind() fail here rather than clear state twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEditText = null;
    target.mPasswordEditText = null;
    target.mToolbar = null;
    target.mLoginButton = null;
    target.mShowOrHidePwdButton = null;

    // Listeners are removed so these views stop calling into the fragment after unbinding.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    showOrHidePwdView.setOnClickListener(null);
    showOrHidePwdView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    accountContainerView.setOnClickListener(null);
    accountContainerView = null;
  }
}
