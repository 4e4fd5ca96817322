/*
 * Connects FingerprintValifyLayout to its layout in the form ButterKnife generates for @BindView
 * and @OnClick. The constructor looks up each required view under the source view and casts it
 * into the target's field. It also attaches a DebouncingOnClickListener that forwards clicks to
 * the matching target method. The four clicked views are kept in fields so unbind can detach their
 * listeners. unbind clears every bound field and listener and works once; a second call throws
 * IllegalStateException.
 */
package com.evmetro.znj.mine.settings.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class FingerprintValifyLayout_ViewBinding implements Unbinder {
    private FingerprintValifyLayout target;

    private View fingerprintTextViewClick;
    private View switchValifyWayClick;
    private View dialogContainerClick;
    private View cancelClick;

    @UiThread
    public FingerprintValifyLayout_ViewBinding(FingerprintValifyLayout target) {
        // Uses the layout itself as the lookup root, as ButterKnife.bind(this) does for a view.
        this(target, target);
    }

    @UiThread
    public FingerprintValifyLayout_ViewBinding(final FingerprintValifyLayout target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found or the view has another type; the
        // quoted text names the field in that error message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.unlock_login_head_img, "field 'mAvatar'", SimpleDraweeView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.unlock_login_phone, "field 'mPhone'", TextView.class);
        target.mLoginErrorTips = Utils.findRequiredViewAsType(source, R.id.unlock_login_error_tips, "field 'mLoginErrorTips'", PlaceHolderTextView.class);
        // This view is both a field and a click target, so it is found once, cast separately, and
        // kept for unbind.
        View view = Utils.findRequiredView(source, R.id.unlock_login_fingerprint, "field 'mFingerprintTextView' and method 'onClickValifyFingerprint'");
        target.mFingerprintTextView = Utils.castView(view, R.id.unlock_login_fingerprint, "field 'mFingerprintTextView'", TextImageView.class);
        fingerprintTextViewClick = view;
        // DebouncingOnClickListener ignores a click that comes too quickly after another, so a
        // double tap doesn't start recognition twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickValifyFingerprint();
            }
        });
        view = Utils.findRequiredView(source, R.id.unlock_switch_login_way, "field 'mSwithValifyWay' and method 'switchValifyWay'");
        target.mSwithValifyWay = Utils.castView(view, R.id.unlock_switch_login_way, "field 'mSwithValifyWay'", TextView.class);
        switchValifyWayClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchValifyWay();
            }
        });
        target.mDialogLayout = Utils.findRequiredViewAsType(source, R.id.fingerprint_valify_box, "field 'mDialogLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.fingerprint_valify_container, "field 'mDialogContainer' and method 'onClickDialogContainer'");
        target.mDialogContainer = Utils.castView(view, R.id.fingerprint_valify_container, "field 'mDialogContainer'", FrameLayout.class);
        dialogContainerClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDialogContainer();
            }
        });
        // The cancel button has no field on the target; it is looked up only to attach its click
        // handler.
        view = Utils.findRequiredView(source, R.id.finger_print_cancel, "method 'onCancel'");
        cancelClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FingerprintValifyLayout target = this.target;
        // Clearing target right after this check makes unbind usable only once; a second call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound view field so the layout no longer refers to its children after
        // unbinding.
        target.mToolbar = null;
        target.mAvatar = null;
        target.mPhone = null;
        target.mLoginErrorTips = null;
        target.mFingerprintTextView = null;
        target.mSwithValifyWay = null;
        target.mDialogLayout = null;
        target.mDialogContainer = null;

        // Listeners are removed too, since each anonymous listener holds a reference to the target
        // layout.
        fingerprintTextViewClick.setOnClickListener(null);
        fingerprintTextViewClick = null;
        switchValifyWayClick.setOnClickListener(null);
        switchValifyWayClick = null;
        dialogContainerClick.setOnClickListener(null);
        dialogContainerClick = null;
        cancelClick.setOnClickListener(null);
        cancelClick = null;
    }
}
