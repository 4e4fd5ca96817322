// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.mine.order.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the activity's toolbar and recycler view fields by id and clears them again in unbind.
 * Both views are required, so a layout that lacks either id, or holds another view type there,
 * makes binding throw an exception that names the field.
 */
public class PaySuccessCouponActivity_ViewBinding implements Unbinder {
  private PaySuccessCouponActivity target;

  @UiThread
  public PaySuccessCouponActivity_ViewBinding(PaySuccessCouponActivity target) {
    // Searches under the window's decor view, so the activity must set its content view before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessCouponActivity_ViewBinding(PaySuccessCouponActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerview = null;
  }
}
