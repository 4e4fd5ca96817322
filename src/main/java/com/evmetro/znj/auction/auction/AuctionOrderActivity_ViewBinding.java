/*
 * Attaches the order screen's views to AuctionOrderActivity's fields and sends clicks on the next
 * button to its next() method. Construction looks each id up in the source view, or in the
 * window's decor view for the one-argument form. It throws if an id is absent or its view has the
 * wrong type. unbind() nulls the four view fields and removes the click listener, and it may be
 * called only once.
 */
package com.evmetro.znj.auction.auction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class AuctionOrderActivity_ViewBinding implements Unbinder {
  private AuctionOrderActivity target;

  /**
   * The next button, kept so unbind() can remove its listener.
   */
  private View view2131689727;

  @UiThread
  public AuctionOrderActivity_ViewBinding(AuctionOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionOrderActivity_ViewBinding(final AuctionOrderActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'actionbar'", ToolbarActionbar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_auction_name, "field 'tvName'", TextView.class);
    target.offerPrice = Utils.findRequiredViewAsType(source, R.id.et_offer_price, "field 'offerPrice'", EditText.class);
    target.freePrice = Utils.findRequiredViewAsType(source, R.id.tv_auction_free, "field 'freePrice'", MoneyTextView.class);
    // Only the click is bound here, because the next button has no field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    view2131689727 = view;
    // Clicks that repeat in quick succession are debounced before next() is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionOrderActivity target = this.target;
    // A repeated unbind throws here rather than touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.tvName = null;
    target.offerPrice = null;
    target.freePrice = null;

    // Detaching the listener drops the button's reference to the anonymous class that holds the
    // activity.
    view2131689727.setOnClickListener(null);
    view2131689727 = null;
  }
}
