/*
 * Connects ScanCodePayActivity's annotated view fields to the views in its layout and routes
 * clicks on the confirm button to toPayEvent; unbind reverses this. The one-argument constructor
 * looks the views up from the window's decor view, so it must run after the layout has been set.
 * Bindings can be cleared once; the target field is nulled by the first unbind, and a second
 * unbind throws.
 */
package com.evmetro.znj.mine.scancode.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.scancode.pay.widget.ScanPhoneVCodeLayout;

public class ScanCodePayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private ScanCodePayActivity target;

  /**
   * Kept so unbind can detach the click listener from the confirm button.
   */
  private View view2131690088;

  @UiThread
  public ScanCodePayActivity_ViewBinding(ScanCodePayActivity target) {
    // Uses the whole window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCodePayActivity_ViewBinding(final ScanCodePayActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", ToolbarActionbar.class);
    target.shopIcon = Utils.findRequiredViewAsType(source, R.id.scodepay_shop_icon, "field 'shopIcon'", SimpleDraweeView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.scodepay_shop_name, "field 'shopName'", TextView.class);
    target.payPreiceEdit = Utils.findRequiredViewAsType(source, R.id.scodepay_price_edit, "field 'payPreiceEdit'", EditText.class);
    target.curBalance = Utils.findRequiredViewAsType(source, R.id.scodepay_balance_tv, "field 'curBalance'", TextView.class);
    target.totalPreice = Utils.findRequiredViewAsType(source, R.id.scodepay_taotal_tv, "field 'totalPreice'", TextView.class);
    target.rmbTv = Utils.findRequiredViewAsType(source, R.id.scodepay_rmb_tv, "field 'rmbTv'", TextView.class);
    // Looked up as a plain View first because the same view gets both the field assignment and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.scodepay_confirm_tv, "field 'confirmButtonTv' and method 'toPayEvent'");
    target.confirmButtonTv = Utils.castView(view, R.id.scodepay_confirm_tv, "field 'confirmButtonTv'", TextView.class);
    view2131690088 = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps starts the payment
    // flow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPayEvent();
      }
    });
    target.vCodeLayout = Utils.findRequiredViewAsType(source, R.id.vcode_layout, "field 'vCodeLayout'", ScanPhoneVCodeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCodePayActivity target = this.target;
    // Guards against clearing twice, since the listener view below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.shopIcon = null;
    target.shopName = null;
    target.payPreiceEdit = null;
    target.curBalance = null;
    target.totalPreice = null;
    target.rmbTv = null;
    target.confirmButtonTv = null;
    target.vCodeLayout = null;

    // Detaches the listener so the button no longer points back at the activity.
    view2131690088.setOnClickListener(null);
    view2131690088 = null;
  }
}
