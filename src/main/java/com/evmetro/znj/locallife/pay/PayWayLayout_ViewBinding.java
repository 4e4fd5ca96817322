/*
 * Wires a PayWayLayout to its two child views by id and later releases them. The constructor fills
 * both view fields, and unbind nulls them again so the layout no longer holds the views.
 */
package com.evmetro.znj.locallife.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.znj.R;

public class PayWayLayout_ViewBinding implements Unbinder {
  private PayWayLayout target;

  @UiThread
  public PayWayLayout_ViewBinding(PayWayLayout target) {
    this(target, target);
  }

  @UiThread
  public PayWayLayout_ViewBinding(PayWayLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view found is not of
    // the given type.
    target.mBalanceTextView = Utils.findRequiredViewAsType(source, R.id.pay_balance, "field 'mBalanceTextView'", PlaceHolderTextView.class);
    target.mPayWayTextView = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'mPayWayTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayWayLayout target = this.target;
    // A second unbind throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBalanceTextView = null;
    target.mPayWayTextView = null;
  }
}
