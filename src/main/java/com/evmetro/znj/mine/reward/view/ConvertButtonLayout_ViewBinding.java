/*
 * Binds a ConvertButtonLayout's two child views by id and clears them again. A binding is created
 * over a view tree and unbound at most once.
 */
package com.evmetro.znj.mine.reward.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;

public class ConvertButtonLayout_ViewBinding implements Unbinder {
  private ConvertButtonLayout target;

  @UiThread
  public ConvertButtonLayout_ViewBinding(ConvertButtonLayout target) {
    this(target, target);
  }

  @UiThread
  public ConvertButtonLayout_ViewBinding(ConvertButtonLayout target, View source) {
    this.target = target;

    target.catFoodNum = Utils.findRequiredViewAsType(source, R.id.convert_detail_catFoodNum_tv, "field 'catFoodNum'", TextView.class);
    target.convertBtn = Utils.findRequiredViewAsType(source, R.id.convert_detail_btn, "field 'convertBtn'", AwesomeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvertButtonLayout target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the layout's references to its child views.
    target.catFoodNum = null;
    target.convertBtn = null;
  }
}
