/*
 * Connects ModifyPaymentPwdOptionActivity to its layout by binding the toolbar field and attaching
 * debounced click listeners that call onClickRememberPwd and onClickForgetPayPwd. The two option
 * views are kept in fields only so that unbind can detach their listeners. unbind may run once; a
 * second call throws IllegalStateException.
 */
package com.evmetro.znj.mine.settings.paypwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class ModifyPaymentPwdOptionActivity_ViewBinding implements Unbinder {
  private ModifyPaymentPwdOptionActivity target;

  private View rememberPwdView;

  private View forgetPwdView;

  @UiThread
  public ModifyPaymentPwdOptionActivity_ViewBinding(ModifyPaymentPwdOptionActivity target) {
    // Uses the window's decor view as the search root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPaymentPwdOptionActivity_ViewBinding(final ModifyPaymentPwdOptionActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    view = Utils.findRequiredView(source, R.id.modify_payment_pwd_remember, "method 'onClickRememberPwd'");
    rememberPwdView = view;
    // Debouncing ignores a repeat click that arrives before the first is handled, so one tap opens
    // one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRememberPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_payment_pwd_forget, "method 'onClickForgetPayPwd'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForgetPayPwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPaymentPwdOptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    // Detaching the listeners releases their captured reference to the activity.
    rememberPwdView.setOnClickListener(null);
    rememberPwdView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
  }
}
