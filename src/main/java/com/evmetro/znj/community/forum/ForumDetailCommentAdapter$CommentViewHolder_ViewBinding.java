/*
 * Connects each view of a comment row to the matching field of ForumDetailAdapter's
 * CommentViewHolder by resource id, and clears those fields again. The constructor looks up each
 * id in the source view and casts the result to the field's type. unbind nulls the same ten fields
 * and can run only once per binding, because a second call finds target already null and throws.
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

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.community.forum.widget.MyImageView;
import com.evmetro.znj.mine.topic.widget.IntelliAlignmentLayout;

public class ForumDetailCommentAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null so that a repeated unbind is detected and the
   * holder is no longer reachable from this binding.
   */
  private ForumDetailCommentAdapter.CommentViewHolder target;

  @UiThread
  public ForumDetailCommentAdapter$CommentViewHolder_ViewBinding(ForumDetailCommentAdapter.CommentViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'userName'", TextView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'userLevel'", AwesomeTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.userLogo = Utils.findRequiredViewAsType(source, R.id.icon_user, "field 'userLogo'", MyImageView.class);
    target.deleteFlagg = Utils.findRequiredViewAsType(source, R.id.flag_delete, "field 'deleteFlagg'", TextImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_forum_content, "field 'tvContent'", TextView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
    target.imgContainer = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'imgContainer'", IntelliAlignmentLayout.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.flag_loadmore, "field 'loadMore'", TextView.class);
    target.iHost = Utils.findRequiredViewAsType(source, R.id.iv_host, "field 'iHost'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumDetailCommentAdapter.CommentViewHolder target = this.target;
    // Reading target into a local and checking it first makes a second unbind fail loudly instead
    // of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the row's views be collected even while the holder object
    // itself is still referenced.
    target.userName = null;
    target.userLevel = null;
    target.tvDate = null;
    target.userLogo = null;
    target.deleteFlagg = null;
    target.tvContent = null;
    target.contentContainer = null;
    target.imgContainer = null;
    target.loadMore = null;
    target.iHost = null;
  }
}
