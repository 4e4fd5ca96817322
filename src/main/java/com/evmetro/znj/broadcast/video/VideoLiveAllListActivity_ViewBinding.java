/*
 * Fills the activity's five view fields from its layout and clears them again on unbind.
 */
package com.evmetro.znj.broadcast.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.broadcast.video.widget.LivePagerSlidingTabStrip;
import com.evmetro.znj.common.error.ErrorView;
import com.evmetro.znj.radio.FmNavTopBar;

public class VideoLiveAllListActivity_ViewBinding implements Unbinder {
  private VideoLiveAllListActivity target;

  @UiThread
  public VideoLiveAllListActivity_ViewBinding(VideoLiveAllListActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoLiveAllListActivity_ViewBinding(VideoLiveAllListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout missing any
    // of these views fails here at bind time rather than later.
    target.mLiveAllFmTabs = Utils.findRequiredViewAsType(source, R.id.live_all_fm_tabs, "field 'mLiveAllFmTabs'", LivePagerSlidingTabStrip.class);
    target.mLiveAllFmPager = Utils.findRequiredViewAsType(source, R.id.live_all_fm_pager, "field 'mLiveAllFmPager'", ViewPager.class);
    target.mFmNavTopBar = Utils.findRequiredViewAsType(source, R.id.fm_nav_top_bar, "field 'mFmNavTopBar'", FmNavTopBar.class);
    target.mLayoutNormal = Utils.findRequiredViewAsType(source, R.id.layout_normal, "field 'mLayoutNormal'", LinearLayout.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoLiveAllListActivity target = this.target;
    // A second unbind call is an error. The target is cleared first so that this check holds on
    // the next call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view references stops the activity from holding on to its views after unbinding.
    target.mLiveAllFmTabs = null;
    target.mLiveAllFmPager = null;
    target.mFmNavTopBar = null;
    target.mLayoutNormal = null;
    target.mErrorView = null;
  }
}
