// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.mine.reward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Links the recycler and toolbar fields of LpConvertActivity to their views by id, and empties
 * them in unbind.
 */
public class LpConvertActivity_ViewBinding implements Unbinder {
  private LpConvertActivity target;

  @UiThread
  public LpConvertActivity_ViewBinding(LpConvertActivity target) {
    // Uses the decor view as the search root, so this must run after the activity's layout is in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LpConvertActivity_ViewBinding(LpConvertActivity target, View source) {
    this.target = target;

    // Throws at once, naming mPtrRecyclerView, if the id is absent or is not a
    // PullToRefreshRecyclerView.
    target.mPtrRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_lpdh, "field 'mPtrRecyclerView'", PullToRefreshRecyclerView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", ToolbarActionbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LpConvertActivity target = this.target;
    // Guards against unbinding twice; target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing both fields lets the views be collected while the activity object lives on.
    target.mPtrRecyclerView = null;
    target.toolBar = null;
  }
}
