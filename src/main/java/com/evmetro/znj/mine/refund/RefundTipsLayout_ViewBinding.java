/*
 * Connects RefundTipsLayout's mTextTips field to the TextView with id refund_tips, found under the
 * given source view. A missing or wrongly typed view makes the lookup fail at bind time. unbind
 * clears the field and the stored target; a second unbind throws IllegalStateException.
 */
package com.evmetro.znj.mine.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class RefundTipsLayout_ViewBinding implements Unbinder {
  private RefundTipsLayout target;

  @UiThread
  public RefundTipsLayout_ViewBinding(RefundTipsLayout target) {
    this(target, target);
  }

  @UiThread
  public RefundTipsLayout_ViewBinding(RefundTipsLayout target, View source) {
    this.target = target;

    target.mTextTips = Utils.findRequiredViewAsType(source, R.id.refund_tips, "field 'mTextTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundTipsLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTips = null;
  }
}
