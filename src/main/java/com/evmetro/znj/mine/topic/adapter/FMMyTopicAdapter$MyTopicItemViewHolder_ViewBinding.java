/*
 * Connects each view field of a topic list item holder to its view inside the item layout, and
 * later releases those references. The constructor looks up every field's id under the given root
 * view and checks that the view has the field's type. If a view is missing or has the wrong type,
 * the lookup fails with the quoted field name. unbind clears the stored holder first and then
 * nulls every field, so the holder no longer keeps the views alive.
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

public class FMMyTopicAdapter$MyTopicItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled in; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private FMMyTopicAdapter.MyTopicItemViewHolder target;

  @UiThread
  public FMMyTopicAdapter$MyTopicItemViewHolder_ViewBinding(FMMyTopicAdapter.MyTopicItemViewHolder target, View source) {
    this.target = target;

    // container is fetched as a plain View, so unlike the other fields it gets no type check.
    target.container = Utils.findRequiredView(source, R.id.my_topic_item_container, "field 'container'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.my_topic_item_avatar, "field 'avatar'", SimpleDraweeView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.my_topic_item_nick_name, "field 'nickname'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.my_topic_item_level, "field 'level'", AwesomeTextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.my_topic_item_date, "field 'date'", TextView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.my_topic_item_from, "field 'from'", TextView.class);
    target.images = Utils.findRequiredViewAsType(source, R.id.my_topic_item_imgs, "field 'images'", IntelliAlignmentLayout.class);
    target.viewNum = Utils.findRequiredViewAsType(source, R.id.my_topic_item_view_count, "field 'viewNum'", TextView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.my_topic_item_child_comment, "field 'commentNum'", TextView.class);
    target.rewardNum = Utils.findRequiredViewAsType(source, R.id.my_topic_item_up, "field 'rewardNum'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.my_topic_item_content, "field 'content'", TextView.class);
    target.subject = Utils.findRequiredViewAsType(source, R.id.my_topic_item_activity, "field 'subject'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FMMyTopicAdapter.MyTopicItemViewHolder target = this.target;
    // A second unbind throws rather than doing nothing, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a failure while clearing still
    // leaves the binding marked as released.
    this.target = null;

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
