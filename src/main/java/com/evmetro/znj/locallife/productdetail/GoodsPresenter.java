/*
 * Loads a goods detail screen's data from remote services and performs its actions (buy check, add
 * to cart, coupons, favourites, restock reminder), sending each result to one of three views.
 * getProductDetail is the entry point: on success it shows the content, then starts
 * getGoodsAdditional and getShopDetail, and the additional call writes its results into the same
 * ProductDetailInfo instance. Nearly every method follows one shape: build a service Observable,
 * unwrap the JSON envelope with an RxUtil mapper, compose a retry or scheduler transformer,
 * subscribe with a SimpleDisposableObserver and pass it to addSubscribe. The coupon list joins two
 * queries with zip. The favourite calls all report through showCollectStatus, and its first
 * argument tells which call made the report.
 */
package com.evmetro.znj.locallife.productdetail;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.http.BaseJsonCallback;
import com.evmetro.lib.http.JsonCallback;
import com.evmetro.lib.http.exception.ServerException;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.message.HasMessageBean;
import com.evmetro.znj.locallife.productdetail.entity.AdditionalInfo;
import com.evmetro.znj.locallife.productdetail.entity.ErrorInfo;
import com.evmetro.znj.locallife.productdetail.entity.Label;
import com.evmetro.znj.locallife.productdetail.entity.ProductCommentItem;
import com.evmetro.znj.locallife.productdetail.entity.ProductDetailInfo;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.locallife.shop.ShopInfoBean;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.model.CommonCountBean;
import com.evmetro.znj.main.model.LocalLifeService;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.coupons.CouponsInfo;
import com.evmetro.znj.util.HelpUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One presenter instance serves the detail view, the specification view and the coupons view, so a
 * callback from any request can go to a view other than the one whose action started it.
 */
public class GoodsPresenter extends RxPresenter implements
        GoodsDetailContract.Presenter {
    /**
     * Receives most results; unlike the other two views, it is not given this presenter in the
     * constructor.
     */
    private final GoodsDetailContract.View mDetailView;
    private final GoodsDetailContract.StandardView mStandardView;
    private final GoodsDetailContract.CouponsView mCouponsView;
    /**
     * Shared by most requests; coupon and favourite calls fetch the user service from
     * RetrofitManager instead.
     */
    private final LocalLifeService mApiService;

    public GoodsPresenter(GoodsDetailContract.View detailView,
                          GoodsDetailContract.StandardView standardView,
                          GoodsDetailContract.CouponsView couponsView) {
        this.mDetailView = detailView;
        this.mStandardView = standardView;
        this.mStandardView.setPresenter(this);
        // The standard view is wired with setPresenter before the coupons view is assigned, so
        // each view gets its presenter right after its own field is set.
        this.mCouponsView = couponsView;
        this.mCouponsView.setPresenter(this);
        // Assigned after both setPresenter calls, so mApiService is still null while those calls
        // run; nothing may reach the network from inside them.
        this.mApiService = RetrofitManager.getInstance().getLocalLifeService();
    }

    @Override
    public void getProductDetail(final int id) {
        // The two doOnNext steps run in order on the same object: the detail's spec string becomes
        // a spec list first, and then the default product's spec string becomes labels.
        SimpleDisposableObserver<ProductDetailInfo> basicDetailObserver = mApiService.getProductDetail(
                "gdmmGoods", "findById", id, 0
        )
                .map(RxUtil.<ProductDetailInfo>transformerJson())
                .doOnNext(new Consumer<ProductDetailInfo>() {
                    @Override
                    public void accept(ProductDetailInfo productDetailInfo) throws Exception {
                        //将规格字符串转换为规格列表
                        productDetailInfo.conertStringToStandardList(productDetailInfo);
                    }
                })
                .doOnNext(new Consumer<ProductDetailInfo>() {
                    @Override
                    public void accept(ProductDetailInfo detailInfo) throws Exception {
                        //将默认商品的规格字符串转换为标签
                        ProductInfo defaultProductInfo = detailInfo.getDefaultProductInfo();
                        // A detail with no default product skips label conversion instead of
                        // throwing, which keeps the chain alive for getGoodsAdditional, where a -1
                        // product id is used in that case.
                        if (defaultProductInfo != null) {
                            defaultProductInfo.convertStandardStrToLabel(defaultProductInfo);
                        }
                    }
                })
                .compose(RxUtil.<ProductDetailInfo>transformerRetryWhen(mDetailView))
                .subscribeWith(new SimpleDisposableObserver<ProductDetailInfo>(mDetailView) {

                    @Override
                    public void onNext(ProductDetailInfo productDetailInfo) {
                        // The content is shown first; the two follow-up requests start only after
                        // a successful detail load, so the shop and additional data never arrive
                        // without a detail to attach to.
                        mDetailView.showContent(productDetailInfo);
                        getGoodsAdditional(productDetailInfo);
                        // Only the shop id is passed on, while getGoodsAdditional receives the
                        // whole detail object because it mutates it.
                        getShopDetail(productDetailInfo.getShopId());
                    }
                });
        addSubscribe(basicDetailObserver);
    }

    @Override
    public void getShopDetail(final int shopId) {
        // Composed with applySchedulers instead of a retry transformer, and its observer is built
        // without a view, unlike the detail request that triggers it.
        SimpleDisposableObserver<ShopInfoBean> shopObserver = mApiService.getShopDetail(
                "gdmmGoods", "shopForGoodsDetail", shopId
        )
                .map(RxUtil.<ShopInfoBean>transformerJson())
                .compose(RxUtil.<ShopInfoBean>applySchedulers())
                .subscribeWith(new SimpleDisposableObserver<ShopInfoBean>() {
                    @Override
                    public void onNext(ShopInfoBean shopInfoBean) {
                        mDetailView.showShopDetail(shopInfoBean);
                    }
                });
        addSubscribe(shopObserver);
    }

    @Override
    public void getGoodsCommentList(int goodsId) {
        // The comment request is independent of getProductDetail and is not started by it; the
        // caller must request it separately.
        SimpleDisposableObserver<ProductCommentItem> commentListObserver = mApiService
                .getGoodsComments("gdmmGoods", "commentForGoodsDetail", goodsId)
                .map(RxUtil.<ProductCommentItem>transformerJson())
                .compose(RxUtil.<ProductCommentItem>transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<ProductCommentItem>() {
                    @Override
                    public void onNext(ProductCommentItem commentItem) {
                        mDetailView.showCommentList(commentItem);

                    }
                });
        addSubscribe(commentListObserver);
    }

    @Override
    public void getGoodsAdditional(final ProductDetailInfo detailInfo) {
        // productId stays -1 when the detail has no default product, so the request still goes out
        // with goods id, shop id and coupon flag. For example, a detail without a default product
        // sends (-1, goodsId, shopId, canUseCoupon).
        ProductInfo productInfo = detailInfo.getDefaultProductInfo();
        int productId = -1;
        if (productInfo != null) {
            productId = productInfo.getProductId();
        }
        SimpleDisposableObserver<ProductDetailInfo> additionalObserver = mApiService.getGoodsAdditional(
                "gdmmGoods",
                "dataForGoodsDetail",
                productId,
                detailInfo.getGoodsId(),
                detailInfo.getShopId(),
                detailInfo.getCanUseCoupon()
        ).map(RxUtil.<AdditionalInfo>transformerJson())
                .flatMap(new Function<AdditionalInfo, ObservableSource<ProductDetailInfo>>() {
                    // Copies the coupon and freight fields onto the caller's detail object and
                    // re-emits that same object, so the view receives the instance already shown
                    // by showContent, now carrying the extra fields.
                    @Override
                    public ObservableSource<ProductDetailInfo> apply(@NonNull AdditionalInfo additionalInfo) throws Exception {
                        //将优惠券与运费信息写入商品详情
                        detailInfo.setCouponName(additionalInfo.getCouponName());
                        detailInfo.setHasCoupon(additionalInfo.getHasCoupon());
                        detailInfo.setFreightPrice(additionalInfo.getFreightPrice());
                        detailInfo.setFreePrice(additionalInfo.getFreePrice());
                        //初始化用户购买级别与标签
                        ProductInfo defaultProductInfo = detailInfo.getDefaultProductInfo();
                        AdditionalInfo.Item additionalItem = additionalInfo.getItem();
                        // The user level and label names are copied only when both the response
                        // item and the default product exist; otherwise those fields keep their
                        // earlier values.
                        if (additionalItem != null && defaultProductInfo != null) {
                            defaultProductInfo.setUserLevel(additionalItem.getUserLevel());
                            defaultProductInfo.setLabelNames(additionalItem.getLabelNames());
                        }
                        return Observable.just(detailInfo);
                    }
                })
                .compose(RxUtil.<ProductDetailInfo>applySchedulers())
                .subscribeWith(new SimpleDisposableObserver<ProductDetailInfo>() {
                    @Override
                    public void onNext(ProductDetailInfo detailInfo) {
                        mDetailView.showGoodsAdditional(detailInfo);
                    }
                });
        addSubscribe(additionalObserver);
    }

    @Override
    public void queryProductByStandardId(final int goodsId, Map<String, Label> map) {
        // Turns the selected label map into an id string and queries the product for that spec
        // combination; the two flatMaps each run once, because Observable.just emits a single map.
        SimpleDisposableObserver<ProductInfo> queryProductObserver = Observable
                .just(map)
                .flatMap(new Function<Map<String, Label>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Map<String, Label> labelMap) throws Exception {
                        // The map-to-string conversion runs inside the chain, so an exception
                        // thrown there reaches the observer as an error instead of escaping to the
                        // caller.
                        String idStr = HelpUtil.conertMapToString(labelMap);
                        return Observable.just(idStr);
                    }
                })
                .flatMap(new Function<String, ObservableSource<JsonCallback<ProductInfo>>>() {
                    @Override
                    public ObservableSource<JsonCallback<ProductInfo>> apply(String idStr) throws Exception {
                        return mApiService.queryProductById("gdmmProduct", "mongoDbById", goodsId, idStr);
                    }
                })
                .map(RxUtil.<ProductInfo>transformerJson())
                .compose(RxUtil.<ProductInfo>transformerRetryWhen(mDetailView))
                .subscribeWith(new SimpleDisposableObserver<ProductInfo>() {
                    @Override
                    public void onNext(ProductInfo productInfo) {
                        // The match goes to the specification view, not the detail view, even
                        // though retry handling is tied to mDetailView.
                        mStandardView.showCheckedProduct(productInfo);
                    }
                });
        addSubscribe(queryProductObserver);
    }

    /**
     * 点击购买后的购买校验
     *
     * @param productId 商品id（Product id)
     * @param num       商品数量（Product num)
     */
    @Override
    public void checkBeforeShopping(int productId, int num, int goodsFrom, String goodsSource) {
        // The ErrorInfo value is not read: any emitted item counts as a passed check, and a failed
        // check must arrive as an error from the JSON mapper to stop the purchase.
        SimpleDisposableObserver<ErrorInfo> mCheckShoppingObserver = mApiService.
                checkBeforeShopping("gdmmOrder", "check", goodsFrom, goodsSource, productId, num, null)
                .map(RxUtil.<ErrorInfo>transformerJson2())
                .compose(RxUtil.<ErrorInfo>transformerRetryWhen(mDetailView))
                .subscribeWith(new SimpleDisposableObserver<ErrorInfo>(mDetailView) {

                    @Override
                    public void onNext(ErrorInfo errorInfo) {
                        mDetailView.onSuccessForBuyCheck();
                    }
                });
        addSubscribe(mCheckShoppingObserver);
    }

    /**
     * 添加购物车
     *
     * @param productId
     * @param num
     */
    @Override
    public void addCart(final int productId, final int num) {
        // Runs the same check endpoint as checkBeforeShopping with fixed source values (1,
        // "GOODS") and an extra trailing argument 1, then adds the item to the cart only after the
        // check emits.
        SimpleDisposableObserver<Boolean> addCartObserver = mApiService.
                checkBeforeShopping("gdmmOrder", "check", 1, "GOODS",
                                    productId, num, null, 1)
                .map(RxUtil.<ErrorInfo>transformerJson2())
                .flatMap(new Function<ErrorInfo, ObservableSource<BaseJsonCallback>>() {
                    @Override
                    public ObservableSource<BaseJsonCallback> apply(ErrorInfo errorInfo) throws Exception {
                        // A non-null check result starts the cart request; a null one ends the
                        // chain with a ServerException of code -1 and the network error string.
                        if (errorInfo != null) {
                            return mApiService.addToCart("gdmmCart", productId, num);
                        }
                        return Observable.<BaseJsonCallback>error(
                                new ServerException(-1, Util.getString(com.evmetro.znj.R.string.network_error))
                        );
                    }
                })
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen(mDetailView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>(mDetailView) {

                    @Override
                    public void onNext(Boolean success) {
                        // Reached only after both the check and the cart request succeed, because
                        // the flatMap chains them in sequence.
                        mDetailView.onSuccessAddShoppingCart();
                    }
                });
        addSubscribe(addCartObserver);
    }

    @Override
    public void getProductNumForCart() {
        SimpleDisposableObserver<CommonCountBean> productNumObserver = mApiService
                .getProductNumForCart("gdmmCartItem", "totalNum")
                .map(RxUtil.<CommonCountBean>transformerJson())
                .compose(RxUtil.<CommonCountBean>transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<CommonCountBean>() {
                    @Override
                    public void onNext(CommonCountBean num) {
                        // Only the total count from CommonCountBean is passed to the view.
                        mDetailView.showShoppingCartNum(num.getTotalNum());
                    }
                });
        addSubscribe(productNumObserver);
    }

    /**
     * 获取优惠券列表 （当前商品可使用优惠券 & 当前商品可领取）
     *
     * @param goodsId   商品id(Goods id)
     * @param productId 商品下的子商品id（Product id)
     */
    @Override
    public void getCouponsList(int goodsId, int productId) {
        // Requests the same coupon endpoint twice with different type values, 7 for the receivable
        // list and 2 for the received list, following the code's comments, and marks the second
        // list as received.
        UserService userService = RetrofitManager.getInstance().getUserService();
        //未领取    可领取的优惠券
        Observable<List<CouponsInfo>> canReceiverObserver = userService.getCouponsList(getCouponsMap(goodsId, productId, 7))
                .map(RxUtil.<List<CouponsInfo>>transformerJson());
        //已领取    可用优惠券
        Observable<List<CouponsInfo>> canUseObserver = userService.getCouponsList(getCouponsMap(goodsId, productId, 2))
                .map(RxUtil.<List<CouponsInfo>>transformerJson())
                .doOnNext(new Consumer<List<CouponsInfo>>() {
                    @Override
                    public void accept(@NonNull List<CouponsInfo> couponsInfos) throws Exception {
                        //已领取优惠券
                        for (CouponsInfo info : couponsInfos) {
                            // Items in the usable list are flagged as received on the client,
                            // because both lists share one CouponsInfo type and the view tells
                            // them apart only by this flag.
                            info.setHasReceive(1);
                        }
                    }
                });
        //合并两种优惠券类型的数据
        SimpleDisposableObserver<List<CouponsInfo>> couponsObserver = Observable.
                zip(canReceiverObserver, canUseObserver, new BiFunction<List<CouponsInfo>, List<CouponsInfo>, List<CouponsInfo>>() {
                    @Override
                    public List<CouponsInfo> apply(@NonNull List<CouponsInfo> canReceivecouponsInfos,
                                                   @NonNull List<CouponsInfo> canUsecouponsInfos) throws Exception {
                        ArrayList<CouponsInfo> couponsInfos = new ArrayList<CouponsInfo>();
                        couponsInfos.addAll(canReceivecouponsInfos);
                        couponsInfos.addAll(canUsecouponsInfos);
                        return couponsInfos;
                    }
                })
                .compose(RxUtil.<List<CouponsInfo>>transformerRetryWhen(mCouponsView))
                .subscribeWith(new SimpleDisposableObserver<List<CouponsInfo>>(mCouponsView) {

                    @Override
                    public void onNext(List<CouponsInfo> couponsInfos) {
                        mCouponsView.showCouponsList(couponsInfos);
                    }
                });
        addSubscribe(couponsObserver);

    }

    /**
     * Builds the query for one coupon type. currentPage 1 with pageSize Integer.MAX_VALUE asks for
     * every coupon in a single page, so the coupon list has no paging.
     */
    private Map<String, Object> getCouponsMap(int goodsId, int productId, int status) {
        Map<String, Object> mapParams = new HashMap<String, Object>();
        mapParams.put("uid", LoginManager.getUid());
        mapParams.put("type", status);
        mapParams.put("productId", productId);
        mapParams.put("goodsId", goodsId);
        mapParams.put("currentPage", 1);
        mapParams.put("pageSize", Integer.MAX_VALUE);
        return mapParams;
    }

    /**
     * 优惠券领取
     *
     * @param position
     * @param couponsId
     */
    @Override
    public void obtainCoupons(final int position, int couponsId) {
        // The position is held by the callback and passed back unchanged on success, so the
        // coupons view can update the row the user tapped; retry and the observer are tied to
        // mDetailView, while the result goes to mCouponsView.
        SimpleDisposableObserver<Boolean> obtainCouponsObserver = RetrofitManager.getInstance().getUserService().obtainCoupons(LoginManager.getUid(), couponsId)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen(mDetailView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>(mDetailView) {
                    @Override
                    public void onNext(Boolean success) {
                        mCouponsView.obtainCouponsSuccessCallback(position);
                    }
                });
        addSubscribe(obtainCouponsObserver);
    }

    @Override
    public void setRushPurchaseRemind(int goodsId) {
        // The trailing 1 is a fixed argument of the reminder request; on success,
        // showSetRushPurchaseSuccess is the only result passed to the view.
        SimpleDisposableObserver<Boolean> rushPurchaseObserver = mApiService.setRushPurchaseRemind(
                "gdmmGoods", "qiangGouRemind", goodsId, 1)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen(mDetailView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean success) {
                        mDetailView.showSetRushPurchaseSuccess();
                    }
                });
        addSubscribe(rushPurchaseObserver);
    }


    /**
     * 获取消息盒子是否有未读消息
     */
    @Override
    public void getHasUnReadMsg() {
        SimpleDisposableObserver<HasMessageBean> simpleDisposableObserver = RetrofitManager.getInstance().getLocalLifeService()
                .hasNotReadMessage("gdmmMsgPushLog", "hasNotRead")
                .map(RxUtil.<HasMessageBean>transformerJson())
                .compose(RxUtil.<HasMessageBean>transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<HasMessageBean>() {
                    @Override
                    public void onNext(HasMessageBean hasMessageBean) {
                        // The base onNext is called before the view update; this is the only
                        // observer in the file that calls it.
                        super.onNext(hasMessageBean);
                        //取该字段的最低位
                        boolean hasUnReadMsg = (hasMessageBean.getHasNotRead() & 0x0000001) == 1;
                        mDetailView.showUnReadMsgNum(hasUnReadMsg, hasMessageBean.getNotReadNum());
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }


    /**
     * 收藏
     *
     * @param goodsId 商品/商铺id  (Goods/shop id)
     */
    @Override
    public void addCollection(int goodsId) {
        // The goods id is sent as a string with type "1"; the same "1" is used by queryCollected
        // and cancelCollection, so all three work on the same kind of favourite.
        SimpleDisposableObserver<Integer> addCollectionObserver = RetrofitManager
                .getInstance()
                .getUserService()
                .adddCollectById(String.valueOf(goodsId), "1", null)
                .map(RxUtil.<Integer>transformerJson())
                .compose(RxUtil.<Integer>transformerRetryWhen(mDetailView))
                .subscribeWith(new SimpleDisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer collectId) {
                        // A null collect id becomes -1, so the view always gets a number.
                        Integer integer = collectId == null ? -1 : collectId.intValue();
                        // The first argument 0 marks a report that follows adding a favourite;
                        // queryCollected sends -1 and cancelCollection sends 1 with the same
                        // method.
                        mDetailView.showCollectStatus(0, integer);
                    }
                });
        addSubscribe(addCollectionObserver);
    }

    /**
     * 查询是否已经收藏
     *
     * @param goodsId 商品/商铺id  (Goods/shop id)
     */
    @Override
    public void queryCollected(int goodsId) {
        SimpleDisposableObserver<Integer> queryCollectObserver = RetrofitManager.
                getInstance()
                .getUserService()
                .queryCollected(String.valueOf(goodsId), "1")
                .map(RxUtil.<Integer>transformerJson())
                .compose(RxUtil.<Integer>transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer collectId) {
                        Integer integer = collectId == null ? -1 : collectId.intValue();
                        // For a goods item that is not a favourite, the id can come back null and
                        // arrives as -1; the view must keep this id to call cancelCollection
                        // later.
                        mDetailView.showCollectStatus(-1, integer);
                    }
                });
        addSubscribe(queryCollectObserver);

    }

    /**
     * 取消收藏
     *
     * @param collectId 收藏id (collect id)
     */
    @Override
    public void cancelCollection(int collectId) {
        // Cancelling takes the collect id returned by addCollection or queryCollected, not the
        // goods id.
        SimpleDisposableObserver<Boolean> cancelCollectObserver = RetrofitManager.
                getInstance()
                .getUserService()
                .deleteCollectById(String.valueOf(collectId), "1")
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen(mDetailView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean success) {
                        // No id survives a cancel, so -1 is passed as the collect id together with
                        // status 1.
                        mDetailView.showCollectStatus(1, -1);
                    }
                });
        addSubscribe(cancelCollectObserver);
    }

    /**
     * 获取服务器时间戳
     */
    @Override
    public void getServerTimeStamp() {
        RetrofitManager.
                getInstance()
                .getApiService()
                .getTimeStamp()
                .map(RxUtil.<Integer>transformerJson())
                .compose(RxUtil.<Integer>transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {

                    }
                });
    }
}
