/*
 * Binds the views of a list-item comment holder to its fields and releases them again. The
 * constructor resolves every field from the inflated item layout by id, and unbind nulls the same
 * fields. Unlike the header binding, it also resolves the outer llAllParent layout, which the
 * adapter restyles on each bind, and it types userLevel as AwesomeTextView.
 */
package com.evmetro.znj.radio.hear;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.community.forum.widget.MyImageView;
import com.evmetro.znj.mine.topic.widget.IntelliAlignmentLayout;

public class AllHearCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; null afterwards marks the binding as cleared.
   */
  private AllHearCommentAdapter.ViewHolder target;

  /**
   * Every id here is required: a missing view, or one of another class, makes the lookup throw.
   * The item layout must therefore define all ten ids, including ll_all_parent.
   */
  @UiThread
  public AllHearCommentAdapter$ViewHolder_ViewBinding(AllHearCommentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'userName'", TextView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'userLevel'", AwesomeTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.userLogo = Utils.findRequiredViewAsType(source, R.id.icon_user, "field 'userLogo'", MyImageView.class);
    target.deleteFlag = Utils.findRequiredViewAsType(source, R.id.flag_delete, "field 'deleteFlag'", TextImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_forum_content, "field 'tvContent'", TextView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
    target.imgContainer = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'imgContainer'", IntelliAlignmentLayout.class);
    target.llAllParent = Utils.findRequiredViewAsType(source, R.id.ll_all_parent, "field 'llAllParent'", LinearLayout.class);
    target.hostFlag = Utils.findRequiredViewAsType(source, R.id.iv_host, "field 'hostFlag'", AwesomeTextView.class);
  }

  /**
   * Releasing twice throws IllegalStateException because the first call already set target to
   * null. The fields are cleared in the same order the constructor assigned them.
   */
  @Override
  @CallSuper
  public void unbind() {
    AllHearCommentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.userLevel = null;
    target.tvDate = null;
    target.userLogo = null;
    target.deleteFlag = null;
    target.tvContent = null;
    target.contentContainer = null;
    target.imgContainer = null;
    target.llAllParent = null;
    target.hostFlag = null;
  }
}
