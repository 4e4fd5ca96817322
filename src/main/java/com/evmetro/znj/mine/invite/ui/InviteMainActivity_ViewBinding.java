/*
 * Connects InviteMainActivity to its layout with ButterKnife. The constructor looks up the pager,
 * the tab strip, the toolbar and two text views by id and stores them in the activity's fields. It
 * then attaches click handlers on three image views, each forwarding to one of the activity's
 * navigation methods. unbind reverses this by clearing the fields and detaching the listeners, and
 * it may run only once.
 */
package com.evmetro.znj.mine.invite.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.main.widget.ViewPagerLimitSlide;

public class InviteMainActivity_ViewBinding implements Unbinder {
  private InviteMainActivity target;

  /**
   * Kept so unbind can remove the click listener set on this view; the two fields below serve the
   * same purpose.
   */
  private View view2131689860;

  private View view2131689862;

  private View view2131689864;

  @UiThread
  public InviteMainActivity_ViewBinding(InviteMainActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteMainActivity_ViewBinding(final InviteMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPagerLimitSlide.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    target.inviteTotalTv = Utils.findRequiredViewAsType(source, R.id.invite_total_tv, "field 'inviteTotalTv'", TextView.class);
    target.inviteNumTv = Utils.findRequiredViewAsType(source, R.id.invite_nums_tv, "field 'inviteNumTv'", TextView.class);
    // findRequiredView throws if the clickable view is missing; the quoted text names the method
    // the click is meant for.
    view = Utils.findRequiredView(source, R.id.invite_total_iv, "method 'toJumpRewardDetail'");
    view2131689860 = view;
    // DebouncingOnClickListener ignores taps that follow too closely on a handled one, so a quick
    // double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toJumpRewardDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_nums_iv, "method 'toJumpInviteDetail'");
    view2131689862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toJumpInviteDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_link_iv, "method 'toJumpCopyLink'");
    view2131689864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toJumpCopyLink();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteMainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mTabLayout = null;
    target.mToolbar = null;
    target.inviteTotalTv = null;
    target.inviteNumTv = null;

    // Listeners are detached before the references are dropped so the views no longer point back
    // to the activity.
    view2131689860.setOnClickListener(null);
    view2131689860 = null;
    view2131689862.setOnClickListener(null);
    view2131689862 = null;
    view2131689864.setOnClickListener(null);
    view2131689864 = null;
  }
}
