/*
 * Binds RecordGroupViewHolder's icon, price, date, arrow and divider fields to views under the
 * item view, and nulls them all on unbind. The four typed lookups throw if a view is missing or
 * has the wrong type. The divider only needs to exist, because it is kept as a plain View.
 */
package com.evmetro.znj.locallife.bianmin.recharge.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class RecordGroupViewHolder_ViewBinding implements Unbinder {
  private RecordGroupViewHolder target;

  @UiThread
  public RecordGroupViewHolder_ViewBinding(RecordGroupViewHolder target, View source) {
    this.target = target;

    target.typeIcon = Utils.findRequiredViewAsType(source, R.id.water_recharge_record_group_image, "field 'typeIcon'", ImageView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.water_recharge_record_group_price, "field 'price'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.water_recharge_record_group_date, "field 'date'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.water_recharge_record_group_arrow, "field 'arrow'", ImageView.class);
    target.divider = Utils.findRequiredView(source, R.id.water_recharge_record_group_bottom_divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordGroupViewHolder target = this.target;
    // A repeated unbind throws here because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, bindView or onExpansionToggled on the holder would throw a NullPointerException,
    // since both use these fields.
    target.typeIcon = null;
    target.price = null;
    target.date = null;
    target.arrow = null;
    target.divider = null;
  }
}
