/*
 * Butter Knife binder for the two-tab host. It binds the two tab labels and the tab view, and
 * sends clicks on the labels to showFMPost and showFMReply. Each clickable view is also kept in a
 * field, so unbind can remove its listener as well as clear the target's fields. findRequiredView
 * throws if an id is missing from the layout.
 */
package com.evmetro.znj.mine.mainpage.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class MyPageFMFragment_ViewBinding implements Unbinder {
  private MyPageFMFragment target;

  private View mPostView;
  private View mReplyView;

  @UiThread
  public MyPageFMFragment_ViewBinding(final MyPageFMFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.my_page_fm_post, "field 'mPost' and method 'showFMPost'");
    target.mPost = Utils.castView(view, R.id.my_page_fm_post, "field 'mPost'", TextView.class);
    mPostView = view;
    // Butter Knife's debouncing listener drops clicks that follow the previous one too quickly, so
    // a fast double tap switches tabs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFMPost();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_page_fm_reply, "field 'mReply' and method 'showFMReply'");
    target.mReply = Utils.castView(view, R.id.my_page_fm_reply, "field 'mReply'", TextView.class);
    mReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFMReply();
      }
    });
    // The tab view is bound without a listener, so unbind only needs to clear it.
    target.mTab = Utils.findRequiredView(source, R.id.my_page_fm_tab, "field 'mTab'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageFMFragment target = this.target;
    // target is cleared first, so unbind can run once and a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPost = null;
    target.mReply = null;
    target.mTab = null;

    // Removing the listeners stops them from calling showFMPost or showFMReply on the fragment
    // after its views are released.
    mPostView.setOnClickListener(null);
    mPostView = null;
    mReplyView.setOnClickListener(null);
    mReplyView = null;
  }
}
