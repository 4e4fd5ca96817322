/*
 * Sends password-recovery requests for RetrievePasswordActivity and reports the results through
 * its View callbacks. Each request's observer is handed to addSubscribe from VerifyCodePresenter.
 * The code check reuses that class's checkVCode.
 */
package com.evmetro.znj.login.retrieve;

import com.evmetro.znj.common.ApiService;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.common.presenter.VerifyCodePresenter;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

public class RetrievePwdPresenter extends VerifyCodePresenter 
	implements RetrievePwdContract.Presenter {
	 RetrievePwdContract.View mView;
	private final ApiService mApiService;

	public RetrievePwdPresenter(RetrievePwdContract.View view){
		this.mView=view;
		this.mApiService = RetrofitManager.getInstance().getApiService();
	}

	/**
	 * The response is mapped by RxUtil.transformerJson and retried as transformerRetryWhen
	 * decides. Success starts the view's countdown and an error cancels it, each after the base
	 * observer's own handling runs.
	 */
	@Override
	public void obtainVerifyCode(String telPhone) {
		// The trailing APP_TYPE (70) is sent as given with every request.
		SimpleDisposableObserver<RetrieveInfo> obtainVerifyCodeObserver = mApiService.obtainVerifyCodeByRetrievePwd(Constants.Url.RETRIEVE_PWD,telPhone,Constants.APP_TYPE)
				.map(RxUtil.transformerJson())
				.compose(RxUtil.<RetrieveInfo>transformerRetryWhen(mView))
				.subscribeWith(new SimpleDisposableObserver<RetrieveInfo>() {
					@Override
					public void onNext(RetrieveInfo retrieveInfo) {
						super.onNext(retrieveInfo);
						mView.obtainVerifyCodeSuccessCallback();
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						mView.obtainVerifyCodeErrorCallback();
					}
				});
		// The observer is registered with the base presenter, which holds it from here on.
		addSubscribe(obtainVerifyCodeObserver);
	}
	@Override
	public void checkVerifyCode(String phone,String verifyCode){
		// "findPwd" marks this check as the password-recovery case. Only onNext is overridden, so
		// errors get SimpleDisposableObserver's default handling. The emitted Boolean is not
		// inspected: any value moves the view on.
		addSubscribe(super.checkVCode(Constants.Url.CHECK_VERIFY_CODE,phone,verifyCode,"findPwd",mView)
		.subscribeWith(new SimpleDisposableObserver<Boolean>(){
			@Override
			public void onNext(Boolean aBoolean) {
				mView.checkVerifyCodeCallback();
			}
		}));

	}
}
