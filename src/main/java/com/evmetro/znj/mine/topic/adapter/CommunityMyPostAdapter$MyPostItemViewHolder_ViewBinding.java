/*
 * Looks up each view of a post row by id in the given source view and stores it in the matching
 * field of the row's holder, then clears those fields on unbind. Each lookup requires the view to
 * be present, and the quoted field name appears in the error message when it is not. unbind works
 * only once; a second call throws IllegalStateException.
 */
package com.evmetro.znj.mine.topic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.topic.widget.IntelliAlignmentLayout;

public class CommunityMyPostAdapter$MyPostItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared.
   */
  private CommunityMyPostAdapter.MyPostItemViewHolder target;

  @UiThread
  public CommunityMyPostAdapter$MyPostItemViewHolder_ViewBinding(
      CommunityMyPostAdapter.MyPostItemViewHolder target, View source) {
    this.target = target;

    // container is fetched as a plain View, so no type check is applied to it.
    target.container = Utils.findRequiredView(source, R.id.my_post_item_container, "field 'container'");
    // Typed lookups check the found view against the given class, so a layout with the wrong
    // widget type fails here at binding time rather than at first use.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.my_post_item_avatar, "field 'avatar'", SimpleDraweeView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.my_post_item_nick_name, "field 'nickname'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.my_post_item_level, "field 'level'", AwesomeTextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.my_post_item_date, "field 'date'", TextView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.my_post_item_from, "field 'from'", TextView.class);
    target.images = Utils.findRequiredViewAsType(source, R.id.my_post_item_imgs, "field 'images'", IntelliAlignmentLayout.class);
    target.viewNum = Utils.findRequiredViewAsType(source, R.id.my_post_item_view_count, "field 'viewNum'", TextView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.my_post_item_child_comment, "field 'commentNum'", TextView.class);
    target.rewardNum = Utils.findRequiredViewAsType(source, R.id.my_post_item_up, "field 'rewardNum'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.my_post_item_content, "field 'content'", TextView.class);
    target.subject = Utils.findRequiredViewAsType(source, R.id.my_post_item_activity, "field 'subject'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local first so the field can be cleared before the holder's view
    // references are dropped.
    CommunityMyPostAdapter.MyPostItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the holder stops referencing the row's views.
    target.container = null;
    target.avatar = null;
    target.nickname = null;
    target.level = null;
    target.date = null;
    target.from = null;
    target.images = null;
    target.viewNum = null;
    target.commentNum = null;
    target.rewardNum = null;
    target.content = null;
    target.subject = null;
  }
}
