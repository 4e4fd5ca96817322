/*
 * Connects the four annotated child views of SingleOrderFeeLayout to its fields by id and clears
 * them again on unbind. Each lookup is required and type-checked, so a missing id or a different
 * view class in the layout fails at bind time with the field name in the message. The binder holds
 * its target only until unbind, which may run once.
 */
package com.evmetro.znj.mine.order.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.znj.R;

public class SingleOrderFeeLayout_ViewBinding implements Unbinder {
  private SingleOrderFeeLayout target;

  @UiThread
  public SingleOrderFeeLayout_ViewBinding(SingleOrderFeeLayout target) {
    // Uses the layout itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public SingleOrderFeeLayout_ViewBinding(SingleOrderFeeLayout target, View source) {
    this.target = target;

    target.mProductCount = Utils.findRequiredViewAsType(source, R.id.order_subtotal_count, "field 'mProductCount'", PlaceHolderTextView.class);
    target.mSubTotalLabel = Utils.findRequiredViewAsType(source, R.id.order_subtotal_label, "field 'mSubTotalLabel'", TextView.class);
    target.mOrderFee = Utils.findRequiredViewAsType(source, R.id.order_subtotal_fee, "field 'mOrderFee'", MoneyTextView.class);
    target.mLogisticsFee = Utils.findRequiredViewAsType(source, R.id.order_logistics_fee, "field 'mLogisticsFee'", PlaceHolderTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleOrderFeeLayout target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductCount = null;
    target.mSubTotalLabel = null;
    target.mOrderFee = null;
    target.mLogisticsFee = null;
  }
}
