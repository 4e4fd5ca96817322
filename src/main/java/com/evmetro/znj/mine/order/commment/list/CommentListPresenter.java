/*
 * Fetches labels and comment pages from UserService, maps each JSON reply to a list, applies
 * RxUtil's retry and passes the result to the view. Every observer is registered with
 * addSubscribe, so the presenter can dispose of it along with its other subscriptions. The label
 * request builds the chip list itself and puts a label made on the device in front. Only the
 * comment request shows the loading indicator on the view.
 */
package com.evmetro.znj.mine.order.commment.list;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.order.commment.entity.CommentInfo;
import com.evmetro.znj.mine.order.commment.entity.LabelInfo;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the comment labels of a goods item and its comments, page by page, for one label.
 */
public class CommentListPresenter extends RxPresenter implements CommentListContract.Presenter {
    /** Id of the label that stands for all comments. */
    static final int LABEL_ALL = 0;
    /**
     * Only page 1 is requested at this size, so a goods item with more than 20 labels shows the
     * first 20.
     */
    private static final int LABEL_PAGE_SIZE = 20;

    private final CommentListContract.View mView;
    private final UserService mUserService;

    public CommentListPresenter(CommentListContract.View view) {
        mView = view;
        mUserService = RetrofitManager.getInstance().getUserService();
    }

    /**
     * The goods item's labels, headed by an "all" label (id {@link #LABEL_ALL}) that counts
     * commentNum comments.
     */
    @Override
    public void getCommentLabels(int goodsId, final int commentNum) {
        // Here transformerRetryWhen is called without the view and no loading indicator is
        // applied; getCommentList passes the view to both.
        SimpleDisposableObserver<List<LabelInfo>> observer = mUserService
                .getCommentLabels("gdmmGoodsComment", "rankLabelList", goodsId, 1, LABEL_PAGE_SIZE)
                .map(RxUtil.<List<LabelInfo>>transformerJson())
                .compose(RxUtil.<List<LabelInfo>>transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<List<LabelInfo>>() {
                    @Override
                    public void onNext(List<LabelInfo> labelInfos) {
                        super.onNext(labelInfos);
                        // A fresh list keeps the "all" label first. For example, a reply of 3
                        // labels with commentNum 12 gives 4 chips, and the first one counts 12.
                        List<LabelInfo> labels = new ArrayList<>();
                        labels.add(new LabelInfo(LABEL_ALL, Util.getString(R.string.mine_comment_label_all), commentNum));
                        // A null reply still shows the "all" label on its own.
                        if (labelInfos != null) {
                            labels.addAll(labelInfos);
                        }
                        mView.showLabelList(labels);
                    }
                });
        addSubscribe(observer);
    }

    /**
     * One page of comments; labelId {@link #LABEL_ALL} asks for all of them.
     */
    @Override
    public void getCommentList(int goodsId, int labelId, int curPage, int pageSize) {
        // curPage and pageSize go to the service unchanged; the caller keeps the paging state.
        SimpleDisposableObserver<List<CommentInfo>> observer = mUserService
                .getGoodsCommentList("gdmmGoodsComment", goodsId, labelId, curPage, pageSize)
                .map(RxUtil.<List<CommentInfo>>transformerJson())
                .compose(RxUtil.<List<CommentInfo>>transformerRetryWhen(mView))
                .compose(RxUtil.<List<CommentInfo>>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<List<CommentInfo>>() {
                    @Override
                    public void onNext(List<CommentInfo> commentInfos) {
                        super.onNext(commentInfos);
                        // The reply is passed on as received, even when it is empty or null.
                        mView.showContent(commentInfos);
                    }
                });
        addSubscribe(observer);
    }
}
