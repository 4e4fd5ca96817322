package com.evmetro.znj.mine.settings.copyright.presenter;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.settings.copyright.presenter.contract.CopyRightContract;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

public class CopyRightPresenter extends RxPresenter implements CopyRightContract.Presenter {

    private CopyRightContract.View mView;
    private final UserService mUserService;

    public CopyRightPresenter(CopyRightContract.View view) {
        mUserService = RetrofitManager.getInstance().getUserService();
        mView = view;
    }

    @Override
    public void getData() {
        super.getData();
        SimpleDisposableObserver simpleDisposableObserver = mUserService.getCopyRight()
                .map(RxUtil.<String>transformerJson())
                .compose(RxUtil.<String>transformerRetryWhen())
                .compose(RxUtil.<String>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<String>() {
                    @Override
                    public void onNext(String data) {
                        super.onNext(data);
                        // Only onNext updates the view; onError just defers to
                        // SimpleDisposableObserver.
                        mView.showContent(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        // The subscription is registered with RxPresenter through addSubscribe rather than held in
        // a field.
        addSubscribe(simpleDisposableObserver);
    }
}
