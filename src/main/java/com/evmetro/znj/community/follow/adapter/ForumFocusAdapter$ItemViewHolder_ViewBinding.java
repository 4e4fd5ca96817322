/*
 * Looks up the five views of one forum row inside the inflated row view, stores them in the
 * holder's fields, and clears those fields again on unbind. The constructor must run before the
 * adapter reads any of these fields. Each binding may be unbound once.
 */
package com.evmetro.znj.community.follow.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;

public class ForumFocusAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ForumFocusAdapter.ItemViewHolder target;

  @UiThread
  public ForumFocusAdapter$ItemViewHolder_ViewBinding(ForumFocusAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the row or the
    // view has another class.
    target.ivForum = Utils.findRequiredViewAsType(source, R.id.iv_forum, "field 'ivForum'", SimpleDraweeView.class);
    target.tvForumName = Utils.findRequiredViewAsType(source, R.id.tv_forum_name, "field 'tvForumName'", TextView.class);
    target.tvForumTheme = Utils.findRequiredViewAsType(source, R.id.tv_forum_theme, "field 'tvForumTheme'", TextView.class);
    target.tvForumReply = Utils.findRequiredViewAsType(source, R.id.tv_forum_reply, "field 'tvForumReply'", TextView.class);
    target.tvForumToday = Utils.findRequiredViewAsType(source, R.id.tv_forum_today, "field 'tvForumToday'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumFocusAdapter.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivForum = null;
    target.tvForumName = null;
    target.tvForumTheme = null;
    target.tvForumReply = null;
    target.tvForumToday = null;
  }
}
