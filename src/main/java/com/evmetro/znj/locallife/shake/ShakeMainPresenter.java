/*
 * Connects the shake screen to the local-life service through two requests. checkShakePermission
 * runs an Rx chain that unwraps the base JSON, retries, shows a loading indicator and registers
 * its observer with addSubscribe. A Boolean result makes the view call queryShakeAward.
 * queryShakeAward uses a plain Retrofit Call, parses the raw body with Gson, and sends code 31004
 * to the success dialog and every other code to the failed dialog with the server message. A
 * missing body, a read error or a request failure returns the view to idle.
 */
package com.evmetro.znj.locallife.shake;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.http.exception.ApiException;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.model.LocalLifeService;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShakeMainPresenter extends RxPresenter implements ShakeMainContract.Presenter {
    private ShakeMainContract.View mView;
    private LocalLifeService mService;

    public ShakeMainPresenter(ShakeMainContract.View view) {
        mService = RetrofitManager.getInstance().getLocalLifeService();
        this.mView = view;
    }

    @Override
    public void queryShakeAward(String goodsId) {
        Call<ResponseBody> call = mService.getShakeRewardInfo(1, goodsId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A missing body sends the view back to idle and listening instead of showing
                    // a dialog.
                    if (response.body() == null) {
                        mView.startShakeListener();
                        return;
                    }
                    // new String(bytes) decodes with the platform's default charset.
                    String json = new String(response.body().bytes());
                    if (!StringUtils.isEmpty(json)) {
                        // Gson fills data from the "data" key and the inherited code and message
                        // fields from the rest of the reply.
                        ShakeJsonBean rewardBeanCallback = new Gson().fromJson(json, new TypeToken<ShakeJsonBean>() {
                        }.getType());
                        if (rewardBeanCallback != null) {
                            // Only code 31004 counts as a win. The reply message is copied into
                            // the data bean, and the success dialog shows it as its headline.
                            if (rewardBeanCallback.getCode() == 31004) {
                                ShakeRewardBean shakeRewardBean = rewardBeanCallback.getData();
                                shakeRewardBean.setMsg(rewardBeanCallback.getMsg());
                                mView.showShakeContent(shakeRewardBean);
                            } else {
                                mView.showFaileShake(rewardBeanCallback.getMsg());
                            }
                        }
                    }
                } catch (IOException e) {
                    // A read failure is logged and the screen returns to idle, listening again.
                    e.printStackTrace();
                    mView.startShakeListener();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Retrofit calls this on network errors and on cancellation; both return the view
                // to idle.
                mView.startShakeListener();
            }
        });
    }

    @Override
    public void checkShakePermission(String goodsId) {
        DisposableObserver<Boolean> subscriber = mService.checkShakePermission(1, goodsId).map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>(mView) {
                    @Override
                    public void onNext(Boolean value) {
                        // The shared observer's own onNext handling runs before the view is told.
                        super.onNext(value);
                        // The Boolean value is not inspected, so either true or false leads to the
                        // award query.
                        mView.showCheckResult();
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            int code = exception.getCode();
                            // These four codes go to the default error handling. Every other API
                            // error shows its display message in the failed dialog. Errors that
                            // are not ApiException go to the default error handling.
                            if (code == Constants.ApiErrorCode.NEED_REAL_NAME_AUTH || code == Constants.ApiErrorCode.NEED_SIGN_IN || code == Constants.ApiErrorCode.NEED_UPGRADE_MEDAL_LEVEL || code == Constants.ApiErrorCode.NEED_APPLY_LABEL) {
                                super.onError(e);
                            } else {
                                mView.showFaileShake(exception.getDisplayMessage());
                            }
                        } else {
                            super.onError(e);
                        }

                    }
                });
        // Registers the observer with the RxPresenter, whose unSubscribe the activity calls in
        // onDestroy.
        addSubscribe(subscriber);
    }
}
