/*
 * Fetches pages of comment orders, deletes an order and fetches a completed-comment count from the
 * user service, reporting each result to a CommentCenterContract.View. Every request goes through
 * the same chain: JSON unwrap, retry, then a SimpleDisposableObserver that is added to the
 * presenter's subscriptions. Paging state lives in curPage, which handleData advances and
 * reSetPage rewinds; getData reads it together with commentType and pageSize.
 */
package com.evmetro.znj.mine.evaluation;

import android.app.Activity;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.model.OrderStatisticsNumBean;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;

import java.util.List;

public class CommentCenterPresenter extends RxPresenter implements CommentCenterContract.Presenter {

    Activity mContext;
    CommentCenterContract.View contractView;
    UserService apiService;

    /**
     * Defaults used by getData: type 1, starting at page 1, ten items per page.
     */
    private int commentType = 1;
    private int curPage = 1;
    private int pageSize = 10;

    public CommentCenterPresenter(Activity context, CommentCenterContract.View view) {
        mContext = context;
        contractView = view;
        contractView.setPresenter(this);
        apiService = RetrofitManager.getInstance().getUserService();
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    @Override
    public void getData() {
        queryCommentOrderList(commentType, curPage, pageSize);
    }

    /**
     * The curPage and pageSize parameters shadow the fields, and only this list request shows a
     * loading indicator. The field curPage moves only through handleData and reSetPage, and
     * handleData reads it to choose between replacing and appending.
     */
    @Override
    public void queryCommentOrderList(int type, int curPage, int pageSize) {
        SimpleDisposableObserver<List<OrderInfo>> gdmmOrderObserver = apiService.queryOrderList("gdmmOrder", type, null, curPage, pageSize)
                .map(RxUtil.<List<OrderInfo>>transformerJson())
                .compose(RxUtil.<List<OrderInfo>>transformerRetryWhen())
                .compose(RxUtil.<List<OrderInfo>>applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<List<OrderInfo>>(contractView) {
                    @Override
                    public void onNext(List<OrderInfo> orderInfos) {
                        handleData(orderInfos);
                    }
                });

        // Kept with the presenter's other subscriptions, so unSubscribe drops it together with
        // them.
        addSubscribe(gdmmOrderObserver);
    }

    /**
     * The position is passed back unchanged to showDeleteOrderSuccess; only orderId is sent to the
     * service.
     */
    @Override
    public void deleteOrder(final int position, int orderId) {
        SimpleDisposableObserver<Boolean> delOrderObserver = RetrofitManager.getInstance().getUserService()
                .deleteOrder("gdmmOrder", orderId)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen(contractView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        contractView.showDeleteOrderSuccess(position);
                    }
                });
        addSubscribe(delOrderObserver);
    }

    /**
     * Reports the completed-comment count as text: 4 becomes "4", zero or a negative count becomes
     * "0", and a null result leaves the title untouched.
     */
    public void getCommentNum() {
        SimpleDisposableObserver<OrderStatisticsNumBean> numObserver = RetrofitManager.getInstance().getUserService().getOrderStatisticsNum("gdmmOrder", "statisticsNum")
                .map(RxUtil.<OrderStatisticsNumBean>transformerJson())
                .compose(RxUtil.<OrderStatisticsNumBean>transformerRetryWhen(contractView))
                .subscribeWith(new SimpleDisposableObserver<OrderStatisticsNumBean>() {
                    @Override
                    public void onNext(OrderStatisticsNumBean numBean) {
                        super.onNext(numBean);
                        if (numBean != null) {
                            if (numBean.getHaveComplete() > 0) {
                                contractView.updateItemNum(String.valueOf(numBean.getHaveComplete()));
                            } else {
                                contractView.updateItemNum("0");
                            }
                        }
                    }
                });
        addSubscribe(numObserver);
    }

    /**
     * Page 1 replaces the list, even when empty. Later pages append, and an empty later page only
     * shows a "no more data" toast and keeps the page, so the next getData asks for it again.
     */
    public void handleData(List<OrderInfo> result) {
        if (curPage == 1) {
            contractView.showContent(result, false);
        } else {
            if (!result.isEmpty()) {
                contractView.showContent(result, true);
            } else {
                ToastUtil.showShortToast(R.string.toast_no_more_data);
                return;
            }
        }
        // Advances after page 1 or a non-empty page, so the next getData asks for the following
        // page.
        curPage++;
    }

    /**
     * Rewinds to page 1 so the next getData result replaces the list instead of appending.
     */
    public void reSetPage() {
        curPage = 1;
    }
}
