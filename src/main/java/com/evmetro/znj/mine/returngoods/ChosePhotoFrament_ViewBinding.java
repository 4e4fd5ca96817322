/*
 * ButterKnife binding for ChosePhotoFrament. The constructor looks up the PopulateImgLayout by id
 * in the inflated view and assigns it to the fragment's field. unbind clears that field and the
 * binding's reference to the fragment, and may be called only once.
 */
package com.evmetro.znj.mine.returngoods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.mine.order.commment.PopulateImgLayout;

public class ChosePhotoFrament_ViewBinding implements Unbinder {
  private ChosePhotoFrament target;

  @UiThread
  public ChosePhotoFrament_ViewBinding(ChosePhotoFrament target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the layout lacks this id or the view has a
    // different type.
    target.mPopulateImgLayout = Utils.findRequiredViewAsType(source, R.id.regoods_populate_layout, "field 'mPopulateImgLayout'", PopulateImgLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChosePhotoFrament target = this.target;
    // The target is nulled right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPopulateImgLayout = null;
  }
}
