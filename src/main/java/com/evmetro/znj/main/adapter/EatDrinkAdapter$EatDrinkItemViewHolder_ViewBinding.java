/*
 * Binds the eat-drink item holder's image field to its view in the item layout and clears it on
 * unbind; unbinding twice throws IllegalStateException.
 */
package com.evmetro.znj.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;

public class EatDrinkAdapter$EatDrinkItemViewHolder_ViewBinding implements Unbinder {
  private EatDrinkAdapter.EatDrinkItemViewHolder target;

  @UiThread
  public EatDrinkAdapter$EatDrinkItemViewHolder_ViewBinding(EatDrinkAdapter.EatDrinkItemViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout has no eat_drink_image view or it is not a SimpleDraweeView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.eat_drink_image, "field 'imageView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EatDrinkAdapter.EatDrinkItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
