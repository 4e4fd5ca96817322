/*
 * Binds FilterItemLayout's title TextView and LabelLayout to their layout ids and sets both to
 * null on unbind; the one-argument constructor uses the layout itself as the source.
 */
package com.evmetro.znj.search.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.label.LabelLayout;
import com.evmetro.znj.R;

public class FilterItemLayout_ViewBinding implements Unbinder {
  private FilterItemLayout target;

  @UiThread
  public FilterItemLayout_ViewBinding(FilterItemLayout target) {
    this(target, target);
  }

  @UiThread
  public FilterItemLayout_ViewBinding(FilterItemLayout target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has the wrong type, and the message
    // names the field.
    target.filter_title = Utils.findRequiredViewAsType(source, R.id.filter_title_tv, "field 'filter_title'", TextView.class);
    target.filter_label_layout = Utils.findRequiredViewAsType(source, R.id.filter_label_layout, "field 'filter_label_layout'", LabelLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterItemLayout target = this.target;
    // The target is cleared before the fields, so unbind works once and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filter_title = null;
    target.filter_label_layout = null;
  }
}
