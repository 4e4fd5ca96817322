/*
 * Binds the ViewPager and the tab layout of ProductDetailBelowFragment by id and type, and nulls
 * both again in unbind, which may run only once.
 */
package com.evmetro.znj.locallife.productdetail.below;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.znj.R;

public class ProductDetailBelowFragment_ViewBinding implements Unbinder {
  private ProductDetailBelowFragment target;

  @UiThread
  public ProductDetailBelowFragment_ViewBinding(ProductDetailBelowFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so onViewCreated can
    // use both fields without null checks.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.product_detail_pager, "field 'mPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.product_detail_tablayout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailBelowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mTabLayout = null;
  }
}
