/*
 * Binds the views of one fan-notice row holder by id from the inflated row, and releases them
 * again on unbind.
 */
package com.evmetro.znj.locallife.message.fans;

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

public class MessageFansAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MessageFansAdapter.ItemViewHolder target;

  @UiThread
  public MessageFansAdapter$ItemViewHolder_ViewBinding(MessageFansAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // quoted field name appears in that error.
    target.btn_Delete = Utils.findRequiredViewAsType(source, R.id.msg_slide_delete, "field 'btn_Delete'", TextView.class);
    target.msg_name_tv = Utils.findRequiredViewAsType(source, R.id.msg_name_tv, "field 'msg_name_tv'", TextView.class);
    target.msg_time_tv = Utils.findRequiredViewAsType(source, R.id.msg_time_tv, "field 'msg_time_tv'", TextView.class);
    target.msg_content_tv = Utils.findRequiredViewAsType(source, R.id.msg_content_tv, "field 'msg_content_tv'", TextView.class);
    target.msg_icon_iv = Utils.findRequiredViewAsType(source, R.id.msg_icon_iv, "field 'msg_icon_iv'", SimpleDraweeView.class);
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", ViewGroup.class);
    target.msg_item_rela = Utils.findRequiredViewAsType(source, R.id.msg_item_rela, "field 'msg_item_rela'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFansAdapter.ItemViewHolder target = this.target;
    // Clearing target first means a second unbind call throws instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is set back to null here, so the holder no longer keeps
    // references to the row's views.
    target.btn_Delete = null;
    target.msg_name_tv = null;
    target.msg_time_tv = null;
    target.msg_content_tv = null;
    target.msg_icon_iv = null;
    target.layout_content = null;
    target.msg_item_rela = null;
  }
}
