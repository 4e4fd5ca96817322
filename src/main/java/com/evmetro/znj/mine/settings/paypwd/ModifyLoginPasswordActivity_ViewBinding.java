/*
 * Connects ModifyLoginPasswordActivity to its layout. The constructor looks up each required view
 * by id, assigns it to the activity's fields, and attaches click listeners that route the submit
 * button to updatePassword and the eye icon to togglePasswordVisibleState. unbind reverses this
 * exactly once by nulling the fields and detaching the listeners; a second call throws.
 */
package com.evmetro.znj.mine.settings.paypwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class ModifyLoginPasswordActivity_ViewBinding implements Unbinder {
  private ModifyLoginPasswordActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View updatePwdButtonView;

  private View visibleToggleView;

  @UiThread
  public ModifyLoginPasswordActivity_ViewBinding(ModifyLoginPasswordActivity target) {
    // Without an explicit root, views are searched under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyLoginPasswordActivity_ViewBinding(final ModifyLoginPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.update_pwd_edit_text, "field 'mPasswordEditText'", EditText.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.update_pwd_button, "field 'mUpdatePasswordButton' and method 'updatePassword'");
    target.mUpdatePasswordButton = Utils.castView(view, R.id.update_pwd_button, "field 'mUpdatePasswordButton'", AwesomeTextView.class);
    updatePwdButtonView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePassword();
      }
    });
    target.mPhoneTextView = Utils.findRequiredViewAsType(source, R.id.update_pwd_tips, "field 'mPhoneTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update_pwd_visible_or_not, "method 'togglePasswordVisibleState'");
    visibleToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to ImageView because the handler takes one; any other view type
        // fails the cast with an error naming this method.
        target.togglePasswordVisibleState(Utils.<ImageView>castParam(p0, "doClick", 0, "togglePasswordVisibleState", 0, ImageView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyLoginPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind hits the exception above.
    this.target = null;

    target.mToolbar = null;
    target.mPasswordEditText = null;
    target.mUpdatePasswordButton = null;
    target.mPhoneTextView = null;

    // Removing the listeners drops their captured references to the activity.
    updatePwdButtonView.setOnClickListener(null);
    updatePwdButtonView = null;
    visibleToggleView.setOnClickListener(null);
    visibleToggleView = null;
  }
}
