// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.community.forum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ForumDetailActivity_ViewBinding implements Unbinder {
  private ForumDetailActivity target;

  @UiThread
  public ForumDetailActivity_ViewBinding(ForumDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumDetailActivity_ViewBinding(ForumDetailActivity target, View source) {
    this.target = target;

    // Finds R.id.toolbar under source and casts it to ToolbarActionbar; a missing view or wrong
    // type fails, naming the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarActionbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the reference so the activity stops holding the toolbar after unbinding.
    target.toolbar = null;
  }
}
