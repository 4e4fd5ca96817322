/*
 * Looks up the dialog_item_tv text view in a row view and stores it in the holder's itemName;
 * findRequiredViewAsType fails if that view is missing. unbind clears both the field and the
 * target, so a second unbind throws IllegalStateException.
 */
package com.evmetro.znj.mine.returngoods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class StringListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private StringListAdapter.ItemViewHolder target;

  @UiThread
  public StringListAdapter$ItemViewHolder_ViewBinding(StringListAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.itemName = Utils.findRequiredViewAsType(source, R.id.dialog_item_tv, "field 'itemName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StringListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
  }
}
