/*
 * Links the header holder of the invite-count list to its total-count TextView, found in the given
 * root view, and clears that link when unbind is called.
 */
package com.evmetro.znj.mine.invite.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class InviteDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private InviteDetailAdapter.HeaderViewHolder target;

  @UiThread
  public InviteDetailAdapter$HeaderViewHolder_ViewBinding(InviteDetailAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Fails if invite_detail_total_tv is missing or is not a TextView; the quoted field text names
    // the field in the error message.
    target.mTotalNums = Utils.findRequiredViewAsType(source, R.id.invite_detail_total_tv, "field 'mTotalNums'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteDetailAdapter.HeaderViewHolder target = this.target;
    // Only one unbind is allowed: the first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTotalNums = null;
  }
}
