/*
 * Butter Knife binding that looks up the pop_content_ll LinearLayout under the source view and
 * stores it in the target's contentView field; unbind clears that field and its own reference to
 * the target.
 */
package com.evmetro.znj.news.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class RightPopLayout_ViewBinding implements Unbinder {
  private RightPopLayout target;

  @UiThread
  public RightPopLayout_ViewBinding(RightPopLayout target) {
    // The target view itself serves as the root to search.
    this(target, target);
  }

  @UiThread
  public RightPopLayout_ViewBinding(RightPopLayout target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.pop_content_ll, "field 'contentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RightPopLayout target = this.target;
    // A second unbind throws, since the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
  }
}
