/*
 * Binds RecordChildViewHolder's four TextView fields to views found under the holder's item view
 * and clears them on unbind. Each lookup throws if its id is missing or the view is not a
 * TextView, and the quoted field name appears in that error.
 */
package com.evmetro.znj.locallife.bianmin.recharge.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class RecordChildViewHolder_ViewBinding implements Unbinder {
  private RecordChildViewHolder target;

  @UiThread
  public RecordChildViewHolder_ViewBinding(RecordChildViewHolder target, View source) {
    this.target = target;

    target.type = Utils.findRequiredViewAsType(source, R.id.water_recharge_type_kind, "field 'type'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.water_recharge_account, "field 'account'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.water_recharge_date, "field 'date'", TextView.class);
    target.order_sn = Utils.findRequiredViewAsType(source, R.id.water_recharge_order_sn, "field 'order_sn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordChildViewHolder target = this.target;
    // A second unbind throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the holder no longer references its views, so calling bindView on it would
    // throw a NullPointerException.
    target.type = null;
    target.account = null;
    target.date = null;
    target.order_sn = null;
  }
}
