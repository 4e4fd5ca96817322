// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.search.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.search.widget.ResultRadioLayout;
import com.evmetro.znj.search.widget.ResultTitleLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Sets the activity's three view fields from views found by id and clears them again in unbind.
 * One instance serves a single bind and unbind cycle.
 */
public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.result_title_layout, "field 'titleLayout'", ResultTitleLayout.class);
    target.resultRadioLayout = Utils.findRequiredViewAsType(source, R.id.result_radio_layout, "field 'resultRadioLayout'", ResultRadioLayout.class);
    target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptr_search_result, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fields are null, so the activity must not touch these views once unbound.
    target.titleLayout = null;
    target.resultRadioLayout = null;
    target.mPullToRefreshRecyclerView = null;
  }
}
