/*
 * Looks up the title TextView of a help center row from its view, and clears it again. A missing
 * or wrongly typed tv_help_title view makes the constructor fail. unbind throws
 * IllegalStateException if it is called a second time.
 */
package com.evmetro.znj.mine.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class HelpCenterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HelpCenterAdapter.ViewHolder target;

  @UiThread
  public HelpCenterAdapter$ViewHolder_ViewBinding(HelpCenterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.helpTitle = Utils.findRequiredViewAsType(source, R.id.tv_help_title, "field 'helpTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCenterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpTitle = null;
  }
}
