/*
 * Connects SplashActivity's countdown text and ad image to its fields and click methods, and
 * undoes that on unbind. Each view is found by id, cast to the field's type, and given a
 * debouncing click listener that calls the matching activity method. The clicked views are also
 * kept here, so unbind can remove their listeners along with clearing the activity fields.
 */
package com.evmetro.znj.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Kept only so unbind can detach the listeners after the activity's own fields are nulled.
   */
  private View countDownClickView, adImageClickView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // For an activity, the window's decor view is the root searched for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws at bind time. The message names both the field and the click method that
    // depend on this view.
    view = Utils.findRequiredView(source, R.id.splash_count_down_textview, "field 'mCountDownView' and method 'onCountDownClick'");
    target.mCountDownView = Utils.castView(view, R.id.splash_count_down_textview, "field 'mCountDownView'", TextView.class);
    countDownClickView = view;
    // DebouncingOnClickListener drops repeated taps until its reset runs on the next frame, so a
    // double tap cannot launch the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountDownClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.splash_image, "field 'mAdImage' and method 'adClickListener'");
    target.mAdImage = Utils.castView(view, R.id.splash_image, "field 'mAdImage'", SimpleDraweeView.class);
    adImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adClickListener();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind is rejected, because the target was already cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountDownView = null;
    target.mAdImage = null;

    countDownClickView.setOnClickListener(null);
    countDownClickView = null;
    adImageClickView.setOnClickListener(null);
    adImageClickView = null;
  }
}
