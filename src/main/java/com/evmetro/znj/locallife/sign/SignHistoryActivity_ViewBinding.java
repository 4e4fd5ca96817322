/*
 * Butter Knife view binding for SignHistoryActivity: it finds five views by id and assigns them to
 * the activity's fields, and unbind() nulls those fields. Each lookup is a required one, so a
 * missing view or a view of the wrong type throws as soon as the binding is made.
 */
package com.evmetro.znj.locallife.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.viewgroup.StickScrollView;
import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.znj.R;

public class SignHistoryActivity_ViewBinding implements Unbinder {
  private SignHistoryActivity target;

  @UiThread
  public SignHistoryActivity_ViewBinding(SignHistoryActivity target) {
    // When no root view is given, the window's decor view is searched. Because of that, the
    // content view must already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignHistoryActivity_ViewBinding(SignHistoryActivity target, View source) {
    this.target = target;

    // Each id is looked up in source and cast to the field's type. The quoted string only names
    // the field in the error message.
    target.signTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_sign_title_layout, "field 'signTitleLayout'", SignTitleLayout.class);
    target.signhomeScrollview = Utils.findRequiredViewAsType(source, R.id.sign_home_scrollview, "field 'signhomeScrollview'", StickScrollView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sign_history_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.sign_history_pager, "field 'mPager'", ViewPager.class);
    target.totalDaysTv = Utils.findRequiredViewAsType(source, R.id.sign_total_days_tv, "field 'totalDaysTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignHistoryActivity target = this.target;
    // A second unbind() fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once unbinding is done.
    target.signTitleLayout = null;
    target.signhomeScrollview = null;
    target.mTabLayout = null;
    target.mPager = null;
    target.totalDaysTv = null;
  }
}
