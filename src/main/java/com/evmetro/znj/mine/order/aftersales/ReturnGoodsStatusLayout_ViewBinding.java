/*
 * Generated ButterKnife binding for ReturnGoodsStatusLayout. It fills the three button fields and
 * attaches debounced click listeners that call onCLickCancelReturn and onClickQueryProgress. The
 * layout's ButterKnife.bind(this) creates it through the one-argument constructor, so the buttons
 * are looked up inside the layout itself. It keeps the two clickable button views so unbind can
 * detach their listeners as well as null the fields.
 */
package com.evmetro.znj.mine.order.aftersales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;

public class ReturnGoodsStatusLayout_ViewBinding implements Unbinder {
  private ReturnGoodsStatusLayout target;

  /**
   * Kept only so unbind can remove the click listener, because the field on the target is nulled
   * first.
   */
  private View middleButtonView;

  private View rightButtonView;

  @UiThread
  public ReturnGoodsStatusLayout_ViewBinding(ReturnGoodsStatusLayout target) {
    // The layout is both the binding target and the view tree that is searched for the button ids.
    this(target, target);
  }

  @UiThread
  public ReturnGoodsStatusLayout_ViewBinding(final ReturnGoodsStatusLayout target, View source) {
    this.target = target;

    View view;
    target.mLeftButton = Utils.findRequiredViewAsType(source, R.id.item_order_left_button, "field 'mLeftButton'", AwesomeTextView.class);
    // The description string names both the field and the method, so the error raised for a
    // missing view identifies every binding that depends on it.
    view = Utils.findRequiredView(source, R.id.item_order_middle_button, "field 'mMiddleButton' and method 'onCLickCancelReturn'");
    target.mMiddleButton = Utils.castView(view, R.id.item_order_middle_button, "field 'mMiddleButton'", AwesomeTextView.class);
    middleButtonView = view;
    // ButterKnife's debouncing listener drops rapid repeated taps, so a double tap cannot fire a
    // second cancel request before the first returns.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickCancelReturn();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_order_right_button, "field 'mRightButton' and method 'onClickQueryProgress'");
    target.mRightButton = Utils.castView(view, R.id.item_order_right_button, "field 'mRightButton'", AwesomeTextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQueryProgress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnGoodsStatusLayout target = this.target;
    // Like the ViewHolder binding, this can run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftButton = null;
    target.mMiddleButton = null;
    target.mRightButton = null;

    // Removing the listeners breaks their references back to target, whose fields have just been
    // cleared.
    middleButtonView.setOnClickListener(null);
    middleButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
