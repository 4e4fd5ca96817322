// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.mine.business.ui;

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
 * Binds four views of a BusinessActivity to its fields and clears them again in unbind.
 */
public class BusinessActivity_ViewBinding implements Unbinder {
  private BusinessActivity target;

  @UiThread
  public BusinessActivity_ViewBinding(BusinessActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessActivity_ViewBinding(BusinessActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when its id is missing from
    // source, so a layout lacking one of these ids fails here rather than later.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    target.hasData = Utils.findRequiredView(source, R.id.my_business_recycler_box, "field 'hasData'");
    target.noData = Utils.findRequiredView(source, R.id.my_business_no_data, "field 'noData'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_business_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessActivity target = this.target;
    // A second unbind throws because target is cleared on the first call; the fields are then set
    // to null so the activity no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.hasData = null;
    target.noData = null;
    target.mRecyclerView = null;
  }
}
