/*
 * Binds MerchantLayout's annotated view fields for ButterKnife and clears them again. The
 * constructor finds each view by id in a source view, checks its type and assigns it to the
 * target's package-visible field. unbind drops the target and sets every field to null. Binding
 * and unbinding are one-shot.
 */
package com.evmetro.znj.locallife.productdetail.above.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;

public class MerchantLayout_ViewBinding implements Unbinder {
  private MerchantLayout target;

  @UiThread
  public MerchantLayout_ViewBinding(MerchantLayout target) {
    // The target itself is the source view, so ids are searched inside MerchantLayout's own
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public MerchantLayout_ViewBinding(MerchantLayout target, View source) {
    this.target = target;

    // A missing id or wrong type fails here with an exception naming the field, rather than
    // leaving a null field.
    target.mSupplierLogo = Utils.findRequiredViewAsType(source, R.id.supplier_logo, "field 'mSupplierLogo'", SimpleDraweeView.class);
    target.mSupplierName = Utils.findRequiredViewAsType(source, R.id.detail_supplier_name, "field 'mSupplierName'", TextView.class);
    target.mConnectSupplier = Utils.findRequiredViewAsType(source, R.id.detail_supplier_connect_supplier, "field 'mConnectSupplier'", TextImageView.class);
    target.mSupplierPhone = Utils.findRequiredViewAsType(source, R.id.detail_supplier_phone, "field 'mSupplierPhone'", DividerTextImageView.class);
    target.mSupplierAddress = Utils.findRequiredViewAsType(source, R.id.detail_supplier_address, "field 'mSupplierAddress'", DividerTextImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantLayout target = this.target;
    // Each binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSupplierLogo = null;
    target.mSupplierName = null;
    target.mConnectSupplier = null;
    target.mSupplierPhone = null;
    target.mSupplierAddress = null;
  }
}
