/*
 * Connects SubmitLayout to its two child views. It stores the amount view and the submit button in
 * the layout's fields and routes button clicks to onSubmit. unbind reverses both steps, dropping
 * the fields and the click listener.
 */
package com.evmetro.znj.locallife.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;

public class SubmitLayout_ViewBinding implements Unbinder {
  private SubmitLayout target;

  private View submitView;

  @UiThread
  public SubmitLayout_ViewBinding(SubmitLayout target) {
    this(target, target);
  }

  @UiThread
  public SubmitLayout_ViewBinding(final SubmitLayout target, View source) {
    this.target = target;

    target.mRealAmount = Utils.findRequiredViewAsType(source, R.id.pay_real_amount, "field 'mRealAmount'", MoneyTextView.class);
    // Looked up as a plain view first so that one reference serves both the field and the click
    // wiring; the description names both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.pay_submit, "field 'mSubmit' and method 'onSubmit'");
    target.mSubmit = Utils.castView(view, R.id.pay_submit, "field 'mSubmit'", Button.class);
    submitView = view;
    // DebouncingOnClickListener ignores further taps until the main thread has handled the first,
    // so a quick double tap calls onSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRealAmount = null;
    target.mSubmit = null;

    // The listener holds the target, so it is removed as well; otherwise the button would keep
    // calling onSubmit on an unbound layout.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
