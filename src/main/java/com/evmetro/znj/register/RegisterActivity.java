/*
 * Hosts the registration screen. onCreate styles the toolbar, places a new RegisterFragment in the
 * container and builds a RegisterPresenter around that fragment. It keeps the presenter so
 * onDestroy can unsubscribe it before the activity is torn down.
 */
package com.evmetro.znj.register;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.util.Util;

public class RegisterActivity extends BaseActivity<RegisterContract.Presenter> {
    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;

    private RegisterFragment registerFragment;
    private RegisterContract.Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle(R.string.register);
        mToolbar.setActionBarBg(R.color.white);
        mToolbar.hideDivider();
        registerFragment = RegisterFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.register_container, registerFragment).commit();
        mPresenter = new RegisterPresenter(registerFragment);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        Util.hideSoftInputFromWindow(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes the presenter before super.onDestroy, so its subscriptions end while the
        // activity still exists.
        mPresenter.unSubscribe();
        super.onDestroy();
    }
}
