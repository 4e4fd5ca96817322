// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.mine.order.list.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the activity's toolbar and the frame that holds the search history, and nulls both in
 * unbind. Each id must be present with the right view type, or binding throws.
 */
public class UserOrderSearchActivity_ViewBinding implements Unbinder {
  private UserOrderSearchActivity target;

  @UiThread
  public UserOrderSearchActivity_ViewBinding(UserOrderSearchActivity target) {
    // Uses the window's decor view as the search root, so the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserOrderSearchActivity_ViewBinding(UserOrderSearchActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.order_search_history_container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserOrderSearchActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mContainer = null;
  }
}
