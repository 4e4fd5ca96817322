/*
 * Pairs a view that shows one LogisticsInfo with a presenter that fetches it for an order given by
 * its id.
 */
package com.evmetro.znj.mine.order.logistics;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

/**
 * The shipment of one order.
 */
public class LogisticsContract {
    public interface View extends BaseView<Presenter> {
        void showContent(LogisticsInfo logisticsInfo);
    }

    public interface Presenter extends BasePresenter {
        void getLogisticsDetail(int orderId);
    }
}
