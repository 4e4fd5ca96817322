/*
 * Pairs a view and a presenter for one comment: the presenter looks it up by order id and goods
 * id, and the view shows the resulting CommentInfo.
 */
package com.evmetro.znj.mine.evaluation;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.order.commment.entity.CommentInfo;

/**
 * One comment of the user, with its follow-up.
 */
public class CommentDetailContract {
    public interface View extends BaseView<Presenter> {
        void showContent(CommentInfo commentInfo);
    }

    public interface Presenter extends BasePresenter {
        void getCommentDetail(int orderId, int goodsId);
    }
}
