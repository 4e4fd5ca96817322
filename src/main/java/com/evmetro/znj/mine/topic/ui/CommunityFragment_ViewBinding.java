/*
 * Fills CommunityFragment's tab layout and pager fields from a root view by id, and clears them
 * again on unbind.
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

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  @UiThread
  public CommunityFragment_ViewBinding(CommunityFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts it to the given class. The
    // quoted field description is used in its error message when the view is missing or of the
    // wrong type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.community_tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.community_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    // The target is cleared on the first unbind, so a second call fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
