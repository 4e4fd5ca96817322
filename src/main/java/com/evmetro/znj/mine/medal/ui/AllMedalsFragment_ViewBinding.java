/*
 * Wires the fragment's RecyclerView field from the inflated view and clears it again on unbind;
 * the lookup fails if the layout has no view with that id or it is not a RecyclerView.
 */
package com.evmetro.znj.mine.medal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class AllMedalsFragment_ViewBinding implements Unbinder {
  private AllMedalsFragment target;

  @UiThread
  public AllMedalsFragment_ViewBinding(AllMedalsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_medals_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllMedalsFragment target = this.target;
    // A second unbind throws, since target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
