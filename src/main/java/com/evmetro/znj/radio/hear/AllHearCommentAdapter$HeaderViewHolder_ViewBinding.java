/*
 * Wires the views of a header comment holder to its fields. The constructor looks up each view in
 * the inflated header layout by id and stores it on the holder, and unbind later clears those same
 * fields. Unlike the list-item binding, this one resolves a floor label and types the level label
 * as a plain TextView.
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

public class AllHearCommentAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is non-null from construction until unbind sets it to null, which marks
   * the binding as released.
   */
  private AllHearCommentAdapter.HeaderViewHolder target;

  /**
   * Each lookup throws when the id is absent from source or the view is not of the named class, so
   * the header layout must contain all ten ids.
   */
  @UiThread
  public AllHearCommentAdapter$HeaderViewHolder_ViewBinding(AllHearCommentAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'userName'", TextView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'userLevel'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvFloor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'tvFloor'", TextView.class);
    target.userLogo = Utils.findRequiredViewAsType(source, R.id.icon_user, "field 'userLogo'", MyImageView.class);
    target.deleteFlagg = Utils.findRequiredViewAsType(source, R.id.flag_delete, "field 'deleteFlagg'", TextImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_forum_content, "field 'tvContent'", TextView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
    target.imgContainer = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'imgContainer'", IntelliAlignmentLayout.class);
    target.hostFlag = Utils.findRequiredViewAsType(source, R.id.iv_host, "field 'hostFlag'", AwesomeTextView.class);
  }

  /**
   * Call this at most once: a second call finds target already null and throws
   * IllegalStateException. Nulling the fields lets the holder drop its references to the inflated
   * views.
   */
  @Override
  @CallSuper
  public void unbind() {
    AllHearCommentAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.userLevel = null;
    target.tvDate = null;
    target.tvFloor = null;
    target.userLogo = null;
    target.deleteFlagg = null;
    target.tvContent = null;
    target.contentContainer = null;
    target.imgContainer = null;
    target.hostFlag = null;
  }
}
