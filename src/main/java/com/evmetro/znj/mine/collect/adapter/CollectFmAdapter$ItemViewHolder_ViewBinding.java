/*
 * Ties a CollectFmAdapter row holder to its views. The constructor looks up the checkbox, the row
 * layout, the image and two text views by id inside the row, and stores them in the holder's
 * fields. unbind sets those fields back to null. ButterKnife.bind in the holder constructor
 * creates this binding.
 */
package com.evmetro.znj.mine.collect.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;

public class CollectFmAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CollectFmAdapter.ItemViewHolder target;

  @UiThread
  public CollectFmAdapter$ItemViewHolder_ViewBinding(CollectFmAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is absent from the
    // row or the view has another type.
    target.collectCheckbox = Utils.findRequiredViewAsType(source, R.id.collect_checkbox, "field 'collectCheckbox'", ImageView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout_ll, "field 'itemLayout'", LinearLayout.class);
    target.postImg = Utils.findRequiredViewAsType(source, R.id.collect_zjfm_post_img, "field 'postImg'", SimpleDraweeView.class);
    target.postName = Utils.findRequiredViewAsType(source, R.id.collect_zjfm_post_name, "field 'postName'", TextView.class);
    target.postDesc = Utils.findRequiredViewAsType(source, R.id.collect_zjfm_post_desc, "field 'postDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectFmAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectCheckbox = null;
    target.itemLayout = null;
    target.postImg = null;
    target.postName = null;
    target.postDesc = null;
  }
}
