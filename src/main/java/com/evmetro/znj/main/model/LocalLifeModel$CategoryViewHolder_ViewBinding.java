/*
 * Assigns the category pager found under source to a LocalLifeModel.CategoryViewHolder and clears
 * it again on unbind. If the view is missing or is not a CategoryPager, the constructor throws
 * instead of leaving the field null.
 */
package com.evmetro.znj.main.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.main.widget.CategoryPager;

public class LocalLifeModel$CategoryViewHolder_ViewBinding implements Unbinder {
  private LocalLifeModel.CategoryViewHolder target;

  @UiThread
  public LocalLifeModel$CategoryViewHolder_ViewBinding(LocalLifeModel.CategoryViewHolder target,
      View source) {
    this.target = target;

    target.mCategoryPager = Utils.findRequiredViewAsType(source, R.id.category_container, "field 'mCategoryPager'", CategoryPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalLifeModel.CategoryViewHolder target = this.target;
    // Because target is nulled on the first call, any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryPager = null;
  }
}
