/*
 * Wires FMFragment's tab layout and view pager from an inflated view and clears them again; the
 * constructor must run before unbind, and unbind can run only once because it nulls target first.
 */
package com.evmetro.znj.mine.topic.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.znj.R;

public class FMFragment_ViewBinding implements Unbinder {
  private FMFragment target;

  @UiThread
  public FMFragment_ViewBinding(FMFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws rather than returning null when the id is absent or the view
    // has another type, so both fields are non-null after construction.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.zijin_fm_tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.zijin_fm_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FMFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
