/*
 * Base activity that wires the common screen lifecycle and the BaseView contract for presenters.
 * onCreate calls the subclass's setContentView, binds ButterKnife views and finds the optional
 * StatefulLayout. Whether that layout exists, together with the hasContent hook, then decides
 * whether loading, empty and offline states use the layout or the progress dialog.
 * showErrorCallback turns API failures into offline views, login redirects or subclass hooks. The
 * class also reports page start and end to JAnalytics, records the last touch time for
 * BaseFinanceActivity's lock check, and offers an RxBus broadcast that finishes every subscribed
 * activity.
 */
package com.evmetro.znj.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.lib.http.exception.ApiException;
import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.lib.utils.ProgressUtil;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.state.StatefulLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements
        BaseView<T> {
    private final int ACTIVITY_FINISH = 0;
    protected ProgressUtil mProgressUtil;
    Disposable baseRxBusDisposable;
    protected Context mContext;
    private StatefulLayout mStateFullLayout;
    private Unbinder mUnBinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressUtil = ProgressUtil.instance();
        mContext = this;
        // Must run before ButterKnife.bind and findViewById, because both look up views in the
        // layout it sets; in the other order the bindings would fail and the StatefulLayout would
        // be null.
        setContentView();
        mUnBinder = ButterKnife.bind(this);
        // Null when the layout has no state_full_layout view; every use below checks for that.
        mStateFullLayout = (StatefulLayout) findViewById(R.id.state_full_layout);
        parserIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JAnalyticsInterface.onPageStart(this, this.getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, this.getClass().getCanonicalName());
    }

    @Override
    public void onUserInteraction() {
        // Each touch or key event stores the current time; BaseFinanceActivity compares it with
        // now to decide whether to ask for the lock again.
        TimeUtils.setTimeStamp(System.currentTimeMillis());
    }

    protected abstract void setContentView();

    protected void parserIntent() {
    }

    @Override
    public void showLoading() {
        mProgressUtil.showLoading(this);
    }

    @Override
    public void hideLoading() {
        if (mProgressUtil != null) {
            mProgressUtil.dismiss();
        }
    }

    @Override
    public void showLoading(@Nullable String tag) {
        // With no content yet, the StatefulLayout's full loading view is used when present;
        // otherwise, or once content is shown, the progress dialog overlays the screen. The tag is
        // ignored.
        if (!hasContent()) {
            if (mStateFullLayout == null) {
                mProgressUtil.showLoading(this);
            } else {
                mStateFullLayout.showLoading();
            }
        } else {
            mProgressUtil.showLoading(this);
        }
    }

    @Override
    public void hideLoading(@Nullable String tag) {
        if (mProgressUtil != null) {
            mProgressUtil.dismiss();
        }
    }

    @Override
    public void showErrorCallback(Throwable e) {
        if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
            // Host lookup and SSL failures count as being offline and skip all error-code
            // handling.
            if (exception.getCause() instanceof UnknownHostException ||
                    exception.getCause() instanceof SSLException) {
                showNetworkOffline();
                return;
            }
            int code = exception.getCode();
            String message = exception.getDisplayMessage();

            // Codes are checked in this order and the first match returns without a toast; SUCCESS
            // arriving as an error only shows the empty view.
            if (code == Constants.ApiErrorCode.SESSION_TIMEOUT) {
                NavigationUtil.toLogin(this);
                finish();
                return;
            }

            if (code == Constants.ApiErrorCode.SUCCESS) {
                showEmptyView();
                return;
            }
            if (code == Constants.ApiErrorCode.PASSWORD_ERROR) {
                needToRetryLogin();
                return;
            }
            if (code == Constants.ApiErrorCode.NEED_SIGN_IN) {
                needToSignIn(message);
                return;
            }
            if (code == Constants.ApiErrorCode.NEED_REAL_NAME_AUTH) {
                needToRealNameAuth(message);
                return;
            }
            if (code == Constants.ApiErrorCode.NEED_UPGRADE_MEDAL_LEVEL) {
                neetToUpgradeMedal(message);
                return;
            }
            if (code == Constants.ApiErrorCode.NEED_APPLY_LABEL) {
                needToApplayLabel(message, exception.getUrl());
                return;
            }

            if (code == Constants.ApiErrorCode.PAY_PASSWORD_ERROR) {
                needToResetPayPwd(message);
                return;
            }
            if (code == Constants.ApiErrorCode.PAY_PASSWORD_IS_EMPTY) {
                needToSetPaymentPassword(message);
                return;
            }

            if (code == Constants.ApiErrorCode.USER_LACK_OF_MONEY) {
                balanceNotEnough(message);
                return;
            }

            // Any other ApiException shows its display message, when it has one, as a centred
            // short toast, then falls through to the empty view like non-API errors.
            if (!StringUtils.isEmpty(exception.getDisplayMessage())) {
                Toast toast = Toast.makeText(this, exception.getDisplayMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
        showEmptyView();
    }

    /**
     * These hooks do nothing by default; subclasses override the ones their screens can trigger.
     */
    protected void needToSignIn(String message) {
    }

    protected void needToRealNameAuth(String message) {
    }

    protected void neetToUpgradeMedal(String message) {
    }

    protected void needToApplayLabel(String message, String url) {
    }

    protected void needToResetPayPwd(String message) {
    }

    protected void needToSetPaymentPassword(String message) {
    }

    protected void balanceNotEnough(String message) {
    }

    /**
     * Clears stored login data, shows a fixed toast and opens login with NEW_TASK and CLEAR_TOP,
     * so a login activity already in the task is brought forward with the activities above it
     * cleared.
     */
    protected void needToRetryLogin() {
        LoginManager.clearAll();
        ToastUtil.showShortToast("\u4e3a\u4e86\u60a8\u7684\u8d26\u6237\u5b89\u5168\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
        NavigationUtil.toLogin(BaseActivity.this, 3, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    private void showNetworkOffline() {
        // Without a StatefulLayout nothing is shown. With no content, a full offline page retries
        // through onRetryFetchData; with content, a banner offset by getActionBarSize stays on top
        // and opens NetworkTipsActivity when tapped.
        if (mStateFullLayout != null) {
            if (!hasContent()) {
                mStateFullLayout.showOffline(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRetryFetchData();
                    }
                });
            } else {
                mStateFullLayout.showOfflineForTop(getActionBarSize(), new View.OnClickListener
                        () {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(BaseActivity.this,NetworkTipsActivity.class));
                    }
                });
            }
        }
    }

    protected int getActionBarSize() {
        return 0;
    }

    protected void onRetryFetchData() {
    }

    /**
     * When a StatefulLayout exists, showContentView acts only if hasContent is true and
     * showEmptyView only if it is false, so exactly one of them changes the layout.
     */
    protected void showContentOrEmptyView() {
        showContentView();
        showEmptyView();
    }

    private void showContentView() {
        if (mStateFullLayout != null) {
            if (hasContent()) {
                mStateFullLayout.showContent();
            }
        }
    }

    protected void showEmptyView() {
        if (mStateFullLayout != null) {
            if (!hasContent()) {
                String text = getEmptyText();
                // A null or empty getEmptyText uses the layout's default empty view; either way,
                // showOrHideContent then keeps or hides the content according to
                // isShowEmptyAndContent.
                if (StringUtils.isEmpty(text)) {
                    mStateFullLayout.showEmpty();
                    mStateFullLayout.showOrHideContent(isShowEmptyAndContent());
                } else {
                    mStateFullLayout.showEmpty(text);
                    mStateFullLayout.showOrHideContent(isShowEmptyAndContent());
                }
            }
        }
    }

    protected boolean isShowEmptyAndContent() {
        return true;
    }

    protected String getEmptyText() {
        return null;
    }

    /**
     * Defaults to true, so unless a subclass overrides it, showEmptyView does nothing and
     * showLoading with a tag uses the progress dialog.
     */
    protected boolean hasContent() {
        return true;
    }

    @Override
    public void setPresenter(T presenter) {

    }

    protected void subscribeFinish() {
        // Any activity that calls this finishes when the Integer 0 is posted through sendFinish;
        // other Integer values are ignored. The disposable is released in onDestroy.
        baseRxBusDisposable = RxBus.getInstance().subscribeOnMainThread(Integer.class, new Consumer<Integer>() {
            @Override
            public void accept(@NonNull Integer action) throws Exception {
                if (action == ACTIVITY_FINISH) {
                    finish();
                }
            }
        });
    }

    protected void sendFinish() {
        RxBus.getInstance().send(ACTIVITY_FINISH);
    }

    protected void unSubcribe() {
        RxBus.getInstance().unSubscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings, the progress dialog and the RxBus subscription, then runs
        // ViewUtils' input method manager leak workaround.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        mProgressUtil.dismiss();
        if (baseRxBusDisposable != null && !baseRxBusDisposable.isDisposed()) {
            baseRxBusDisposable.dispose();
        }
        ViewUtils.fixInputMethodManagerLeak(this);
    }
}
