/*
 * Finds the two views of CouponsListFragment by id in the given root view and assigns them to its
 * fields, after the base binding has handled the inherited ones; unbind clears them again.
 */
package com.evmetro.znj.mine.coupons.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseRecyclerViewFragment_ViewBinding;

public class CouponsListFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
    private CouponsListFragment target;

    @UiThread
    public CouponsListFragment_ViewBinding(CouponsListFragment target, View source) {
        super(target, source);
        this.target = target;

        target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.coupons_confirm, "field 'mBtnOk'", Button.class);
        target.mQueryDeprecatedList = Utils.findRequiredViewAsType(source, R.id.coupons_query_deprecated_list, "field 'mQueryDeprecatedList'", TextView.class);
    }

    @Override
    public void unbind() {
        CouponsListFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnOk = null;
        target.mQueryDeprecatedList = null;

        super.unbind();
    }
}
