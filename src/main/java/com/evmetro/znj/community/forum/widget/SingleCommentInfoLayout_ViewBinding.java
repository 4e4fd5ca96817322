/*
 * Binds the child views of a SingleCommentInfoLayout to its fields and releases them again under
 * the ButterKnife Unbinder contract. A constructor finds each view by resource id inside the
 * source view and stores it on the target. unbind() then nulls the same fields and drops the
 * target, so it must follow construction and may run only once.
 */
package com.evmetro.znj.community.forum.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.topic.widget.IntelliAlignmentLayout;

public class SingleCommentInfoLayout_ViewBinding implements Unbinder {
  private SingleCommentInfoLayout target;

  @UiThread
  public SingleCommentInfoLayout_ViewBinding(SingleCommentInfoLayout target) {
    // With one argument the target itself is the hierarchy that is searched, so the layout must
    // already contain every listed child id.
    this(target, target);
  }

  @UiThread
  public SingleCommentInfoLayout_ViewBinding(SingleCommentInfoLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when an id is missing or its
    // view is not of the given class, so a layout lacking any of these nine ids cannot be bound.
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'userName'", TextView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'userLevel'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.userLogo = Utils.findRequiredViewAsType(source, R.id.icon_user, "field 'userLogo'", MyImageView.class);
    target.deleteFlag = Utils.findRequiredViewAsType(source, R.id.flag_delete, "field 'deleteFlag'", TextImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_forum_content, "field 'tvContent'", TextView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
    target.imgContainer = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'imgContainer'", IntelliAlignmentLayout.class);
    target.iHost = Utils.findRequiredViewAsType(source, R.id.iv_host, "field 'iHost'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleCommentInfoLayout target = this.target;
    // A second unbind() throws instead of silently succeeding, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the binding no longer holds the layout once it has been unbound.
    this.target = null;

    target.userName = null;
    target.userLevel = null;
    target.tvDate = null;
    target.userLogo = null;
    target.deleteFlag = null;
    target.tvContent = null;
    target.contentContainer = null;
    target.imgContainer = null;
    target.iHost = null;
  }
}
