// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.mine.scancode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills QrResultActivity's toolbar and result text fields from a view tree, and clears both fields
 * again on unbind.
 */
public class QrResultActivity_ViewBinding implements Unbinder {
  private QrResultActivity target;

  @UiThread
  public QrResultActivity_ViewBinding(QrResultActivity target) {
    // The one-argument form searches the activity's whole window decor view, so the activity's
    // layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrResultActivity_ViewBinding(QrResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted string names the field in that error.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", ToolbarActionbar.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.qr_result_tv, "field 'resultTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrResultActivity target = this.target;
    // target is nulled by the first unbind, so a second unbind throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.resultTv = null;
  }
}
