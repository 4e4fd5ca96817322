/*
 * Connects the settings screen's views to SettingsActivity. The constructor looks up each required
 * view under a root view and stores nine of them in the activity's fields. It also wires nine
 * debounced click listeners that call activity methods. Each view that gets a listener is also
 * kept in this object's own fields so unbind can detach it later. Every lookup must find its view,
 * so binding has to happen after the layout is in place, and unbind may run only once.
 */
package com.evmetro.znj.mine.settings.setting.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.widget.SwitchView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private SettingsActivity target;

  /**
   * Click-target views, one per listener set in the constructor, kept only so unbind can remove
   * each listener.
   */
  private View view2131689766;

  private View view2131689767;

  private View view2131689771;

  private View view2131689772;

  private View view2131689773;

  private View view2131689770;

  private View view2131689775;

  private View view2131689763;

  private View view2131689780;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity
    // window; the layout must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.settings_avatar, "field 'avatar'", SimpleDraweeView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.settings_name, "field 'userName'", TextView.class);
    target.bankNum = Utils.findRequiredViewAsType(source, R.id.settings_my_bank_card_num, "field 'bankNum'", TextView.class);
    target.authState = Utils.findRequiredViewAsType(source, R.id.settings_real_name_authentication_state, "field 'authState'", TextView.class);
    target.addressTips = Utils.findRequiredViewAsType(source, R.id.settings_receiving_address_tips, "field 'addressTips'", TextView.class);
    target.changeNetMode = Utils.findRequiredViewAsType(source, R.id.chk_change_net_mode, "field 'changeNetMode'", SwitchView.class);
    target.cacheTips = Utils.findRequiredViewAsType(source, R.id.settings_cache_tips, "field 'cacheTips'", TextView.class);
    // The logout view is looked up once and used twice: it is cast into the logoutButton field and
    // given the onLogout listener.
    view = Utils.findRequiredView(source, R.id.settings_logout, "field 'logoutButton' and method 'onLogout'");
    target.logoutButton = Utils.castView(view, R.id.settings_logout, "field 'logoutButton'", AwesomeTextView.class);
    view2131689766 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still waiting for its re-enable post on the main thread, so a fast double tap calls onLogout
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogout();
      }
    });
    // From here on, views are bound only for their clicks; the activity gets no field for them,
    // just the method call.
    view = Utils.findRequiredView(source, R.id.settings_clear_cache, "method 'clearCache'");
    view2131689767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_account_and_security, "method 'configAccountAndSecurity'");
    view2131689771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.configAccountAndSecurity();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_real_name_authentication, "method 'realNameAuthentication'");
    view2131689772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.realNameAuthentication();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_avatar_container, "method 'toMyMainPage'");
    view2131689770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyMainPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_my_bank_card, "method 'toMyBankList'");
    view2131689773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyBankList();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_receiving_address, "method 'toAddressList'");
    view2131689775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddressList();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_copyright_statement, "method 'copyright'");
    view2131689763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyright();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_about_us, "method 'aboutUs'");
    view2131689780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutUs();
      }
    });
  }

  /**
   * A subclass that overrides unbind must call this version so these fields and listeners are
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before nulling the field, so the clearing below still reaches the
    // activity while a repeat call finds null and throws.
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references so it no longer holds this layout's views after unbinding.
    target.mToolbar = null;
    target.avatar = null;
    target.userName = null;
    target.bankNum = null;
    target.authState = null;
    target.addressTips = null;
    target.changeNetMode = null;
    target.cacheTips = null;
    target.logoutButton = null;

    // Removes listeners from the same nine views wired in the constructor, nulling each afterwards
    // so this object keeps no view either.
    view2131689766.setOnClickListener(null);
    view2131689766 = null;
    view2131689767.setOnClickListener(null);
    view2131689767 = null;
    view2131689771.setOnClickListener(null);
    view2131689771 = null;
    view2131689772.setOnClickListener(null);
    view2131689772 = null;
    view2131689770.setOnClickListener(null);
    view2131689770 = null;
    view2131689773.setOnClickListener(null);
    view2131689773 = null;
    view2131689775.setOnClickListener(null);
    view2131689775 = null;
    view2131689763.setOnClickListener(null);
    view2131689763 = null;
    view2131689780.setOnClickListener(null);
    view2131689780 = null;
  }
}
