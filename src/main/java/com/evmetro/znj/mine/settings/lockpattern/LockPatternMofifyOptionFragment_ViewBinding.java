/*
 * Attaches click handlers to the fragment's two option views, routing them to onClickRememberPwd
 * and onClickForgetUnLockPwd. Both views must exist in the source layout. They are kept in fields
 * so unbind can remove the listeners later.
 */
package com.evmetro.znj.mine.settings.lockpattern;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class LockPatternMofifyOptionFragment_ViewBinding implements Unbinder {
  private LockPatternMofifyOptionFragment target;

  private View view2131690558;

  private View view2131690559;

  @UiThread
  public LockPatternMofifyOptionFragment_ViewBinding(final LockPatternMofifyOptionFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.modify_pattern_remember_password, "method 'onClickRememberPwd'");
    view2131690558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRememberPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_pattern_forget_password, "method 'onClickForgetUnLockPwd'");
    view2131690559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForgetUnLockPwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockPatternMofifyOptionFragment target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    view2131690558.setOnClickListener(null);
    view2131690558 = null;
    view2131690559.setOnClickListener(null);
    view2131690559 = null;
  }
}
