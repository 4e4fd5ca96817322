/*
 * Asks the user to redraw the saved gesture pattern and acts on the result. ConfirmPatternLayout
 * checks the drawing and reports back through onSuccess or onError. A boolean intent extra decides
 * the outcome: by default the user goes on to set a new pattern, while false turns the pattern off
 * by deleting its stored hash and unlock count and returning to AccountAndSecurityActivity.
 */
package com.evmetro.znj.mine.settings.lockpattern;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.settings.account.ui.AccountAndSecurityActivity;
import com.evmetro.znj.mine.settings.widget.ConfirmPatternLayout;
import com.evmetro.znj.mine.settings.widget.PatternLayout;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

public class ConfirmPatternActivity extends BaseActivity implements PatternLayout.Callback {

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.confirm_pattern_layout)
    ConfirmPatternLayout mConfirmLayout;

    /**
     * Read from intent_key_boolean in parserIntent; it is true when the extra is absent.
     */
    private boolean isSettingLockPattern;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle(R.string.gesture_verify);
        mConfirmLayout.setCallback(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_confirm_pattern);
    }

    @Override
    protected void parserIntent() {
        isSettingLockPattern = getIntent().getBooleanExtra("intent_key_boolean", true);
    }

    @Override
    public void onSuccess() {
        ToastUtil.showShortToast(R.string.toast_gesture_pwd_confirm_ok);
        if (isSettingLockPattern) {
            NavigationUtil.toSetLockPattern2(this);
        } else {
            SharedPreferenceManager preferenceManager = SharedPreferenceManager.instance();
            // Removes both stored values so that no pattern remains active afterwards.
            preferenceManager.removePatternSha1();
            preferenceManager.removeRemainUnlockCount();
            Intent intent = new Intent(this, AccountAndSecurityActivity.class);
            // CLEAR_TOP closes any activities above an existing AccountAndSecurityActivity, so the
            // user lands back on it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onError() {
        ToastUtil.showErrorWithMsg(Util.getString(R.string.toast_retry));
    }
}
