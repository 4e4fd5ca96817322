/*
 * Pairs an order list view with its presenter. queryOrderList takes a status, a keyword, a page
 * number and a page size. confirmReceiptGoods and deleteOrder carry the list position as well as
 * the order id, so their success callbacks can point at the row that changed.
 */
package com.evmetro.znj.mine.order.list;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.mine.order.OrderInfo;

import java.util.List;

/**
 * One status tab of the order list: page by page, confirm receipt, delete.
 */
public class OrderListContract {
    public interface View extends BaseView<Presenter> {
        void showContent(List<OrderInfo> orderInfos);
        void showConfirmReceiptGoodsSuccess(int position, List<ProductInfo> productInfos);
        void showDeleteOrderSuccess(int position);
    }

    public interface Presenter extends BasePresenter {
        void queryOrderList(int orderStatus, String keyword, int pageNo, int pageSize);
        void confirmReceiptGoods(int position, int orderId);
        void deleteOrder(int position, int orderId);
    }
}
