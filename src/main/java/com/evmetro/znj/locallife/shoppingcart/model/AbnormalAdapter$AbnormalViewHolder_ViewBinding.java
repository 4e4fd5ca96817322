/*
 * Looks up the four views of one abnormal cart row by id and stores them in the holder's fields.
 * unbind later clears those fields so the holder stops referencing the views.
 */
package com.evmetro.znj.locallife.shoppingcart.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;

public class AbnormalAdapter$AbnormalViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private AbnormalAdapter.AbnormalViewHolder target;

  @UiThread
  public AbnormalAdapter$AbnormalViewHolder_ViewBinding(AbnormalAdapter.AbnormalViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is absent or the view has
    // another type, so a layout change fails at bind time rather than later.
    target.logo = Utils.findRequiredViewAsType(source, R.id.abnormal_logo, "field 'logo'", SimpleDraweeView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.abnormal_cover, "field 'cover'", SimpleDraweeView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.abnormal_title, "field 'title'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.abnormal_num, "field 'num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbnormalAdapter.AbnormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.cover = null;
    target.title = null;
    target.num = null;
  }
}
