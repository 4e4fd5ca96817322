package com.evmetro.znj.common.popupmenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class PopupMenuLayout_ViewBinding implements Unbinder {
  private PopupMenuLayout target;

  @UiThread
  public PopupMenuLayout_ViewBinding(PopupMenuLayout target) {
    this(target, target);
  }

  @UiThread
  public PopupMenuLayout_ViewBinding(PopupMenuLayout target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.menu_popup_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupMenuLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
