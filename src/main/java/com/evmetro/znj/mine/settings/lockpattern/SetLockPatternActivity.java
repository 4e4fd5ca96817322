/*
 * Screen where the user draws a new gesture pattern in SetPatternLayout, which reports back
 * through PatternLayout.Callback. On success the user is sent back to AccountAndSecurityActivity.
 */
package com.evmetro.znj.mine.settings.lockpattern;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.settings.account.ui.AccountAndSecurityActivity;
import com.evmetro.znj.mine.settings.widget.PatternLayout;
import com.evmetro.znj.mine.settings.widget.SetPatternLayout;

public class SetLockPatternActivity extends BaseActivity implements PatternLayout.Callback{

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.lock_pattern)
    SetPatternLayout mLockPatternLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle(R.string.settings_gesture_pwd);
        mLockPatternLayout.setCallback(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_lock_pattern);
    }

    @Override
    public void onSuccess() {
        Intent intent = new Intent(this,AccountAndSecurityActivity.class);
        // NEW_TASK with CLEAR_TOP brings back an AccountAndSecurityActivity already in the task
        // and closes the activities above it, including this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onError() {

    }
}
