/*
 * Connects FingerPrintPasswordActivity to its layout. It finds the toolbar and toggle views under
 * a root view, stores them in the activity's fields, and routes clicks on the toggle and on the
 * agreement view to onToggleClick and toFingerPrintAgreement. Views that carry listeners are kept
 * in fields so unbind can detach them later.
 */
package com.evmetro.znj.mine.settings.fingerprint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class FingerPrintPasswordActivity_ViewBinding implements Unbinder {
  private FingerPrintPasswordActivity target;

  private View view2131689783;

  private View view2131689782;

  @UiThread
  public FingerPrintPasswordActivity_ViewBinding(FingerPrintPasswordActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FingerPrintPasswordActivity_ViewBinding(final FingerPrintPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    view = Utils.findRequiredView(source, R.id.fingerprint_toggle_button, "field 'mToggleButton' and method 'onToggleClick'");
    target.mToggleButton = Utils.castView(view, R.id.fingerprint_toggle_button, "field 'mToggleButton'", ImageView.class);
    view2131689783 = view;
    // DebouncingOnClickListener filters out rapid repeated taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.finger_print_agreement, "method 'toFingerPrintAgreement'");
    view2131689782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFingerPrintAgreement();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FingerPrintPasswordActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToggleButton = null;

    view2131689783.setOnClickListener(null);
    view2131689783 = null;
    view2131689782.setOnClickListener(null);
    view2131689782 = null;
  }
}
