// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.mine.medal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the medal payment result screen's toolbar and its top and bottom boxes, and clears them on
 * unbind.
 */
public class OpenMedalResultActivity_ViewBinding implements Unbinder {
  private OpenMedalResultActivity target;

  @UiThread
  public OpenMedalResultActivity_ViewBinding(OpenMedalResultActivity target) {
    // Lookups start at the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenMedalResultActivity_ViewBinding(OpenMedalResultActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    // Both boxes are plain Views: they only have to exist, with no type checked.
    target.mTopBox = Utils.findRequiredView(source, R.id.open_medal_pay_result_top_box, "field 'mTopBox'");
    target.mBottomBox = Utils.findRequiredView(source, R.id.open_medal_pay_result_bottom_box, "field 'mBottomBox'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenMedalResultActivity target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, reading the fields gives null, so later use must check for it.
    target.mToolbar = null;
    target.mTopBox = null;
    target.mBottomBox = null;
  }
}
