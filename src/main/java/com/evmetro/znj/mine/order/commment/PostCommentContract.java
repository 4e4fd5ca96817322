/*
 * Defines both sides of the review screen: the view shows labels, an existing comment and the
 * success dialog, and the presenter loads comments and labels and submits new or follow-up
 * reviews.
 */
package com.evmetro.znj.mine.order.commment;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.order.commment.entity.CommentInfo;
import com.evmetro.znj.mine.order.commment.entity.CommentParam;
import com.evmetro.znj.mine.order.commment.entity.LabelInfo;

import java.util.List;

public class PostCommentContract {
    public interface View extends BaseView<Presenter> {
        void showSuccessDialog();
        void showLabels(List<LabelInfo> labelInfos);
        void showComment(CommentInfo commentInfo);
    }

    public interface Presenter extends BasePresenter {
        void getComments(int orderId, int productId);
        void batchComments(CommentParam commentParam);
        void appendComment(int order_id, int order_items_id, int comment_id, String content, List<String> pic_path);
        void getCommentKeyword(int goodIds, int page, int pageSize);
    }
}
