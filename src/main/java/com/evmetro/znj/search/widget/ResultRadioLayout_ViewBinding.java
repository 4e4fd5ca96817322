/*
 * Binds the four shop radio buttons of a ResultRadioLayout from its view tree, and clears those
 * fields again on unbind. The constructor looks up each view by id and assigns it to the target's
 * package-visible field. unbind() then clears the same fields and may run only once per binding.
 */
package com.evmetro.znj.search.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class ResultRadioLayout_ViewBinding implements Unbinder {
  private ResultRadioLayout target;

  @UiThread
  public ResultRadioLayout_ViewBinding(ResultRadioLayout target) {
    // For a custom layout, the view itself is the root that is searched for its child buttons.
    this(target, target);
  }

  @UiThread
  public ResultRadioLayout_ViewBinding(ResultRadioLayout target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source tree or the view is not a
    // RadioButton, so the layout must contain all four ids. The quoted text only names the field
    // in that error message.
    target.shopRadio0 = Utils.findRequiredViewAsType(source, R.id.result_radio_btn_0, "field 'shopRadio0'", RadioButton.class);
    target.shopRadio1 = Utils.findRequiredViewAsType(source, R.id.result_radio_btn_1, "field 'shopRadio1'", RadioButton.class);
    target.shopRadio2 = Utils.findRequiredViewAsType(source, R.id.result_radio_btn_2, "field 'shopRadio2'", RadioButton.class);
    target.shopRadio4 = Utils.findRequiredViewAsType(source, R.id.result_radio_btn_4, "field 'shopRadio4'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultRadioLayout target = this.target;
    // The held target doubles as the "still bound" flag, so a second unbind fails fast instead of
    // silently clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopRadio0 = null;
    target.shopRadio1 = null;
    target.shopRadio2 = null;
    target.shopRadio4 = null;
  }
}
