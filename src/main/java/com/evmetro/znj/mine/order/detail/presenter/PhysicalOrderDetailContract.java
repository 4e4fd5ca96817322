/*
 * Pairs a physical goods order view with its presenter, and every presenter call takes an order
 * id. A confirmed receipt reaches the view together with a list of ProductInfo items, and deletion
 * has its own success callback.
 */
package com.evmetro.znj.mine.order.detail.presenter;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.mine.order.OrderDetailInfo;

import java.util.List;

/**
 * The detail of a physical goods order: confirm receipt and delete.
 */
public class PhysicalOrderDetailContract {
    public interface View extends BaseView<Presenter> {
        void showContent(OrderDetailInfo orderInfo);
        void showConfirmReceiptGoodsSuccess(List<ProductInfo> recommendList);
        void showDeleteSuccess();
    }

    public interface Presenter extends BasePresenter {
        void queryOrderDetail(int orderId);
        void invokeGoods(int orderId);
        void deleteOrder(int orderId);
    }
}
