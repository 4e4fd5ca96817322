/*
 * Gives a LocalLifeModel.RecommendHorizontalViewHolder its product RecyclerView and releases the
 * reference on unbind. The holder's constructor configures this view with a horizontal
 * LinearLayoutManager and an adapter, so the field must be set before that code runs.
 */
package com.evmetro.znj.main.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class LocalLifeModel$RecommendHorizontalViewHolder_ViewBinding implements Unbinder {
  private LocalLifeModel.RecommendHorizontalViewHolder target;

  @UiThread
  public LocalLifeModel$RecommendHorizontalViewHolder_ViewBinding(
      LocalLifeModel.RecommendHorizontalViewHolder target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.horizontal_recommend_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalLifeModel.RecommendHorizontalViewHolder target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
