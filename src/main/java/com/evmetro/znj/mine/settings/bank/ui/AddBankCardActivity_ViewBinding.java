/*
 * Binds AddBankCardActivity's widget fields to views found by ID under a given root. Clicks on the
 * bank box and the card-type box are routed to chooseBank and chooseBankType. unbind reverses this
 * by clearing the fields and both click listeners, and it can run only once.
 */
package com.evmetro.znj.mine.settings.bank.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View view2131689677;

  private View view2131689682;

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    // Uses the window's decor view as the root, so each ID is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardActivity_ViewBinding(final AddBankCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the ID is missing or the
    // view has another type, so layout mismatches show up at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    target.authName = Utils.findRequiredViewAsType(source, R.id.add_bank_auth_name, "field 'authName'", TextView.class);
    target.chooseBankName = Utils.findRequiredViewAsType(source, R.id.add_bank_choose_bank, "field 'chooseBankName'", TextView.class);
    target.identity = Utils.findRequiredViewAsType(source, R.id.add_bank_auth_identity, "field 'identity'", TextView.class);
    target.bankNumber = Utils.findRequiredViewAsType(source, R.id.add_bank_input_number, "field 'bankNumber'", EditText.class);
    target.chooseBankType = Utils.findRequiredViewAsType(source, R.id.add_bank_choose_bank_type, "field 'chooseBankType'", TextView.class);
    target.holder = Utils.findRequiredViewAsType(source, R.id.add_bank_holder_name, "field 'holder'", EditText.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.add_bank_place, "field 'place'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_bank_choose_bank_box, "method 'chooseBank'");
    view2131689677 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBank();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_bank_choose_bank_type_box, "method 'chooseBankType'");
    view2131689682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBankType();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankCardActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.authName = null;
    target.chooseBankName = null;
    target.identity = null;
    target.bankNumber = null;
    target.chooseBankType = null;
    target.holder = null;
    target.place = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view2131689677.setOnClickListener(null);
    view2131689677 = null;
    view2131689682.setOnClickListener(null);
    view2131689682 = null;
  }
}
