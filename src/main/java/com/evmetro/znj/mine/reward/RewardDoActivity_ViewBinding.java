/*
 * Connects RewardDoActivity's annotated view fields to views found under a root and wires the
 * reward button to toReward. Each lookup is required, and the one-argument constructor searches
 * the window's decor view. unbind nulls every field and removes the click listener, and it can run
 * only once.
 */
package com.evmetro.znj.mine.reward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class RewardDoActivity_ViewBinding implements Unbinder {
  private RewardDoActivity target;

  /**
   * Kept so unbind can remove the button's click listener.
   */
  private View rewardDoBtnView;

  @UiThread
  public RewardDoActivity_ViewBinding(RewardDoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardDoActivity_ViewBinding(final RewardDoActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar,
        "field 'toolBar'", ToolbarActionbar.class);
    target.reward_head_image = Utils.findRequiredViewAsType(source, R.id.reward_head_image,
        "field 'reward_head_image'", SimpleDraweeView.class);
    target.reward_user_name = Utils.findRequiredViewAsType(source, R.id.reward_user_name,
        "field 'reward_user_name'", TextView.class);
    target.reward_content_label_tv = Utils.findRequiredViewAsType(source, R.id.reward_content_label_tv,
        "field 'reward_content_label_tv'", TextView.class);
    target.reward_content_tv = Utils.findRequiredViewAsType(source, R.id.reward_content_tv,
        "field 'reward_content_tv'", TextView.class);
    target.gv_reward_foodstamps = Utils.findRequiredViewAsType(source, R.id.gv_reward_foodstamps,
        "field 'gv_reward_foodstamps'", GridView.class);
    target.foodstamps_count_tv = Utils.findRequiredViewAsType(source, R.id.foodstamps_count_tv,
        "field 'foodstamps_count_tv'", TextView.class);
    target.foodstamps_select_tv = Utils.findRequiredViewAsType(source, R.id.foodstamps_select_tv,
        "field 'foodstamps_select_tv'", TextView.class);
    // The button is looked up as a plain View, so the same reference can be cast for the field and
    // given the click listener.
    View view = Utils.findRequiredView(source, R.id.reward_do_btn_tv,
        "field 'reward_do_btn_tv' and method 'toReward'");
    target.reward_do_btn_tv = Utils.castView(view, R.id.reward_do_btn_tv,
        "field 'reward_do_btn_tv'", TextView.class);
    rewardDoBtnView = view;
    // The debouncing listener collapses rapid repeated taps before toReward is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toReward();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardDoActivity target = this.target;
    // target is nulled right after this check, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.reward_head_image = null;
    target.reward_user_name = null;
    target.reward_content_label_tv = null;
    target.reward_content_tv = null;
    target.gv_reward_foodstamps = null;
    target.foodstamps_count_tv = null;
    target.foodstamps_select_tv = null;
    target.reward_do_btn_tv = null;

    // Removing the listener stops the button from holding a reference to the activity.
    rewardDoBtnView.setOnClickListener(null);
    rewardDoBtnView = null;
  }
}
