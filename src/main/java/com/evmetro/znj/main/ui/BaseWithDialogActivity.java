/*
 * Answers the BaseActivity hooks raised by failed requests (sign-in, label, real-name auth, pay
 * password, medal, balance) with confirm dialogs whose confirm action opens the matching screen.
 * Most dialogs report dismissal through the dismissCallBack field to the overridable
 * dismissCallBack() method. The real-name path first checks the user's identity id from
 * LoginManager and, only when it is empty, asks the server for the auth state and opens the result
 * or the authentication screen. The server request is kept in disposableObserver and disposed in
 * onDestroy.
 */
package com.evmetro.znj.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.login.entity.UserInfo;
import com.evmetro.znj.main.model.CommonCountBean;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.DismissCallBack;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

public abstract class BaseWithDialogActivity<T extends BasePresenter> extends BaseActivity<T> {

    /**
     * Holds the auth-state request; disposing it in onDestroy stops its onNext from navigating
     * after the activity is gone.
     */
    SimpleDisposableObserver disposableObserver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(disposableObserver !=null){
            disposableObserver.dispose();
        }
    }

    @Override
    protected void needToSignIn(String msg) {
        final String title = "\u53bb\u7b7e\u5230";
        DialogUtil.showConfirmDialog(mContext, msg, title, new ConfirmCallBack() {
            @Override
            public void callBack() {
                NavigationUtil.toSign(mContext);
            }
        }, dismissCallBack);
    }

    /**
     * Assigned at construction, so it is non-null whenever a dialog is shown; it forwards each
     * dismissal to dismissCallBack().
     */
    DismissCallBack dismissCallBack = new DismissCallBack() {
        @Override
        public void callDismiss() {
            dismissCallBack();
        }
    };

    @Override
    protected void needToApplayLabel(String msg, final String url) {
        final String title = "\u53bb\u7533\u8bf7";
        DialogUtil.showConfirmDialog(mContext, msg, title, new ConfirmCallBack() {
            @Override
            public void callBack() {
                // A non-empty url is opened as a web page; otherwise the tags screen opens.
                if(!StringUtils.isEmpty(url)){
                    NavigationUtil.toHtml5((BaseActivity)mContext, url,null);
                }else{
                    NavigationUtil.toTagsActivity((Activity) mContext);
                }
            }
        },dismissCallBack);
    }

    @Override
    protected void needToRealNameAuth(String msg) {
        final String title = "\u53bb\u8ba4\u8bc1";
        DialogUtil.showConfirmDialog(mContext, msg, title, new ConfirmCallBack() {
            @Override
            public void callBack() {
                toAuth();
            }
        },dismissCallBack);
    }

    /**
     * Empty hook; subclasses override it to react when the sign-in, label, real-name or medal
     * dialogs close.
     */
    public void dismissCallBack(){

    }

    @Override
    protected void needToResetPayPwd(String msg) {
        DialogUtil.showPayPasswordErrorDialog(this, new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialogPlus, View view) {
                // The dialog is dismissed before either button acts; any other view id only
                // dismisses.
                dialogPlus.dismiss();
                switch (view.getId()) {
                    case R.id.dialog_retry:
                        onRetryInputPayPwd();
                        break;
                    case R.id.dialog_forget_password:
                        NavigationUtil.resetPaymentPasswordForgot(BaseWithDialogActivity.this);
                        break;
                }
            }
        });
    }

    @Override
    protected void neetToUpgradeMedal(String msg) {
        final String title = "\u53bb\u5347\u7ea7";
        DialogUtil.showConfirmDialog(mContext, msg, title, new ConfirmCallBack() {
            @Override
            public void callBack() {
                NavigationUtil.toMyMedal((Activity) mContext);
            }
        },dismissCallBack);
    }

    /**
     * Returns the stored flag; when it is false the set-password dialog is already shown, so
     * callers only need to stop.
     */
    protected boolean checkHasSetPaymentPassword() {
        final boolean hasPayPassword = SharedPreferenceManager.instance().getHasPayPassword();
        if (!hasPayPassword) {
            showSetPaymentPasswordDialog();
        }
        return hasPayPassword;
    }

    private void showSetPaymentPasswordDialog() {
        DialogUtil.showConfirmDialog(mContext, "\u8bf7\u5148\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801",
                "\u53bb\u8bbe\u7f6e", new ConfirmCallBack() {
                    @Override
                    public void callBack() {
                        NavigationUtil.setPaymentPassword(BaseWithDialogActivity.this);
                    }
                });
    }

    private void getAuthenticationState(){
        // Pipeline: JSON transform, retry, loading indicator. In onNext a true flag opens the auth
        // result screen, false opens authentication, and null data does nothing; errors go to
        // showErrorCallback. Each call overwrites disposableObserver.
        disposableObserver = RetrofitManager.getInstance().getUserService().getUserAuthState()
                .map(RxUtil.<CommonCountBean>transformerJson())
                .compose(RxUtil.<CommonCountBean>transformerRetryWhen())
                .compose(RxUtil.<CommonCountBean>applyLoadingIndicator(this))
                .subscribeWith(new SimpleDisposableObserver<CommonCountBean>() {

                    @Override
                    public void onNext(CommonCountBean data) {
                        super.onNext(data);
                        if (data!=null) {
                            boolean hasAuthentication = data.getHasAuthentication();
                            if (hasAuthentication) {
                                NavigationUtil.realNameAuthenticationResult((Activity) mContext);
                            } else {
                                NavigationUtil.realNameAuthentication((Activity) mContext);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showErrorCallback(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    private void toAuth() {
        LoginManager.getUserInfo().subscribeWith(new SimpleDisposableObserver<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                super.onNext(userInfo);
                // A non-empty identity id counts as already authenticated and opens the result
                // screen without a network call.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getIdentityId())) {
                    NavigationUtil.realNameAuthenticationResult((Activity) mContext);
                } else {
                    getAuthenticationState();
                }
            }
        });
    }

    protected void onRetryInputPayPwd() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5 with RESULT_OK and a true boolean extra shows the balance tips; the
        // dialog is posted to the decor view and runs on the UI thread 500 ms later.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK && data.getBooleanExtra("intent_key_boolean", false)) {
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.showBalanceTipsDialog(BaseWithDialogActivity.this);
                }
            }, 500);
        }
    }

    @Override
    protected void needToSetPaymentPassword(String msg) {
        super.needToSetPaymentPassword(msg);
        showSetPaymentPasswordDialog();
    }

    @Override
    protected void balanceNotEnough(String msg) {
        super.balanceNotEnough(msg);
        // The balance-not-enough message comes from resources rather than msg; confirm opens
        // recharge with a null second argument.
        DialogUtil.showConfirmDialog(this, StringUtils.getString(this, R.string.bianmin_not_enough_balance),
                StringUtils.getString(this, R.string.bianmin_go_to_charge), new ConfirmCallBack() {
                    @Override
                    public void callBack() {
                        NavigationUtil.toBalanceRecharge(BaseWithDialogActivity.this,null);
                    }
                });
    }

}
