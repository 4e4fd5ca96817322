package com.evmetro.znj.common.popupmenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class PopupMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PopupMenuAdapter.ViewHolder target;

  @UiThread
  public PopupMenuAdapter$ViewHolder_ViewBinding(PopupMenuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTipsLayout = Utils.findRequiredViewAsType(source, R.id.popup_menu_tips_layout, "field 'mTipsLayout'", TipsLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.popup_menu_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupMenuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipsLayout = null;
    target.mTitle = null;
  }
}
