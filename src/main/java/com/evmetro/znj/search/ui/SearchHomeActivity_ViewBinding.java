/*
 * Connects SearchHomeActivity's annotated view fields and its selectType click handler to the
 * laid-out views, and undoes both in unbind. The one-argument constructor searches the window's
 * decor view. The two-argument one looks up each required id in source, stores six views on the
 * activity and keeps the type label so its listener can be removed later.
 */
package com.evmetro.znj.search.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.gujun.android.taggroup.TagGroup;
import com.evmetro.znj.R;
import com.evmetro.znj.search.widget.ResultHomeTitleLayout;
import com.evmetro.znj.search.widget.SearchHistoryLayout;

public class SearchHomeActivity_ViewBinding implements Unbinder {
  private SearchHomeActivity target;

  private View selectTypeView;

  @UiThread
  public SearchHomeActivity_ViewBinding(SearchHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchHomeActivity_ViewBinding(final SearchHomeActivity target, View source) {
    this.target = target;

    target.searchContentLayout = Utils.findRequiredViewAsType(source, R.id.search_home_ll, "field 'searchContentLayout'", LinearLayout.class);
    target.searchShopTg = Utils.findRequiredViewAsType(source, R.id.search_home_taggroup, "field 'searchShopTg'", TagGroup.class);
    target.searchHisLayout = Utils.findRequiredViewAsType(source, R.id.search_his_layout, "field 'searchHisLayout'", SearchHistoryLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.search_shop_title_layout, "field 'titleLayout'", ResultHomeTitleLayout.class);
    target.hotLayout = Utils.findRequiredViewAsType(source, R.id.search_hot_layout, "field 'hotLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.search_root_ll, "field 'rootLayout'", LinearLayout.class);

    // A missing search_home_type_tv throws here, naming selectType, just as a missing field view
    // does above.
    selectTypeView = Utils.findRequiredView(source, R.id.search_home_type_tv, "method 'selectType'");
    // Clicks reach selectType through a debouncing listener, which ignores repeat clicks until it
    // re-enables itself on a later main-thread pass.
    selectTypeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHomeActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call. The click listener is
    // also removed so the label no longer refers to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchContentLayout = null;
    target.searchShopTg = null;
    target.searchHisLayout = null;
    target.titleLayout = null;
    target.hotLayout = null;
    target.rootLayout = null;

    selectTypeView.setOnClickListener(null);
    selectTypeView = null;
  }
}
