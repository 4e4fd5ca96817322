// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.mine.invite.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.main.widget.ViewPagerLimitSlide;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the slide-limited pager, the tab layout and the toolbar of the reward detail screen into
 * the activity, and clears them on unbind.
 */
public class InviteRewardDetailActivity_ViewBinding implements Unbinder {
  private InviteRewardDetailActivity target;

  /**
   * Roots the lookups at the window's decor view, so the activity's content view has to be set
   * before this runs.
   */
  @UiThread
  public InviteRewardDetailActivity_ViewBinding(InviteRewardDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteRewardDetailActivity_ViewBinding(InviteRewardDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if its id is missing or the view has a different
    // type, so the layout must hold all three.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPagerLimitSlide.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteRewardDetailActivity target = this.target;
    // Rejects a second unbind, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mTabLayout = null;
    target.mToolbar = null;
  }
}
