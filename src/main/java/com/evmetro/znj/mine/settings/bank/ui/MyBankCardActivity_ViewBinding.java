// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.mine.settings.bank.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds MyBankCardActivity's toolbar, card list and add-card button, and routes taps on that
 * button to addBank.
 */
public class MyBankCardActivity_ViewBinding implements Unbinder {
  private MyBankCardActivity target;

  /**
   * Keeps the button that received the click listener, so unbind can detach the listener again.
   */
  private View view2131362277;

  @UiThread
  public MyBankCardActivity_ViewBinding(MyBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBankCardActivity_ViewBinding(final MyBankCardActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView checks only that the view is present, not its type, because the field is a
    // plain View.
    view = Utils.findRequiredView(source, R.id.add_bank_card_button, "field 'mAddBankCardButton' and method 'addBank'");
    target.mAddBankCardButton = view;
    view2131362277 = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a rapid
    // double tap calls addBank only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBank();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mAddBankCardButton = null;

    // The anonymous listener holds the activity through target. Removing it here breaks the link
    // from the button back to the activity.
    view2131362277.setOnClickListener(null);
    view2131362277 = null;
  }
}
