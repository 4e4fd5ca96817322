/*
 * Binds the details activity's toolbar, logo, name, eight condition text views and two lower
 * container views, and clears all of them on unbind. Every lookup is required, so the layout must
 * contain each id with a compatible type or construction fails. After unbind the target's fields
 * are null, so any access to them must happen before then.
 */
package com.evmetro.znj.mine.medal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class MedalDetailsActivity_ViewBinding implements Unbinder {
  private MedalDetailsActivity target;

  @UiThread
  public MedalDetailsActivity_ViewBinding(MedalDetailsActivity target) {
    // The one-argument form searches the window's decor view, so setContentView must have run
    // first for the ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedalDetailsActivity_ViewBinding(MedalDetailsActivity target, View source) {
    this.target = target;

    // mToolbar must be a ToolbarActionbar; a view of another class with that id fails the type
    // check.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.medal_details_logo, "field 'logo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.medal_details_type, "field 'name'", TextView.class);
    target.condition = Utils.findRequiredViewAsType(source, R.id.medal_details_case_lt, "field 'condition'", TextView.class);
    target.conditionDetail = Utils.findRequiredViewAsType(source, R.id.medal_details_case_desc_lt, "field 'conditionDetail'", TextView.class);
    target.levelUp = Utils.findRequiredViewAsType(source, R.id.medal_details_case_rt, "field 'levelUp'", TextView.class);
    target.levelUpDetail = Utils.findRequiredViewAsType(source, R.id.medal_details_case_desc_rt, "field 'levelUpDetail'", TextView.class);
    target.limitDate = Utils.findRequiredViewAsType(source, R.id.medal_details_case_lb, "field 'limitDate'", TextView.class);
    target.limitDateDetail = Utils.findRequiredViewAsType(source, R.id.medal_details_case_desc_lb, "field 'limitDateDetail'", TextView.class);
    target.otherLimit = Utils.findRequiredViewAsType(source, R.id.medal_details_case_rb, "field 'otherLimit'", TextView.class);
    target.otherLimitDetail = Utils.findRequiredViewAsType(source, R.id.medal_details_case_desc_rb, "field 'otherLimitDetail'", TextView.class);
    // lb and rb are bound as plain View because the activity only changes their visibility.
    target.lb = Utils.findRequiredView(source, R.id.medal_details_lb, "field 'lb'");
    target.rb = Utils.findRequiredView(source, R.id.medal_details_rb, "field 'rb'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalDetailsActivity target = this.target;
    // Guards against a second unbind: the first call nulls target, so calling again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.logo = null;
    target.name = null;
    target.condition = null;
    target.conditionDetail = null;
    target.levelUp = null;
    target.levelUpDetail = null;
    target.limitDate = null;
    target.limitDateDetail = null;
    target.otherLimit = null;
    target.otherLimitDetail = null;
    target.lb = null;
    target.rb = null;
  }
}
