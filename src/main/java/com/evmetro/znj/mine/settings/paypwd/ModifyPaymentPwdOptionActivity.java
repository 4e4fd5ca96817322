/*
 * Menu screen for changing the payment password. It sets the toolbar title and offers two options,
 * one for a remembered current password and one for a forgotten one. Each option passes navigation
 * to NavigationUtil with this activity as the context.
 */
package com.evmetro.znj.mine.settings.paypwd;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.util.NavigationUtil;

public class ModifyPaymentPwdOptionActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_modify_payment_optins);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle(R.string.settings_payment_modify);
    }

    @OnClick(R.id.modify_payment_pwd_remember)
    public void onClickRememberPwd() {
        NavigationUtil.resetPaymentPasswordRemember(this);
    }

    @OnClick(R.id.modify_payment_pwd_forget)
    public void onClickForgetPayPwd() {
        NavigationUtil.resetPaymentPasswordForgot(this);
    }
}
