/*
 * Looks up the password EditText and the confirm Button by id inside a source view and stores them
 * in the target's fields. Confirm clicks go to the target's onConfirmClick through a debouncing
 * listener. unbind undoes this once: it clears the fields and detaches the listener, and any later
 * call throws IllegalStateException.
 */
package com.evmetro.znj.locallife.productdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class BuyPasswordLayout_ViewBinding implements Unbinder {
  private BuyPasswordLayout target;

  private View confirmView;

  @UiThread
  public BuyPasswordLayout_ViewBinding(BuyPasswordLayout target) {
    // The layout is searched for its own children, so the target also serves as the source view.
    this(target, target);
  }

  @UiThread
  public BuyPasswordLayout_ViewBinding(final BuyPasswordLayout target, View source) {
    this.target = target;

    View view;
    target.mInputPwdEditText = Utils.findRequiredViewAsType(source, R.id.buy_password_edittext, "field 'mInputPwdEditText'", EditText.class);
    // findRequiredView fails when the id is absent; the description string names the field and the
    // method for that failure message.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmButton' and method 'onConfirmClick'");
    target.mConfirmButton = Utils.castView(view, R.id.btn_confirm, "field 'mConfirmButton'", Button.class);
    // Kept only so unbind can remove the click listener later.
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    BuyPasswordLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind stops at the null check above.
    this.target = null;

    target.mInputPwdEditText = null;
    target.mConfirmButton = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
