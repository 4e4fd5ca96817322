/*
 * Loads one page of vouchers from the user service and hands the list to the view. Each request's
 * observer is registered through addSubscribe, so the view's unSubscribe call can release it.
 */
package com.evmetro.znj.mine.vouchers;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.util.List;

public class AllVouchersPresenter extends RxPresenter implements AllVouchersContract.Presenter {
    private AllVouchersContract.View mView;
    private final UserService mApiService;

    public AllVouchersPresenter(AllVouchersContract.View mView) {
        this.mView = mView;
        mApiService = RetrofitManager.getInstance().getUserService();
    }

    @Override
    public void getData() {

    }

    @Override
    public void getVouchersList(int status, int curPage, int pageSize) {
        // The request uses a fixed card-type string, the status, the page and the page size. The
        // response is mapped by transformerJson and passed through transformerRetryWhen with the
        // view before it reaches the observer.
        SimpleDisposableObserver<List<VouchersItem>> disposable = mApiService.getVoucherList("gdmmGoodsCard", status, curPage, pageSize)
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen(mView))
                .subscribeWith(new SimpleDisposableObserver<List<VouchersItem>>(mView) {
                    @Override
                    public void onNext(List<VouchersItem> vouchersInfos) {
                        // Passes the page straight to the view, which decides whether to fill or
                        // append.
                        mView.showContent(vouchersInfos);
                    }
                });
        addSubscribe(disposable);
    }
}
