/*
 * Binds the today-push row to a LocalLifeModel.TodayPushViewHolder: the title and content blocks,
 * eight SimpleDraweeView slots, and the top and bottom boxes that hold them. The holder's
 * constructor gathers the eight images into an array in slot order and resizes topBox and
 * bottomBox, so every field must be set before that code runs. unbind nulls all twelve fields.
 */
package com.evmetro.znj.main.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;

public class LocalLifeModel$TodayPushViewHolder_ViewBinding implements Unbinder {
  private LocalLifeModel.TodayPushViewHolder target;

  @UiThread
  public LocalLifeModel$TodayPushViewHolder_ViewBinding(LocalLifeModel.TodayPushViewHolder target,
      View source) {
    this.target = target;

    // Title and content are plain View lookups with no type check. The holder only toggles their
    // visibility.
    target.todayPushTitle = Utils.findRequiredView(source, R.id.today_push_title, "field 'todayPushTitle'");
    target.todayPushContent = Utils.findRequiredView(source, R.id.today_push_content, "field 'todayPushContent'");
    // The slot numbers in the ids match the array order in the holder: image_1 shows the first ad
    // of the list and image_8 shows the eighth.
    target.todayPushImage1 = Utils.findRequiredViewAsType(source, R.id.today_push_image_1, "field 'todayPushImage1'", SimpleDraweeView.class);
    target.todayPushImage2 = Utils.findRequiredViewAsType(source, R.id.today_push_image_2, "field 'todayPushImage2'", SimpleDraweeView.class);
    target.todayPushImage3 = Utils.findRequiredViewAsType(source, R.id.today_push_image_3, "field 'todayPushImage3'", SimpleDraweeView.class);
    target.todayPushImage4 = Utils.findRequiredViewAsType(source, R.id.today_push_image_4, "field 'todayPushImage4'", SimpleDraweeView.class);
    target.todayPushImage5 = Utils.findRequiredViewAsType(source, R.id.today_push_image_5, "field 'todayPushImage5'", SimpleDraweeView.class);
    target.todayPushImage6 = Utils.findRequiredViewAsType(source, R.id.today_push_image_6, "field 'todayPushImage6'", SimpleDraweeView.class);
    target.todayPushImage7 = Utils.findRequiredViewAsType(source, R.id.today_push_image_7, "field 'todayPushImage7'", SimpleDraweeView.class);
    target.todayPushImage8 = Utils.findRequiredViewAsType(source, R.id.today_push_image_8, "field 'todayPushImage8'", SimpleDraweeView.class);
    target.topBox = Utils.findRequiredView(source, R.id.today_push_image_top, "field 'topBox'");
    target.bottomBox = Utils.findRequiredView(source, R.id.today_push_image_bottom, "field 'bottomBox'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalLifeModel.TodayPushViewHolder target = this.target;
    // Throws on a repeated unbind, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.todayPushTitle = null;
    target.todayPushContent = null;
    target.todayPushImage1 = null;
    target.todayPushImage2 = null;
    target.todayPushImage3 = null;
    target.todayPushImage4 = null;
    target.todayPushImage5 = null;
    target.todayPushImage6 = null;
    target.todayPushImage7 = null;
    target.todayPushImage8 = null;
    target.topBox = null;
    target.bottomBox = null;
  }
}
