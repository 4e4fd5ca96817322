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
 * Links the toolbar and recycler fields of ConvertRecordActivity to the views in its layout, and
 * clears them again in unbind.
 */
public class ConvertRecordActivity_ViewBinding implements Unbinder {
  private ConvertRecordActivity target;

  @UiThread
  public ConvertRecordActivity_ViewBinding(ConvertRecordActivity target) {
    // With no root given, the lookup starts from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConvertRecordActivity_ViewBinding(ConvertRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarActionbar.class);
    target.mptrRecyclerView = Utils.findRequiredViewAsType(source, R.id.convert_record_ptr, "field 'mptrRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvertRecordActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.toolbar = null;
    target.mptrRecyclerView = null;
  }
}
