/*
 * Loads the user's business list and sends unsubscribe requests for it, reporting results to the
 * view. Both requests parse the reply, apply the retry transformer and show a loading indicator
 * through the view while running. Each subscription is registered with the RxPresenter base so it
 * is disposed with the presenter.
 */
package com.evmetro.znj.mine.business.presenter;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.business.model.BusinessItemBean;
import com.evmetro.znj.mine.business.presenter.contract.MyBusinessContract;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.util.List;

public class MyBusinessPresenter extends RxPresenter implements MyBusinessContract.Presenter {
    private final MyBusinessContract.View mView;
    private final UserService mUserService;

    public MyBusinessPresenter(MyBusinessContract.View view) {
        this.mView = view;
        this.mUserService = RetrofitManager.getInstance().getUserService();
    }

    /**
     * The list reaches the view through showContent on each emission; errors and completion are
     * left to SimpleDisposableObserver's default handling.
     */
    @Override
    public void getData() {
        SimpleDisposableObserver disposableObserver = mUserService.getBusiness()
                .map(RxUtil.<List<BusinessItemBean>>transformerJson())
                .compose(RxUtil.<List<BusinessItemBean>>transformerRetryWhen())
                .compose(RxUtil.<List<BusinessItemBean>>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<List<BusinessItemBean>>() {
                    @Override
                    public void onNext(List<BusinessItemBean> businessItemBeen) {
                        super.onNext(businessItemBeen);
                        mView.showContent(businessItemBeen);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });

        addSubscribe(disposableObserver);
    }

    /**
     * The id is the medal id passed from the row's confirm dialog.
     */
    @Override
    public void unsubscribeBusiness(int id) {
        SimpleDisposableObserver disposableObserver = mUserService.unsubscribeBusiness(id)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean data) {
                        super.onNext(data);
                        mView.showWhenUnsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

        // Added to the presenter's subscriptions so a pending unsubscribe request is cancelled
        // with the presenter.
        addSubscribe(disposableObserver);
    }

}
