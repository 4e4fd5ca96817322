/*
 * Connects a ConvertRecordAdapter.ItemViewHolder to the views of one record row: the constructor
 * looks up four views in source by id and stores them in the holder's fields, and unbind clears
 * them again. findRequiredViewAsType throws when a view is missing or has another type, so the row
 * layout must contain every id used here.
 */
package com.evmetro.znj.mine.reward.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;

public class ConvertRecordAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ConvertRecordAdapter.ItemViewHolder target;

  @UiThread
  public ConvertRecordAdapter$ItemViewHolder_ViewBinding(ConvertRecordAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.imgIv = Utils.findRequiredViewAsType(source, R.id.dhjl_item_iv, "field 'imgIv'", SimpleDraweeView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.dhjl_goodname_tv, "field 'goodsNameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.dhjl_goodtime_tv, "field 'timeTv'", TextView.class);
    target.numsTv = Utils.findRequiredViewAsType(source, R.id.dhjl_maoliang_num, "field 'numsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvertRecordAdapter.ItemViewHolder target = this.target;
    // unbind works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIv = null;
    target.goodsNameTv = null;
    target.timeTv = null;
    target.numsTv = null;
  }
}
