/*
 * Pairs a view and a presenter for the comment centre: the presenter fetches one page of orders of
 * a given type and deletes orders, and the view shows the page, the item count or the removal of a
 * row.
 */
package com.evmetro.znj.mine.evaluation;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.order.OrderInfo;

import java.util.List;

/**
 * The comment centre: orders to comment, commented and to append.
 */
public class CommentCenterContract {
    public interface View extends BaseView<Presenter> {
        void showContent(List<OrderInfo> orderInfos, boolean isLoadMore);
        void updateItemNum(String num);
        void showDeleteOrderSuccess(int position);
    }

    public interface Presenter extends BasePresenter {
        void queryCommentOrderList(int type, int curPage, int pageSize);
        /**
         * The position is handed back through showDeleteOrderSuccess, so the view can drop that
         * row once the delete succeeds.
         */
        void deleteOrder(int position, int orderId);
    }
}
