/*
 * Fills the article row holder's image, title and date views from the inflated row view, and nulls
 * all three on unbind so the holder stops referencing the views. A single unbind is allowed.
 */
package com.evmetro.znj.main.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;

public class NewsChildFragmentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private NewsChildFragmentAdapter.ItemViewHolder target;

  @UiThread
  public NewsChildFragmentAdapter$ItemViewHolder_ViewBinding(
      NewsChildFragmentAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or of another view type, so the row layout must
    // contain all three.
    target.mPreviewImage = Utils.findRequiredViewAsType(source, R.id.news_child_item_image, "field 'mPreviewImage'", SimpleDraweeView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.news_child_item_title, "field 'mTitle'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.news_child_item_date, "field 'mDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsChildFragmentAdapter.ItemViewHolder target = this.target;
    // Unbinding twice throws because the target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreviewImage = null;
    target.mTitle = null;
    target.mDate = null;
  }
}
