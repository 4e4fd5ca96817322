// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.mine.mainpage.ui;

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
 * Binds the motto screen's toolbar and text field from its layout and clears them again; each
 * binding can be unbound once.
 */
public class MottoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, which is how a second unbind is
   * caught.
   */
  private MottoActivity target;

  @UiThread
  public MottoActivity_ViewBinding(MottoActivity target) {
    // Views are looked up from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MottoActivity_ViewBinding(MottoActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or its view is of the wrong type; the quoted
    // field name goes into that message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    target.mMotto = Utils.findRequiredViewAsType(source, R.id.motto_et, "field 'mMotto'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MottoActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mMotto = null;
  }
}
