/*
 * Wires SelectVouchersActivity's annotated fields to views in its layout and routes taps on the
 * generate button to onCreateQrCode. Views are looked up once in the constructor and cleared again
 * in unbind, which may run only once per binding.
 */
package com.evmetro.znj.mine.vouchers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class SelectVouchersActivity_ViewBinding implements Unbinder {
  private SelectVouchersActivity target;

  private View btnQrCodeView;

  @UiThread
  public SelectVouchersActivity_ViewBinding(SelectVouchersActivity target) {
    // With no explicit root given, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectVouchersActivity_ViewBinding(final SelectVouchersActivity target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if the id is missing or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    target.mFlexboxLayout = Utils.findRequiredViewAsType(source, R.id.select_vouchers_flexbox_layout, "field 'mFlexboxLayout'", VouchersListLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.select_vouchers_generate_qrcode, "field 'mBtnQrCode' and method 'onCreateQrCode'");
    target.mBtnQrCode = Utils.castView(view, R.id.select_vouchers_generate_qrcode, "field 'mBtnQrCode'", Button.class);
    btnQrCodeView = view;
    // Debounced, so rapid repeated taps do not each call onCreateQrCode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateQrCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVouchersActivity target = this.target;
    // A second unbind fails here rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mFlexboxLayout = null;
    target.mBtnQrCode = null;

    // Detaches the click listener so the button no longer calls back into the activity.
    btnQrCodeView.setOnClickListener(null);
    btnQrCodeView = null;
  }
}
