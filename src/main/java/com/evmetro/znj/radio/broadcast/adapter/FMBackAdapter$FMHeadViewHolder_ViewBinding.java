/*
 * Looks up each view field of the header holder in the given source view and clears those fields
 * again on unbind. The constructor fills every field, and unbind empties them and drops the holder
 * reference. Unbind can succeed only once per binding, because the second call finds the holder
 * reference already gone and throws.
 */
package com.evmetro.znj.radio.broadcast.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.AdBanner;

public class FMBackAdapter$FMHeadViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder so that unbind can reach its fields; null after unbind, which marks the
   * binding as cleared.
   */
  private FMBackAdapter.FMHeadViewHolder target;

  @UiThread
  public FMBackAdapter$FMHeadViewHolder_ViewBinding(FMBackAdapter.FMHeadViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist under source and the found view to be of the given
    // class, otherwise it fails; the quoted field name only labels that failure.
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.fm_header_banner, "field 'mAdContainer'", AdBanner.class);
    target.mLLHotLiveParent = Utils.findRequiredViewAsType(source, R.id.hot_live_parent, "field 'mLLHotLiveParent'", LinearLayout.class);
    target.llCarefull = Utils.findRequiredViewAsType(source, R.id.ll_carefull, "field 'llCarefull'", LinearLayout.class);
    // Looked up without a class check because the field is a plain View.
    target.viewCarefullyBg = Utils.findRequiredView(source, R.id.view_carefully_bg, "field 'viewCarefullyBg'");
    target.rlLivingParent = Utils.findRequiredViewAsType(source, R.id.rl_living_parent, "field 'rlLivingParent'", RelativeLayout.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_live_tv_parent, "field 'mConstraintLayout'", ConstraintLayout.class);
    target.mTvMoreHotinteract = Utils.findRequiredViewAsType(source, R.id.tv_more_back_hotinteract, "field 'mTvMoreHotinteract'", TextView.class);
    target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_refresh, "field 'mPullRecyclerView'", PullToRefreshRecyclerView.class);
    target.mPullCarefullyContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_carefully_content_refresh, "field 'mPullCarefullyContentRecyclerView'", PullToRefreshRecyclerView.class);
    target.mPullLiveTvRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_live_tv, "field 'mPullLiveTvRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FMBackAdapter.FMHeadViewHolder target = this.target;
    // A repeated unbind throws here instead of silently doing nothing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the holder with no references to the views it was bound to.
    target.mAdContainer = null;
    target.mLLHotLiveParent = null;
    target.llCarefull = null;
    target.viewCarefullyBg = null;
    target.rlLivingParent = null;
    target.mConstraintLayout = null;
    target.mTvMoreHotinteract = null;
    target.mPullRecyclerView = null;
    target.mPullCarefullyContentRecyclerView = null;
    target.mPullLiveTvRecyclerView = null;
  }
}
