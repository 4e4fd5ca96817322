/*
 * Fills the voucher row holder's five view fields from the inflated row and clears them again on
 * unbind. Each lookup throws when the id is missing from the layout or the view has another type,
 * and the quoted field name appears in that message. The bindings cannot be reused after unbind.
 */
package com.evmetro.znj.mine.vouchers;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.znj.R;

public final class AllVouchersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllVouchersAdapter.ViewHolder target;

  @UiThread
  public AllVouchersAdapter$ViewHolder_ViewBinding(AllVouchersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.linear_vouchers, "field 'mContainer'", LinearLayout.class);
    target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.item_vouchers_goods_name, "field 'mGoodsName'", TextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.item_vouchers_end_time, "field 'mEndTime'", PlaceHolderTextView.class);
    target.mFlexboxLayout = Utils.findRequiredViewAsType(source, R.id.item_vouchers_flexboxlayout, "field 'mFlexboxLayout'", LinearLayout.class);
    target.mQrCode = Utils.findRequiredViewAsType(source, R.id.item_vouchers_qrcode, "field 'mQrCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    AllVouchersAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one clears target before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mGoodsName = null;
    target.mEndTime = null;
    target.mFlexboxLayout = null;
    target.mQrCode = null;
  }
}
