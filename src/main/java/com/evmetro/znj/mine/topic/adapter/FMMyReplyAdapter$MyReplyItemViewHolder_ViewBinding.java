/*
 * Finds the eight views of one reply row inside the inflated item view and assigns them to the
 * fields of FMMyReplyAdapter.MyReplyItemViewHolder, then clears those fields on unbind. Each
 * lookup throws at once if its id is missing or the view has the wrong type, and the quoted field
 * name identifies which one. The constructor must come first, and only the first unbind call
 * succeeds.
 */
package com.evmetro.znj.mine.topic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;

public class FMMyReplyAdapter$MyReplyItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; a null value marks it as already unbound and makes a repeat unbind throw.
   */
  private FMMyReplyAdapter.MyReplyItemViewHolder target;

  @UiThread
  public FMMyReplyAdapter$MyReplyItemViewHolder_ViewBinding(
      FMMyReplyAdapter.MyReplyItemViewHolder target, View source) {
    this.target = target;

    // The container is a plain View because the adapter only attaches click listeners to it.
    target.container = Utils.findRequiredView(source, R.id.my_reply_item_container, "field 'container'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.my_reply_item_avatar, "field 'avatar'", SimpleDraweeView.class);
    target.postUser = Utils.findRequiredViewAsType(source, R.id.my_reply_item_to_who, "field 'postUser'", TextView.class);
    target.replyContent = Utils.findRequiredViewAsType(source, R.id.my_reply_item_content, "field 'replyContent'", TextView.class);
    target.postImage = Utils.findRequiredViewAsType(source, R.id.my_reply_item_preview_image, "field 'postImage'", SimpleDraweeView.class);
    target.postContent = Utils.findRequiredViewAsType(source, R.id.me_reply_item_preview_text, "field 'postContent'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.my_reply_item_date, "field 'date'", TextView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.my_reply_item_from, "field 'from'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FMMyReplyAdapter.MyReplyItemViewHolder target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding lets go of the holder before its fields are cleared.
    this.target = null;

    // Clearing each field drops the holder's references to the row's views.
    target.container = null;
    target.avatar = null;
    target.postUser = null;
    target.replyContent = null;
    target.postImage = null;
    target.postContent = null;
    target.date = null;
    target.from = null;
  }
}
