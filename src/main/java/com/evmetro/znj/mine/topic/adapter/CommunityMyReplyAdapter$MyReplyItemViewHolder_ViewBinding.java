/*
 * Finds the eight views of one reply row inside the inflated item view and stores them in the
 * matching fields of a CommunityMyReplyAdapter.MyReplyItemViewHolder, then sets all of them back
 * to null on unbind. Each lookup fails at once if its id is absent or the view has another type,
 * and the quoted field name tells which one failed. The constructor must run before unbind, and
 * unbind can succeed only once.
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

public class CommunityMyReplyAdapter$MyReplyItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; it is set to null in unbind, and a null value means the
   * bindings were already cleared.
   */
  private CommunityMyReplyAdapter.MyReplyItemViewHolder target;

  @UiThread
  public CommunityMyReplyAdapter$MyReplyItemViewHolder_ViewBinding(
      CommunityMyReplyAdapter.MyReplyItemViewHolder target, View source) {
    this.target = target;

    // The container is kept as a plain View because the adapter only sets click listeners on it.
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
    CommunityMyReplyAdapter.MyReplyItemViewHolder target = this.target;
    // A second unbind call reaches this check with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // holder even if a later step fails.
    this.target = null;

    // Nulling every field lets the row's views be released along with the holder.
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
