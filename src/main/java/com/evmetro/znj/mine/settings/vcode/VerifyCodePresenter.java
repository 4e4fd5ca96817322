/*
 * Sends verification-code requests for the security screen and reports a confirmed code back to
 * its view. Requests go through the inherited obtainVCode and checkVCode helpers or, on the
 * password-change path, directly through the API service. Subscriptions passed to addSubscribe are
 * registered with the base presenter.
 */
package com.evmetro.znj.mine.settings.vcode;

import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.login.retrieve.RetrieveInfo;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

public class VerifyCodePresenter extends
    com.evmetro.znj.common.presenter.VerifyCodePresenter implements
    VerifyCodeContract.Presenter {

  private VerifyCodeContract.View mView;

  public VerifyCodePresenter(VerifyCodeContract.View view) {
    this.mView = view;
  }

  @Override
  public void getData() {

  }

  @Override
  public void obtainVerifyCode(String mobile, String type) {
    super.obtainVCode(mobile, type, mView).subscribeWith(new SimpleDisposableObserver<>());
  }

  @Override
  public void checkVerifyCode(String mobile, String vcode) {
    addSubscribe(super.checkVCode(mobile, vcode, mView).subscribeWith(new SimpleDisposableObserver<Boolean>() {
      @Override
      public void onNext(Boolean aBoolean) {
        // Boolean.TRUE.equals treats both false and null as a failed check, so the view hears only
        // of success.
        if (Boolean.TRUE.equals(aBoolean)) {
          mView.onCheckVerfiyCodeSuccess();
        }
      }
    }));
  }

  @Override
  public void obtainVerifyCode(String phone) {
    // This request for the password-change path is kept through addSubscribe, unlike
    // obtainVerifyCode(String, String) in this class.
    SimpleDisposableObserver<RetrieveInfo> obtainVerifyCodeObserver = RetrofitManager.getInstance()
            .getApiService()
            .obtainVerifyCodeByRetrievePwd(Constants.Url.RETRIEVE_PWD, phone, 70)
            .map(RxUtil.transformerJson()).compose(RxUtil.applySchedulers())
            .compose(RxUtil.applyLoadingIndicator(mView)).subscribeWith(new SimpleDisposableObserver<RetrieveInfo>() {
          // The response body is ignored here; only sending the request and its loading indicator
          // matter.
          @Override
          public void onNext(RetrieveInfo retrieveInfo) {
          }
        });
    addSubscribe(obtainVerifyCodeObserver);
  }

  @Override
  public void checkVerifyCode(String phone, String code, String type) {
    // Passes the check-code address and the caller's type, which the activity sets to findPwd, to
    // the five-argument inherited checkVCode.
    addSubscribe(super.checkVCode(Constants.Url.CHECK_VERIFY_CODE, phone, code, type, mView).subscribeWith(new SimpleDisposableObserver<Boolean>() {
      @Override
      public void onNext(Boolean aBoolean) {
        if (Boolean.TRUE.equals(aBoolean)) {
          mView.onCheckVerfiyCodeSuccess();
        }
      }
    }));
  }

}
