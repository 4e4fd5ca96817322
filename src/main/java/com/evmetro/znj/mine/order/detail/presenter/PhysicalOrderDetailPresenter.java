/*
 * Drives a physical-goods order detail view through three requests: loading the detail, confirming
 * receipt, and deleting the order. Each request calls UserService with the "gdmmOrder" argument,
 * unwraps the JSON reply, and retries. Each one shows the view's loading indicator while it runs,
 * and its disposable is registered with addSubscribe from RxPresenter. Successful results go to
 * the matching view callback. Only a failed delete has extra handling, which shows a toast for two
 * known API error codes.
 */
package com.evmetro.znj.mine.order.detail.presenter;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.http.exception.ApiException;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.order.OrderDetailInfo;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;

import java.util.List;

public class PhysicalOrderDetailPresenter extends RxPresenter implements PhysicalOrderDetailContract.Presenter {
    private PhysicalOrderDetailContract.View mView;
    private UserService mUserService;


    public PhysicalOrderDetailPresenter(PhysicalOrderDetailContract.View view) {
        this.mView = view;
        mUserService = RetrofitManager.getInstance().getUserService();
    }

    @Override
    public void queryOrderDetail(int orderId) {
        // Unlike OrderDetailPresenter, the order id comes with each call rather than with the
        // constructor, so one presenter can load different orders.
        SimpleDisposableObserver<OrderDetailInfo> observer = mUserService
                .queryOrderDetail("gdmmOrder", orderId + "")
                .map(RxUtil.<OrderDetailInfo>transformerJson())
                .compose(RxUtil.<OrderDetailInfo>transformerRetryWhen())
                .compose(RxUtil.<OrderDetailInfo>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<OrderDetailInfo>() {
                    @Override
                    public void onNext(OrderDetailInfo orderDetailInfo) {
                        super.onNext(orderDetailInfo);
                        mView.showContent(orderDetailInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

        addSubscribe(observer);
    }

    @Override
    public void invokeGoods(int orderId) {
        // Sends the "receiveGoods" action for the order. The returned product list goes straight
        // to showConfirmReceiptGoodsSuccess.
        SimpleDisposableObserver<List<ProductInfo>> disposable = mUserService
                .invokeGoods("gdmmOrder", "receiveGoods", orderId + "")
                .map(RxUtil.<List<ProductInfo>>transformerJson())
                .compose(RxUtil.<List<ProductInfo>>transformerRetryWhen())
                .compose(RxUtil.<List<ProductInfo>>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<List<ProductInfo>>() {
                    @Override
                    public void onNext(List<ProductInfo> productInfos) {
                        super.onNext(productInfos);
                        mView.showConfirmReceiptGoodsSuccess(productInfos);
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void deleteOrder(int orderId) {
        // The delete reply goes through transformerBaseJson, not transformerJson, and its Boolean
        // value is not checked before showDeleteSuccess is called.
        SimpleDisposableObserver<Boolean> disposeable = mUserService.deleteOrder("gdmmOrder", orderId)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        mView.showDeleteSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only an ApiException carries a code. Any other Throwable is left
                        // to what super.onError does.
                        if (!(e instanceof ApiException)) {
                            return;
                        }
                        ApiException apiException = (ApiException) e;
                        // Code 1001 shows a wrong-user-number toast and code 1004 shows a
                        // login-timeout toast. Any other code adds nothing to super.onError.
                        switch (apiException.getCode()) {
                            case 1001:
                                ToastUtil.showShortToast("用户编号不正确");
                                break;
                            case 1004:
                                ToastUtil.showShortToast("登录超时");
                                break;
                            default:
                                break;
                        }
                    }
                });
        addSubscribe(disposeable);
    }
}
