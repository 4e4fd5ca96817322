/*
 * Looks up the ten view fields of a comment row's view holder by resource id inside the row view
 * and assigns them to the holder, and unbind nulls all of them again. The constructor has to run
 * before unbind. The stored target also acts as a guard: once unbind clears it, a second unbind
 * finds null and throws rather than clearing twice.
 */
package com.evmetro.znj.radio.hear.postdetail;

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

public class ForumDetailCommentAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private ForumDetailCommentAdapter.CommentViewHolder target;

  @UiThread
  public ForumDetailCommentAdapter$CommentViewHolder_ViewBinding(ForumDetailCommentAdapter.CommentViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType fails if the id is not found under source or
    // the view is not of the given class, and the quoted field name appears in that failure
    // message.
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'userName'", TextView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'userLevel'", AwesomeTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.userLogo = Utils.findRequiredViewAsType(source, R.id.icon_user, "field 'userLogo'", MyImageView.class);
    target.deleteFlagg = Utils.findRequiredViewAsType(source, R.id.flag_delete, "field 'deleteFlagg'", TextImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_forum_content, "field 'tvContent'", TextView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
    target.imgContainer = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'imgContainer'", IntelliAlignmentLayout.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.flag_loadmore, "field 'loadMore'", TextView.class);
    target.hostFlag = Utils.findRequiredViewAsType(source, R.id.iv_host, "field 'hostFlag'", AwesomeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumDetailCommentAdapter.CommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the binding stops referring to the holder and any
    // later unbind call hits the check above.
    this.target = null;

    target.userName = null;
    target.userLevel = null;
    target.tvDate = null;
    target.userLogo = null;
    target.deleteFlagg = null;
    target.tvContent = null;
    target.contentContainer = null;
    target.imgContainer = null;
    target.loadMore = null;
    target.hostFlag = null;
  }
}
