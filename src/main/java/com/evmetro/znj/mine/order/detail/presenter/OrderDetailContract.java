/*
 * Pairs an order detail view with its presenter. queryOrderDetail takes no id, deleteOrder takes
 * one, and toTell gets a context and a list of strings. The view shows an OrderDetailInfo and
 * confirms a deletion.
 */
package com.evmetro.znj.mine.order.detail.presenter;

import android.content.Context;
import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.order.OrderDetailInfo;

import java.util.List;

/**
 * The detail of one order (scan-pay, voucher or other), and its deletion.
 */
public class OrderDetailContract {
    public interface View extends BaseView<Presenter> {
        void showContent(OrderDetailInfo orderInfo);
        void showDeleteOrderSuccess();
    }

    public interface Presenter extends BasePresenter {
        void queryOrderDetail();
        void deleteOrder(int orderId);
        void toTell(Context context, List<String> tellList);
    }
}
