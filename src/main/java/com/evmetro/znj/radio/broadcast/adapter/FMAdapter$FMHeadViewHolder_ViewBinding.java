/*
 * Attaches the eight view fields of FMAdapter.FMHeadViewHolder to views found by id under the
 * given source view, and detaches them again. The constructor fills each field through Utils
 * lookups that require the id to be present (and, for the typed ones, of the stated class). unbind
 * nulls every field and drops the target, so it may run only once per binding.
 */
package com.evmetro.znj.radio.broadcast.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.AdBanner;

public class FMAdapter$FMHeadViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private FMAdapter.FMHeadViewHolder target;

  @UiThread
  public FMAdapter$FMHeadViewHolder_ViewBinding(FMAdapter.FMHeadViewHolder target, View source) {
    this.target = target;

    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.fm_header_banner, "field 'mAdContainer'", AdBanner.class);
    target.llCarefull = Utils.findRequiredViewAsType(source, R.id.ll_carefull, "field 'llCarefull'", LinearLayout.class);
    // The background is used only as a plain View, so this lookup has no class argument and no
    // type check.
    target.viewCarefullyBg = Utils.findRequiredView(source, R.id.view_carefully_bg, "field 'viewCarefullyBg'");
    target.mLLNationalRadioParent = Utils.findRequiredViewAsType(source, R.id.national_radio_parent, "field 'mLLNationalRadioParent'", LinearLayout.class);
    target.mRlHotInteractParents = Utils.findRequiredViewAsType(source, R.id.rl_hot_interact_parents, "field 'mRlHotInteractParents'", RelativeLayout.class);
    target.mTvMoreHotinteract = Utils.findRequiredViewAsType(source, R.id.tv_more_hotinteract, "field 'mTvMoreHotinteract'", TextView.class);
    target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_refresh, "field 'mPullRecyclerView'", PullToRefreshRecyclerView.class);
    target.mPullCarefullyContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_carefully_content_refresh, "field 'mPullCarefullyContentRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FMAdapter.FMHeadViewHolder target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding object no
    // longer holds the holder.
    this.target = null;

    target.mAdContainer = null;
    target.llCarefull = null;
    target.viewCarefullyBg = null;
    target.mLLNationalRadioParent = null;
    target.mRlHotInteractParents = null;
    target.mTvMoreHotinteract = null;
    target.mPullRecyclerView = null;
    target.mPullCarefullyContentRecyclerView = null;
  }
}
