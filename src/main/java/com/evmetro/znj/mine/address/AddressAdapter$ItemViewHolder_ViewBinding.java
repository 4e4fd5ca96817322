/*
 * Attaches the seven views of one address list row to an AddressAdapter.ItemViewHolder by id, and
 * detaches them again on unbind. unbind may run only once per binding.
 */
package com.evmetro.znj.mine.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class AddressAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AddressAdapter.ItemViewHolder target;

  @UiThread
  public AddressAdapter$ItemViewHolder_ViewBinding(AddressAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if an id is absent from the row layout or
    // belongs to a different view type, and names the field in the error message.
    target.userName = Utils.findRequiredViewAsType(source, R.id.item_addr_name_tv, "field 'userName'", TextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.item_addr_phone_tv, "field 'userPhone'", TextView.class);
    target.addrContentTv = Utils.findRequiredViewAsType(source, R.id.item_addr_content_tv, "field 'addrContentTv'", TextView.class);
    target.addrSelectTv = Utils.findRequiredViewAsType(source, R.id.address_select_tv, "field 'addrSelectTv'", TextView.class);
    target.addrEditTv = Utils.findRequiredViewAsType(source, R.id.address_edit_tv, "field 'addrEditTv'", TextView.class);
    target.addrDeleteTv = Utils.findRequiredViewAsType(source, R.id.address_delete_tv, "field 'addrDeleteTv'", TextView.class);
    target.item_addr_default_iv = Utils.findRequiredViewAsType(source, R.id.item_addr_default_iv, "field 'item_addr_default_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressAdapter.ItemViewHolder target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views, so the holder no longer references the row layout
    // after unbinding.
    target.userName = null;
    target.userPhone = null;
    target.addrContentTv = null;
    target.addrSelectTv = null;
    target.addrEditTv = null;
    target.addrDeleteTv = null;
    target.item_addr_default_iv = null;
  }
}
