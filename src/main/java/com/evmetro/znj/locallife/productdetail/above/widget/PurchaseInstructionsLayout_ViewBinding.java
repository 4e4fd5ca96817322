/*
 * Connects a PurchaseInstructionsLayout to its view tree with ButterKnife. The constructor finds
 * the required container view by id and stores it in the target's mContainer, and unbind clears
 * that field and drops the target.
 */
package com.evmetro.znj.locallife.productdetail.above.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class PurchaseInstructionsLayout_ViewBinding implements Unbinder {
  private PurchaseInstructionsLayout target;

  @UiThread
  public PurchaseInstructionsLayout_ViewBinding(PurchaseInstructionsLayout target) {
    this(target, target);
  }

  @UiThread
  public PurchaseInstructionsLayout_ViewBinding(PurchaseInstructionsLayout target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.purchase_instructions_container, "field 'mContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseInstructionsLayout target = this.target;
    // Because target is cleared first, a second unbind fails with this exception instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
  }
}
