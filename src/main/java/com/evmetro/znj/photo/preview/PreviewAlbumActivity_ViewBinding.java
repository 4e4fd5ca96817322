/*
 * Binds the activity's toolbar, pager and counter fields to views found by id, and clears those
 * fields on unbind.
 */
package com.evmetro.znj.photo.preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.photo.preview.componnet.HackyViewPager;

public class PreviewAlbumActivity_ViewBinding implements Unbinder {
  private PreviewAlbumActivity target;

  @UiThread
  public PreviewAlbumActivity_ViewBinding(PreviewAlbumActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewAlbumActivity_ViewBinding(PreviewAlbumActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, naming the field in
    // its message.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", ToolbarActionbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.images_viewpager, "field 'mViewPager'", HackyViewPager.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.images_num_tv, "field 'numTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewAlbumActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.mViewPager = null;
    target.numTv = null;
  }
}
