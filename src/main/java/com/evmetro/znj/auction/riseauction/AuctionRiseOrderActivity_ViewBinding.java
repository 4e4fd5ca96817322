/*
 * Binds the bid screen's toolbar, price text, bid input and quick-add item to the activity's
 * fields. It also attaches debouncing click listeners, so tv_submit_price calls order and the
 * layout id calls clickLayout. unbind clears those fields, detaches both listeners and throws if
 * called again.
 */
package com.evmetro.znj.auction.riseauction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class AuctionRiseOrderActivity_ViewBinding implements Unbinder {
  private AuctionRiseOrderActivity target;

  private View viewSubmitPrice;
  private View viewLayout;

  @UiThread
  public AuctionRiseOrderActivity_ViewBinding(AuctionRiseOrderActivity target) {
    // The one-argument form searches the window's decor view, so it works only after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionRiseOrderActivity_ViewBinding(final AuctionRiseOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mTool =
        Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mTool'", ToolbarActionbar.class);
    target.tv_current_price =
        Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tv_current_price'",
            TextView.class);
    target.et_user_price =
        Utils.findRequiredViewAsType(source, R.id.et_user_price, "field 'et_user_price'",
            EditText.class);
    target.fastAddItem =
        Utils.findRequiredViewAsType(source, R.id.auction_rise_order_item, "field 'fastAddItem'",
            AuctionRiseOrderItem.class);
    // The two clickable views have no field on the activity. They are kept here only so unbind can
    // remove their listeners, which capture the activity.
    view = Utils.findRequiredView(source, R.id.tv_submit_price, "method 'order'");
    viewSubmitPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout, "method 'clickLayout'");
    viewLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionRiseOrderActivity target = this.target;
    // Clearing target first marks this binder as used, so a second call throws instead of running
    // on fields already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTool = null;
    target.tv_current_price = null;
    target.et_user_price = null;
    target.fastAddItem = null;

    viewSubmitPrice.setOnClickListener(null);
    viewSubmitPrice = null;
    viewLayout.setOnClickListener(null);
    viewLayout = null;
  }
}
