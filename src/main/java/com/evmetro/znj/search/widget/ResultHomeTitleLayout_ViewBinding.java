/*
 * Binds ResultHomeTitleLayout's EditText, type TextView and delete ImageView, and sends clicks on
 * the cancel view to its cancelClick through a DebouncingOnClickListener. unbind sets the fields
 * to null, removes the click listener and drops the cancel view reference. It can run only once.
 */
package com.evmetro.znj.search.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class ResultHomeTitleLayout_ViewBinding implements Unbinder {
  private ResultHomeTitleLayout target;

  /**
   * Kept only so that unbind can take the click listener off this view.
   */
  private View cancelTv;

  @UiThread
  public ResultHomeTitleLayout_ViewBinding(ResultHomeTitleLayout target) {
    this(target, target);
  }

  @UiThread
  public ResultHomeTitleLayout_ViewBinding(final ResultHomeTitleLayout target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the type does not match, and the message names
    // the field.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_home_edit, "field 'searchEditText'", EditText.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.search_home_type_tv, "field 'typeTv'", TextView.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.search_home_del_iv, "field 'deleteIv'", ImageView.class);
    // This lookup has no type check; the description names the bound method for the error message.
    view = Utils.findRequiredView(source, R.id.search_home_cancel_tv, "method 'cancelClick'");
    cancelTv = view;
    // The debouncing listener suppresses rapid repeat clicks before calling cancelClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultHomeTitleLayout target = this.target;
    // The target is cleared on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.typeTv = null;
    target.deleteIv = null;

    // Removing the listener first stops the view from calling the released target.
    cancelTv.setOnClickListener(null);
    cancelTv = null;
  }
}
