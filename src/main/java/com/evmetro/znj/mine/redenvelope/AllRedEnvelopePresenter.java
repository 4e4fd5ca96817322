/*
 * Presenter that fetches a page of red envelopes and their total count through UserService. Each
 * request builds an observer and subscribes it to the API observable after the JSON map and a
 * retry transformer. It then registers the observer with addSubscribe, so RxPresenter keeps it for
 * disposal. Results reach the view through showContent and showRedEnvelopeAmount.
 */
package com.evmetro.znj.mine.redenvelope;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.model.CommonCountBean;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

public class AllRedEnvelopePresenter extends RxPresenter implements AllRedEnvelopeContract.Presenter {

    private final UserService mApiService;
    private final AllRedEnvelopeContract.View mView;

    public AllRedEnvelopePresenter(AllRedEnvelopeContract.View view) {
        mView = view;
        mApiService = RetrofitManager.getInstance().getUserService();
    }

    @Override
    public void getData() {

    }

    @Override
    public void getRedEnvelopeList(String jsonBody, final int type, final int pageIndex, int pageSize) {
        // This observer is given the view, and its retry transformer also takes the view.
        SimpleDisposableObserver<RedEnvelopeItem> redEnvelopeItemObserver = new SimpleDisposableObserver<RedEnvelopeItem>(mView) {
            @Override
            public void onNext(RedEnvelopeItem redEnvelopeItem) {
                mView.showContent(redEnvelopeItem);
            }
        };
        // The service takes type first, then the body, unlike this method's own parameter order.
        mApiService.getRedEnvelopeInfoList(type, jsonBody, pageIndex, pageSize).map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen(mView)).subscribeWith(redEnvelopeItemObserver);
        // Registering the observer lets the presenter dispose of the request along with its other
        // subscriptions.
        addSubscribe(redEnvelopeItemObserver);
    }

    @Override
    public void getRedEnvelopeAmount(String jsonBody) {
        // Unlike the list observer, this one is built without the view and uses the no-argument
        // retry transformer.
        SimpleDisposableObserver<CommonCountBean> amountDisposable = new SimpleDisposableObserver<CommonCountBean>() {
            @Override
            public void onNext(CommonCountBean margin) {
                // Only the total field of the count bean is passed to the view.
                mView.showRedEnvelopeAmount(margin.getTotal());
            }
        };
        mApiService.getRedEnvelopeTotalCount(jsonBody).map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen()).subscribeWith(amountDisposable);
        addSubscribe(amountDisposable);
    }
}
