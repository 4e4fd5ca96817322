/*
 * Wires the activity's thirteen annotated fields to views found under a root view and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, so the content
 * view must already be set or the required lookups fail. After unbind, every field is null for any
 * activity code that still reads it.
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

import com.evmetro.lib.widget.flexbox.FlexboxLayout;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshScrollView;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.community.forum.widget.MyImageView;
import com.evmetro.znj.mine.topic.widget.IntelliAlignmentLayout;

public class AllForumCommentActivity_ViewBinding implements Unbinder {
  private AllForumCommentActivity target;

  @UiThread
  public AllForumCommentActivity_ViewBinding(AllForumCommentActivity target) {
    // Every view in the window lies beneath the decor view, so searching from it reaches the
    // toolbar and all content views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllForumCommentActivity_ViewBinding(AllForumCommentActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another class. The message names the
    // field, such as 'mTools'.
    target.mTools = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mTools'", ToolbarActionbar.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'userName'", TextView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'userLevel'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvFloor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'tvFloor'", TextView.class);
    target.userLogo = Utils.findRequiredViewAsType(source, R.id.icon_user, "field 'userLogo'", MyImageView.class);
    target.deleteFlagg = Utils.findRequiredViewAsType(source, R.id.flag_delete, "field 'deleteFlagg'", TextImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_forum_content, "field 'tvContent'", TextView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
    target.imgContainer = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'imgContainer'", IntelliAlignmentLayout.class);
    target.hostFlag = Utils.findRequiredViewAsType(source, R.id.iv_host, "field 'hostFlag'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.refresh_srcollview, "field 'scrollView'", PullToRefreshScrollView.class);
    target.mFlexBoxLayout = Utils.findRequiredViewAsType(source, R.id.flex_box_layout, "field 'mFlexBoxLayout'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared before the fields, so a second unbind throws
    // instead of clearing again.
    AllForumCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTools = null;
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
    target.scrollView = null;
    target.mFlexBoxLayout = null;
  }
}
