/*
 * Binds the expandable pull-to-refresh list of ForumModuleFragment from its root view and clears
 * it on unbind. The lookup throws when the id is missing or the view is another type, and target
 * is nulled first so a second unbind throws.
 */
package com.evmetro.znj.community.forum.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.evmetro.znj.R;

public class ForumModuleFragment_ViewBinding implements Unbinder {
  private ForumModuleFragment target;

  @UiThread
  public ForumModuleFragment_ViewBinding(ForumModuleFragment target, View source) {
    this.target = target;

    target.refreshExpandableListView = Utils.findRequiredViewAsType(source, R.id.forum_module_expandable_listview, "field 'refreshExpandableListView'", PullToRefreshExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumModuleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshExpandableListView = null;
  }
}
