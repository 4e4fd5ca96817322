/*
 * Fragment base that turns the sign-in, real-name, medal, label and pay-password hooks of
 * BaseFragment into dialogs. Confirming a dialog navigates to the matching screen. For real-name
 * auth, toAuth first checks the cached user's authentication name. It falls back to
 * getAuthenticationState, whose network call shows loading through this fragment and reports
 * errors through showErrorCallback. That call's subscription is stored so onDestroy can dispose
 * it.
 */
package com.evmetro.znj.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.login.entity.UserInfo;
import com.evmetro.znj.main.model.CommonCountBean;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

public abstract class BaseWithDialogFragment<T extends BasePresenter> extends BaseFragment<T> {

    /**
     * Only the getAuthenticationState subscription is kept here; it is disposed in onDestroy.
     */
    SimpleDisposableObserver disposableObserver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposableObserver != null) {
            disposableObserver.dispose();
        }
    }

    @Override
    protected void needToSignIn(String tips) {
        // The context is captured as final so the dialog callback uses the same activity after the
        // method returns.
        final Context mContext = getContext();
        DialogUtil.showConfirmDialog(mContext, tips, "去签到", new ConfirmCallBack() {
            @Override
            public void callBack() {
                NavigationUtil.toSign(mContext);
            }
        });
    }

    @Override
    protected  void needToApplayLabel(final String tips, final String url) {
        final Context mContext = getContext();
        DialogUtil.showConfirmDialog(mContext, tips, "去申请", new ConfirmCallBack() {
            @Override
            public void callBack() {
                // A non-empty url opens in the HTML5 page. Otherwise the tags screen opens. Both
                // casts require the context to be a BaseActivity.
                if (!StringUtils.isEmpty(url)) {
                    NavigationUtil.toHtml5((BaseActivity) mContext, url, null);
                } else {
                    NavigationUtil.toTagsActivity((Activity) mContext);
                }
            }
        });
    }

    @Override
    protected  void needToRealNameAuth(String tips) {
        final Context mContext = getContext();
        DialogUtil.showConfirmDialog(mContext, tips, "去认证", new ConfirmCallBack() {
            @Override
            public void callBack() {
                toAuth();
            }
        });
    }

    @Override
    protected void needToResetPayPwd(String tips) {
        // The dialog is closed first. Then retry calls onRetryInputPayPwd, forgot opens payment
        // password reset, and any other id only closes it.
        DialogUtil.showPayPasswordErrorDialog(getContext(), new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                dialog.dismiss();
                switch (view.getId()) {
                    case R.id.dialog_retry:
                        onRetryInputPayPwd();
                        break;
                    case R.id.dialog_forget_password:
                        NavigationUtil.resetPaymentPasswordForgot(getContext());
                        break;
                }
            }
        });
    }

    @Override
    protected void neetToUpgradeMedal(String tips) {
        final Context mContext = getContext();
        DialogUtil.showConfirmDialog(mContext, tips, "去升级", new ConfirmCallBack() {
            @Override
            public void callBack() {
                // The cast requires the fragment's context to be an Activity.
                NavigationUtil.toMyMedal((Activity) mContext);
            }
        });
    }

    /**
     * Empty hook that subclasses override to ask for the pay password again after a retry.
     */
    protected void onRetryInputPayPwd(){

    }

    private void getAuthenticationState(){
        // The cast works because subscribeWith returns the observer passed in. The chain maps the
        // JSON, adds retry and shows loading on this fragment before subscribing.
        disposableObserver = (SimpleDisposableObserver)RetrofitManager.getInstance().getUserService().getUserAuthState()
        .map(RxUtil.<CommonCountBean>transformerJson())
        .compose(RxUtil.<CommonCountBean>transformerRetryWhen())
        .compose(RxUtil.<CommonCountBean>applyLoadingIndicator(BaseWithDialogFragment.this))
        .subscribeWith(new SimpleDisposableObserver<CommonCountBean>(){
            @Override
            public void onNext(CommonCountBean data) {
                super.onNext(data);
                // true opens the auth result page, false opens the auth form, and null data does
                // nothing.
                if (data!=null) {
                    boolean auth = data.getHasAuthentication();
                    if (auth) {//已经认证
                        NavigationUtil.realNameAuthenticationResult(getContext());
                    } else {//未认证 - 去认证
                        NavigationUtil.realNameAuthentication(getContext());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors reuse the BaseFragment routing, so an auth-state failure can still show
                // offline, a toast or the empty view.
                showErrorCallback(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }
    /**
     * If the cached user already has an authentication name, the result page opens with no network
     * call. Otherwise, or if the user info is null, the state is fetched from the server.
     */
    private void toAuth(){//获取认证状态，是否认证 认证名字是否为空 -- 获取认证状态
       LoginManager.getUserInfo().subscribeWith(new SimpleDisposableObserver<UserInfo>(){
           @Override
           public void onNext(UserInfo info) {
               super.onNext(info);
               if (info != null && !TextUtils.isEmpty(info.getAuthenticationName())) {
                   NavigationUtil.realNameAuthenticationResult(getContext());
               } else {
                   getAuthenticationState();
               }
           }
       });
    }
}
