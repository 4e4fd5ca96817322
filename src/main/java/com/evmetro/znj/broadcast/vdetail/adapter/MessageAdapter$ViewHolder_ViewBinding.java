/*
 * Fills the seven view fields of a MessageAdapter.ViewHolder from one inflated message row,
 * checking each view's type. unbind nulls the same fields once, and a second call throws.
 */
package com.evmetro.znj.broadcast.vdetail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;

public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it becomes null after unbind, so a repeat call is rejected.
   */
  private MessageAdapter.ViewHolder target;

  @UiThread
  public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder target, View source) {
    this.target = target;

    // A row layout that lacks any of these ids, or holds a view of another type, makes the lookup
    // throw, so every field is non-null once construction succeeds.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.user_head_imageview, "field 'mAvatar'", SimpleDraweeView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nickname_textview, "field 'mNickName'", TextView.class);
    target.mModeRator = Utils.findRequiredViewAsType(source, R.id.moderator_textview, "field 'mModeRator'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.msg_content_textview, "field 'mContent'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date_textview, "field 'mDate'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.msg_content_imageview, "field 'mImageView'", SimpleDraweeView.class);
    target.mDetailContainer = Utils.findRequiredViewAsType(source, R.id.msg_image_container, "field 'mDetailContainer'", FrameLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mNickName = null;
    target.mModeRator = null;
    target.mContent = null;
    target.mDate = null;
    target.mImageView = null;
    target.mDetailContainer = null;
  }
}
