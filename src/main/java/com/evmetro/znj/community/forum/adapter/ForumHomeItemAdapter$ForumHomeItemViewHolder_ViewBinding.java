/*
 * Connects each view field of a forum post row holder to its view in the row layout, and clears
 * those fields again. ButterKnife.bind(this, view) in ForumHomeItemViewHolder looks up this class
 * by name and runs its constructor, which fills all thirteen fields. unbind() then empties them,
 * and it can run only once per instance.
 */
package com.evmetro.znj.community.forum.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.community.forum.widget.MyImageView;
import com.evmetro.znj.mine.topic.widget.IntelliAlignmentLayout;

public class ForumHomeItemAdapter$ForumHomeItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are set. It becomes null after unbind(), which is how a second unbind() is
   * detected.
   */
  private ForumHomeItemAdapter.ForumHomeItemViewHolder target;

  @UiThread
  public ForumHomeItemAdapter$ForumHomeItemViewHolder_ViewBinding(
      ForumHomeItemAdapter.ForumHomeItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the quoted field name goes into that error message. mIsHost is the one field fetched as
    // a plain View, with no type check.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.forum_home_item_avatar, "field 'mAvatar'", MyImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.forum_home_item_nick_name, "field 'mNickName'", TextView.class);
    target.mUserLevel = Utils.findRequiredViewAsType(source, R.id.forum_home_item_level, "field 'mUserLevel'", AwesomeTextView.class);
    target.mIsHost = Utils.findRequiredView(source, R.id.forum_home_item_moderator, "field 'mIsHost'");
    target.mUpdateTime = Utils.findRequiredViewAsType(source, R.id.forum_home_item_date, "field 'mUpdateTime'", TextView.class);
    target.mReport = Utils.findRequiredViewAsType(source, R.id.forum_home_item_report, "field 'mReport'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.forum_home_item_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.forum_home_item_content, "field 'mContent'", TextView.class);
    target.mImages = Utils.findRequiredViewAsType(source, R.id.forum_home_item_imgs, "field 'mImages'", IntelliAlignmentLayout.class);
    target.mCommentNum = Utils.findRequiredViewAsType(source, R.id.forum_home_item_child_comment, "field 'mCommentNum'", TextView.class);
    target.mRewardNum = Utils.findRequiredViewAsType(source, R.id.forum_home_item_reward, "field 'mRewardNum'", TextView.class);
    target.forumName = Utils.findRequiredViewAsType(source, R.id.tv_forum_name, "field 'forumName'", TextView.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumHomeItemAdapter.ForumHomeItemViewHolder target = this.target;
    // A second call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer keeps the holder reachable.
    this.target = null;

    target.mAvatar = null;
    target.mNickName = null;
    target.mUserLevel = null;
    target.mIsHost = null;
    target.mUpdateTime = null;
    target.mReport = null;
    target.mTitle = null;
    target.mContent = null;
    target.mImages = null;
    target.mCommentNum = null;
    target.mRewardNum = null;
    target.forumName = null;
    target.ivRecommend = null;
  }
}
