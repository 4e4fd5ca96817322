package com.evmetro.znj.locallife.message;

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
import com.evmetro.znj.main.widget.BadgeView;

/**
 * Binds each field of a conversation row holder to its view by id, and clears them again on
 * unbind.
 */
public class MessageMainAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MessageMainAdapter.ItemViewHolder target;

  @UiThread
  public MessageMainAdapter$ItemViewHolder_ViewBinding(MessageMainAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type, so every field is set once
    // construction finishes.
    target.btn_Delete = Utils.findRequiredViewAsType(source, R.id.msg_slide_delete, "field 'btn_Delete'", TextView.class);
    target.msg_name_tv = Utils.findRequiredViewAsType(source, R.id.msg_name_tv, "field 'msg_name_tv'", TextView.class);
    target.msg_time_tv = Utils.findRequiredViewAsType(source, R.id.msg_time_tv, "field 'msg_time_tv'", TextView.class);
    target.msg_content_tv = Utils.findRequiredViewAsType(source, R.id.msg_content_tv, "field 'msg_content_tv'", TextView.class);
    target.msg_icon_iv = Utils.findRequiredViewAsType(source, R.id.msg_icon_iv, "field 'msg_icon_iv'", SimpleDraweeView.class);
    target.imMessagePoint = Utils.findRequiredViewAsType(source, R.id.message_im_point_iv, "field 'imMessagePoint'", BadgeView.class);
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", ViewGroup.class);
    target.msg_item_rela = Utils.findRequiredViewAsType(source, R.id.msg_item_rela, "field 'msg_item_rela'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageMainAdapter.ItemViewHolder target = this.target;
    // A second unbind throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the holder no longer keeps the row's views.
    target.btn_Delete = null;
    target.msg_name_tv = null;
    target.msg_time_tv = null;
    target.msg_content_tv = null;
    target.msg_icon_iv = null;
    target.imMessagePoint = null;
    target.layout_content = null;
    target.msg_item_rela = null;
  }
}
