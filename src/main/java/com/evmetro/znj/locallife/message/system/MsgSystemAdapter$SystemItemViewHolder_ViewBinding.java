/*
 * Connects a SystemItemViewHolder to its row layout. The constructor looks up five views by id and
 * stores each one in the matching holder field, and unbind clears them again. ButterKnife's
 * findRequiredViewAsType throws if a view is missing or has another type, so the row layout must
 * contain all five ids with these view classes.
 */
package com.evmetro.znj.locallife.message.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;

public class MsgSystemAdapter$SystemItemViewHolder_ViewBinding implements Unbinder {
  private MsgSystemAdapter.SystemItemViewHolder target;

  @UiThread
  public MsgSystemAdapter$SystemItemViewHolder_ViewBinding(MsgSystemAdapter.SystemItemViewHolder target,
      View source) {
    this.target = target;

    target.msgTime = Utils.findRequiredViewAsType(source, R.id.item_system_time_tv, "field 'msgTime'", AwesomeTextView.class);
    target.msgItemContent = Utils.findRequiredViewAsType(source, R.id.item_system_content_ll, "field 'msgItemContent'", LinearLayout.class);
    target.item_system_title_tv = Utils.findRequiredViewAsType(source, R.id.item_system_title_tv, "field 'item_system_title_tv'", TextView.class);
    target.item_system_name_tv = Utils.findRequiredViewAsType(source, R.id.item_system_name_tv, "field 'item_system_name_tv'", TextView.class);
    target.item_system_icon_iv = Utils.findRequiredViewAsType(source, R.id.item_system_icon_iv, "field 'item_system_icon_iv'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgSystemAdapter.SystemItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.msgTime = null;
    target.msgItemContent = null;
    target.item_system_title_tv = null;
    target.item_system_name_tv = null;
    target.item_system_icon_iv = null;
  }
}
