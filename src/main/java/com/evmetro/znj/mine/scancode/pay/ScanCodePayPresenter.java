/*
 * Carries out the scan-to-pay steps for the view: loading the balance, checking that a payment
 * password exists, sending and checking verification codes, showing the password dialog and
 * creating the order. The normal order is hasPayPwd, then the view's toPayHandle, optionally
 * checkVcode and the view's toPay, then showPayPwdDialog, toPay or toPayWithVCode, and finally
 * payRequest, which opens the success screen and finishes the activity. imgUrl is stored in
 * hasPayPwd and read in payRequest, so hasPayPwd has to come first. Each request is registered
 * with addSubscribe.
 */
package com.evmetro.znj.mine.scancode.pay;

import android.app.Activity;
import android.os.Bundle;

import com.evmetro.znj.R;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.common.presenter.VerifyCodePresenter;
import com.evmetro.znj.locallife.pay.entity.ResponseOrderInfo;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.model.LocalLifeService;
import com.evmetro.znj.mine.balance.entity.BalanceInfo;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.PayPwdCustomDialog;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.util.HashMap;
import java.util.Map;

public class ScanCodePayPresenter extends VerifyCodePresenter implements ScanCodePayContract.Presenter {

    /**
     * Used for strings, dialogs, navigation and for finishing the screen after a successful order.
     */
    Activity mContext;
    ScanCodePayContract.View contractView;
    LocalLifeService localLifeService;
    /**
     * Stored by hasPayPwd and put into the success screen's bundle by payRequest.
     */
    private String imgUrl;

    public ScanCodePayPresenter(Activity context, ScanCodePayContract.View view) {
        mContext = context;
        contractView = view;
        // Registers itself with the view as part of construction.
        contractView.setPresenter(this);
        localLifeService = RetrofitManager.getInstance().getLocalLifeService();
    }

    @Override
    public void getData() {
    }

    @Override
    public void showPwdSetDialog() {
        String msg = mContext.getString(R.string.set_pay_pwd_tips);
        String okTv = mContext.getString(R.string.to_set_str);
        DialogUtil.showConfirmDialog(mContext, msg, okTv, new ConfirmCallBack() {
            @Override
            public void callBack() {
                NavigationUtil.setPaymentPassword(mContext);
            }
        });
    }

    @Override
    public void hasPayPwd(String img) {
        imgUrl = img;
        // Read from local preferences; no request is made to decide this.
        boolean isSetPwd = SharedPreferenceManager.instance().getHasPayPassword();
        if (!isSetPwd) {
            // Without a password the flow stops here and offers the password-setting screen
            // instead of paying.
            showPwdSetDialog();
        } else {
            contractView.toPayHandle();
        }
    }

    @Override
    public void getVCode(String mobile) {
        // Requests a code of type "sendpay"; the plain observer does not act on the returned
        // value.
        SimpleDisposableObserver<Boolean> resultDisposableObserver = obtainVCode(mobile, "sendpay", contractView).subscribeWith(new SimpleDisposableObserver<Boolean>());
        addSubscribe(resultDisposableObserver);
    }

    // 校验验证码
    @Override
    public void checkVcode(String phone, String vCode) {
        SimpleDisposableObserver<Boolean> resultDisposableObserver = checkVCode(phone, vCode, contractView).subscribeWith(new SimpleDisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                super.onNext(result);
                // Emission continues to the view's toPay, which reopens the password dialog
                // carrying phone and code.
                contractView.toPay();
            }
        });
        addSubscribe(resultDisposableObserver);
    }

    @Override
    public void getUserBalance() {
        // Fetches the balance for the logged-in uid, unwraps the JSON result and retries through
        // the view before delivering.
        addSubscribe(RetrofitManager.getInstance().getUserService().getBalance(LoginManager.getUid())
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen(contractView))
                .subscribeWith(new SimpleDisposableObserver<BalanceInfo>() {
                    @Override
                    public void onNext(BalanceInfo info) {
                        super.onNext(info);
                        // The view caches the available amount for its balance check before
                        // paying.
                        contractView.showBalance(info.getAvailableAmount());
                    }
                }));
    }

    @Override
    public void showPayPwdDialog(final String cash, final String bid, final String phone, final String vcode) {
        PayPwdCustomDialog dlg = new PayPwdCustomDialog(mContext, new PayPwdCustomDialog.PayPasswordCallBack() {
            @Override
            public void getPassword(String pwd) {
                // A null phone selects the order request without verification fields; the activity
                // passes null when the amount is below 5000.
                if (phone == null) {
                    toPay(pwd, cash, bid);
                } else {
                    toPayWithVCode(pwd, cash, bid, phone, vcode);
                }
            }
        });
        dlg.show();
        // Shows the currency symbol followed by the amount string, for example the symbol then
        // "12.5".
        dlg.setMsg(mContext.getString(R.string.rmb) + cash);
        dlg.setTips(mContext.getString(R.string.pay_with_yue));
    }

    @Override
    public void payRequest(Map<String, Object> params) {
        addSubscribe(localLifeService.createOrder(params)
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen(contractView))
                .subscribeWith(new SimpleDisposableObserver<ResponseOrderInfo>(contractView) {
                    @Override
                    public void onNext(ResponseOrderInfo responseOrderInfo) {
                        super.onNext(responseOrderInfo);
                        // Only the first order in the response is used; the screen is finished
                        // after navigating so it is not left behind the success screen.
                        OrderInfo orderInfo = responseOrderInfo.getOrderInfoList().get(0);
                        if (orderInfo != null) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("intent_key_order_id", orderInfo.getOrderId());
                            bundle.putString("img_url", imgUrl);
                            NavigationUtil.toScanSuceess(mContext, bundle);
                            mContext.finish();
                        }
                    }
                }));
    }

    @Override
    public void toPay(String payPwd, String cash, String bid) {
        Map<String, Object> params = new HashMap<>();
        // Both order builders share these six fields; toPayWithVCode adds phone and vcode on top.
        params.put("service_name", "gdmmOrder");
        params.put("type", "1");
        params.put("code", "SCAN");
        params.put("payPassword", payPwd);
        params.put("shopId", bid);
        // The amount arrives as a string built from a double, for example 12.5 becomes "12.5".
        params.put("amount", cash);
        payRequest(params);
    }

    @Override
    public void toPayWithVCode(String payPwd, String cash, String bid, String phone, String vcode) {
        Map<String, Object> params = new HashMap<>();
        params.put("service_name", "gdmmOrder");
        params.put("type", "1");
        params.put("code", "SCAN");
        params.put("payPassword", payPwd);
        params.put("shopId", bid);
        params.put("amount", cash);
        params.put("phone", phone);
        params.put("vcode", vcode);
        payRequest(params);
    }

}
