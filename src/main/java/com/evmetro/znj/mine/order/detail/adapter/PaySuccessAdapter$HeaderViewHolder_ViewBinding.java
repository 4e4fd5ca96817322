/*
 * Binds the views of a PaySuccessAdapter.HeaderViewHolder from its inflated layout and wires up
 * two click handlers. unbind undoes all of it. The constructor looks up five required views by id,
 * casting each one to the type of its field. It then attaches debouncing click listeners to the
 * query_order and go_on views, which call queryOrderDetail and goOn on the holder. unbind may run
 * only once per binding: it clears the holder's view fields and removes both listeners.
 */
package com.evmetro.znj.mine.order.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.textview.BabushkaText;
import com.evmetro.znj.R;

public class PaySuccessAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private PaySuccessAdapter.HeaderViewHolder target;

  private View view2131689982;

  private View view2131689983;

  @UiThread
  public PaySuccessAdapter$HeaderViewHolder_ViewBinding(final PaySuccessAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so the header layout must contain all five ids.
    target.mBuyerPayAmount = Utils.findRequiredViewAsType(source, R.id.pay_success_buyer_pay_amount, "field 'mBuyerPayAmount'", BabushkaText.class);
    target.mRecipient = Utils.findRequiredViewAsType(source, R.id.pay_success_recipient, "field 'mRecipient'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.pay_success_phone, "field 'mPhone'", TextView.class);
    target.payStatusImg = Utils.findRequiredViewAsType(source, R.id.pay_status_bg_img, "field 'payStatusImg'", ImageView.class);
    target.mPayStatus = Utils.findRequiredViewAsType(source, R.id.pay_status, "field 'mPayStatus'", TextView.class);
    // The clicked view is kept in view2131689982 only so that unbind can remove its listener
    // later.
    view = Utils.findRequiredView(source, R.id.query_order, "method 'queryOrderDetail'");
    view2131689982 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.queryOrderDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_on, "method 'goOn'");
    view2131689983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goOn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessAdapter.HeaderViewHolder target = this.target;
    // Calling unbind a second time fails at once instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBuyerPayAmount = null;
    target.mRecipient = null;
    target.mPhone = null;
    target.payStatusImg = null;
    target.mPayStatus = null;

    // Removing the listeners drops the anonymous classes' references to the holder.
    view2131689982.setOnClickListener(null);
    view2131689982 = null;
    view2131689983.setOnClickListener(null);
    view2131689983 = null;
  }
}
