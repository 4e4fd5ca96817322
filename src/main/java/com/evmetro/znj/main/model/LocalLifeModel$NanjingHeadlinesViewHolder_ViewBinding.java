/*
 * Stores the NoticeView found under source into a LocalLifeModel.NanjingHeadlinesViewHolder and
 * clears it on unbind. The holder passes the headline ads to this view on each bind.
 */
package com.evmetro.znj.main.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.main.widget.NoticeView;

public class LocalLifeModel$NanjingHeadlinesViewHolder_ViewBinding implements Unbinder {
  private LocalLifeModel.NanjingHeadlinesViewHolder target;

  @UiThread
  public LocalLifeModel$NanjingHeadlinesViewHolder_ViewBinding(
      LocalLifeModel.NanjingHeadlinesViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no view with this id or if that view is not a NoticeView.
    target.mNotice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'mNotice'", NoticeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalLifeModel.NanjingHeadlinesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotice = null;
  }
}
