/*
 * Butter Knife view binding for SignCalendarFragment: the constructor looks up the SignView in the
 * given root view and stores it in the fragment, and unbind() clears it again.
 */
package com.evmetro.znj.locallife.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.locallife.sign.signview.SignView;

public class SignCalendarFragment_ViewBinding implements Unbinder {
  private SignCalendarFragment target;

  @UiThread
  public SignCalendarFragment_ViewBinding(SignCalendarFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // SignView, so a layout without this view fails when the binding is made.
    target.signCalendarView = Utils.findRequiredViewAsType(source, R.id.sign_history_signCalendar, "field 'signCalendarView'", SignView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignCalendarFragment target = this.target;
    // A second unbind() throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signCalendarView = null;
  }
}
