// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.auction;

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
 * Links AuctionActivity's toolbar, tab layout and pager fields to the views with those ids, and
 * sets them back to null in unbind.
 */
public class AuctionActivity_ViewBinding implements Unbinder {
  private AuctionActivity target;

  @UiThread
  public AuctionActivity_ViewBinding(AuctionActivity target) {
    // Looks the views up under the window's decor view, so it has to run after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionActivity_ViewBinding(AuctionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPagerLimitSlide.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionActivity target = this.target;
    // A second unbind throws; the target is set to null first so this object stops referencing the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTabLayout = null;
    target.mPager = null;
  }
}
