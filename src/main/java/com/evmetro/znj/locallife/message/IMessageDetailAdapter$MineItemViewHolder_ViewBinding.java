/*
 * Fills the six view fields of an IMessageDetailAdapter.MineItemViewHolder from an inflated row
 * view, and clears them again on unbind. Each field is looked up by id and cast to its declared
 * type. A missing id or a wrong type makes the lookup throw, so the row layout must contain all
 * six views. No listeners are attached here, so unbind only has to null the fields.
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

public class IMessageDetailAdapter$MineItemViewHolder_ViewBinding implements Unbinder {
  private IMessageDetailAdapter.MineItemViewHolder target;

  @UiThread
  public IMessageDetailAdapter$MineItemViewHolder_ViewBinding(
      IMessageDetailAdapter.MineItemViewHolder target, View source) {
    this.target = target;

    // This is the time label that the adapter hides when an item's showTime flag is false.
    target.imessageTime = Utils.findRequiredViewAsType(source, R.id.tv_imessage_time, "field 'imessageTime'", AwesomeTextView.class);
    target.imessageContent = Utils.findRequiredViewAsType(source, R.id.tv_im_content, "field 'imessageContent'", TextView.class);
    target.imHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_im_head, "field 'imHeadIv'", MyImageView.class);
    target.imessageImg = Utils.findRequiredViewAsType(source, R.id.iv_im_upload_pic, "field 'imessageImg'", SimpleDraweeView.class);
    target.icontentLayout = Utils.findRequiredViewAsType(source, R.id.rl_im_content, "field 'icontentLayout'", RelativeLayout.class);
    target.ipicLayout = Utils.findRequiredViewAsType(source, R.id.rl_im_upload_pic, "field 'ipicLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMessageDetailAdapter.MineItemViewHolder target = this.target;
    // A second unbind fails fast instead of silently nulling the fields of an already released
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imessageTime = null;
    target.imessageContent = null;
    target.imHeadIv = null;
    target.imessageImg = null;
    target.icontentLayout = null;
    target.ipicLayout = null;
  }
}
