// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.common;

import android.inputmethodservice.KeyboardView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.settings.widget.PasswordView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for PaymentActivity: the constructor fills the activity's view fields and
 * hooks up its close button, and unbind clears them again. Only one unbind is allowed.
 */
public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  /**
   * Kept so that unbind can remove the click listener from the close view.
   */
  private View view2131362364;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or its view has a different type; the quoted text names the
    // field in the error message.
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.payment_password, "field 'mPasswordView'", PasswordView.class);
    target.mDialogBox = Utils.findRequiredViewAsType(source, R.id.payment_dialog_box, "field 'mDialogBox'", FrameLayout.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.payment_price, "field 'mPrice'", TextView.class);
    target.mKeyboardView = Utils.findRequiredViewAsType(source, R.id.custom_keyboard, "field 'mKeyboardView'", KeyboardView.class);
    target.mPayLabel = Utils.findRequiredViewAsType(source, R.id.payment_label, "field 'mPayLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    view2131362364 = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap does
    // not call close twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPasswordView = null;
    target.mDialogBox = null;
    target.mPrice = null;
    target.mKeyboardView = null;
    target.mPayLabel = null;

    // Removes the listener that holds the activity, then drops the view.
    view2131362364.setOnClickListener(null);
    view2131362364 = null;
  }
}
