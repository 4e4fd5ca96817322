// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.mine.settings.lockpattern;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.settings.widget.SetPatternLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

public class SetLockPatternActivity_ViewBinding implements Unbinder {
  private SetLockPatternActivity target;

  @UiThread
  public SetLockPatternActivity_ViewBinding(SetLockPatternActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetLockPatternActivity_ViewBinding(SetLockPatternActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    target.mLockPatternLayout = Utils.findRequiredViewAsType(source, R.id.lock_pattern, "field 'mLockPatternLayout'", SetPatternLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetLockPatternActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLockPatternLayout = null;
  }
}
