/*
 * Binds FilterContentLayout's filterContentView to R.id.filter_content_ll and clears it again on
 * unbind; the one-argument constructor searches inside the layout itself.
 */
package com.evmetro.znj.search.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class FilterContentLayout_ViewBinding implements Unbinder {
  private FilterContentLayout target;

  @UiThread
  public FilterContentLayout_ViewBinding(FilterContentLayout target) {
    this(target, target);
  }

  @UiThread
  public FilterContentLayout_ViewBinding(FilterContentLayout target, View source) {
    this.target = target;

    // Throws when the id is missing or the view has another type, naming the field in the message.
    target.filterContentView = Utils.findRequiredViewAsType(source, R.id.filter_content_ll, "field 'filterContentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterContentLayout target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterContentView = null;
  }
}
