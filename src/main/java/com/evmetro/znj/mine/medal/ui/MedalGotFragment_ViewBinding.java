/*
 * Wires the fragment's RecyclerView and empty-state view from the inflated layout and nulls both
 * on unbind; both ids are required, and the recycler must be a RecyclerView.
 */
package com.evmetro.znj.mine.medal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class MedalGotFragment_ViewBinding implements Unbinder {
  private MedalGotFragment target;

  @UiThread
  public MedalGotFragment_ViewBinding(MedalGotFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.medal_got_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.noData = Utils.findRequiredView(source, R.id.medal_got_no_data, "field 'noData'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalGotFragment target = this.target;
    // Unbinding twice throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.noData = null;
  }
}
