/*
 * Connects the header holder's eight view fields to views inside the header layout, and later
 * disconnects them. The constructor runs when FMHeadViewHolder calls ButterKnife.bind while the
 * holder is built, and it looks up each id under the given root view. unbind reverses that work,
 * and it can do so once. The binding keeps the holder in target so that unbind knows which fields
 * to clear.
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

public class FMTVAdapter$FMHeadViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private FMTVAdapter.FMHeadViewHolder target;

  @UiThread
  public FMTVAdapter$FMHeadViewHolder_ViewBinding(FMTVAdapter.FMHeadViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the source tree for the id. It throws an exception naming the quoted
    // field when the view is absent or of another class, so a header layout missing any of these
    // ids breaks holder creation.
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.fm_header_banner, "field 'mAdContainer'", AdBanner.class);
    target.llCarefull = Utils.findRequiredViewAsType(source, R.id.ll_carefull, "field 'llCarefull'", LinearLayout.class);
    // Looked up without a type because the field is a plain View, so no cast is needed.
    target.viewCarefullyBg = Utils.findRequiredView(source, R.id.view_carefully_bg, "field 'viewCarefullyBg'");
    target.rlLivingParent = Utils.findRequiredViewAsType(source, R.id.rl_living_parent, "field 'rlLivingParent'", RelativeLayout.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_live_tv_parent, "field 'mConstraintLayout'", ConstraintLayout.class);
    target.mTvMoreHotinteract = Utils.findRequiredViewAsType(source, R.id.tv_more_back_hotinteract, "field 'mTvMoreHotinteract'", TextView.class);
    target.mPullCarefullyContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_carefully_content_refresh, "field 'mPullCarefullyContentRecyclerView'", PullToRefreshRecyclerView.class);
    target.mPullLiveTvRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_live_tv, "field 'mPullLiveTvRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FMTVAdapter.FMHeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as spent, so a later call stops at the
    // check above.
    this.target = null;

    target.mAdContainer = null;
    target.llCarefull = null;
    target.viewCarefullyBg = null;
    target.rlLivingParent = null;
    target.mConstraintLayout = null;
    target.mTvMoreHotinteract = null;
    target.mPullCarefullyContentRecyclerView = null;
    target.mPullLiveTvRecyclerView = null;
  }
}
