/*
 * Looks up the header holder's banner in the inflated header view and assigns it, then clears it
 * again on unbind.
 */
package com.evmetro.znj.main.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.advert.AdBanner;

public class NewsChildFragmentAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private NewsChildFragmentAdapter.HeaderViewHolder target;

  @UiThread
  public NewsChildFragmentAdapter$HeaderViewHolder_ViewBinding(
      NewsChildFragmentAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Throws if the view with this id is missing or is not an AdBanner.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.news_banner, "field 'mBanner'", AdBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsChildFragmentAdapter.HeaderViewHolder target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
  }
}
