/*
 * Pages through the redemption record list, ten records per request, and tracks the next page
 * number in curPage. handleData sends page 1 to the view as a replacement list, and sends each
 * later non-empty page as an append. A later empty page only shows a "no more data" toast. curPage
 * advances after every result, and reSetPage returns it to 1.
 */
package com.evmetro.znj.mine.reward;

import android.app.Activity;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.reward.bean.ConvertRecordBean;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;

import java.util.List;

public class ConvertRecordPresenter extends RxPresenter implements ConvertRecordContract.Presenter {
    Activity mContent;
    ConvertRecordContract.View contractView;
    UserService userService;
    /**
     * A 1-based number for the next page to request.
     */
    private int curPage = 1;
    private int pageSize = 10;

    public ConvertRecordPresenter(Activity mContent, ConvertRecordContract.View contractView) {
        this.mContent = mContent;
        this.contractView = contractView;
        this.contractView.setPresenter(this);
        userService = RetrofitManager.getInstance().getUserService();
    }

    @Override public void getConvertRecord() {
        SimpleDisposableObserver<List<ConvertRecordBean>> simpleDisposable = userService
                .getConvertRecordList(curPage, pageSize)
                .map(RxUtil.<List<ConvertRecordBean>> transformerJson())
                .compose(RxUtil.<List<ConvertRecordBean>> transformerRetryWhen())
                .compose(RxUtil.<List<ConvertRecordBean>> applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<List<ConvertRecordBean>>(contractView) {
                    @Override public void onNext(List<ConvertRecordBean> convertRecordBeen) {
                        super.onNext(convertRecordBeen);
                        handleData(convertRecordBeen);
                    }
                });
        addSubscribe(simpleDisposable);
    }

    @Override public void getData() {
        getConvertRecord();
    }

    public void handleData(List<ConvertRecordBean> result) {
        // Page 1 is passed on even when it is empty, so the view can show its empty state.
        if (curPage == 1) {
            contractView.showContent(result, false);
        } else if (!result.isEmpty()) {
            contractView.showContent(result, true);
        } else {
            ToastUtil.showShortToast(R.string.toast_no_more_data);
        }
        // Advances even after an empty page: if pages 1 and 2 are loaded, an empty page 3 shows
        // the toast and moves curPage to 4, and the next pull-up then requests page 4.
        curPage++;
    }

    public void reSetPage() {
        curPage = 1;
    }

}
