/*
 * Butter Knife binding for ShakeMainActivity. The constructor looks up four views under the source
 * view and assigns them to the activity's package-private fields, and unbind clears them. The
 * one-argument constructor searches the activity's whole decor view.
 */
package com.evmetro.znj.locallife.shake;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class ShakeMainActivity_ViewBinding implements Unbinder {
  private ShakeMainActivity target;

  @UiThread
  public ShakeMainActivity_ViewBinding(ShakeMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShakeMainActivity_ViewBinding(ShakeMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into the error message.
    target.mTool = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mTool'", ToolbarActionbar.class);
    target.defaultIv = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'defaultIv'", RelativeLayout.class);
    target.shakeContainer = Utils.findRequiredViewAsType(source, R.id.fl_shake, "field 'shakeContainer'", LinearLayout.class);
    target.handlerIv = Utils.findRequiredViewAsType(source, R.id.iv_handle, "field 'handlerIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShakeMainActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTool = null;
    target.defaultIv = null;
    target.shakeContainer = null;
    target.handlerIv = null;
  }
}
