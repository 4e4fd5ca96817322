/*
 * Butter Knife binding for the adapter's row holder. The constructor looks up each required view
 * in the inflated row by id and stores it in the matching holder field, and unbind later sets
 * those fields and the stored target back to null.
 */
package com.evmetro.znj.locallife.message.forum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;
import com.evmetro.znj.community.forum.widget.MyImageView;

public class MessageForumAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MessageForumAdapter.ItemViewHolder target;

  @UiThread
  public MessageForumAdapter$ItemViewHolder_ViewBinding(MessageForumAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup passes the field's description, so a missing view or one of the wrong class
    // fails with an error that names the holder field.
    target.btn_Delete = Utils.findRequiredViewAsType(source, R.id.msg_slide_delete, "field 'btn_Delete'", TextView.class);
    target.msg_name_tv = Utils.findRequiredViewAsType(source, R.id.msg_name_tv, "field 'msg_name_tv'", TextView.class);
    target.msg_time_tv = Utils.findRequiredViewAsType(source, R.id.msg_time_tv, "field 'msg_time_tv'", TextView.class);
    target.msg_content_tv = Utils.findRequiredViewAsType(source, R.id.msg_content_tv, "field 'msg_content_tv'", TextView.class);
    target.msgCommentTv = Utils.findRequiredViewAsType(source, R.id.msg_comment_tv, "field 'msgCommentTv'", TextView.class);
    target.msg_icon_iv = Utils.findRequiredViewAsType(source, R.id.msg_icon_iv, "field 'msg_icon_iv'", MyImageView.class);
    target.msgCommentIv = Utils.findRequiredViewAsType(source, R.id.msg_comment_icon_iv, "field 'msgCommentIv'", SimpleDraweeView.class);
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", ViewGroup.class);
    target.msg_item_rela = Utils.findRequiredViewAsType(source, R.id.msg_item_rela, "field 'msg_item_rela'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageForumAdapter.ItemViewHolder target = this.target;
    // Clearing the target first makes a second unbind throw IllegalStateException instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_Delete = null;
    target.msg_name_tv = null;
    target.msg_time_tv = null;
    target.msg_content_tv = null;
    target.msgCommentTv = null;
    target.msg_icon_iv = null;
    target.msgCommentIv = null;
    target.layout_content = null;
    target.msg_item_rela = null;
  }
}
