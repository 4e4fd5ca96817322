// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.mine.tag.ui;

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
 * Fills TagsActivity's toolbar, tag list and empty-state view from the layout, and unbind nulls
 * them again.
 */
public class TagsActivity_ViewBinding implements Unbinder {
  private TagsActivity target;

  @UiThread
  public TagsActivity_ViewBinding(TagsActivity target) {
    // Searches from the decor view, so the activity must have set its content view before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagsActivity_ViewBinding(TagsActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.tags_recycler, "field 'mRecyclerView'", RecyclerView.class);
    // The empty-state view is bound as a plain View, since only its presence or visibility is used
    // through this field.
    target.noData = Utils.findRequiredView(source, R.id.tags_no_data, "field 'noData'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TagsActivity target = this.target;
    // Guards against unbinding twice: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.noData = null;
  }
}
