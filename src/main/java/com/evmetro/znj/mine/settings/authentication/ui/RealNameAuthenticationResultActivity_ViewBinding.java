/*
 * Points the result activity's view fields at views from its layout and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one looks up
 * each id under the given root with a type check. unbind drops the link and nulls every field
 * once.
 */
package com.evmetro.znj.mine.settings.authentication.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class RealNameAuthenticationResultActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private RealNameAuthenticationResultActivity target;

    @UiThread
    public RealNameAuthenticationResultActivity_ViewBinding(RealNameAuthenticationResultActivity target) {
        // The decor view is the search root, so the activity's content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RealNameAuthenticationResultActivity_ViewBinding(RealNameAuthenticationResultActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the
        // quoted text names the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
        target.authFirstSuccessTv = Utils.findRequiredViewAsType(source, R.id.auth_first_success_tv, "field 'authFirstSuccessTv'", TextView.class);
        target.successTv = Utils.findRequiredViewAsType(source, R.id.auth_success_tv, "field 'successTv'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.auth_success_name, "field 'name'", TextView.class);
        target.identity = Utils.findRequiredViewAsType(source, R.id.auth_success_identity, "field 'identity'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.auth_success_date, "field 'date'", TextView.class);
        target.addBank = Utils.findRequiredViewAsType(source, R.id.auth_first_success_add_bank, "field 'addBank'", AwesomeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RealNameAuthenticationResultActivity target = this.target;
        // A second unbind fails loudly instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the check above catches any repeat call.
        this.target = null;

        target.mToolbar = null;
        target.authFirstSuccessTv = null;
        target.successTv = null;
        target.name = null;
        target.identity = null;
        target.date = null;
        target.addBank = null;
    }
}
