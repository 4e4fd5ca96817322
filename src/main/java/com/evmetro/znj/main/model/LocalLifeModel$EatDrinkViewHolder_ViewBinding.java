/*
 * Looks up the header, the image container and four SimpleDraweeView slots of the eat-and-drink
 * row and stores them in a LocalLifeModel.EatDrinkViewHolder; unbind drops all six references. The
 * holder's constructor reads these fields right after super returns, copying the four images into
 * an array and resizing the container, so they must already be set by then.
 */
package com.evmetro.znj.main.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;

public class LocalLifeModel$EatDrinkViewHolder_ViewBinding implements Unbinder {
  private LocalLifeModel.EatDrinkViewHolder target;

  @UiThread
  public LocalLifeModel$EatDrinkViewHolder_ViewBinding(LocalLifeModel.EatDrinkViewHolder target,
      View source) {
    this.target = target;

    target.eatDrinkImageHeader = Utils.findRequiredView(source, R.id.eat_and_drink_header, "field 'eatDrinkImageHeader'");
    target.eatDrinkImageContainer = Utils.findRequiredView(source, R.id.eat_and_drink_image_container, "field 'eatDrinkImageContainer'");
    // Each image lookup also checks the view's type. A view with this id that is not a
    // SimpleDraweeView makes the constructor throw.
    target.eatDrinkImage1 = Utils.findRequiredViewAsType(source, R.id.eat_and_drink_image_1, "field 'eatDrinkImage1'", SimpleDraweeView.class);
    target.eatDrinkImage2 = Utils.findRequiredViewAsType(source, R.id.eat_and_drink_image_2, "field 'eatDrinkImage2'", SimpleDraweeView.class);
    target.eatDrinkImage3 = Utils.findRequiredViewAsType(source, R.id.eat_and_drink_image_3, "field 'eatDrinkImage3'", SimpleDraweeView.class);
    target.eatDrinkImage4 = Utils.findRequiredViewAsType(source, R.id.eat_and_drink_image_4, "field 'eatDrinkImage4'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalLifeModel.EatDrinkViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eatDrinkImageHeader = null;
    target.eatDrinkImageContainer = null;
    target.eatDrinkImage1 = null;
    target.eatDrinkImage2 = null;
    target.eatDrinkImage3 = null;
    target.eatDrinkImage4 = null;
  }
}
