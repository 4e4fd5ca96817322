// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.mine.tag.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills TagApplicationActivity's toolbar and web view fields and routes clicks on the
 * tag_application view to doTagApplication. unbind clears these links again and works only once.
 */
public class TagApplicationActivity_ViewBinding implements Unbinder {
  private TagApplicationActivity target;

  private View view2131362603;

  @UiThread
  public TagApplicationActivity_ViewBinding(TagApplicationActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagApplicationActivity_ViewBinding(final TagApplicationActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another class, makes this throw. The quoted text names the field
    // in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tag_application, "method 'doTagApplication'");
    // Kept so that unbind can remove the click listener from this same view.
    view2131362603 = view;
    // The debouncing listener drops clicks that come before it re-enables, so a fast double tap
    // calls doTagApplication once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doTagApplication();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TagApplicationActivity target = this.target;
    // A second unbind throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWebView = null;

    // Clearing the listener drops the anonymous class's hold on the activity.
    view2131362603.setOnClickListener(null);
    view2131362603 = null;
  }
}
