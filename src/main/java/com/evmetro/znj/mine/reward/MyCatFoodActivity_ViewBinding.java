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
 * Links the recycler and toolbar fields of MyCatFoodActivity to their layout views, and releases
 * them in unbind.
 */
public class MyCatFoodActivity_ViewBinding implements Unbinder {
  private MyCatFoodActivity target;

  @UiThread
  public MyCatFoodActivity_ViewBinding(MyCatFoodActivity target) {
    // Looks up views under the window's decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCatFoodActivity_ViewBinding(MyCatFoodActivity target, View source) {
    this.target = target;

    // Fails with an exception naming mptrRecyclerView if my_catfood_ptr is missing or of another
    // type.
    target.mptrRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_catfood_ptr, "field 'mptrRecyclerView'", PullToRefreshRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarActionbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCatFoodActivity target = this.target;
    // Refuses to unbind twice, since target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops both view references so the views are not kept alive by the activity.
    target.mptrRecyclerView = null;
    target.toolbar = null;
  }
}
