/*
 * Extends the base order binding. The parent constructor binds BaseOrderActivity's views first,
 * and this class then adds the toolbar field. unbind clears the toolbar before calling the
 * parent's unbind, which reverses that order. A second call throws IllegalStateException.
 */
package com.evmetro.znj.mine.order.detail;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class TradingSuccessActivity_ViewBinding extends BaseOrderActivity_ViewBinding {
  private TradingSuccessActivity target;

  @UiThread
  public TradingSuccessActivity_ViewBinding(TradingSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradingSuccessActivity_ViewBinding(TradingSuccessActivity target, View source) {
    // The parent binds its own fields against the same source view before the toolbar is looked
    // up.
    super(target, source);

    this.target = target;

    target.mTool = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mTool'", ToolbarActionbar.class);
  }

  @Override
  public void unbind() {
    TradingSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTool = null;

    // The parent's unbind runs last, after this class has cleared its own field.
    super.unbind();
  }
}
