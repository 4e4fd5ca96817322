/*
 * Entry screen for quick unlock. It shows the fingerprint login when a fingerprint password
 * exists, or else the pattern fragment when a pattern exists, and sends the user on to full login
 * when asked.
 */
package com.evmetro.znj.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.evmetro.znj.R;
import com.evmetro.znj.util.Util;

public class UnLockLoginActivity extends BaseLoginActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter goes into the inherited mPresenter field after the base onCreate has run.
        mPresenter = new LoginPresenter(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Fingerprint takes precedence over pattern. When neither exists, no fragment is added
        // here.
        if (Util.hasFingerPrintPassword()) {
            fragmentManager.beginTransaction().replace(R.id.login_container, FingerprintLoginFragment.newInstance()).commit();
        }else if (Util.hasPattern()) {
            //存在手势密码登录方式
            fragmentManager.beginTransaction()
                    .replace(R.id.login_container, UnLockPatternLoginFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public void onSwitchLoginWay(boolean isSwitchLockPatther) {
        if (isSwitchLockPatther && Util.hasPattern()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.login_container, UnLockPatternLoginFragment.newInstance()).commit();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}
