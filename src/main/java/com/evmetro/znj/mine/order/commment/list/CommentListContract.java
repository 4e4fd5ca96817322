/*
 * Pairs a view that shows a page of comments and the label list with a presenter that fetches
 * labels for a goods id, given its total comment count, and comment pages for one goods id and
 * label.
 */
package com.evmetro.znj.mine.order.commment.list;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.order.commment.entity.CommentInfo;
import com.evmetro.znj.mine.order.commment.entity.LabelInfo;

import java.util.List;

/**
 * The comments of one goods item, filtered by a label, page by page.
 */
public class CommentListContract {
    public interface View extends BaseView<Presenter> {
        void showContent(List<CommentInfo> commentInfos);
        void showLabelList(List<LabelInfo> list);
    }

    public interface Presenter extends BasePresenter {
        void getCommentLabels(int goodsId, int commentNum);
        void getCommentList(int goodsId, int labelId, int curPage, int pageSize);
    }
}
