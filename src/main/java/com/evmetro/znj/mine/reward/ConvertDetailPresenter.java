/*
 * Loads the detail data and drives the redemption flow for the detail screen. getCatFoodNum chains
 * three requests in order: the user's balance, then the server time, then the item detail for
 * convertId. The first two results are kept in fields and written into the bean before
 * showContent. Redemption runs hasPayPwdRequest, then the view's toPayHandle, then checkConvert,
 * showPayPwdDialog, toPay and showSuccessDialog. Every subscription goes through addSubscribe, so
 * the activity's unSubscribe in onDestroy disposes it. setConvertId must be called before getData,
 * or id 0 is requested.
 */
package com.evmetro.znj.mine.reward;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.reward.bean.ConvertDetailBean;
import com.evmetro.znj.mine.reward.bean.FoodstampCountBean;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.PayPwdCustomDialog;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class ConvertDetailPresenter extends RxPresenter implements ConvertDetailContract.Presenter {
    Activity mContext;
    ConvertDetailContract.View contractView;
    UserService userService;
    /**
     * Stays null unless a nonzero timestamp arrives; the activity then falls back to the device
     * clock.
     */
    private String serverTime;
    /**
     * Remains 0 until a non-null balance bean arrives.
     */
    private int catFoodCount;
    private int convertId;

    public ConvertDetailPresenter(Activity mContext, ConvertDetailContract.View contractView) {
        this.mContext = mContext;
        this.contractView = contractView;
        // Registers itself with the view, so the activity does not need to call setPresenter.
        this.contractView.setPresenter(this);
        userService = RetrofitManager.getInstance().getUserService();
    }

    @Override public void getData() {
        getCatFoodNum();
    }

    public void setConvertId(int convertId) {
        this.convertId = convertId;
    }

    @Override public void getCatFoodNum() {
        // Each flatMap starts the next request only after the previous one emits, so an error in
        // an earlier request ends the chain before the later requests.
        SimpleDisposableObserver<ConvertDetailBean> simpleDisposable = userService.getFoodstampsCount()
                .map(RxUtil.<FoodstampCountBean> transformerJson())
                .compose(RxUtil.<FoodstampCountBean> transformerRetryWhen())
                .compose(RxUtil.<FoodstampCountBean> applyLoadingIndicator(contractView))
                .flatMap(new Function<FoodstampCountBean, Observable<Integer>>() {
                    @Override public Observable<Integer> apply(@NonNull FoodstampCountBean foodstampCountBean)
                            throws Exception {
                        // A null bean leaves the previous value, initially 0, in place.
                        if (foodstampCountBean != null) {
                            catFoodCount = foodstampCountBean.getCatFood();
                        }
                        return getServerTime();
                    }
                }).flatMap(new Function<Integer, Observable<ConvertDetailBean>>() {
                    @Override public Observable<ConvertDetailBean> apply(@NonNull Integer integer)
                            throws Exception {
                        // A zero timestamp counts as absent; a value of 1234 becomes "1234".
                        if (integer != 0) {
                            serverTime = integer + "";
                        }
                        return getConvertDetail(convertId);
                    }
                }).subscribeWith(new SimpleDisposableObserver<ConvertDetailBean>() {
                    @Override public void onNext(final ConvertDetailBean detailBean) {
                        super.onNext(detailBean);
                        // A null detail leaves the screen unchanged.
                        if (detailBean != null) {
                            detailBean.setCatFoodCount(catFoodCount);
                            detailBean.setServerTime(serverTime);
                            contractView.showContent(detailBean);
                        }
                    }
                });
        addSubscribe(simpleDisposable);
    }

    /**
     * Returns an observable that sends no request until it is subscribed, here inside the chain
     * above.
     */
    @Override public Observable<Integer> getServerTime() {
        return RetrofitManager.getInstance().getApiService().getTimeStamp()
                .map(RxUtil.<Integer> transformerJson())
                .compose(RxUtil.<Integer> transformerRetryWhen());
    }

    @Override public Observable<ConvertDetailBean> getConvertDetail(int convertId) {
        // Like getServerTime, it is cold and runs only as the last step of getCatFoodNum.
        return userService.getConvertDetailData(convertId)
                .map(RxUtil.<ConvertDetailBean> transformerJson())
                .compose(RxUtil.<ConvertDetailBean> transformerRetryWhen());
    }

    @Override public void hasPayPwdRequest() {
        // Reads a locally cached flag rather than asking the server.
        boolean hasPayPassword = SharedPreferenceManager.instance().getHasPayPassword();
        if (!hasPayPassword) {
            showPwdSetDialog();
        } else {
            contractView.toPayHandle();
        }
    }

    @Override public void toPay(String password) {
        // Only the item id and the password are sent; the amount shown in the dialog is not part
        // of the request.
        SimpleDisposableObserver<Boolean> payObserver = userService.payConvertGoods(convertId, password)
                .map(RxUtil.<Boolean> transformerBaseJson())
                .compose(RxUtil.<Boolean> transformerRetryWhen())
                .compose(RxUtil.<Boolean> applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>(contractView) {
                    @Override public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        // Shows the dialog for any emitted value; the Boolean itself is not
                        // inspected.
                        showSuccessDialog();
                    }
                });
        addSubscribe(payObserver);
    }

    /**
     * useCatFood is final so the observer can capture it; it is used only for display in the
     * dialog.
     */
    @Override public void checkConvert(final int useCatFood) {
        SimpleDisposableObserver<Boolean> disposableObserver = userService.convertCheck(convertId)
                .map(RxUtil.<Boolean> transformerBaseJson())
                .compose(RxUtil.<Boolean> transformerRetryWhen(contractView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>(contractView) {
                    @Override public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        showPayPwdDialog(useCatFood);
                    }
                });
        addSubscribe(disposableObserver);
    }

    @Override public void showSuccessDialog() {
        String message = mContext.getString(R.string.lp_convert_success_dialog);
        String tips = mContext.getString(R.string.get_coupon_tips_success);
        String buttonText = mContext.getString(R.string.i_know_str);

        // Only the next button's id is handled: it closes the dialog and finishes the host
        // activity with RESULT_OK.
        DialogUtil.rewardSuccessDialog(mContext, message, buttonText, tips, 0,
                new OnClickListener() {
                    @Override public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.reward_success_dialog_next_tv:
                                dialog.dismiss();
                                mContext.setResult(Activity.RESULT_OK);
                                mContext.finish();

                                break;

                            default:
                                break;
                        }
                    }
                });
    }

    @Override public void showPayPwdDialog(final int useCatFood) {
        PayPwdCustomDialog payPwdCustomDialog = new PayPwdCustomDialog(mContext,
                new PayPwdCustomDialog.PayPasswordCallBack() {
                    @Override public void getPassword(String password) {
                        // The entered password goes straight to toPay.
                        toPay(password);
                    }
                });
        payPwdCustomDialog.show();

        // For useCatFood 30, the text is "30猫粮", with the "30" part sized to dp_21 and colored
        // red.
        String payMoney = useCatFood + "猫粮";
        SpannableStringBuilder builder = Util.setColorSpannable(payMoney, useCatFood + "",
                Util.getDimensionPixelSize(R.dimen.dp_21), Util.resolveColor(R.color.color_e52f17_red),
                false);
        payPwdCustomDialog.setMsg(builder);
        payPwdCustomDialog.setTips(mContext.getString(R.string.lp_convert_pay));
    }

    public void showPwdSetDialog() {
        String msg = mContext.getString(R.string.set_pay_pwd_tips);
        String okTv = mContext.getString(R.string.to_set_str);
        DialogUtil.showConfirmDialog(mContext, msg, okTv, new ConfirmCallBack() {
            @Override public void callBack() {
                // The confirm action only navigates to password setup; the user has to tap redeem
                // again afterward.
                NavigationUtil.setPaymentPassword(mContext);
            }
        });
    }
}
