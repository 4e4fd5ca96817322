/*
 * Binds VouchersListLayout's select-all box, goods name and end-time views, and routes select-all
 * taps to onCheckedAll. It searches the layout's own children, is created through ButterKnife.bind
 * in onFinishInflate, and its unbind releases the fields and listener once.
 */
package com.evmetro.znj.mine.vouchers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.znj.R;

public class VouchersListLayout_ViewBinding implements Unbinder {
  private VouchersListLayout target;

  private View checkAllView;

  @UiThread
  public VouchersListLayout_ViewBinding(VouchersListLayout target) {
    // The layout itself is the search root, so the ids must belong to its own children.
    this(target, target);
  }

  @UiThread
  public VouchersListLayout_ViewBinding(final VouchersListLayout target, View source) {
    this.target = target;

    View view;
    // Throws, naming both the field and the method, if the select-all id is missing.
    view = Utils.findRequiredView(source, R.id.item_select_coupon_select_all, "field 'mCheckBox' and method 'onCheckedAll'");
    target.mCheckBox = Utils.castView(view, R.id.item_select_coupon_select_all, "field 'mCheckBox'", ImageView.class);
    checkAllView = view;
    // Debounced, so a quick double tap does not toggle every row twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckedAll();
      }
    });
    target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.item_vouchers_goods_name, "field 'mGoodsName'", TextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.item_vouchers_end_time, "field 'mEndTime'", PlaceHolderTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VouchersListLayout target = this.target;
    // A second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;
    target.mGoodsName = null;
    target.mEndTime = null;

    // Removes the tap handler so the box no longer calls into the layout.
    checkAllView.setOnClickListener(null);
    checkAllView = null;
  }
}
