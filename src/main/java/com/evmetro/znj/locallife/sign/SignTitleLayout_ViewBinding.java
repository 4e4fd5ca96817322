/*
 * Connects the title layout's four child fields to views found by id and nulls them on unbind.
 * Each lookup throws if its id is missing, and the three typed lookups also throw on a wrong view
 * class.
 */
package com.evmetro.znj.locallife.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class SignTitleLayout_ViewBinding implements Unbinder {
  private SignTitleLayout target;

  @UiThread
  public SignTitleLayout_ViewBinding(SignTitleLayout target) {
    // Searches the layout's own children, as in a self-bind where the target and the source are
    // the same view.
    this(target, target);
  }

  @UiThread
  public SignTitleLayout_ViewBinding(SignTitleLayout target, View source) {
    this.target = target;

    // The background is found as a plain View, since only View methods such as setAlpha are used
    // on it.
    target.sign_title_layout_view = Utils.findRequiredView(source, R.id.sign_title_layout_view, "field 'sign_title_layout_view'");
    target.sign_title_back_iv = Utils.findRequiredViewAsType(source, R.id.sign_title_back_iv, "field 'sign_title_back_iv'", ImageView.class);
    target.sign_title_word_tv = Utils.findRequiredViewAsType(source, R.id.sign_title_word_tv, "field 'sign_title_word_tv'", TextView.class);
    target.sign_title_rule_tv = Utils.findRequiredViewAsType(source, R.id.sign_title_rule_tv, "field 'sign_title_rule_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignTitleLayout target = this.target;
    // The target is nulled on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, calling setAlpha or setTitleStr on the layout would dereference null fields.
    target.sign_title_layout_view = null;
    target.sign_title_back_iv = null;
    target.sign_title_word_tv = null;
    target.sign_title_rule_tv = null;
  }
}
