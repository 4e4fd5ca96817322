// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.mine.settings.lockpattern;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import java.lang.IllegalStateException;
import java.lang.Override;

public class GesturePwdStatusActivity_ViewBinding implements Unbinder {
  private GesturePwdStatusActivity target;

  @UiThread
  public GesturePwdStatusActivity_ViewBinding(GesturePwdStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GesturePwdStatusActivity_ViewBinding(GesturePwdStatusActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GesturePwdStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
