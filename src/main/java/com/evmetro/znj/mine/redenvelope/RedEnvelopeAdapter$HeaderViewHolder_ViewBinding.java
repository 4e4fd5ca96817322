/*
 * Connects the header holder's mEnableAmount to the MoneyTextView with id
 * red_envelope_enable_amount in the source view, and unbind nulls that field and marks the binding
 * as cleared, so each binding can be unbound only once.
 */
package com.evmetro.znj.mine.redenvelope;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;

public class RedEnvelopeAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private RedEnvelopeAdapter.HeaderViewHolder target;

  @UiThread
  public RedEnvelopeAdapter$HeaderViewHolder_ViewBinding(
      RedEnvelopeAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // ButterKnife throws here if the layout lacks this id or the view is not a MoneyTextView.
    target.mEnableAmount = Utils.findRequiredViewAsType(source, R.id.red_envelope_enable_amount, "field 'mEnableAmount'", MoneyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedEnvelopeAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEnableAmount = null;
  }
}
