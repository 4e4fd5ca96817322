// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.main.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.znj.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // Both lookups are required: a layout without news_pager or news_tabLayout, or with a view of
    // another type under either id, makes construction throw before the fragment can use either
    // field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.news_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.news_tabLayout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here the binder holds no fragment, and nulling the two fields leaves the fragment with
    // no references to the views of source.
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
