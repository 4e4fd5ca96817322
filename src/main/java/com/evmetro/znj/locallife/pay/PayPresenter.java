/*
 * Drives the checkout and payment screen: each method builds an RxJava chain against the
 * local-life and user services, hands the resulting observer to the inherited addSubscribe, and
 * reports results to the PayContract.View. Order lists are turned into a product JSON string by
 * getProductJson, and that string feeds the coupon count, red-envelope total, purchase check and
 * order-creation requests. Order creation goes through getRequestPayParam and makeParams to build
 * a form map. Bank payments then fetch a bank-specific URL or parameters chosen by the payment
 * code, while balance payments report straight to the view. Shipping fees and bank payment results
 * are written back into OrderInfo objects before the view is refreshed, so callers see those
 * changes in the lists they passed in.
 */
package com.evmetro.znj.locallife.pay;

import com.evmetro.lib.http.JsonCallback;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.common.presenter.VerifyCodePresenter;
import com.evmetro.znj.locallife.pay.entity.PayOrderListItem;
import com.evmetro.znj.locallife.pay.entity.RequestPayParamItem;
import com.evmetro.znj.locallife.pay.entity.RequestShippingItem;
import com.evmetro.znj.locallife.pay.entity.RequestShoppingCartItem;
import com.evmetro.znj.locallife.pay.entity.ResponseBankPayParamItem;
import com.evmetro.znj.locallife.pay.entity.ResponseOrderInfo;
import com.evmetro.znj.locallife.pay.entity.ResponseOrderItem;
import com.evmetro.znj.locallife.pay.entity.ResponsePayItem;
import com.evmetro.znj.locallife.pay.entity.ShippingFeeInfo;
import com.evmetro.znj.locallife.productdetail.entity.ErrorInfo;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.model.CommonCountBean;
import com.evmetro.znj.main.model.LocalLifeService;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.address.AddressItemBean;
import com.evmetro.znj.mine.balance.entity.BalanceInfo;
import com.evmetro.znj.mine.coupons.CouponsInfo;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.mine.order.OrderItem;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the pay screen that also inherits the verification-code requests of
 * VerifyCodePresenter. All of its fields are final, so each call starts an independent request
 * chain and no state is carried between calls.
 */
public class PayPresenter extends VerifyCodePresenter implements PayContract.Presenter {
    /**
     * Receives every result callback; it is also handed to several retry transformers and
     * observers.
     */
    private final PayContract.View mView;
    private final LocalLifeService mApiService;
    private final UserService mUserService;
    /**
     * Shared serializer for the shipping-fee request body.
     */
    private final Gson mGson;
    private final boolean DEBUG = true;

    /**
     * The service handles are looked up once from the RetrofitManager singleton and reused by
     * every request this presenter makes.
     */
    public PayPresenter(PayContract.View view) {
        mView = view;
        mGson = new Gson();
        RetrofitManager retrofitManager = RetrofitManager.getInstance();
        mApiService = retrofitManager.getLocalLifeService();
        mUserService = retrofitManager.getUserService();
    }

    @Override
    public void getData() {

    }

    @Override
    public void getCouponsAndRedEnvelope(List<OrderInfo> orderInfos) {
        if (!ListUtils.isEmpty(orderInfos)) {
            // The order list is first serialized without notes, and the resulting product JSON is
            // the only argument of the red-envelope total request.
            Observable<CommonCountBean> redEnvelopeTotalObservable =
                    getProductJson(orderInfos, null)
                            .flatMap(new Function<String, ObservableSource<JsonCallback<CommonCountBean>>>() {
                                @Override
                                public ObservableSource<JsonCallback<CommonCountBean>> apply(@NonNull String productJson) throws Exception {
                                    return mUserService.getRedEnvelopeTotalCount(productJson);
                                }
                            }).map(RxUtil.<CommonCountBean>transformerJson())
                            .subscribeOn(Schedulers.io());
            Observable<List<CouponsInfo>> couponsCountObserver = getCouponsCount(orderInfos);
            SimpleDisposableObserver<ResponsePayItem> zipObserver =
                    Observable.zip(redEnvelopeTotalObservable, couponsCountObserver,
                            new BiFunction<CommonCountBean, List<CouponsInfo>, ResponsePayItem>() {
                                @Override
                                public ResponsePayItem apply(@NonNull CommonCountBean commonCountBean,
                                                             @NonNull List<CouponsInfo> couponsInfos) throws Exception {
                                    // Only the coupon count reaches the view: the list from
                                    // getCouponsCount is reduced to its size, so three matching
                                    // coupons give 3.
                                    return new ResponsePayItem(commonCountBean, couponsInfos.size());
                                }
                            }).compose(RxUtil.<ResponsePayItem>transformerRetryWhen(mView))
                            .subscribeWith(new SimpleDisposableObserver<ResponsePayItem>() {
                                               @Override
                                               public void onNext(ResponsePayItem responsePayItem) {
                                                   mView.showCouponsAndRedEnvelope(responsePayItem);
                                               }
                                           }
                            );
            addSubscribe(zipObserver);

        }
    }

    @Override
    public void queryDefaultAddress() {
        SimpleDisposableObserver<AddressItemBean> addressObserver =
                mUserService.getAddressList("gdmmUserAddress")
                        .map(RxUtil.<List<AddressItemBean>>transformerJson())
                        .flatMap(new Function<List<AddressItemBean>, ObservableSource<AddressItemBean>>() {
                            @Override
                            public ObservableSource<AddressItemBean> apply(@NonNull List<AddressItemBean> addressItemBeens) throws Exception {
                                // The id of the address the user last selected, read from shared
                                // preferences; it may be empty.
                                String addressId = SharedPreferenceManager.instance().getSelectAddress();
                                Observable observable;
                                if (!ListUtils.isEmpty(addressItemBeens)) {
                                    // The first address is the fallback when no item is marked
                                    // default and none matches the saved id.
                                    AddressItemBean addressItem = addressItemBeens.get(0);
                                    // Every item whose isDefault has its low bit set, or whose id
                                    // equals the saved id, overwrites the pick, so the last match
                                    // in list order wins. For [A default, B saved], B is shown;
                                    // for [A saved, B default], B is shown; for [A, B] with no
                                    // match, A is shown.
                                    for (AddressItemBean item : addressItemBeens) {
                                        if ((item.getIsDefault() & 1) == 1) {
                                            addressItem = item;
                                        } else if (!StringUtils.isEmpty(addressId) && addressId.equals(item.getUserAddressId())) {
                                            addressItem = item;
                                        }
                                    }
                                    observable = Observable.just(addressItem);
                                } else {
                                    // With no addresses the stream completes without emitting, so
                                    // showRecipientAddress is never called.
                                    observable = Observable.empty();
                                }
                                return observable;
                            }
                        }).compose(RxUtil.<AddressItemBean>transformerRetryWhen()).subscribeWith(
                        new SimpleDisposableObserver<AddressItemBean>() {
                            @Override
                            public void onNext(AddressItemBean addressItemBean) {
                                mView.showRecipientAddress(addressItemBean);
                            }
                        }
                );
        addSubscribe(addressObserver);
    }

    @Override
    public void getUserAccountBalance() {
        SimpleDisposableObserver<BalanceInfo> balanceObserver =
                mUserService.getBalance(LoginManager.getUid())
                        .map(RxUtil.<BalanceInfo>transformerJson())
                        .compose(RxUtil.<BalanceInfo>transformerRetryWhen(mView))
                        .subscribeWith(
                                new SimpleDisposableObserver<BalanceInfo>() {
                                    @Override
                                    public void onNext(BalanceInfo balanceInfo) {
                                        mView.showAccountBalance(balanceInfo);
                                    }
                                }
                        );
        addSubscribe(balanceObserver);
    }

    @Override
    public void obtainVerifyCode() {
        SimpleDisposableObserver<Boolean> obtainVCodeObserver =
                obtainVCode(SharedPreferenceManager.instance().getPhone(), "sendpay", mView)
                        .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean aBoolean) {
                            }
                        });
        addSubscribe(obtainVCodeObserver);
    }

    @Override
    public void checkVerifyCode(String vCode) {
        SimpleDisposableObserver<Boolean> checkVerifyCodeObserver =
                checkVCode(SharedPreferenceManager.instance().getPhone(), vCode, mView)
                        .subscribeWith(new SimpleDisposableObserver<Boolean>(){
                            @Override
                            public void onNext(Boolean aBoolean) {
                                mView.checkVerifyCodeSuccess();
                            }
                        });
        addSubscribe(checkVerifyCodeObserver);
    }

    @Override
    public void checkBeforeShopping(int productId, int num, int orderFrom, String orderSource) {
        SimpleDisposableObserver<ErrorInfo> mCheckShoppingObserver =
                mApiService.checkBeforeShopping("gdmmOrder", "check", orderFrom, orderSource, productId, num, null)
                        .map(RxUtil.<ErrorInfo>transformerJson2())
                        .compose(RxUtil.<ErrorInfo>transformerRetryWhen(mView))
                        .subscribeWith(
                                new SimpleDisposableObserver<ErrorInfo>(mView) {
                                    @Override
                                    public void onNext(ErrorInfo aBoolean) {
                                        mView.onSuccessForBuyCheck();
                                    }
                                }
                        );
        addSubscribe(mCheckShoppingObserver);
    }

    @Override
    public void checkBeforeShopping(List<OrderInfo> orderInfoList, int orderFrom, String orderSource) {
        if (!ListUtils.isEmpty(orderInfoList)) {
            addSubscribe(getProductJson(orderInfoList, null)
                    .flatMap(new Function<String, ObservableSource<JsonCallback<ErrorInfo>>>() {
                        @Override
                        public ObservableSource<JsonCallback<ErrorInfo>> apply(@NonNull String productJson) throws Exception {
                            return mApiService.checkBeforeShopping("gdmmOrder", "check", orderFrom, orderSource, productJson);
                        }
                    }).map(RxUtil.<ErrorInfo>transformerJson2())
                    .compose(RxUtil.<ErrorInfo>transformerRetryWhen(mView))
                    .subscribeWith(
                            new SimpleDisposableObserver<ErrorInfo>(mView) {
                                @Override
                                public void onNext(ErrorInfo response) {
                                    mView.onSuccessForBuyCheck();
                                }
                            }
                    ));
        }
    }

    @Override
    public void getPaySuccessInfo(String parentOrderSn) {
        // Form parameters for the recommendations request; the parent order number lets the server
        // base them on the finished order.
        HashMap<String, String> map = new HashMap<>();
        map.put("service_name", "gdmmGoods");
        map.put("method_name", "goodsListLove");
        map.put("parentOrderSn", parentOrderSn);
        Observable<List<ProductInfo>> youLikeObserve =
                mUserService.queryYourLike(map)
                        .map(RxUtil.<List<ProductInfo>>transformerJson())
                        .subscribeOn(Schedulers.io());
        Observable<List<OrderInfo>> orderListObserve =
                mUserService.queryOrderListByParentSn("gdmmOrder", 9, parentOrderSn)
                        .map(RxUtil.<List<OrderInfo>>transformerJson())
                        .subscribeOn(Schedulers.io());
        SimpleDisposableObserver<PayOrderListItem> zipObserver =
                Observable.zip(youLikeObserve, orderListObserve,
                        new BiFunction<List<ProductInfo>, List<OrderInfo>, PayOrderListItem>() {
                            @Override
                            public PayOrderListItem apply(@NonNull List<ProductInfo> productInfos,
                                                          @NonNull List<OrderInfo> orderInfos) throws Exception {
                                return new PayOrderListItem(productInfos, orderInfos);
                            }
                        }).compose(RxUtil.<PayOrderListItem>transformerRetryWhen())
                        .compose(RxUtil.<PayOrderListItem>applyLoadingIndicator(mView))
                        .subscribeWith(new SimpleDisposableObserver<PayOrderListItem>() {
                                           @Override
                                           public void onNext(PayOrderListItem item) {
                                               mView.showPaySuccessInfo(item);
                                           }

                                           // After the default error handling runs, the fail
                                           // dialog is shown, so a failure in either zipped
                                           // request ends in that dialog.
                                           @Override
                                           public void onError(Throwable e) {
                                               super.onError(e);
                                               mView.showFailDialog();
                                           }
                                       }
                        );
        addSubscribe(zipObserver);
    }

    @Override
    public Observable<List<CouponsInfo>> getCouponsCount(List<OrderInfo> orderInfoList) {
        return getProductJson(orderInfoList, null)
                .flatMap(new Function<String, ObservableSource<Map<String, Object>>>() {
                    @Override
                    public ObservableSource<Map<String, Object>> apply(@NonNull String productJson) throws Exception {
                        Map<String, Object> mapParams = new HashMap<>();
                        mapParams.put("uid", LoginManager.getUid());

                        mapParams.put("type", 2);
                        // An empty product JSON is left out of the request rather than sent as an
                        // empty value.
                        if (!StringUtils.isEmpty(productJson)) {
                            mapParams.put("productJson", productJson);
                        }
                        mapParams.put("currentPage", 1);
                        // Page 1 with Integer.MAX_VALUE as the page size asks for every matching
                        // coupon in one response, which is what lets getCouponsAndRedEnvelope
                        // treat the list size as a total.
                        mapParams.put("pageSize", Integer.MAX_VALUE);

                        // Logs the full parameter map, including the uid, before each coupon
                        // request.
                        Logger.d(mapParams.toString());

                        return Observable.just(mapParams);
                    }
                })
                .flatMap(new Function<Map<String, Object>,
                        ObservableSource<JsonCallback<List<CouponsInfo>>>>() {
                    @Override
                    public ObservableSource<JsonCallback<List<CouponsInfo>>> apply(@NonNull Map<String, Object> stringObjectMap) throws Exception {
                        return RetrofitManager.getInstance().getUserService()
                                .getCouponsList(stringObjectMap)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .map(RxUtil.<List<CouponsInfo>>transformerJson())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void queryShippingFee(final List<OrderInfo> orderInfos, final int addressId) {
        SimpleDisposableObserver<ShippingFeeInfo> shippingFeeObserver =
                Observable.fromIterable(orderInfos)
                        .filter(new Predicate<OrderInfo>() {
                            @Override
                            public boolean test(@NonNull OrderInfo orderInfo) throws Exception {
                                boolean needsShippingFee = false;
                                List<OrderItem> orderItemList = orderInfo.getOrderItemList();
                                for (OrderItem item : orderItemList) {
                                    if ((item.getGoodsType() & 1) == 1) {
                                        needsShippingFee = true;
                                        break;
                                    }
                                }
                                return needsShippingFee;
                            }
                        })
                        .flatMap(new Function<OrderInfo, ObservableSource<ShippingFeeInfo>>() {
                            @Override
                            public ObservableSource<ShippingFeeInfo> apply(@NonNull final OrderInfo orderInfo) throws Exception {
                                // The request body holds only this order's items, so each shop's
                                // fee is computed on its own.
                                RequestShippingItem shippingItem =
                                        new RequestShippingItem(orderInfo.getOrderItemList());
                                String productJson = mGson.toJson(shippingItem);
                                // isDebug always returns true, so the request JSON is logged on
                                // every call.
                                if (isDebug()) {
                                    Logger.d("productJson =" + productJson);
                                }
                                return queryShippingFee(orderInfo, productJson, addressId);
                            }
                        }).compose(RxUtil.<ShippingFeeInfo>transformerRetryWhen(mView))
                        .subscribeWith(new SimpleDisposableObserver<ShippingFeeInfo>() {
                                           @Override
                                           public void onNext(ShippingFeeInfo shippingFeeInfo) {
                                               // The list passed to the view is the caller's own
                                               // list, whose entries were changed in place by the
                                               // doOnNext in the private queryShippingFee.
                                               mView.showOrderContent(orderInfos);
                                           }
                                       }
                        );
        addSubscribe(shippingFeeObserver);
    }


    /**
     * Asks for the fee of one shop's order at the given address. The doOnNext writes the fee into
     * the OrderInfo before the value moves downstream, so by the time the public method's onNext
     * redraws the list, that order already carries its fee.
     */
    private Observable<ShippingFeeInfo> queryShippingFee(@NonNull final OrderInfo orderInfo,
                                                         String productJson, int addressId) {
        return mApiService.queryShippingFee("gdmmOrder", "queryShippingFee", orderInfo.getShopId(),
                productJson, addressId)
                .map(RxUtil.<ShippingFeeInfo>transformerJson())
                .doOnNext(new Consumer<ShippingFeeInfo>() {
                    @Override
                    public void accept(@NonNull ShippingFeeInfo shippingFee) throws Exception {
                        orderInfo.setTotalShippingFee(shippingFee.getShippingFee());
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void queryBankOrder(String code, String orderId) {
        addSubscribe(mApiService.queryBankOrder("gdmmOrder", "paySuccess", code, orderId)
                .map(RxUtil.<ResponseOrderInfo>transformerJson())
                .doOnNext(new Consumer<ResponseOrderInfo>() {
                    @Override
                    public void accept(@NonNull ResponseOrderInfo responseOrderInfo) throws Exception {
                        // Runs before onNext, so onBankPaySuccess always receives the normalized
                        // counts.
                        transformProductNum(responseOrderInfo);
                    }
                })
                .compose(RxUtil.<ResponseOrderInfo>transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<ResponseOrderInfo>() {
                    @Override
                    public void onNext(ResponseOrderInfo responseOrderInfo) {
                        mView.onBankPaySuccess(responseOrderInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onBankPayFailure();
                    }
                }));
    }

    /**
     * For each order with exactly one item, productNum is replaced by that item's quantity; other
     * orders keep their current productNum. An order with one item of quantity 3 ends with
     * productNum 3, while an order with two items keeps the server value. A null or empty order
     * list leaves everything unchanged.
     */
    private void transformProductNum(@NonNull ResponseOrderInfo responseOrderInfo) {
        int productNum;
        List<OrderInfo> orderList = responseOrderInfo.getOrderInfoList();
        if (!ListUtils.isEmpty(orderList)) {
            for (OrderInfo orderInfo : orderList) {
                List<OrderItem> orderItemList = orderInfo.getOrderItemList();
                if (!ListUtils.isEmpty(orderItemList) && orderItemList.size() == 1) {
                    productNum = orderItemList.get(0).getNum();
                } else {
                    productNum = orderInfo.getProductNum();
                }
                orderInfo.setProductNum(productNum);
            }
        }
    }

    @Override
    public void submitBankOrderPayRequest(RequestPayParamItem payParamItem,
                                          final List<OrderInfo> orderInfos,
                                          Map<Integer, String> mNoteMap) {
        SimpleDisposableObserver<ResponseBankPayParamItem> bankOderObserver =
                getRequestPayParam(payParamItem, orderInfos, mNoteMap)
                        .flatMap(new Function<Map<String, Object>, ObservableSource<JsonCallback<ResponseOrderItem>>>() {
                            @Override
                            public ObservableSource<JsonCallback<ResponseOrderItem>> apply(@NonNull Map<String, Object> stringObjectMap) throws Exception {
                                return mApiService.createBankOrder(stringObjectMap).subscribeOn(Schedulers.io());
                            }
                        }).map(RxUtil.<ResponseOrderItem>transformerJson())
                        .flatMap(new Function<ResponseOrderItem, ObservableSource<ResponseBankPayParamItem>>() {
                            @Override
                            public ObservableSource<ResponseBankPayParamItem> apply(@NonNull ResponseOrderItem responseOrderItem) throws Exception {
                                // The code must be non-null here, since equalsIgnoreCase is called
                                // on it.
                                String code = payParamItem.getCode();
                                Observable<ResponseBankPayParamItem> observable;
                                // "ABC" and "BOC" each need one more request for their redirect
                                // data, and the check ignores case, so "abc" also matches. Any
                                // other code is served from the order response itself.
                                if (code.equalsIgnoreCase("ABC")) {
                                    observable = getAbcUrl(responseOrderItem);
                                } else if (code.equalsIgnoreCase("BOC")) {
                                    observable = getBocRequestParams(responseOrderItem);
                                } else {
                                    // Fallback path: the URL and bank order id already in the
                                    // create-order response are packed into a new item, with no
                                    // further request.
                                    ResponseBankPayParamItem responseItem = new ResponseBankPayParamItem();
                                    responseItem.setBankUrl(responseOrderItem.getCcbUrl());
                                    responseItem.setOrderId(responseOrderItem.getOrderIdForBank());
                                    observable = Observable.just(responseItem);
                                }
                                return observable;
                            }
                        })
                        .compose(RxUtil.<ResponseBankPayParamItem>transformerRetryWhen(mView))
                        .subscribeWith(new SimpleDisposableObserver<ResponseBankPayParamItem>() {
                            @Override
                            public void onNext(ResponseBankPayParamItem responseItem) {
                                mView.onBankCreateOrderSuccess(responseItem, payParamItem.getCode());
                            }
                        });
        addSubscribe(bankOderObserver);
    }

    /**
     * Fetches the redirect data for the "ABC" code by bank order id, then stamps that same id onto
     * the result, since the view needs it alongside the URL.
     */
    public Observable<ResponseBankPayParamItem> getAbcUrl(final ResponseOrderItem responseOrderItem) {
        return mApiService.getAbcUrl(responseOrderItem.getOrderIdForBank())
                .map(RxUtil.<ResponseBankPayParamItem>transformerJson())
                .doOnNext(new Consumer<ResponseBankPayParamItem>() {
                    @Override
                    public void accept(@NonNull ResponseBankPayParamItem responseBankPayParamItem) throws Exception {
                        responseBankPayParamItem.setOrderId(responseOrderItem.getOrderIdForBank());
                    }
                })
                .doOnNext(new Consumer<ResponseBankPayParamItem>() {
                    @Override
                    public void accept(@NonNull ResponseBankPayParamItem responseBankPayParamItem) throws Exception {
                        responseBankPayParamItem.setOrderId(responseOrderItem.getOrderIdForBank());
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Fetches the request parameters for the "BOC" code by bank order id and copies that id onto
     * the result before it is emitted.
     */
    public Observable<ResponseBankPayParamItem> getBocRequestParams(final ResponseOrderItem responseOrderItem) {
        return mApiService.getBocUrl(responseOrderItem.getOrderIdForBank())
                .map(RxUtil.<ResponseBankPayParamItem>transformerJson())
                .doOnNext(new Consumer<ResponseBankPayParamItem>() {
                    @Override
                    public void accept(@NonNull ResponseBankPayParamItem responseBankPayParamItem) throws Exception {
                        responseBankPayParamItem.setOrderId(responseOrderItem.getOrderIdForBank());
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void submitNormalOrderPayRequest(RequestPayParamItem payParamItem,
                                            List<OrderInfo> orderInfoList,
                                            Map<Integer, String> mNoteMap) {
        SimpleDisposableObserver<ResponseOrderInfo> shoppingCartObserver =
                getRequestPayParam(payParamItem, orderInfoList, mNoteMap)
                        .flatMap(new Function<Map<String, Object>, ObservableSource<JsonCallback<ResponseOrderInfo>>>() {
                            @Override
                            public ObservableSource<JsonCallback<ResponseOrderInfo>> apply(@NonNull Map<String, Object> stringObjectMap) throws Exception {
                                return mApiService.createOrder(stringObjectMap).subscribeOn(Schedulers.io());
                            }
                        }).map(RxUtil.<ResponseOrderInfo>transformerJson3())
                        .compose(RxUtil.<ResponseOrderInfo>transformerRetryWhen(mView))
                        .subscribeWith(new SimpleDisposableObserver<ResponseOrderInfo>(mView) {
                            @Override
                            public void onNext(ResponseOrderInfo orderInfo) {
                                mView.onBalancePaySuccess(orderInfo);
                            }
                        });
        addSubscribe(shoppingCartObserver);
    }

    //将订单信息转换成json
    public Observable<String> getProductJson(List<OrderInfo> orderInfoList, Map<Integer, String> mNoteMap) {
        // Wraps the order list and the optional note map into one RequestShoppingCartItem and
        // serializes it with Gson on the io scheduler, emitting exactly one JSON string. The
        // coupon, red-envelope and check requests pass null for the notes; only order creation
        // passes them.
        return Observable.just(orderInfoList)
                .flatMap(new Function<List<OrderInfo>, ObservableSource<RequestShoppingCartItem>>() {
                    @Override
                    public ObservableSource<RequestShoppingCartItem> apply(@NonNull List<OrderInfo> orderInfos) throws Exception {
                        return Observable.just(new RequestShoppingCartItem(orderInfos, mNoteMap));
                    }
                }).flatMap(new Function<RequestShoppingCartItem, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull RequestShoppingCartItem requestShoppingCartItem) throws Exception {
                        return Observable.just(new Gson().toJson(requestShoppingCartItem));
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Builds the form map for order creation. With a null or empty order list the map comes only
     * from payParamItem, as in a single-product purchase. Otherwise the serialized orders,
     * including notes, are added under "productJson". The returned Observable does nothing until
     * it is subscribed.
     */
    public Observable<Map<String, Object>> getRequestPayParam(final RequestPayParamItem payParamItem,
                                                              List<OrderInfo> orderInfoList,
                                                              Map<Integer, String> mNoteMap) {
        Observable<Map<String, Object>> observable;
        if (ListUtils.isEmpty(orderInfoList)) {
            observable = Observable.just(payParamItem)
                    .flatMap(new Function<RequestPayParamItem, ObservableSource<Map<String, Object>>>() {
                        @Override
                        public ObservableSource<Map<String, Object>> apply(@NonNull RequestPayParamItem payParamItem) throws Exception {
                            return Observable.just(makeParams(payParamItem));
                        }
                    });
        } else {
            observable = getProductJson(orderInfoList, mNoteMap)
                    .flatMap(new Function<String, ObservableSource<Map<String, Object>>>() {
                        @Override
                        public ObservableSource<Map<String, Object>> apply(@NonNull String productJson) throws Exception {
                            Map<String, Object> mapParams = makeParams(payParamItem);
                            mapParams.put("productJson", productJson);
                            return Observable.just(mapParams);
                        }
                    });
        }
        return observable;
    }

    /**
     * Builds the base order parameters. "service_name", "type", "code" and "phone" are always
     * present, even when their values are null. Numeric fields are added only when greater than
     * zero and string fields only when non-empty, so optional values are left out rather than sent
     * as 0 or "". For example, num 0 adds no "num" key, while num 2 adds "num"=2.
     */
    private Map<String, Object> makeParams(RequestPayParamItem payParamItem) {
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("service_name", "gdmmOrder");
        mapParam.put("type", payParamItem.getType());
        mapParam.put("code", payParamItem.getCode());
        int num = payParamItem.getNum();
        if (num > 0) {
            mapParam.put("num", num);
        }

        int productId = payParamItem.getProductId();
        if (productId > 0) {
            mapParam.put("productId", productId);
        }

        int payMethodId = payParamItem.getPayMethodId();
        if (payMethodId > 0) {
            mapParam.put("payMethodId", payMethodId);
        }

        mapParam.put("phone", payParamItem.getPhone());

        int addressId = payParamItem.getAddressId();
        if (addressId > 0) {
            mapParam.put("addressId", addressId);
        }
        String vcode = payParamItem.getvCode();
        if (!StringUtils.isEmpty(vcode)) {
            mapParam.put("vcode", vcode);
        }
        String payPassword = payParamItem.getPayPassword();
        if (!StringUtils.isEmpty(payPassword)) {
            mapParam.put("payPassword", payPassword);
        }

        String couponIds = payParamItem.getCouponIds();
        if (!StringUtils.isEmpty(couponIds)) {
            mapParam.put("couponIds", couponIds);
        }

        String redEnvelopeIds = payParamItem.getRedEnvelopeIds();
        if (!StringUtils.isEmpty(redEnvelopeIds)) {
            mapParam.put("redEnvelopeIds", redEnvelopeIds);
        }

        String remark = payParamItem.getRemark();
        if (!StringUtils.isEmpty(remark)) {
            mapParam.put("remark", remark);
        }
        return mapParam;
    }

    /**
     * Always returns true; it controls the request logging in queryShippingFee.
     */
    public boolean isDebug() {
        return true;
    }
}
