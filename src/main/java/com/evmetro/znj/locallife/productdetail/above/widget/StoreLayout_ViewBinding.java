/*
 * Connects the four view fields of a StoreLayout to views looked up by id, and clears them again
 * on unbind. The one-argument constructor searches inside the layout itself. unbind can run only
 * once, because a second call finds target null and throws.
 */
package com.evmetro.znj.locallife.productdetail.above.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.widget.textview.BabushkaText;
import com.evmetro.znj.R;

public class StoreLayout_ViewBinding implements Unbinder {
  private StoreLayout target;

  @UiThread
  public StoreLayout_ViewBinding(StoreLayout target) {
    this(target, target);
  }

  @UiThread
  public StoreLayout_ViewBinding(StoreLayout target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is missing or the view
    // has a different type.
    target.mStoreLogo = Utils.findRequiredViewAsType(source, R.id.store_logo, "field 'mStoreLogo'", SimpleDraweeView.class);
    target.mStoreName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'mStoreName'", TextView.class);
    target.mOnlineProductCount = Utils.findRequiredViewAsType(source, R.id.store_online_product_count, "field 'mOnlineProductCount'", BabushkaText.class);
    target.mStoreNewestProductContainer = Utils.findRequiredViewAsType(source, R.id.store_recommend_container, "field 'mStoreNewestProductContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind throw instead of clearing the fields a
    // second time.
    this.target = null;

    target.mStoreLogo = null;
    target.mStoreName = null;
    target.mOnlineProductCount = null;
    target.mStoreNewestProductContainer = null;
  }
}
