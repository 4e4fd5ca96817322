/*
 * Loads the followed-forum list and decides how each result reaches the view, using curPage as the
 * paging state. getData requests the list, maps and retries it, drives the loading indicator and
 * hands each emission to handleData. handleData reads curPage to choose replacing, appending or a
 * "no more data" toast, and advances it after a non-empty result. refreshPage resets curPage, and
 * every subscription is registered with addSubscribe so the presenter can dispose it. check runs a
 * posting-permission request for one item and turns known error codes into toasts.
 */
package com.evmetro.znj.community.follow;

import android.content.Context;

import com.evmetro.lib.http.exception.ApiException;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.community.BaseForumPresenter;
import com.evmetro.znj.community.follow.bean.ForumModuleChildItem;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;

import java.util.List;

public class ForumFocusPresenter extends BaseForumPresenter implements ForumFocusContract.Presenter {
    /**
     * Starts at 1 and is reset only by refreshPage. The request in getData takes no page argument,
     * so curPage only steers handleData.
     */
    private int curPage = 1;
    private int pageSize = 10;
    private Context mContext;
    ForumFocusContract.View contractView;

    public ForumFocusPresenter(Context context, ForumFocusContract.View contractView) {
        this.mContext = context;
        this.contractView = contractView;
    }

    public void refreshPage() {
        this.curPage = 1;
    }

    /**
     * Example: with curPage 1 and three items, the list is shown as fresh and curPage becomes 2. A
     * later empty result at curPage 2 shows the toast and leaves curPage at 2. An empty first page
     * is still shown, which clears the list, and curPage stays 1.
     */
    private void handleData(List<ForumModuleChildItem> result) {
        if (curPage == 1) {
            contractView.showContent(result, false);
        }
        if (curPage > 1) {
            if (!result.isEmpty()) {
                contractView.showContent(result, true);
            } else {
                ToastUtil.showShortToast(R.string.toast_no_more_data);
            }
        }
        if (!result.isEmpty()) {
            curPage++;
        }
    }

    @Override
    public void getData() {
        // The SimpleDisposableObserver gets contractView and the loading indicator is bound to the
        // same view, so the view is involved in both the loading and error paths.
        SimpleDisposableObserver<List<ForumModuleChildItem>> disposableObserver = RetrofitManager.getInstance().getForumService()
                .getForumFocusList()
                .map(RxUtil.<List<ForumModuleChildItem>>transformerJson())
                .compose(RxUtil.<List<ForumModuleChildItem>>transformerRetryWhen())
                .compose(RxUtil.<List<ForumModuleChildItem>>applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<List<ForumModuleChildItem>>(contractView) {
                    @Override
                    public void onNext(List<ForumModuleChildItem> forumModuleChildItems) {
                        handleData(forumModuleChildItems);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        // Registering the observer lets unSubscribe from the fragment's onDestroy dispose this
        // request.
        addSubscribe(disposableObserver);
    }
    public void check(final ForumModuleChildItem childItem){
        // The id is turned into a string, and both type and permission_id are sent as "0".
        SimpleDisposableObserver observer = checkPermission(childItem.getId() + "", "0", "0")
                .compose(RxUtil.<Boolean>applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are read as ApiException, and only four ApiErrorCode values
                        // produce a toast; any other code ends silently.
                        ApiException apiException = (ApiException) e;
                        int code = apiException.getCode();
                        switch (code){
                            case Constants.ApiErrorCode.NEED_REAL_NAME_AUTH:
                                ToastUtil.showShortToast("需先实名认证");
                                break;
                            case Constants.ApiErrorCode.NEED_SIGN_IN:
                                ToastUtil.showShortToast("需先签到");
                                break;
                            case Constants.ApiErrorCode.NEED_UPGRADE_MEDAL_LEVEL:
                                ToastUtil.showShortToast("需达到xx等级");
                                break;
                            case Constants.ApiErrorCode.NEED_APPLY_LABEL:
                                ToastUtil.showShortToast("需持有xx标签");
                                break;
                        }
                    }
                });
        addSubscribe(observer);
    }
}
