/*
 * Butter Knife binding for a recharge-group row holder. The constructor finds the group-name text,
 * the edit and delete views, the name box and the swipe layout, and unbind nulls them again.
 */
package com.evmetro.znj.locallife.bianmin.recharge.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.evmetro.znj.R;

// Generated code from Butter Knife. Do not modify!
public class RechargeGroupListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private RechargeGroupListAdapter.ItemViewHolder target;

  @UiThread
  public RechargeGroupListAdapter$ItemViewHolder_ViewBinding(RechargeGroupListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Only the name and the swipe layout are cast to specific types; edit, del and box are bound
    // as plain View. Any missing id throws during construction.
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.bianmin_group_name, "field 'mGroupName'", TextView.class);
    target.edit = Utils.findRequiredView(source, R.id.recharge_group_edit, "field 'edit'");
    target.del = Utils.findRequiredView(source, R.id.recharge_group_del, "field 'del'");
    target.box = Utils.findRequiredView(source, R.id.bianmin_group_name_box, "field 'box'");
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.recharge_swipe, "field 'swipeLayout'", SwipeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeGroupListAdapter.ItemViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupName = null;
    target.edit = null;
    target.del = null;
    target.box = null;
    target.swipeLayout = null;
  }
}
