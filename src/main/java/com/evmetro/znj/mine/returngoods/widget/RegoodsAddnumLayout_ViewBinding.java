/*
 * Connects RegoodsAddnumLayout's three annotated fields to views found by id, and routes the two
 * buttons' clicks to its sub and add methods. unbind undoes all of this. The constructor requires
 * each view to exist and to have the declared type. unbind may run only once, after which this
 * object keeps no references.
 */
package com.evmetro.znj.mine.returngoods.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;

public class RegoodsAddnumLayout_ViewBinding implements Unbinder {
  private RegoodsAddnumLayout target;

  /**
   * Holds the subtract button so unbind can still clear its click listener after the target's
   * field has been nulled.
   */
  private View view2131691626;

  private View view2131691628;

  @UiThread
  public RegoodsAddnumLayout_ViewBinding(RegoodsAddnumLayout target) {
    // Uses the layout itself as the root to search, so the ids must belong to its own children.
    this(target, target);
  }

  @UiThread
  public RegoodsAddnumLayout_ViewBinding(final RegoodsAddnumLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the quoted description, when the id is absent. A layout
    // missing this child therefore fails at bind time, not on the first click.
    view = Utils.findRequiredView(source, R.id.subtract_btn_tv, "field 'subButton' and method 'sub'");
    target.subButton = Utils.castView(view, R.id.subtract_btn_tv, "field 'subButton'", AwesomeTextView.class);
    view2131691626 = view;
    // ButterKnife's debouncing listener drops a click that closely follows another, so a rapid
    // double tap does not step the count twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sub();
      }
    });
    target.numsEdit = Utils.findRequiredViewAsType(source, R.id.regoods_nums_edittext, "field 'numsEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_btn_tv, "field 'addButtonTv' and method 'add'");
    target.addButtonTv = Utils.castView(view, R.id.add_btn_tv, "field 'addButtonTv'", AwesomeTextView.class);
    view2131691628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegoodsAddnumLayout target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subButton = null;
    target.numsEdit = null;
    target.addButtonTv = null;

    // Listeners are removed through the saved views, because the target's fields were already
    // nulled above.
    view2131691626.setOnClickListener(null);
    view2131691626 = null;
    view2131691628.setOnClickListener(null);
    view2131691628 = null;
  }
}
