/*
 * Connects the two AwesomeTextView fields of TradingSuccessAdapter.HeaderViewHolder to the views
 * with ids query_order and go_on inside the source view, and sets them back to null on unbind.
 * findRequiredViewAsType is passed the field name so its error can say which field's view was
 * missing or of the wrong type.
 */
package com.evmetro.znj.mine.order.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;

public class TradingSuccessAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private TradingSuccessAdapter.HeaderViewHolder target;

  @UiThread
  public TradingSuccessAdapter$HeaderViewHolder_ViewBinding(TradingSuccessAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.mQueryOrder = Utils.findRequiredViewAsType(source, R.id.query_order, "field 'mQueryOrder'", AwesomeTextView.class);
    target.mGoon = Utils.findRequiredViewAsType(source, R.id.go_on, "field 'mGoon'", AwesomeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradingSuccessAdapter.HeaderViewHolder target = this.target;
    // Each binding can be cleared only once: target is set to null before the fields are cleared,
    // so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQueryOrder = null;
    target.mGoon = null;
  }
}
