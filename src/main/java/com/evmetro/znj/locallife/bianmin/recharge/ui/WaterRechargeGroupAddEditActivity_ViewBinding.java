// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.locallife.bianmin.recharge.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the activity's toolbar and group-name text field to views found under a root view, and
 * nulls both on unbind.
 */
public class WaterRechargeGroupAddEditActivity_ViewBinding implements Unbinder {
  private WaterRechargeGroupAddEditActivity target;

  @UiThread
  public WaterRechargeGroupAddEditActivity_ViewBinding(WaterRechargeGroupAddEditActivity target) {
    // Uses the window's decor view as the root, so it works only after the activity's content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaterRechargeGroupAddEditActivity_ViewBinding(WaterRechargeGroupAddEditActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    // Throws if the layout lacks this id or the view is not an EditText, instead of leaving the
    // field null.
    target.mNewGroup = Utils.findRequiredViewAsType(source, R.id.bianmin_group_add_edit_et, "field 'mNewGroup'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaterRechargeGroupAddEditActivity target = this.target;
    // Unbinding twice throws; after the first call, target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mNewGroup = null;
  }
}
