/*
 * Binds the activity's annotated view fields. The constructors look up each view by id under a
 * root view and assign it to the matching field, and unbind clears those fields again. unbind
 * works once per binding, and a second call throws.
 */
package com.evmetro.znj.mine.order.logistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.znj.R;

public class LogisticsActivity_ViewBinding implements Unbinder {
    private LogisticsActivity target;

    @UiThread
    public LogisticsActivity_ViewBinding(LogisticsActivity target) {
        // Uses the window's decor view as the root, so every id must exist somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogisticsActivity_ViewBinding(LogisticsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has a different type;
        // the quoted field name goes into that error message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.logistics_toolbar, "field 'mToolbar'", ImageView.class);
        target.mVerticalStepView = Utils.findRequiredViewAsType(source, R.id.logistics_vertical_step_view, "field 'mVerticalStepView'", VerticalStepView.class);
        target.mLogo = Utils.findRequiredViewAsType(source, R.id.logistics_image, "field 'mLogo'", SimpleDraweeView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.logistics_status, "field 'mStatus'", TextView.class);
        target.mCompany = Utils.findRequiredViewAsType(source, R.id.logistics_company, "field 'mCompany'", PlaceHolderTextView.class);
        target.mNoTextView = Utils.findRequiredViewAsType(source, R.id.logistics_no, "field 'mNoTextView'", PlaceHolderTextView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.logistics_state_horizontal_container, "field 'mContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LogisticsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first makes any later unbind call fail at the check above.
        this.target = null;

        target.mToolbar = null;
        target.mVerticalStepView = null;
        target.mLogo = null;
        target.mStatus = null;
        target.mCompany = null;
        target.mNoTextView = null;
        target.mContainer = null;
    }
}
