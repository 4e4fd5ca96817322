// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.mine.evaluation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires the toolbar, the view pager and the tab layout of the comment centre into the activity's
 * fields, and releases them on unbind.
 */
public class CommentCenterActivity_ViewBinding implements Unbinder {
  private CommentCenterActivity target;

  /**
   * Roots the lookups at the window's decor view, so binding has to follow setting the content
   * view.
   */
  @UiThread
  public CommentCenterActivity_ViewBinding(CommentCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentCenterActivity_ViewBinding(CommentCenterActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing from the layout or the view
    // has another type, so all three views are required.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.nested_viewpager, "field 'mPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.comment_tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of running twice.
    this.target = null;

    target.mToolbar = null;
    target.mPager = null;
    target.mTabLayout = null;
  }
}
