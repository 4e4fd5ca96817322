/*
 * Binds the original-price TextView of a search-result list item into
 * SearchResultAdapter.ItemViewHolder and clears it on unbind. A second unbind throws because the
 * target is already null.
 */
package com.evmetro.znj.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class SearchResultAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SearchResultAdapter.ItemViewHolder target;

  @UiThread
  public SearchResultAdapter$ItemViewHolder_ViewBinding(SearchResultAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.original_price = Utils.findRequiredViewAsType(source, R.id.hot_rec_original_price, "field 'original_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.original_price = null;
  }
}
