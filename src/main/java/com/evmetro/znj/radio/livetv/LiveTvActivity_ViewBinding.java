/*
 * Connects LiveTvActivity's two view fields to views found by id and releases them again; each
 * binding can be unbound only once.
 */
package com.evmetro.znj.radio.livetv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class LiveTvActivity_ViewBinding implements Unbinder {
  private LiveTvActivity target;

  @UiThread
  public LiveTvActivity_ViewBinding(LiveTvActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveTvActivity_ViewBinding(LiveTvActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mFlLiveTvContent = Utils.findRequiredViewAsType(source, R.id.fl_live_tv_content, "field 'mFlLiveTvContent'", FrameLayout.class);
    target.mToolbarActionbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarActionbar'", ToolbarActionbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTvActivity target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlLiveTvContent = null;
    target.mToolbarActionbar = null;
  }
}
