package com.evmetro.znj.main.model;

import com.evmetro.lib.http.BaseJsonCallback;
import com.evmetro.lib.http.JsonCallback;
import com.evmetro.znj.auction.bean.AuctionInfoItem;
import com.evmetro.znj.auction.bean.AuctionOfferItem;
import com.evmetro.znj.locallife.bianmin.model.ConvenienceCategory;
import com.evmetro.znj.locallife.bianmin.model.MobileDiscountBean;
import com.evmetro.znj.locallife.bianmin.model.MobileHintBean;
import com.evmetro.znj.locallife.bianmin.recharge.model.AccountStateBean;
import com.evmetro.znj.locallife.bianmin.recharge.model.RechargeAccount;
import com.evmetro.znj.locallife.bianmin.recharge.model.RechargeGroup;
import com.evmetro.znj.locallife.bianmin.recharge.model.RechargeRecord;
import com.evmetro.znj.locallife.message.HasMessageBean;
import com.evmetro.znj.locallife.message.IMessageBean;
import com.evmetro.znj.locallife.message.IMsgDetailBean;
import com.evmetro.znj.locallife.message.IMsgDetailItemBean;
import com.evmetro.znj.locallife.message.MessageBean;
import com.evmetro.znj.locallife.message.MsgHeaderBean;
import com.evmetro.znj.locallife.message.system.MsgSystemBean;
import com.evmetro.znj.locallife.pay.entity.ResponseBankPayParamItem;
import com.evmetro.znj.locallife.pay.entity.ResponseOrderInfo;
import com.evmetro.znj.locallife.pay.entity.ResponseOrderItem;
import com.evmetro.znj.locallife.pay.entity.ShippingFeeInfo;
import com.evmetro.znj.locallife.productdetail.entity.AdditionalInfo;
import com.evmetro.znj.locallife.productdetail.entity.ErrorInfo;
import com.evmetro.znj.locallife.productdetail.entity.ProductCommentItem;
import com.evmetro.znj.locallife.productdetail.entity.ProductDetailInfo;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.locallife.shop.ShopInfoBean;
import com.evmetro.znj.locallife.shoppingcart.model.CartGroup;
import com.evmetro.znj.locallife.sign.SignRuleBean;
import com.evmetro.znj.locallife.sign.bean.SevenRateBean;
import com.evmetro.znj.locallife.sign.bean.SignIncomeBean;
import com.evmetro.znj.locallife.sign.bean.SignReportBean;
import com.evmetro.znj.locallife.sign.bean.SignRewardBean;
import com.evmetro.znj.locallife.sign.bean.WeatherBean;
import com.evmetro.znj.search.model.TypeItemBean;
import com.evmetro.znj.splash.SensitiveWordBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit endpoints of the local-life side: home feed, goods, shops, search, cart, orders and
 * bank payments, auctions, sign-in, shake, convenience recharges and messages.
 * <p>
 * Methods whose callers pass a service_name (and a method_name) go to the site's generic "gdmm/*"
 * routes (list = lists, invoke = named actions, findById = one record, save / update / delete =
 * writes); the maps of the {@code @FieldMap} methods carry those names themselves. The remaining
 * calls go to "locallife/&lt;methodName&gt;". A null argument leaves its form field out, while a
 * null value inside a map makes Retrofit throw.
 */
public interface LocalLifeService {

    // ---------------------------------------------------------------- home feed and header badges

    /**
     * 1 when the current user has signed in today, else 0.
     */
    @GET("locallife/hasSign")
    Observable<JsonCallback<Integer>> hasSign();

    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<HasMessageBean>> hasNotReadMessage(@Field("service_name") String serviceName,
                                                               @Field("method_name") String methodName);

    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<CommonCountBean>> getProductNumForCart(@Field("service_name") String serviceName,
                                                                   @Field("method_name") String methodName);

    @FormUrlEncoded
    @POST("gdmm/list")
    Observable<JsonCallback<List<CategoryBean>>> getCategoryList(@Field("service_name") String serviceName,
                                                                 @Field("parentId") int parentId,
                                                                 @Field("currentPage") int currentPage,
                                                                 @Field("pageSize") int pageSize);

    /**
     * Goods lists; the map carries service_name (gdmmGoods), the list type and its filters, e.g.
     * shopId, areaId, goodsTypeId, orderBy, currentPage, pageSize.
     */
    @FormUrlEncoded
    @POST("gdmm/list")
    Observable<JsonCallback<List<ProductInfo>>> getShopAllGoods(@FieldMap Map<String, String> params);

    /**
     * Sensitive words added after maxId.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<SensitiveWordBean>> getSensitiveWord(@Field("service_name") String serviceName,
                                                                 @Field("method_name") String methodName,
                                                                 @Field("maxId") int maxId);

    // ---------------------------------------------------------------- search and category lists

    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<List<String>>> getHotWordList(@Field("service_name") String serviceName,
                                                          @Field("method_name") String methodName,
                                                          @Field("type") int type);

    /**
     * The map carries service_name, method_name (elasticSearch), keyword, orderBy, paging and
     * optionally shopId.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<List<ProductInfo>>> searchShopGoods(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<List<ShopInfoBean>>> searchShop(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("gdmm/list")
    Observable<JsonCallback<List<TypeItemBean>>> getTypeListByArea(@Field("service_name") String serviceName,
                                                                   @Field("areaId") String areaId);

    // ---------------------------------------------------------------- goods detail and shops

    @FormUrlEncoded
    @POST("gdmm/findById")
    Observable<JsonCallback<ProductDetailInfo>> getProductDetail(@Field("service_name") String serviceName,
                                                                 @Field("method_name") String methodName,
                                                                 @Field("id") int goodsId,
                                                                 @Field("type") int type);

    /**
     * Coupon, freight and member-price data shown under the basic detail.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<AdditionalInfo>> getGoodsAdditional(@Field("service_name") String serviceName,
                                                                @Field("method_name") String methodName,
                                                                @Field("productId") int productId,
                                                                @Field("goodsId") int goodsId,
                                                                @Field("shopId") int shopId,
                                                                @Field("canUseCoupon") int canUseCoupon);

    /**
     * Called as gdmmShop/findById (shop home, scans) and as gdmmGoods/shopForGoodsDetail.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<ShopInfoBean>> getShopDetail(@Field("service_name") String serviceName,
                                                         @Field("method_name") String methodName,
                                                         @Field("id") int shopId);

    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<ProductCommentItem>> getGoodsComments(@Field("service_name") String serviceName,
                                                                  @Field("method_name") String methodName,
                                                                  @Field("goodsId") int goodsId);

    /**
     * The product of goodsId matching the chosen spec values (standardIds, joined ids).
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<ProductInfo>> queryProductById(@Field("service_name") String serviceName,
                                                           @Field("method_name") String methodName,
                                                           @Field("goodsId") int goodsId,
                                                           @Field("standardIds") String standardIds);

    /**
     * Sets a snap-up reminder for goodsId.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<BaseJsonCallback> setRushPurchaseRemind(@Field("service_name") String serviceName,
                                                       @Field("method_name") String methodName,
                                                       @Field("goodsId") int goodsId,
                                                       @Field("type") int type);

    // ---------------------------------------------------------------- cart

    @FormUrlEncoded
    @POST("gdmm/save")
    Observable<BaseJsonCallback> addToCart(@Field("service_name") String serviceName,
                                           @Field("productId") int productId,
                                           @Field("num") int num);

    @FormUrlEncoded
    @POST("gdmm/list")
    Observable<JsonCallback<List<CartGroup>>> getProductsInCart(@Field("service_name") String serviceName,
                                                                @Field("type") String type);

    @FormUrlEncoded
    @POST("gdmm/update")
    Observable<BaseJsonCallback> operateGoodNumInCart(@Field("service_name") String serviceName,
                                                      @Field("id") int cartItemId,
                                                      @Field("productId") int productId,
                                                      @Field("num") int num);

    /**
     * ids is one cart item id or several joined by commas.
     */
    @FormUrlEncoded
    @POST("gdmm/delete")
    Observable<BaseJsonCallback> deleteGoodsInCart(@Field("service_name") String serviceName,
                                                   @Field("ids") String cartItemIds);

    // ---------------------------------------------------------------- order check, create and pay

    /**
     * Checks that one product may be bought (gdmmOrder/check): type = order from, code = order
     * source (GOODS, MEDAL, bank codes ...). productJson is null for a single product. A
     * successful check answers data null; a refused one fails with the server's code.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<ErrorInfo>> checkBeforeShopping(@Field("service_name") String serviceName,
                                                            @Field("method_name") String methodName,
                                                            @Field("type") int type,
                                                            @Field("code") String code,
                                                            @Field("productId") int productId,
                                                            @Field("num") int num,
                                                            @Field("productJson") String productJson);

    /**
     * The mobile top-up check, with the amount to charge.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<ErrorInfo>> checkBeforeShopping(@Field("service_name") String serviceName,
                                                            @Field("method_name") String methodName,
                                                            @Field("type") int type,
                                                            @Field("code") String code,
                                                            @Field("productId") int productId,
                                                            @Field("num") int num,
                                                            @Field("productJson") String productJson,
                                                            @Field("amount") String amount);

    /**
     * The check made before adding to the cart (isCart 1).
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<ErrorInfo>> checkBeforeShopping(@Field("service_name") String serviceName,
                                                            @Field("method_name") String methodName,
                                                            @Field("type") int type,
                                                            @Field("code") String code,
                                                            @Field("productId") int productId,
                                                            @Field("num") int num,
                                                            @Field("productJson") String productJson,
                                                            @Field("isCart") int isCart);

    /**
     * The check of a cart or multi-shop order, described by productJson.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<ErrorInfo>> checkBeforeShopping(@Field("service_name") String serviceName,
                                                            @Field("method_name") String methodName,
                                                            @Field("type") int type,
                                                            @Field("code") String code,
                                                            @Field("productJson") String productJson);

    /**
     * The water (1), power (2) and gas (3) bill check.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<ErrorInfo>> checkBeforeShoppingForWaterEtc(@Field("service_name") String serviceName,
                                                                       @Field("method_name") String methodName,
                                                                       @Field("type") int type,
                                                                       @Field("sdmType") int sdmType,
                                                                       @Field("code") String code,
                                                                       @Field("productId") int productId,
                                                                       @Field("num") int num,
                                                                       @Field("productJson") String productJson);

    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<ShippingFeeInfo>> queryShippingFee(@Field("service_name") String serviceName,
                                                               @Field("method_name") String methodName,
                                                               @Field("shopId") int shopId,
                                                               @Field("productJson") String productJson,
                                                               @Field("addressId") int addressId);

    /**
     * Creates and pays an order; the map carries service_name (gdmmOrder), type, code and the
     * order fields (productId/num or productJson, payMethodId, payPassword, addressId, ...).
     */
    @FormUrlEncoded
    @POST("gdmm/save")
    Observable<JsonCallback<ResponseOrderInfo>> createOrder(@FieldMap Map<String, Object> params);

    /**
     * Same map as createOrder; creates the order to be paid on a bank page and answers with the
     * bank order id (and the CCB URL).
     */
    @FormUrlEncoded
    @POST("locallife/createBankOrder")
    Observable<JsonCallback<ResponseOrderItem>> createBankOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("locallife/getAbcUrl")
    Observable<JsonCallback<ResponseBankPayParamItem>> getAbcUrl(@Field("orderId") int orderId);

    @FormUrlEncoded
    @POST("locallife/getBocUrl")
    Observable<JsonCallback<ResponseBankPayParamItem>> getBocUrl(@Field("orderId") int orderId);

    /**
     * The result of a bank-paid order.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<ResponseOrderInfo>> queryBankOrder(@Field("service_name") String serviceName,
                                                               @Field("method_name") String methodName,
                                                               @Field("code") String code,
                                                               @Field("orderId") String orderId);

    // ---------------------------------------------------------------- auctions

    /**
     * The map carries service_name, method_name (auctionList), auctionType, optionally areaId, and
     * paging. The callers read the whole envelope.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<List<AuctionInfoItem>>> getAuctionList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<AuctionInfoItem>> getAuctionDetail(@Field("service_name") String serviceName,
                                                               @Field("method_name") String methodName,
                                                               @Field("id") String id);

    /**
     * Server time in seconds.
     */
    @GET("locallife/getServerTimeByPhp")
    Observable<JsonCallback<Integer>> getServerTimeByPhp();

    /**
     * gdmmOrder/check for an auction offer (code AUCTION) or its cancel (AUCTION_CANCEL).
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<ErrorInfo>> auctionCheckPermission(@Field("service_name") String serviceName,
                                                               @Field("method_name") String methodName,
                                                               @Field("type") int type,
                                                               @Field("code") String code,
                                                               @Field("productId") String productId,
                                                               @Field("num") int num);

    @FormUrlEncoded
    @POST("locallife/auctionCancel")
    Observable<BaseJsonCallback> auctionCancel(@Field("goodsId") String goodsId);

    /**
     * Pays a bid-to-buy offer; the map carries amount, goodsId, payPwd, addressId, payMethodId
     * and optionally phone, vcode and remark.
     */
    @FormUrlEncoded
    @POST("locallife/auctionPay")
    Observable<BaseJsonCallback> auctionPay(@FieldMap Map<String, String> params);

    /**
     * Same map as auctionPay, for a rise auction.
     */
    @FormUrlEncoded
    @POST("locallife/auctionRisePay")
    Observable<BaseJsonCallback> auctionRisePay(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("locallife/getAuctionOfferList")
    Observable<JsonCallback<List<AuctionOfferItem>>> getAuctionOfferList(@Field("goodsId") String goodsId,
                                                                         @Field("currentPage") int currentPage,
                                                                         @Field("pageSize") int pageSize);

    // ---------------------------------------------------------------- daily sign-in

    @FormUrlEncoded
    @POST("locallife/getWeather")
    Observable<JsonCallback<List<WeatherBean>>> getWeather(@Field("type") String type);

    @GET("locallife/getSignIncome")
    Observable<JsonCallback<SignIncomeBean>> getSignIncome();

    @GET("locallife/getSeven")
    Observable<JsonCallback<SevenRateBean>> getSeven();

    /**
     * The month ids that have sign-in records.
     */
    @GET("locallife/getSignMouth")
    Observable<JsonCallback<List<String>>> getSignMouth();

    @FormUrlEncoded
    @POST("locallife/getSignReport")
    Observable<JsonCallback<SignReportBean>> getSignReport(@Field("month") String month,
                                                           @Field("currentPage") int currentPage,
                                                           @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("locallife/getSignReward")
    Observable<JsonCallback<SignRewardBean>> getSignReward(@Field("month") String month,
                                                           @Field("currentPage") int currentPage,
                                                           @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("locallife/getSignRule")
    Observable<JsonCallback<List<SignRuleBean>>> getSignRule(@Field("module") String module);

    /**
     * Signs the current user in for today.
     */
    @POST("locallife/toSignQianDao")
    Observable<BaseJsonCallback> toSignQianDao();

    // ---------------------------------------------------------------- shake

    @FormUrlEncoded
    @POST("locallife/checkShakePermission")
    Observable<BaseJsonCallback> checkShakePermission(@Field("type") int type,
                                                      @Field("goodsId") String goodsId);

    /**
     * Read raw by the caller: code 31004 in the envelope marks a prize (data = ShakeRewardBean).
     */
    @FormUrlEncoded
    @POST("locallife/getShakeRewardInfo")
    Call<ResponseBody> getShakeRewardInfo(@Field("type") int type, @Field("goodsId") String goodsId);

    // ---------------------------------------------------------------- convenience services

    @GET("locallife/getConvenienceCategories")
    Observable<JsonCallback<List<ConvenienceCategory>>> getConvenienceCategories();

    /**
     * gdmmParams/gdmmFindByMap: one parameter (code) of the group module, e.g. HUA_FEI/zhekou.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<MobileDiscountBean>> getMobileDiscountRate(@Field("service_name") String serviceName,
                                                                       @Field("method_name") String methodName,
                                                                       @Field("module") String module,
                                                                       @Field("code") String code);

    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<MobileHintBean>> getMobileHintMsg(@Field("service_name") String serviceName,
                                                              @Field("method_name") String methodName,
                                                              @Field("module") String module,
                                                              @Field("code") String code);

    /**
     * Saved utility accounts of type 1 water, 2 power, 3 gas.
     */
    @FormUrlEncoded
    @POST("locallife/getAccountList")
    Observable<JsonCallback<List<RechargeAccount>>> getAccountList(@Field("type") int type);

    @FormUrlEncoded
    @POST("locallife/deleteAccount")
    Observable<BaseJsonCallback> deleteAccount(@Field("id") int id);

    /**
     * Queries the arrears of a new account (and saves it).
     */
    @FormUrlEncoded
    @POST("locallife/queryAccountState")
    Observable<JsonCallback<AccountStateBean>> queryAccountState(@Field("type") int type,
                                                                 @Field("account") String account,
                                                                 @Field("groupId") String groupId);

    /**
     * Same answer as queryAccountState, for the saved account id.
     */
    @FormUrlEncoded
    @POST("locallife/updateAccount")
    Observable<JsonCallback<AccountStateBean>> updateAccount(@Field("id") int id,
                                                             @Field("type") int type,
                                                             @Field("account") String account,
                                                             @Field("groupId") String groupId);

    @FormUrlEncoded
    @POST("locallife/getRechargePayRecordList")
    Observable<JsonCallback<List<RechargeRecord>>> getRechargePayRecordList(@Field("type") int type);

    @FormUrlEncoded
    @POST("gdmm/list")
    Observable<JsonCallback<List<RechargeGroup>>> getGroupList(@Field("service_name") String serviceName,
                                                               @Field("type") int type);

    @FormUrlEncoded
    @POST("gdmm/save")
    Observable<BaseJsonCallback> addGroup(@Field("service_name") String serviceName,
                                          @Field("type") int type,
                                          @Field("name") String name);

    @FormUrlEncoded
    @POST("gdmm/update")
    Observable<BaseJsonCallback> editGroup(@Field("service_name") String serviceName,
                                           @Field("id") String id,
                                           @Field("name") String name);

    @FormUrlEncoded
    @POST("gdmm/delete")
    Observable<BaseJsonCallback> deleteGroup(@Field("service_name") String serviceName,
                                             @Field("id") String id);

    // ---------------------------------------------------------------- messages

    /**
     * System messages; the callers read the whole envelope.
     */
    @FormUrlEncoded
    @POST("gdmm/list")
    Observable<JsonCallback<List<MsgSystemBean>>> getMsgSystemList(@Field("service_name") String serviceName,
                                                                   @Field("currentPage") int currentPage,
                                                                   @Field("pageSize") int pageSize,
                                                                   @Field("type") String type);

    @FormUrlEncoded
    @POST("gdmm/delete")
    Observable<BaseJsonCallback> deleteMsg(@Field("service_name") String serviceName,
                                           @Field("id") String id);

    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<BaseJsonCallback> clearPushMessage(@Field("service_name") String serviceName,
                                                  @Field("method_name") String methodName);

    /**
     * Messages of type 6 trade, 7 community, 8 new followers, older than lastId (null = newest);
     * the callers read the whole envelope.
     */
    @FormUrlEncoded
    @POST("locallife/getMsgListByType")
    Observable<JsonCallback<List<MessageBean>>> getMsgListByType(@Field("type") String type,
                                                                 @Field("lastId") String lastId);

    @FormUrlEncoded
    @POST("locallife/deleteMessage")
    Observable<BaseJsonCallback> deleteMessage(@Field("id") String id);

    /**
     * Deletes every message of the type.
     */
    @FormUrlEncoded
    @POST("locallife/clearMessage")
    Observable<BaseJsonCallback> clearMessage(@Field("type") int type);

    /**
     * The message centre's header rows: the latest text and unread count of each notice type.
     */
    @GET("locallife/getMsgHeader")
    Observable<JsonCallback<MsgHeaderBean>> getMsgHeader();

    /**
     * The private conversations, one page.
     */
    @FormUrlEncoded
    @POST("locallife/getIMessageList")
    Observable<JsonCallback<List<IMessageBean>>> getIMessageList(@Field("currentPage") int currentPage,
            @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("locallife/deleteIMessage")
    Observable<BaseJsonCallback> deleteIMessage(@Field("friendUid") String friendUid);

    @POST("locallife/clearIMessage")
    Observable<BaseJsonCallback> clearIMessage();

    /**
     * The chat with one user; lastId null means the newest page.
     */
    @FormUrlEncoded
    @POST("locallife/getIMessageDetail")
    Observable<JsonCallback<IMsgDetailBean>> getIMessageDetail(@Field("friendUid") String friendUid,
            @Field("lastId") String lastId);

    /**
     * Sends a text (type 1) or a picture (type 2, content = the upload id); answers the saved item.
     */
    @FormUrlEncoded
    @POST("locallife/sendIMessage")
    Observable<JsonCallback<IMsgDetailItemBean>> sendIMessage(@Field("friendUid") String friendUid,
            @Field("type") int type, @Field("content") String content);

    // ---------------------------------------------------------------- H5 proxy

    /**
     * Proxies a request of an H5 page (url is absolute or relative to the site) with its already
     * encrypted parameters; the body is handed back to the page as it is.
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> agentRequest(@Url String url, @FieldMap Map<String, String> params);
}
