/*
 * Binds the six view fields of an IMessageDetailAdapter.OtherItemViewHolder to views in the
 * other-party row, and resets them on unbind. Each lookup requires its id to exist with a matching
 * type and throws otherwise, so the layout inflated for this holder must provide all six ids used
 * below. Nothing else is wired here, so unbind only has fields to reset.
 */
package com.evmetro.znj.locallife.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.community.forum.widget.MyImageView;

public class IMessageDetailAdapter$OtherItemViewHolder_ViewBinding implements Unbinder {
  private IMessageDetailAdapter.OtherItemViewHolder target;

  @UiThread
  public IMessageDetailAdapter$OtherItemViewHolder_ViewBinding(
      IMessageDetailAdapter.OtherItemViewHolder target, View source) {
    this.target = target;

    target.oMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'oMessageTime'", AwesomeTextView.class);
    target.oMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'oMessageContent'", TextView.class);
    target.oMHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'oMHeadIv'", MyImageView.class);
    // The image view and its rl_upload_pic container are what the adapter shows for type 2
    // messages; the rl_content pair serves type 1.
    target.oMessageImg = Utils.findRequiredViewAsType(source, R.id.iv_upload_pic, "field 'oMessageImg'", SimpleDraweeView.class);
    target.oPontentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'oPontentLayout'", RelativeLayout.class);
    target.oPicLayout = Utils.findRequiredViewAsType(source, R.id.rl_upload_pic, "field 'oPicLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMessageDetailAdapter.OtherItemViewHolder target = this.target;
    // target doubles as the released flag: once it is nulled, any further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oMessageTime = null;
    target.oMessageContent = null;
    target.oMHeadIv = null;
    target.oMessageImg = null;
    target.oPontentLayout = null;
    target.oPicLayout = null;
  }
}
