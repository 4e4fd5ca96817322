/*
 * Binds the views of the forum post's header row into a ForumDetailAdapter.HeaderViewHolder, and
 * later detaches them. The constructor looks up each required view in the inflated header by
 * resource id, casts it to the type of the holder's field and stores it there. It also attaches
 * debounced click listeners to the play button and the right arrow, which forward to the holder's
 * playVideo and goToModuleDetail. unbind may run only once after construction. It nulls every
 * field the constructor set and removes both listeners, using the two view fields kept for that
 * purpose.
 */
package com.evmetro.znj.community.forum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.community.forum.widget.MyImageView;
import com.evmetro.znj.community.forum.widget.MyReward;

public class ForumDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled in. It is set to null by unbind, and a null value is how a
   * second unbind call is detected.
   */
  private ForumDetailAdapter.HeaderViewHolder target;

  /**
   * The play button, kept only so unbind can remove the click listener installed on it.
   */
  private View view2131691134;

  /**
   * The right-arrow view, kept only so unbind can remove its click listener.
   */
  private View view2131691126;

  @UiThread
  public ForumDetailAdapter$HeaderViewHolder_ViewBinding(final ForumDetailAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Scratch variable holding the two views that need both a field assignment and a click
    // listener.
    View view;
    target.forumLogo = Utils.findRequiredViewAsType(source, R.id.forum_logo, "field 'forumLogo'", SimpleDraweeView.class);
    target.forumInfo = Utils.findRequiredViewAsType(source, R.id.forum_info, "field 'forumInfo'", TextImageView.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.icon_user, "field 'userIcon'", MyImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'userName'", TextView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'userLevel'", AwesomeTextView.class);
    target.ivHost = Utils.findRequiredViewAsType(source, R.id.iv_host, "field 'ivHost'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextImageView.class);
    target.tvViewCount = Utils.findRequiredViewAsType(source, R.id.tv_viewcount, "field 'tvViewCount'", TextImageView.class);
    target.imgContainer = Utils.findRequiredViewAsType(source, R.id.view_container, "field 'imgContainer'", LinearLayout.class);
    target.otherContainer = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'otherContainer'", LinearLayout.class);
    target.forumTitle = Utils.findRequiredViewAsType(source, R.id.tv_forum_title, "field 'forumTitle'", TextView.class);
    target.forumContent = Utils.findRequiredViewAsType(source, R.id.forum_content, "field 'forumContent'", TextView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_forum_content, "field 'mFrameLayout'", FrameLayout.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.rel_video, "field 'videoContainer'", RelativeLayout.class);
    target.videoBg = Utils.findRequiredViewAsType(source, R.id.iv_bg1, "field 'videoBg'", SimpleDraweeView.class);
    // The view is first looked up as a plain View because it both fills playBtn and receives the
    // listener. The description names both uses so a lookup failure reports either of them.
    view = Utils.findRequiredView(source, R.id.iv_video_play, "field 'playBtn' and method 'playVideo'");
    target.playBtn = Utils.castView(view, R.id.iv_video_play, "field 'playBtn'", ImageView.class);
    view2131691134 = view;
    // butterknife's DebouncingOnClickListener ignores further clicks until the main thread has
    // finished handling the first one, so a rapid double tap opens the player once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // playVideo reads the adapter's current post info at click time, not at bind time.
        target.playVideo();
      }
    });
    target.limitVis = Utils.findRequiredViewAsType(source, R.id.limit_visible, "field 'limitVis'", TextImageView.class);
    target.assessCount = Utils.findRequiredViewAsType(source, R.id.tv_assess_count, "field 'assessCount'", TextView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextImageView.class);
    target.ll_forum_card_hide = Utils.findRequiredViewAsType(source, R.id.ll_forum_card_hide, "field 'll_forum_card_hide'", LinearLayout.class);
    target.tv_forum_card_hide_title = Utils.findRequiredViewAsType(source, R.id.tv_forum_card_hide_title, "field 'tv_forum_card_hide_title'", TextView.class);
    target.ll_forum_card_hide_content = Utils.findRequiredViewAsType(source, R.id.ll_forum_card_hide_content, "field 'll_forum_card_hide_content'", LinearLayout.class);
    target.tv_forum_card_hide_content = Utils.findRequiredViewAsType(source, R.id.tv_forum_card_hide_content, "field 'tv_forum_card_hide_content'", TextView.class);
    // Same pattern as the play button: one lookup serves both the arrowRightView field and the
    // goToModuleDetail listener.
    view = Utils.findRequiredView(source, R.id.arrow_right, "field 'arrowRightView' and method 'goToModuleDetail'");
    target.arrowRightView = Utils.castView(view, R.id.arrow_right, "field 'arrowRightView'", TextView.class);
    view2131691126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // goToModuleDetail does nothing unless the adapter has a click callback and post info.
        target.goToModuleDetail();
      }
    });
    target.myReward = Utils.findRequiredViewAsType(source, R.id.reward_enter_layout, "field 'myReward'", MyReward.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data_container, "field 'noData'", TextImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.forum_header, "field 'container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied and cleared before the holder's fields are nulled, so even a partly
    // finished unbind leaves later calls throwing.
    ForumDetailAdapter.HeaderViewHolder target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from keeping the header's views reachable after unbind.
    target.forumLogo = null;
    target.forumInfo = null;
    target.ivRecommend = null;
    target.userIcon = null;
    target.userName = null;
    target.userLevel = null;
    target.ivHost = null;
    target.tvDate = null;
    target.tvRecommend = null;
    target.tvViewCount = null;
    target.imgContainer = null;
    target.otherContainer = null;
    target.forumTitle = null;
    target.forumContent = null;
    target.mFrameLayout = null;
    target.videoContainer = null;
    target.videoBg = null;
    target.playBtn = null;
    target.limitVis = null;
    target.assessCount = null;
    target.tvSort = null;
    target.ll_forum_card_hide = null;
    target.tv_forum_card_hide_title = null;
    target.ll_forum_card_hide_content = null;
    target.tv_forum_card_hide_content = null;
    target.arrowRightView = null;
    target.myReward = null;
    target.noData = null;
    target.container = null;

    // The listeners capture target, so they are removed before the view references are dropped.
    view2131691134.setOnClickListener(null);
    view2131691134 = null;
    view2131691126.setOnClickListener(null);
    view2131691126 = null;
  }
}
