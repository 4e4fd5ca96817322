/*
 * Fetches one comment by order id and goods id from the user service and passes it to
 * CommentDetailContract.View.showContent. The request is unwrapped from JSON, retried through the
 * view, and kept with the presenter's subscriptions so unSubscribe can drop it.
 */
package com.evmetro.znj.mine.evaluation;

import android.app.Activity;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.mine.order.commment.entity.CommentInfo;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

public class CommentDetailPresenter extends RxPresenter implements CommentDetailContract.Presenter {

    private Activity mContext;
    private CommentDetailContract.View contractView;

    public CommentDetailPresenter(Activity activity, CommentDetailContract.View view) {
        mContext = activity;
        contractView = view;
        contractView.setPresenter(this);
    }

    @Override
    public void getData() {

    }

    @Override
    public void getCommentDetail(int orderId, int goodsId) {
        // Both ids are sent as decimal strings, so order 42 goes out as "42".
        SimpleDisposableObserver<CommentInfo> simpleDisposableObserver = RetrofitManager.getInstance().getUserService()
                .queryCommentDetail("gdmmGoodsComment", "findById", "" + orderId, "" + goodsId)
                .map(RxUtil.<CommentInfo>transformerJson())
                .compose(RxUtil.<CommentInfo>transformerRetryWhen(contractView))
                .subscribeWith(new SimpleDisposableObserver<CommentInfo>() {
                    @Override
                    public void onNext(CommentInfo commentInfo) {
                        // The base onNext runs first, then the comment goes to the view unchanged.
                        super.onNext(commentInfo);
                        contractView.showContent(commentInfo);
                    }
                });

        addSubscribe(simpleDisposableObserver);
    }
}
