/*
 * Connects AccountAndSecurityActivity to its layout through ButterKnife's Unbinder. The
 * constructor looks up each required view in the source, stores it in the activity's bound fields
 * and attaches debouncing click listeners that call the activity's handler methods. Views that
 * carry listeners are also kept in fields here so that unbind can detach them later. The content
 * view must already be set when this is constructed, and unbind may run only once.
 */
package com.evmetro.znj.mine.settings.account.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class AccountAndSecurityActivity_ViewBinding implements Unbinder {
  private AccountAndSecurityActivity target;

  private View viewFingerPrintPwd;

  private View viewLockPattern;

  private View viewModifyLoginPwd;

  private View viewPaymentPwd;

  /**
   * Uses the window's decor view as the lookup root, so the whole activity hierarchy is searched.
   */
  @UiThread
  public AccountAndSecurityActivity_ViewBinding(AccountAndSecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountAndSecurityActivity_ViewBinding(AccountAndSecurityActivity target, View source) {
    this.target = target;

    // A required lookup throws, naming the quoted field, if the id is missing or the view has the
    // wrong type, instead of leaving the field null.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    target.mUnloadPatternState = Utils.findRequiredViewAsType(source, R.id.account_unlock_pattern_state, "field 'mUnloadPatternState'", TextView.class);
    target.mPayPwdTextView = Utils.findRequiredViewAsType(source, R.id.account_pay_password, "field 'mPayPwdTextView'", TextView.class);
    View view;
    // This id is both a field and a click target, so the view is found once, cast into
    // mFingerprintPwdTextView and given the listener.
    view = Utils.findRequiredView(source, R.id.account_fingerprint_password, "field 'mFingerprintPwdTextView' and method 'setFingerPrintPwd'");
    target.mFingerprintPwdTextView = Utils.castView(view, R.id.account_fingerprint_password, "field 'mFingerprintPwdTextView'", TextView.class);
    viewFingerPrintPwd = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap does not open
    // the fingerprint screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFingerPrintPwd();
      }
    });
    target.mFingerprintContainer = Utils.findRequiredViewAsType(source, R.id.account_fingerprint_password_container, "field 'mFingerprintContainer'", RelativeLayout.class);
    // Click-only views get no field on the activity; they are kept here only so that unbind can
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.account_gesture_password, "method 'onLockPatternClick'");
    viewLockPattern = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLockPatternClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_update_login_password, "method 'modifyLoginPassword'");
    viewModifyLoginPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyLoginPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_pay_password_container, "method 'setPaymentPassword'");
    viewPaymentPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPaymentPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountAndSecurityActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mUnloadPatternState = null;
    target.mPayPwdTextView = null;
    target.mFingerprintPwdTextView = null;
    target.mFingerprintContainer = null;

    // Detaching the listeners releases the anonymous classes that capture target, so they no
    // longer hold on to the activity.
    viewFingerPrintPwd.setOnClickListener(null);
    viewFingerPrintPwd = null;
    viewLockPattern.setOnClickListener(null);
    viewLockPattern = null;
    viewModifyLoginPwd.setOnClickListener(null);
    viewModifyLoginPwd = null;
    viewPaymentPwd.setOnClickListener(null);
    viewPaymentPwd = null;
  }
}
