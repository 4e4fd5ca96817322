/*
 * Shared base for login screens: it creates the login presenter and reads an optional target class
 * name from the intent. After a successful login it runs the app's post-login steps, then either
 * opens that target class or returns RESULT_OK to the caller. Subclasses supply the
 * screen-specific click and login-mode handling.
 */
package com.evmetro.znj.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.broadcast.vdetail.ButeUtil;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

public abstract class BaseLoginActivity extends BaseActivity<LoginContract.Presenter>
        implements View.OnClickListener, LoginContract.View, UnLockCallback {

    protected LoginPresenter mPresenter;
    /**
     * Fully qualified class name read from the intent extra; when it is empty, login ends with a
     * result instead of opening a screen.
     */
    private String targetClassName; // 目标类（及其类名）
    protected SharedPreferenceManager preferenceManager;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new LoginPresenter(this);
        preferenceManager = SharedPreferenceManager.instance();
    }

    @Override
    protected void parserIntent() {
        // If the extra is absent this stays null, which counts as empty in onFinishAndStartTarget.
        targetClassName = getIntent().getStringExtra("intent_key_string");
    }


    /**
     * Has no behavior here; subclasses override it.
     */
    @Override
    public void onSwitchLoginWay(boolean isSwitchLockPatther) {

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void showLoginSuccess() {
        // Steps run in this order, and leaving the screen comes last, after the broadcast and the
        // relogin call.
        Util.remvoeRemainUnlockCount();
        ToastUtil.showShortToast(R.string.login_success);
        sendBroadcast(new Intent(Constants.Action.LOGIN_ACTION));   // 发送登录广播
        ButeUtil.reloginGalnefenTopic();  // 登录butel 后主题
        onFinishAndStartTarget();
    }


    @Override
    public void onSuccessUnlock() {// 解锁成功，直接获取用户信息
        // After an unlock only the user info is fetched; a login success callback is not called
        // directly here.
        mPresenter.getUserInfo();
    }

    @Override
    public void onFailureForLoginMultipleAccounts() {
    }

    /**
     * Reuses the incoming intent with its extras, pointed at the named class. If that class cannot
     * be loaded, the trace is printed and the activity stays open.
     */
    public void onFinishAndStartTarget() {
        // 有目标类时启动目标界面，否则返回结果并关闭界面
        if (!StringUtils.isEmpty(targetClassName)) {
            try {
                Class<?> clazz = Class.forName(targetClassName);
                getIntent().setClass(this, clazz);
                startActivity(getIntent());
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes the presenter before the base activity is destroyed.
        mPresenter.unSubscribe();
        super.onDestroy();
    }
}
