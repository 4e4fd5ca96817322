/*
 * Connects ObtainCouponsListFragment to its layout. The constructor finds the OK button and the
 * coupon RecyclerView in the given root view, stores them in the fragment's fields and sends
 * debounced OK clicks to onClickComplete. unbind undoes this and may run only once.
 */
package com.evmetro.znj.locallife.productdetail.coupons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class ObtainCouponsListFragment_ViewBinding implements Unbinder {
  private ObtainCouponsListFragment target;

  /**
   * Keeps the OK button so unbind can remove its click listener after the fragment's fields are
   * cleared.
   */
  private View view2131690373;

  @UiThread
  public ObtainCouponsListFragment_ViewBinding(final ObtainCouponsListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClickComplete'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    view2131690373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComplete();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_coupon_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObtainCouponsListFragment target = this.target;
    // A second call throws IllegalStateException, because target was set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnOk = null;
    target.mRecyclerView = null;

    view2131690373.setOnClickListener(null);
    view2131690373 = null;
  }
}
