/*
 * Full-screen fingerprint check. After inflation it binds its child views and fills the toolbar,
 * avatar and nickname from stored preferences. It then starts a recognition attempt shortly
 * afterwards. FingerprintCore is created in the constructor with this view as its result listener,
 * so results come back through the IFingerprintResultListener methods. A successful match resets a
 * timestamp through Util and dismisses the hosting DialogPlus, which must be supplied earlier
 * through setDialogPlus. Tapping the fingerprint item restarts recognition and shows the prompt
 * container, and the cancel button hides it and stops authentication.
 */
package com.evmetro.znj.mine.settings.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.fingerprint.FingerprintCore;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

public class FingerprintValifyLayout extends FrameLayout implements FingerprintCore.IFingerprintResultListener {

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.unlock_login_head_img)
    SimpleDraweeView mAvatar;
    @BindView(R.id.unlock_login_phone)
    TextView mPhone;

    @BindView(R.id.unlock_login_error_tips)
    PlaceHolderTextView mLoginErrorTips;
    @BindView(R.id.unlock_login_fingerprint)
    TextImageView mFingerprintTextView;
    @BindView(R.id.unlock_switch_login_way)
    TextView mSwithValifyWay;

    @BindView(R.id.fingerprint_valify_box)
    LinearLayout mDialogLayout;
    @BindView(R.id.fingerprint_valify_container)
    FrameLayout mDialogContainer;

    /**
     * Created in init with this view as listener; release destroys it and then sets the field to
     * null.
     */
    FingerprintCore mFingerprintCore;
    SharedPreferenceManager preferenceManager;

    /**
     * Hosting dialog passed in through setDialogPlus; while it is null, releaseFingerprint neither
     * dismisses anything nor releases the fingerprint core.
     */
    private DialogPlus dialogPlus;

    public FingerprintValifyLayout(Context context) {
        this(context, null);
    }

    public FingerprintValifyLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FingerprintValifyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs here, before inflation binds any child view, so the core and the preferences
        // are ready when setUpView runs from onFinishInflate.
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to come first, because setUpView reads the bound toolbar, avatar, phone and
        // box fields.
        ButterKnife.bind(this);
        setUpView();
    }

    private void init() {
        preferenceManager = SharedPreferenceManager.instance();
        mFingerprintCore = new FingerprintCore(getContext());
        mFingerprintCore.setFingerprintManager(this);
    }

    private void setUpView() {
        mToolbar.setLefDrawable(R.drawable.ic_close_normal);
        mToolbar.setTitle(R.string.fingerprint_valify);
        mToolbar.setOnBackListener(new ToolbarActionbar.OnBackListener() {
            @Override
            public boolean onBackPressed(View view) {
                // Dismisses the dialog and destroys the core before the activity, cast from this
                // view's context, is finished.
                releaseFingerprint();
                ((BaseActivity) getContext()).finish();
                return true;
            }
        });

        mAvatar.setImageURI(preferenceManager.getHeadImgUrl());
        mPhone.setText(preferenceManager.getNickName());
        // White rounded background for the inner prompt box, with its corner radius taken from the
        // dp_4 dimension.
        Drawable drawable = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.white), Util.getDimensionPixelSize(R.dimen.dp_4));
        ViewUtils.setBackgroundDrawable(mDialogLayout, drawable);

        // Recognition is posted on mPhone's handler to start 100 ms later, rather than directly
        // during inflation.
        mPhone.postDelayed(new Runnable() {
            @Override
            public void run() {
                startFingerprintRecognition();
            }
        }, 100);

        // The option to switch to another way of verifying is hidden when
        // Util.hasFingerPrintPassword returns false.
        if (!Util.hasFingerPrintPassword()) {
            mSwithValifyWay.setVisibility(GONE);
        }
    }

    private void releaseFingerprint() {
        // Both the dismiss and the core release depend on dialogPlus having been set.
        if (dialogPlus != null) {
            dialogPlus.dismiss();
            release();
        }
    }

    @OnClick(R.id.fingerprint_valify_container)
    public void onClickDialogContainer() {
        releaseFingerprint();
    }

    @OnClick(R.id.unlock_login_fingerprint)
    public void onClickValifyFingerprint() {
        startFingerprintRecognition();
        // Recognition is requested before the prompt container becomes visible; on an unsupported
        // or unenrolled device only a toast appears.
        mDialogContainer.setVisibility(VISIBLE);
    }

    @OnClick(R.id.finger_print_cancel)
    public void onCancel() {
        mDialogContainer.setVisibility(GONE);
        if (mFingerprintCore != null) {
            // Stops the running attempt but keeps the core, so a later tap on the fingerprint item
            // can start again.
            mFingerprintCore.cancelAuthenticate();
        }
    }

    @OnClick(R.id.unlock_switch_login_way)
    public void switchValifyWay() {

    }

    @Override
    public void onAuthenticateSuccess() {
        // On success the timestamp is reset with 0, then the dialog and the core are released.
        Util.updateTimeStamp(0);
        releaseFingerprint();
    }

    @Override
    public void onAuthenticateFailed(int helpId) {
        // Failure and error show the same long toast, and the help and error ids are not used.
        ToastUtil.showLongToast(R.string.fingerprint_error);
    }

    @Override
    public void onAuthenticateError(int errMsgId) {
        ToastUtil.showLongToast(R.string.fingerprint_error);
    }

    @Override
    public void onStartAuthenticateResult(boolean isSuccess) {
    }

    private void startFingerprintRecognition() {
        // There are three outcomes. An unsupported device gets an error toast. No enrolled
        // fingerprints gives a hint toast whose text differs from Android M (API 23) on. Otherwise
        // authentication starts, unless an attempt is already running, so repeated taps don't
        // start a second one.
        if (mFingerprintCore.isSupport()) {
            if (!mFingerprintCore.isHasEnrolledFingerprints()) {
                ToastUtil.showShortToast(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? R.string.fingerprint_recognition_not_enrolled_1 :
                        R.string.fingerprint_recognition_not_enrolled);
            } else if (!mFingerprintCore.isAuthenticating()) {
                mFingerprintCore.startAuthenticate();
            }
        } else {
            ToastUtil.showErrorWithMsg(Util.getString(R.string.toast_device_support_error));
        }
    }

    private void release() {
        if (mFingerprintCore != null) {
            try {
                // Any exception from onDestroy is printed and swallowed, so the field below is
                // still cleared.
                mFingerprintCore.onDestroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mFingerprintCore = null;
        }
    }

    public void setDialogPlus(DialogPlus dialogPlus) {
        this.dialogPlus = dialogPlus;
    }
}
