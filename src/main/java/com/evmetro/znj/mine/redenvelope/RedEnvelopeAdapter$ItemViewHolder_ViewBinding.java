/*
 * Looks up the five views of one red envelope row (icon, name, amount, expiry text and checkbox)
 * and stores them on the item holder, and unbind drops all of them. ItemViewHolder's constructor
 * calls ButterKnife.bind before it attaches the checkbox click listener, so it depends on these
 * fields being set first.
 */
package com.evmetro.znj.mine.redenvelope;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;

public final class RedEnvelopeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private RedEnvelopeAdapter.ItemViewHolder target;

  @UiThread
  public RedEnvelopeAdapter$ItemViewHolder_ViewBinding(RedEnvelopeAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.red_envelope_icon, "field 'mIcon'", ImageView.class);
    target.mRedEnvelopeName = Utils.findRequiredViewAsType(source, R.id.red_envelope_name, "field 'mRedEnvelopeName'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.red_envelope_amount, "field 'mAmount'", MoneyTextView.class);
    target.mExpireTime = Utils.findRequiredViewAsType(source, R.id.red_envelope_expire_time, "field 'mExpireTime'", TextView.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.red_envelope_checkbox, "field 'mCheckbox'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a repeated unbind fail with an exception rather than null the
    // holder's fields a second time.
    RedEnvelopeAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mRedEnvelopeName = null;
    target.mAmount = null;
    target.mExpireTime = null;
    target.mCheckbox = null;
  }
}
