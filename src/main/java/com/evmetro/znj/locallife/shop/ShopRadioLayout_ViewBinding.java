/*
 * Looks up the four radio buttons by id in the source view and assigns them to the layout's
 * package-visible fields. unbind clears those fields and the stored target, so a second unbind
 * throws.
 */
package com.evmetro.znj.locallife.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class ShopRadioLayout_ViewBinding implements Unbinder {
  private ShopRadioLayout target;

  @UiThread
  public ShopRadioLayout_ViewBinding(ShopRadioLayout target) {
    // The layout serves as its own source view.
    this(target, target);
  }

  @UiThread
  public ShopRadioLayout_ViewBinding(ShopRadioLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a RadioButton; the
    // quoted field name shows up in that error.
    target.shopRadio0 = Utils.findRequiredViewAsType(source, R.id.shop_radio_btn_0, "field 'shopRadio0'", RadioButton.class);
    target.shopRadio1 = Utils.findRequiredViewAsType(source, R.id.shop_radio_btn_1, "field 'shopRadio1'", RadioButton.class);
    target.shopRadio2 = Utils.findRequiredViewAsType(source, R.id.shop_radio_btn_2, "field 'shopRadio2'", RadioButton.class);
    target.shopRadio3 = Utils.findRequiredViewAsType(source, R.id.shop_radio_btn_3, "field 'shopRadio3'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopRadioLayout target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopRadio0 = null;
    target.shopRadio1 = null;
    target.shopRadio2 = null;
    target.shopRadio3 = null;
  }
}
