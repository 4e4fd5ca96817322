/*
 * Fills the three view fields of an ad header holder from its inflated layout and clears them
 * again on unbind. Each lookup throws if the id is absent, and the message names the field. A
 * binding can be cleared only once; a second unbind throws.
 */
package com.evmetro.znj.radio.bcastlive.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.advert.AdBanner;

public class BroadCastLiveAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private BroadCastLiveAdapter.HeadViewHolder target;

  @UiThread
  public BroadCastLiveAdapter$HeadViewHolder_ViewBinding(BroadCastLiveAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    target.mAdBanner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'mAdBanner'", AdBanner.class);
    target.vADTopDivider = Utils.findRequiredView(source, R.id.v_play_top_divider, "field 'vADTopDivider'");
    target.vADBottomDivider = Utils.findRequiredView(source, R.id.v_adbanner_bottom_divider, "field 'vADBottomDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadCastLiveAdapter.HeadViewHolder target = this.target;
    // A null target marks a finished unbind, so a repeated call fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdBanner = null;
    target.vADTopDivider = null;
    target.vADBottomDivider = null;
  }
}
