// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.mine.settings.lockpattern;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.settings.widget.ConfirmPatternLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills ConfirmPatternActivity's toolbar and ConfirmPatternLayout fields, and clears both on
 * unbind.
 */
public class ConfirmPatternActivity_ViewBinding implements Unbinder {
  private ConfirmPatternActivity target;

  @UiThread
  public ConfirmPatternActivity_ViewBinding(ConfirmPatternActivity target) {
    // Binds from the decor view, which covers the whole window, including the content set by the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmPatternActivity_ViewBinding(ConfirmPatternActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    // The view with id confirm_pattern_layout must be a ConfirmPatternLayout; otherwise this
    // throws with the field name in the message.
    target.mConfirmLayout = Utils.findRequiredViewAsType(source, R.id.confirm_pattern_layout, "field 'mConfirmLayout'", ConfirmPatternLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmPatternActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast. The fields are then nulled, so the
    // activity holds no bound views after unbind.
    this.target = null;

    target.mToolbar = null;
    target.mConfirmLayout = null;
  }
}
