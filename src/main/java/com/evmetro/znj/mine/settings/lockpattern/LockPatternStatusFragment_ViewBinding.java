/*
 * Binds LockPatternStatusFragment's toggle and modify views into its fields and routes their
 * clicks to onCloseLockPattern and onModifyPatternClick. The toggle must be an ImageView and the
 * modify view a TextImageView. unbind clears the fragment's fields and detaches both listeners,
 * and it may run only once.
 */
package com.evmetro.znj.mine.settings.lockpattern;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;

public class LockPatternStatusFragment_ViewBinding implements Unbinder {
  private LockPatternStatusFragment target;

  private View view2131690560;

  private View view2131690561;

  @UiThread
  public LockPatternStatusFragment_ViewBinding(final LockPatternStatusFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toggle_pattern, "field 'mToggleButton' and method 'onCloseLockPattern'");
    // castView checks the found view against ImageView; if the type differs, the error it raises
    // names the field.
    target.mToggleButton = Utils.castView(view, R.id.toggle_pattern, "field 'mToggleButton'", ImageView.class);
    view2131690560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseLockPattern();
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_pattern, "field 'mModifyButton' and method 'onModifyPatternClick'");
    target.mModifyButton = Utils.castView(view, R.id.modify_pattern, "field 'mModifyButton'", TextImageView.class);
    view2131690561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyPatternClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockPatternStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer holds the views after unbind.
    target.mToggleButton = null;
    target.mModifyButton = null;

    view2131690560.setOnClickListener(null);
    view2131690560 = null;
    view2131690561.setOnClickListener(null);
    view2131690561 = null;
  }
}
