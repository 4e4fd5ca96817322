/*
 * Assigns each bound view field of a CommonAdView from views found by id under a source view, and
 * clears them again on unbind. Utils.findRequiredViewAsType throws when a view is missing or has
 * another type, so the layout must contain all seven ids with matching view classes.
 */
package com.evmetro.znj.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;

public class CommonAdView_ViewBinding implements Unbinder {
  private CommonAdView target;

  @UiThread
  public CommonAdView_ViewBinding(CommonAdView target) {
    // The target doubles as the source, as in ButterKnife.bind(this, this).
    this(target, target);
  }

  @UiThread
  public CommonAdView_ViewBinding(CommonAdView target, View source) {
    this.target = target;

    target.adImgLayout = Utils.findRequiredViewAsType(source, R.id.img_ad_rela, "field 'adImgLayout'", RelativeLayout.class);
    target.adImgView = Utils.findRequiredViewAsType(source, R.id.img_ad_view, "field 'adImgView'", SimpleDraweeView.class);
    target.imgAdCancelIv = Utils.findRequiredViewAsType(source, R.id.img_ad_img_cancel, "field 'imgAdCancelIv'", ImageView.class);
    target.adTextLayout = Utils.findRequiredViewAsType(source, R.id.text_ad_ll, "field 'adTextLayout'", LinearLayout.class);
    target.adTextView = Utils.findRequiredViewAsType(source, R.id.img_ad_text, "field 'adTextView'", TextView.class);
    target.textAdCancelIv = Utils.findRequiredViewAsType(source, R.id.img_ad_text_cancel, "field 'textAdCancelIv'", ImageView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.common_ad_view_layout, "field 'adView'", CommonAdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonAdView target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references to the views; click listeners already set on them
    // are left in place.
    target.adImgLayout = null;
    target.adImgView = null;
    target.imgAdCancelIv = null;
    target.adTextLayout = null;
    target.adTextView = null;
    target.textAdCancelIv = null;
    target.adView = null;
  }
}
