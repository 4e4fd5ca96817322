/*
 * Connects AddressAddOrEditActivity to its layout: it looks up each view by id under a root view,
 * stores it in the matching activity field, and routes clicks on the region layout to regionClick
 * and on the save text to saveAddress. unbind reverses this by clearing every field and both click
 * listeners, and it throws if called a second time.
 */
package com.evmetro.znj.mine.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.SwitchView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class AddressAddOrEditActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so it also marks whether the bindings are still live.
   */
  private AddressAddOrEditActivity target;

  /**
   * The region layout, kept so unbind can remove its click listener.
   */
  private View view2131689691;

  /**
   * The save text, kept so unbind can remove its click listener.
   */
  private View view2131689695;

  @UiThread
  public AddressAddOrEditActivity_ViewBinding(AddressAddOrEditActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressAddOrEditActivity_ViewBinding(final AddressAddOrEditActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if the id is absent from the layout or the view is not
    // of the stated type, so layout and field types must match.
    target.tooBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'tooBar'", ToolbarActionbar.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.address_name_edittext, "field 'nameEditText'", EditText.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.address_phone_edittext, "field 'phoneEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.address_region_layout, "field 'regionLayout' and method 'regionClick'");
    target.regionLayout = Utils.castView(view, R.id.address_region_layout, "field 'regionLayout'", LinearLayout.class);
    view2131689691 = view;
    // The debouncing listener drops a repeat click that arrives too soon after the previous one,
    // so a double tap does not run regionClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regionClick();
      }
    });
    target.detailEditText = Utils.findRequiredViewAsType(source, R.id.address_detail_edittext, "field 'detailEditText'", EditText.class);
    target.regionTextview = Utils.findRequiredViewAsType(source, R.id.address_region_tv, "field 'regionTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_save_tv, "field 'saveTv' and method 'saveAddress'");
    target.saveTv = Utils.castView(view, R.id.address_save_tv, "field 'saveTv'", TextView.class);
    view2131689695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAddress();
      }
    });
    target.slipButton = Utils.findRequiredViewAsType(source, R.id.address_slip_button, "field 'slipButton'", SwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressAddOrEditActivity target = this.target;
    // A second unbind fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tooBar = null;
    target.nameEditText = null;
    target.phoneEditText = null;
    target.regionLayout = null;
    target.detailEditText = null;
    target.regionTextview = null;
    target.saveTv = null;
    target.slipButton = null;

    // Listeners are removed so the views no longer call into the activity once it is unbound.
    view2131689691.setOnClickListener(null);
    view2131689691 = null;
    view2131689695.setOnClickListener(null);
    view2131689695 = null;
  }
}
