/*
 * Loads one collect type's list page by page from the user service and deletes selected entries,
 * reporting back through CollectContract.View. getData picks the request from collectType. Each
 * request runs through JSON unwrapping, retry and the loading indicator, and every result goes to
 * handleData, which chooses between replacing and appending and then advances page. All requests
 * share the page counter, so refreshPage must run before getData to reload from the top.
 * Subscriptions are registered with addSubscribe so that unSubscribe can drop them.
 */
package com.evmetro.znj.mine.collect;

import android.app.Activity;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.mine.collect.bean.CollectFMCartItem;
import com.evmetro.znj.mine.collect.bean.CollectFMItem;
import com.evmetro.znj.mine.collect.bean.CollectForumItem;
import com.evmetro.znj.mine.collect.bean.CollectItem;
import com.evmetro.znj.mine.collect.bean.CollectLocalItem;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

public class CollectPresenter extends RxPresenter implements CollectContract.Presenter {
    Activity mContext;
    CollectContract.View contractView;

    /**
     * Set by setCollectType right after construction; requests send it as a type id string, so 5
     * becomes "5".
     */
    private int collectType = 1;

    /**
     * The next page to request, starting at 1; only handleData advances it and only refreshPage
     * resets it.
     */
    private int page = 1;
    private int pageSize = 10;

    public CollectPresenter(Activity context, CollectContract.View view) {
        mContext = context;
        contractView = view;
        contractView.setPresenter(this);
    }

    public void setCollectType(int type) {
        collectType = type;
    }

    @Override
    public void getData() {
        // Types other than 1, 5 and 6 send no request.
        switch (collectType) {
            case 1:
                sendLocalCollectList(collectType + "");
                break;
            case 5:
                sendFMCollectList(collectType + "");
                break;
            case 6:
                sendForumCollectList(collectType + "");
                break;
            default:
                break;
        }
    }

    public void refreshPage() {
        page = 1;
    }

    private void handleData(List<?> result) {
        // For example, if page 1 returns 10 items, the list is replaced and page moves to 2. If
        // page 2 then returns nothing, a no-more-data toast shows and page stays 2, so the next
        // pull-up asks for page 2 again.
        if (page == 1) {
            contractView.showContent(result, false);
        } else if (page > 1) {
            if (!result.isEmpty()) {
                contractView.showContent(result, true);
            } else {
                ToastUtil.showShortToast(R.string.toast_no_more_data);
            }
        }
        // page advances only on a non-empty result, so an empty first page is shown as empty and
        // the next request is still page 1.
        if (!result.isEmpty()) {
            page++;
        }
    }

    public void sendFMCollectList(String typeId) {
        // The response is unwrapped to the item list, and each item's itemname is parsed before
        // the retry and loading-indicator steps.
        SimpleDisposableObserver<List<CollectFMItem>> disposableObserver = RetrofitManager.getInstance().getUserService()
            .getFmCollectList(typeId, page, pageSize)
            .map(RxUtil.<List<CollectFMItem>>transformerJson())
            .flatMap(new Function<List<CollectFMItem>, ObservableSource<List<CollectFMItem>>>() {

                @Override
                public ObservableSource<List<CollectFMItem>> apply(
                    @NonNull List<CollectFMItem> collectFMItems) throws Exception {
                    // itemname holds a JSON object describing the FM item
                    for (CollectFMItem item : collectFMItems) {
                        String json = item.getItemname();
                        try {
                            Gson gson = new Gson();
                            CollectFMCartItem collectItem = gson.fromJson(json, CollectFMCartItem.class);
                            // A parse failure is caught and ignored, leaving that item without a
                            // cart item while the remaining items are still parsed.
                            item.setFmCartItem(collectItem);
                        } catch (Exception e) {
                        }
                    }
                    // The same list is passed on, now with cart items filled in.
                    return Observable.just(collectFMItems);
                }
            })
            .compose(RxUtil.<List<CollectFMItem>>transformerRetryWhen())
            .compose(RxUtil.<List<CollectFMItem>>applyLoadingIndicator(contractView))
            .subscribeWith(new SimpleDisposableObserver<List<CollectFMItem>>(contractView) {
                @Override
                public void onNext(List<CollectFMItem> collectItems) {
                    super.onNext(collectItems);
                    // Each list type ends in handleData, so paging behaves the same for all three.
                    handleData(collectItems);
                }
            });

        addSubscribe(disposableObserver);
    }

    public void sendLocalCollectList(String typeId) {
        SimpleDisposableObserver<List<CollectLocalItem>> disposableObserver = RetrofitManager.getInstance().getUserService()
            .getLocalCollectList(typeId, page, pageSize)
            .map(RxUtil.<List<CollectLocalItem>>transformerJson())
            .compose(RxUtil.<List<CollectLocalItem>>transformerRetryWhen())
            .compose(RxUtil.<List<CollectLocalItem>>applyLoadingIndicator(contractView))
            .subscribeWith(new SimpleDisposableObserver<List<CollectLocalItem>>(contractView) {
                @Override
                public void onNext(List<CollectLocalItem> collectItems) {
                    super.onNext(collectItems);
                    handleData(collectItems);
                }
            });

        addSubscribe(disposableObserver);
    }

    public void sendForumCollectList(String typeId) {
        SimpleDisposableObserver<List<CollectForumItem>> disposableObserver = RetrofitManager.getInstance().getUserService()
            .getForumCollectList(typeId, page, pageSize)
            .map(RxUtil.<List<CollectForumItem>>transformerJson())
            .compose(RxUtil.<List<CollectForumItem>>transformerRetryWhen())
            .compose(RxUtil.<List<CollectForumItem>>applyLoadingIndicator(contractView))
            .subscribeWith(new SimpleDisposableObserver<List<CollectForumItem>>(contractView) {
                @Override
                public void onNext(List<CollectForumItem> collectItems) {
                    super.onNext(collectItems);
                    handleData(collectItems);
                }
            });

        addSubscribe(disposableObserver);
    }

    @Override
    public void deteleCollectByid(final Map<Integer, CollectItem> selectedMap) {

        // A null or empty selection sends no request.
        if (selectedMap == null || selectedMap.size() == 0) {
            return;
        }

        StringBuffer stringBuffer = new StringBuffer();

        // Ids are joined in the map's iteration order and end with a trailing comma, so ids 3 and
        // 7 give "3,7,".
        for (CollectItem item : selectedMap.values()) {
            stringBuffer.append(item.getCollect_id()).append(",");
        }
        String sb = stringBuffer.toString();
        SimpleDisposableObserver<Boolean> disposableObserver = RetrofitManager.getInstance().getUserService()
            .deleteCollectById(sb, collectType + "")
            .map(RxUtil.<Boolean>transformerBaseJson())
            .compose(RxUtil.<Boolean>transformerRetryWhen())
            .compose(RxUtil.<Boolean>applyLoadingIndicator(contractView))
            .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    super.onNext(aBoolean);
                    // The view removes the same selected items only once the delete request emits
                    // a result.
                    contractView.removeCollectItem(selectedMap);
                }
            });
        addSubscribe(disposableObserver);
    }
}
