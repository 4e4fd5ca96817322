/*
 * Connects the order list screen to the user API. Each of the three request methods builds an
 * RxJava chain on the UserService taken from RetrofitManager, unwraps the JSON response through
 * RxUtil, adds the retry step, and reports the result to a callback on the view fixed at
 * construction. The list query and the confirm-receipt call are wrapped in a loading indicator.
 * The delete call instead passes the view into its retry step. Each resulting observer goes to
 * addSubscribe from RxPresenter.
 */
package com.evmetro.znj.mine.order.list;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.util.List;

/**
 * Description:订单列表界面
 */

public class OrderListPresenter extends RxPresenter implements OrderListContract.Presenter {

    private final OrderListContract.View mOrderListView;

    private final UserService mApiService;

    public OrderListPresenter(OrderListContract.View orderListView) {
        this.mOrderListView = orderListView;
        mApiService = RetrofitManager.getInstance().getUserService();
    }

    @Override
    public void getData() {

    }

    @Override
    public void queryOrderList(int orderStatus, String keyword, int pageNo, int pageSize) {
        // Page requests send "gdmmOrder" with the status filter, the search keyword (under
        // lastOrderId) and page position.
        // The loading indicator wraps the retried request, so it covers the retries too.
        SimpleDisposableObserver<List<OrderInfo>> gdmmOrderObserver = mApiService.queryOrderList("gdmmOrder", orderStatus, keyword, pageNo, pageSize)
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen())
                .compose(RxUtil.<List<OrderInfo>>applyLoadingIndicator(mOrderListView, null))
                .subscribeWith(new SimpleDisposableObserver<List<OrderInfo>>(mOrderListView) {
                    // The decoded page goes to showContent as is, with no merging, so appending
                    // pages is up to the caller that tracks pageNo.
                    @Override
                    public void onNext(List<OrderInfo> orderInfos) {
                        mOrderListView.showContent(orderInfos);
                    }
                });

        // Without this line the presenter no longer tracks the subscription.
        addSubscribe(gdmmOrderObserver);
    }

    @Override
    public void confirmReceiptGoods(final int position, int orderId) {
        // The order id is sent as a string together with the action name "receiveGoods"; position
        // is final because the anonymous observer captures it to tell the view which row changed.
        SimpleDisposableObserver confirmOrderObserver = mApiService.invokeGoods("gdmmOrder", "receiveGoods", String.valueOf(orderId))
                .map(RxUtil.<List<ProductInfo>>transformerJson())
                .compose(RxUtil.<List<ProductInfo>>transformerRetryWhen())
                .compose(RxUtil.<List<ProductInfo>>applyLoadingIndicator(mOrderListView))
                .subscribeWith(new SimpleDisposableObserver<List<ProductInfo>>() {
                    @Override
                    public void onNext(List<ProductInfo> productInfos) {
                        // The base onNext runs first, then the view gets the row position and the
                        // returned product list.
                        super.onNext(productInfos);
                        mOrderListView.showConfirmReceiptGoodsSuccess(position, productInfos);
                    }
                });

        addSubscribe(confirmOrderObserver);
    }

    @Override
    public void deleteOrder(final int position, int orderId) {
        // Uses transformerBaseJson for a Boolean result and shows no loading indicator; the view
        // goes to transformerRetryWhen instead.
        SimpleDisposableObserver<Boolean> delOrderObserver = mApiService.deleteOrder("gdmmOrder", orderId)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen(mOrderListView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The Boolean value is not checked, so any emitted item, true or false,
                        // reports the row at position as deleted.
                        mOrderListView.showDeleteOrderSuccess(position);
                    }
                });

        addSubscribe(delOrderObserver);
    }
}
