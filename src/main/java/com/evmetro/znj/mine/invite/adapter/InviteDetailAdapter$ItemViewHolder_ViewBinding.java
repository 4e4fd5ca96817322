/*
 * Links the two row TextViews of the invite list's item holder, the name and the time, to views
 * found in the given root view, and sets both to null on unbind.
 */
package com.evmetro.znj.mine.invite.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class InviteDetailAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private InviteDetailAdapter.ItemViewHolder target;

  @UiThread
  public InviteDetailAdapter$ItemViewHolder_ViewBinding(InviteDetailAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup needs its id to be present and of type TextView, or the binding fails right
    // away.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_invite_detail_name, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.item_invite_detail_time, "field 'mTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteDetailAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so a repeated unbind hits the
    // IllegalStateException above.
    this.target = null;

    target.mTitle = null;
    target.mTime = null;
  }
}
