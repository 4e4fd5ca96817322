/*
 * Binds TopicActivity's category tab view and back button to the activity's views, routes back
 * clicks to onBackClicked, and undoes both on unbind.
 */
package com.evmetro.znj.mine.topic.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.mine.topic.widget.CategoryTabView;

public class TopicActivity_ViewBinding implements Unbinder {
  private TopicActivity target;

  private View actionBarBackView;

  @UiThread
  public TopicActivity_ViewBinding(TopicActivity target) {
    // Without an explicit source view, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicActivity_ViewBinding(final TopicActivity target, View source) {
    this.target = target;

    target.mCategoryTabView = Utils.findRequiredViewAsType(source, R.id.topic_category_view, "field 'mCategoryTabView'", CategoryTabView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.action_bar_back, "method 'onBackClicked'");
    // Kept so unbind can detach the listener, since the activity holds no reference to this view.
    actionBarBackView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive too close together before
    // calling onBackClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryTabView = null;

    // Clearing the listener releases the anonymous class's hold on target, and a second unbind
    // throws before reaching this line.
    actionBarBackView.setOnClickListener(null);
    actionBarBackView = null;
  }
}
