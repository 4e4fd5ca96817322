/*
 * Connects the ad banner field of the forum list's header holder to its view, and clears it on
 * unbind(). A second unbind() throws because target is already null.
 */
package com.evmetro.znj.community.forum.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.advert.AdBanner;

public class ForumHomeItemAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ForumHomeItemAdapter.HeaderViewHolder target;

  @UiThread
  public ForumHomeItemAdapter$HeaderViewHolder_ViewBinding(ForumHomeItemAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Throws if news_banner is absent from source or is not an AdBanner.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.news_banner, "field 'mBanner'", AdBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumHomeItemAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
  }
}
