/*
 * Backs the shopping cart screen: it loads the cart's item groups, sends quantity changes for
 * single items, and deletes items, using a LocalLifeService from the RetrofitManager singleton for
 * every request. Each request subscription is passed to the inherited addSubscribe. Quantity taps
 * from any NumberPickView go into one lazily built PublishProcessor pipeline, which sends only the
 * settled value per cart item. It writes the confirmed quantity back into the widget that asked
 * for it. unSubscribe tears that pipeline down, and the next operateGoodNum builds a new one.
 */
package com.evmetro.znj.locallife.shoppingcart.presenter;

import android.support.annotation.NonNull;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.http.JsonCallback;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.shoppingcart.model.CartGroup;
import com.evmetro.znj.locallife.shoppingcart.model.OperateGoodNumModel;
import com.evmetro.znj.locallife.shoppingcart.presenter.contract.ShoppingCartContract;
import com.evmetro.znj.locallife.shoppingcart.widget.NumberPickView;
import com.evmetro.znj.main.model.LocalLifeService;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.flowables.GroupedFlowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.processors.PublishProcessor;

import org.reactivestreams.Publisher;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShoppingCartPresenter extends RxPresenter implements ShoppingCartContract.Presenter {
    private final ShoppingCartContract.View mView;
    private final LocalLifeService mLocalLifeService;
    private PublishProcessor<OperateGoodNumModel> mPublishProcessor;
    private Disposable mOperateGoodNumDisposable;

    public ShoppingCartPresenter(@NonNull ShoppingCartContract.View view) {
        mView = view;
        // The presenter registers itself with the view during construction, so the view holds it
        // before any request is made.
        mView.setPresenter(this);
        mLocalLifeService = RetrofitManager.getInstance().getLocalLifeService();
    }


    @Override
    public void getData(boolean showLoading) {
        // Fixed arguments select the cart items. Retries go through transformerRetryWhen bound to
        // the view, and each emission hands both the group list and the server time to
        // showContent.
        Disposable subscription = mLocalLifeService.getProductsInCart("gdmmCartItem", "1")
                .compose(RxUtil.<JsonCallback<List<CartGroup>>>transformerRetryWhen(mView))
                .subscribeWith(new SimpleDisposableObserver<JsonCallback<List<CartGroup>>>() {

                    @Override
                    public void onNext(JsonCallback<List<CartGroup>> c) {
                        super.onNext(c);
                        mView.showContent(c.getData(),c.getServerTime());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors get no handling here beyond the base observer's onError.
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void unSubscribe() {
        super.unSubscribe();
        if (mOperateGoodNumDisposable != null) {
            mOperateGoodNumDisposable.dispose();
        }
        mPublishProcessor = null;
    }

    @Override
    public void operateGoodNum(int cartItemId, int productId, int requestNum, NumberPickView target) {
        // The processor is created on first use and shared by every cart item. Taps are debounced
        // per cart item: a tap on the same item within 500 ms replaces its pending request, so only
        // the last tap is sent. For example, three taps 100 ms apart send a single request carrying
        // the third quantity.
        if (mPublishProcessor == null) {
            mPublishProcessor = PublishProcessor.create();
            // Debounce rapid clicks per cart item so only the last requested quantity is sent
            mOperateGoodNumDisposable = mPublishProcessor
                    .groupBy(new Function<OperateGoodNumModel, Object>() {
                        @Override
                        public Object apply(OperateGoodNumModel m) throws Exception {
                            // The grouping key is the cart item id, so taps on different items
                            // debounce independently and never cancel each other.
                            return m.getCartItemId();
                        }
                    })
                    .flatMap(new Function<GroupedFlowable<Object, OperateGoodNumModel>, Publisher<OperateGoodNumModel>>() {
                        @Override
                        public Publisher<OperateGoodNumModel> apply(GroupedFlowable<Object, OperateGoodNumModel> g) throws Exception {
                            // Each group debounces on its own. The maxConcurrency of
                            // Integer.MAX_VALUE lets every item's group be merged at once, however
                            // many items are tapped.
                            return g.debounce(500, TimeUnit.MILLISECONDS);
                        }
                    }, Integer.MAX_VALUE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<OperateGoodNumModel>() {
                        @Override
                        public void accept(final OperateGoodNumModel o) throws Exception {
                            // Each settled value sends its own request. transformerBaseJson turns
                            // the response into a Boolean, and the loading indicator is shown on
                            // the view while it runs.
                            SimpleDisposableObserver subscription = mLocalLifeService.operateGoodNumInCart("gdmmCartItem",o.getCartItemId(),o.getProductId(),o.getRequestNum()).map(RxUtil.<Boolean>transformerBaseJson())
                                    .compose(RxUtil.transformerRetryWhen())
                                    .compose(RxUtil.<Boolean>applyLoadingIndicator(mView))
                                    .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                                        // A weak reference keeps the in-flight request from
                                        // holding the widget. If the widget has been collected,
                                        // the update is simply skipped.
                                        final WeakReference<NumberPickView> toUpdate = new WeakReference<>(o.getTarget());
                                        final int destNum = o.getRequestNum();

                                        @Override
                                        public void onNext(Boolean status) {
                                            super.onNext(status);
                                            NumberPickView view = toUpdate.get();
                                            if (view != null) {
                                                // The widget is set only after the server answers
                                                // with a value. setCurrentNum also fires the
                                                // widget's after-change listener.
                                                view.setCurrentNum(destNum);
                                            }
                                        }
                                    });
                            addSubscribe(subscription);
                        }
                    });

        }
        // Every call, including the first, is emitted after the pipeline exists, so no tap is lost
        // to lazy creation.
        mPublishProcessor.onNext(new OperateGoodNumModel(cartItemId,productId,requestNum,target));
    }

    @Override
    public void deleteGoods(String cartItemIds, @NonNull final Runnable runnable) {
        // cartItemIds is passed as a single string. The runnable runs only when a result arrives,
        // not on error.
        Disposable disposable = mLocalLifeService.deleteGoodsInCart("gdmmCartItem", cartItemIds)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        runnable.run();
                    }
                });
        addSubscribe(disposable);

    }

    @Override
    public void getData() {
        // The no-argument form asks for the loading indicator.
        getData(true);
    }
}
