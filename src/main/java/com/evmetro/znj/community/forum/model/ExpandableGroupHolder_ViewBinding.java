/*
 * Assigns each view field of an ExpandableGroupHolder from the given view hierarchy and clears the
 * fields again on unbind. findRequiredViewAsType looks each view up by id and casts it to the
 * given class, failing with an exception if the id is missing or the view has another type.
 */
package com.evmetro.znj.community.forum.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.order.commment.PopulateImgLayout;

public class ExpandableGroupHolder_ViewBinding implements Unbinder {
  private ExpandableGroupHolder target;

  @UiThread
  public ExpandableGroupHolder_ViewBinding(ExpandableGroupHolder target, View source) {
    this.target = target;

    // Strings such as "field 'userIcon'" serve only to name the field in that exception's message.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.icon_user, "field 'userIcon'", SimpleDraweeView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'userName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_host, "field 'tvLevel'", TextView.class);
    target.tvLou = Utils.findRequiredViewAsType(source, R.id.tv_lou, "field 'tvLou'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.imgContainer = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'imgContainer'", PopulateImgLayout.class);
    target.ivHost = Utils.findRequiredViewAsType(source, R.id.iv_host, "field 'ivHost'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandableGroupHolder target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding no longer references the holder.
    this.target = null;

    // Nulling every field releases the holder's references to its views once unbinding is done.
    target.userIcon = null;
    target.userName = null;
    target.tvLevel = null;
    target.tvLou = null;
    target.tvDate = null;
    target.tvContent = null;
    target.imgContainer = null;
    target.ivHost = null;
  }
}
