/*
 * Binds the nine view fields of AllForumCommentAdapter.ViewHolder to views found by id in a
 * comment item layout, and clears them again. The constructor is reached through ButterKnife.bind
 * in the holder's constructor. It looks up each id under the source view, checks its type and
 * stores it on the holder. unbind drops the holder reference before nulling the fields, so a
 * second call fails instead of running twice.
 */
package com.evmetro.znj.community.forum;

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
import com.evmetro.znj.community.forum.widget.MyImageView;
import com.evmetro.znj.mine.topic.widget.IntelliAlignmentLayout;

public class AllForumCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set to null by unbind, and that null is how a repeated unbind
   * is detected.
   */
  private AllForumCommentAdapter.ViewHolder target;

  @UiThread
  public AllForumCommentAdapter$ViewHolder_ViewBinding(AllForumCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type. The
    // quoted string names the field in that error.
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
    AllForumCommentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a later call hits the check above even if something
    // here goes wrong.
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
