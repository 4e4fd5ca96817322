/*
 * Wires thirty views of a feed row holder to its fields. They cover the pinned-post, replay and
 * live-post sections, plus the user, image and comment widgets that the adapter toggles. The
 * constructor resolves every id once against the row's root view and keeps the target. Unbind
 * nulls the target and then each field, so the holder no longer references the views. The
 * adapter's ButterKnife.bind call in the holder constructor creates this object, which is why
 * every field is usable by the time onBindItemViewHolder runs.
 */
package com.evmetro.znj.radio.bcastlive.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.community.forum.widget.MyImageView;
import com.evmetro.znj.mine.topic.widget.IntelliAlignmentLayout;

public class BroadCastLiveAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  private BroadCastLiveAdapter.ItemViewHolder target;

  /**
   * Every lookup is required: a missing id throws IllegalStateException naming the field, so the
   * layout and this field list must change together. Typed lookups also cast and fail if the
   * view's class differs. For example, if ll_top_parent were a LinearLayout, assigning it to the
   * RelativeLayout field mLLTopParent would throw.
   */
  @UiThread
  public BroadCastLiveAdapter$ItemViewHolder_ViewBinding(BroadCastLiveAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mLLTopParent = Utils.findRequiredViewAsType(source, R.id.ll_top_parent, "field 'mLLTopParent'", RelativeLayout.class);
    // Plain View lookups need no cast, so these ids may point to any widget type.
    target.mLLTopParentDivider = Utils.findRequiredView(source, R.id.ll_top_parent_divider, "field 'mLLTopParentDivider'");
    target.mIvPlayVideo = Utils.findRequiredViewAsType(source, R.id.iv_play_video, "field 'mIvPlayVideo'", ImageView.class);
    target.mIvPlayVideoLimit = Utils.findRequiredViewAsType(source, R.id.iv_play_video_limit, "field 'mIvPlayVideoLimit'", ImageView.class);
    target.mLLReturnHearParent = Utils.findRequiredViewAsType(source, R.id.ll_return_hear_parent, "field 'mLLReturnHearParent'", LinearLayout.class);
    target.mRlItemParent = Utils.findRequiredViewAsType(source, R.id.rl_item_parent, "field 'mRlItemParent'", RelativeLayout.class);
    // SimpleDraweeView is Fresco's image view; the adapter loads the replay program logo into it
    // by URI.
    target.mItemFmImage = Utils.findRequiredViewAsType(source, R.id.item_fm_image, "field 'mItemFmImage'", SimpleDraweeView.class);
    target.mTvHearTitle = Utils.findRequiredViewAsType(source, R.id.tv_hear_title, "field 'mTvHearTitle'", TextView.class);
    target.mTvHearDesc = Utils.findRequiredViewAsType(source, R.id.tv_hear_desc, "field 'mTvHearDesc'", TextView.class);
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    target.mTvTopTim = Utils.findRequiredViewAsType(source, R.id.tv_top_tim, "field 'mTvTopTim'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.forum_home_item_avatar, "field 'mAvatar'", MyImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.forum_home_item_nick_name, "field 'mNickName'", TextView.class);
    target.mUserLevel = Utils.findRequiredViewAsType(source, R.id.forum_home_item_level, "field 'mUserLevel'", AwesomeTextView.class);
    target.mIsHost = Utils.findRequiredView(source, R.id.forum_home_item_moderator, "field 'mIsHost'");
    // ivRecommend is a TextView despite its prefix; the adapter only toggles its visibility.
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", TextView.class);
    target.mUpdateTime = Utils.findRequiredViewAsType(source, R.id.forum_home_item_date, "field 'mUpdateTime'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.forum_home_item_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.forum_home_item_content, "field 'mContent'", TextView.class);
    // The adapter fills this container with up to six thumbnail views per post.
    target.mImages = Utils.findRequiredViewAsType(source, R.id.forum_home_item_imgs, "field 'mImages'", IntelliAlignmentLayout.class);
    target.mCommentNum = Utils.findRequiredViewAsType(source, R.id.forum_home_item_child_comment, "field 'mCommentNum'", TextView.class);
    target.mRewardNum = Utils.findRequiredViewAsType(source, R.id.forum_home_item_reward, "field 'mRewardNum'", TextView.class);
    target.mtvNameTop = Utils.findRequiredViewAsType(source, R.id.tv_name_top, "field 'mtvNameTop'", TextView.class);
    target.mtvNameBottom = Utils.findRequiredViewAsType(source, R.id.tv_name_bottom, "field 'mtvNameBottom'", TextView.class);
    target.mtvDesTop = Utils.findRequiredViewAsType(source, R.id.tv_des_top, "field 'mtvDesTop'", TextView.class);
    target.mtvDesBottom = Utils.findRequiredViewAsType(source, R.id.tv_des_bottom, "field 'mtvDesBottom'", TextView.class);
    target.mDiver = Utils.findRequiredView(source, R.id.view_diver, "field 'mDiver'");
    target.mLLconversation = Utils.findRequiredViewAsType(source, R.id.ll_conversation, "field 'mLLconversation'", LinearLayout.class);
    target.mLLNamedesBottom = Utils.findRequiredViewAsType(source, R.id.ll_namedes_bottom, "field 'mLLNamedesBottom'", LinearLayout.class);
    target.mLLNamedesTop = Utils.findRequiredViewAsType(source, R.id.ll_namedes_top, "field 'mLLNamedesTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so the field can be nulled before the holder's fields are
    // cleared; a second call then sees null and throws.
    BroadCastLiveAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears in the constructor's order. Any field added there must also be cleared here, or the
    // holder keeps that view reference.
    target.mLLTopParent = null;
    target.mLLTopParentDivider = null;
    target.mIvPlayVideo = null;
    target.mIvPlayVideoLimit = null;
    target.mLLReturnHearParent = null;
    target.mRlItemParent = null;
    target.mItemFmImage = null;
    target.mTvHearTitle = null;
    target.mTvHearDesc = null;
    target.mTvTopTitle = null;
    target.mTvTopTim = null;
    target.mAvatar = null;
    target.mNickName = null;
    target.mUserLevel = null;
    target.mIsHost = null;
    target.ivRecommend = null;
    target.mUpdateTime = null;
    target.mTitle = null;
    target.mContent = null;
    target.mImages = null;
    target.mCommentNum = null;
    target.mRewardNum = null;
    target.mtvNameTop = null;
    target.mtvNameBottom = null;
    target.mtvDesTop = null;
    target.mtvDesBottom = null;
    target.mDiver = null;
    target.mLLconversation = null;
    target.mLLNamedesBottom = null;
    target.mLLNamedesTop = null;
  }
}
