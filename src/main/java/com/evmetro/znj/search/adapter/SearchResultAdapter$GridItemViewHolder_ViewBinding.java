/*
 * Binds the six views of a search-result grid item into the fields of
 * SearchResultAdapter.GridItemViewHolder and clears them again on unbind. Each lookup throws an
 * exception naming the field if its id is missing from source or the view has a different type.
 * unbind may run only once; a second call throws because target is already null. No click
 * listeners are attached, so unbinding only nulls fields.
 */
package com.evmetro.znj.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import me.gujun.android.taggroup.TagGroup;
import com.evmetro.lib.widget.textview.BabushkaText;
import com.evmetro.znj.R;

public class SearchResultAdapter$GridItemViewHolder_ViewBinding implements Unbinder {
  private SearchResultAdapter.GridItemViewHolder target;

  @UiThread
  public SearchResultAdapter$GridItemViewHolder_ViewBinding(SearchResultAdapter.GridItemViewHolder target,
                                                            View source) {
    this.target = target;

    // The image, name, tags, both prices and the sold-out text must all exist in the item layout,
    // or construction throws.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.item_hot_selling_image, "field 'mImage'", SimpleDraweeView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.item_hot_selling_product_name, "field 'productName'", TextView.class);
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.item_hot_selling_taggroup, "field 'tagGroup'", TagGroup.class);
    target.babushkaText = Utils.findRequiredViewAsType(source, R.id.item_hot_selling_market_price, "field 'babushkaText'", BabushkaText.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.item_hot_selling_original_price, "field 'originalPrice'", TextView.class);
    target.mSoldOut = Utils.findRequiredViewAsType(source, R.id.item_hot_selling_sold_out, "field 'mSoldOut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the holder's fields be nulled after this.target has been cleared.
    SearchResultAdapter.GridItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.productName = null;
    target.tagGroup = null;
    target.babushkaText = null;
    target.originalPrice = null;
    target.mSoldOut = null;
  }
}
