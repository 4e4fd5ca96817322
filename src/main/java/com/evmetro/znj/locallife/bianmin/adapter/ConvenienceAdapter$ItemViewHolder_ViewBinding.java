/*
 * Butter Knife binding for a convenience-group row holder: the constructor finds the required
 * ConvenienceCategoryGroup view in the row and stores it in the holder's group field, and unbind
 * clears that field again.
 */
package com.evmetro.znj.locallife.bianmin.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.locallife.bianmin.widget.ConvenienceCategoryGroup;

// Generated code from Butter Knife. Do not modify!
public class ConvenienceAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ConvenienceAdapter.ItemViewHolder target;

  @UiThread
  public ConvenienceAdapter$ItemViewHolder_ViewBinding(ConvenienceAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.group = Utils.findRequiredViewAsType(source, R.id.convenience_category_group, "field 'group'", ConvenienceCategoryGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvenienceAdapter.ItemViewHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind call fail with this
    // exception instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group = null;
  }
}
