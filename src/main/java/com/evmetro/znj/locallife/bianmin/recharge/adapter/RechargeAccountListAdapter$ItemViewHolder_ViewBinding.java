/*
 * Butter Knife binding for a recharge-account row holder. The constructor finds six required views
 * in the row (account number and group text, edit and delete icons, the swipe layout and the
 * content area) and assigns them to the holder's fields, and unbind nulls all six.
 */
package com.evmetro.znj.locallife.bianmin.recharge.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.evmetro.znj.R;

// Generated code from Butter Knife. Do not modify!
public class RechargeAccountListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private RechargeAccountListAdapter.ItemViewHolder target;

  @UiThread
  public RechargeAccountListAdapter$ItemViewHolder_ViewBinding(RechargeAccountListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the layout and the holder must agree. content is looked up untyped, as a plain
    // View.
    target.number = Utils.findRequiredViewAsType(source, R.id.recharge_account_number, "field 'number'", TextView.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.recharge_account_group, "field 'group'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.recharge_account_edit, "field 'edit'", ImageView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.recharge_account_del, "field 'del'", ImageView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.recharge_swipe, "field 'swipeLayout'", SwipeLayout.class);
    target.content = Utils.findRequiredView(source, R.id.recharge_account_content, "field 'content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeAccountListAdapter.ItemViewHolder target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.number = null;
    target.group = null;
    target.edit = null;
    target.del = null;
    target.swipeLayout = null;
    target.content = null;
  }
}
