/*
 * Sends the reset-login-password request and reports success to the view. resetLoginPassword
 * builds one Rx chain: the user service call, a map through RxUtil's base-JSON transformer, error
 * translation by ExceptionEngine, the shared schedulers, and finally a subscriber whose onNext
 * calls modifyLoginPwdCallback. Each call adds its disposable to the presenter base so that
 * unSubscribe can cancel it.
 */
package com.evmetro.znj.mine.settings.paypwd;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.http.ExceptionEngine;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class ModifyLoginPasswordPresenter extends RxPresenter implements
    ModifyLoginContract.Presenter {

  private ModifyLoginContract.View mView;

  public ModifyLoginPasswordPresenter(ModifyLoginContract.View view) {
    mView = view;
  }

  @Override
  public void resetLoginPassword(String phone, String password, String vCode) {
    SimpleDisposableObserver<Boolean> disposable = RetrofitManager
        .getInstance()
        .getUserService()
        .modifyLoginPwd(Constants.Url.RESET_PWD, phone, password, vCode)
        .map(RxUtil.<Boolean>transformerBaseJson())
        .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Boolean>>() {
          @Override
          public ObservableSource<? extends Boolean> apply(
              @NonNull Throwable throwable) throws Exception {
            return Observable.error(ExceptionEngine.handleException(throwable));
          }
        })
        .compose(RxUtil.<Boolean>applySchedulers())
        .subscribeWith(new SimpleDisposableObserver<Boolean>() {
          // Only the success value is overridden here; error handling is left to
          // SimpleDisposableObserver.
          @Override
          public void onNext(Boolean aBoolean) {
            mView.modifyLoginPwdCallback();
          }
        });
    addSubscribe(disposable);
  }

}
