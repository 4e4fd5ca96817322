/*
 * Loads the refund protocol for RefundProtocolActivity. It requests protocols under the key
 * "backxy", converts the JSON reply into ProtocolInfo items and picks the one whose title matches
 * that key. Its content is passed to the view's showContent. The subscription is registered with
 * the RxPresenter base, so the activity's unSubscribe in onStop can dispose of it.
 */
package com.evmetro.znj.mine.refund.protocol;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

public class RefundProtocolPresenter extends RxPresenter implements RefundProtocolContract.Presenter {

    RefundProtocolContract.View mView;
    private final UserService mApiservice;

    public RefundProtocolPresenter(RefundProtocolContract.View view) {
        mView = view;
        mApiservice = RetrofitManager.getInstance().getUserService();
    }

    @Override
    public void queryRefundProtocol() {
        // The literal "backxy" serves twice: as the request parameter and as the title that picks
        // the matching entry out of the returned list.
        SimpleDisposableObserver<String> refundProtocolObserver = mApiservice.getRefundProtocol("backxy")
                .map(RxUtil.transformerJson())
                .flatMap(new Function<List<ProtocolInfo>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull List<ProtocolInfo> protocolInfos) throws Exception {
                        // A null or empty list, or a list without a matching title, falls through
                        // to an empty Observable.
                        if (!ListUtils.isEmpty(protocolInfos)) {
                            for (ProtocolInfo protocolInfo : protocolInfos) {
                                if ("backxy".equals(protocolInfo.getTitle())) {
                                    // Only the first entry with a matching title is emitted. With
                                    // titles ["other", "backxy", "backxy"], only the second item's
                                    // content reaches the view.
                                    return Observable.just(protocolInfo.getContent());
                                }
                            }
                        }
                        // An empty stream completes without onNext, so showContent is not called
                        // and the page keeps its previous content.
                        return Observable.empty();
                    }
                })
                .compose(RxUtil.transformerRetryWhen(mView))
                .subscribeWith(new SimpleDisposableObserver<String>() {
                    @Override
                    public void onNext(String content) {
                        mView.showContent(content);
                    }
                });
        // Registering the disposable here is what lets unSubscribe cancel a request that is still
        // running.
        addSubscribe(refundProtocolObserver);
    }
}
