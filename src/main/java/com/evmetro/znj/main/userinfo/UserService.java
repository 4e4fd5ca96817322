/*
 * Declares the account-side HTTP calls as a Retrofit interface. Each method returns an RxJava
 * Observable that sends its request when subscribed. BaseJsonCallback carries only the answer's
 * status, and JsonCallback<T> adds a typed payload. Form-encoded POSTs send each @Field as one
 * named form entry, and @GET calls send no body. Several gdmm routes are shared by unrelated
 * methods, so only the service_name and method_name the caller passes decide what the server does.
 * Adjacent parameters often share a type, so swapped arguments still compile and silently send
 * wrong values; getAmounthList, for one, takes pageSize before currentPage.
 */
package com.evmetro.znj.main.userinfo;

import com.evmetro.lib.http.BaseJsonCallback;
import com.evmetro.lib.http.JsonCallback;
import com.evmetro.znj.common.html5.Html5ShareItem;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.login.entity.UserInfo;
import com.evmetro.znj.main.model.CommonCountBean;
import com.evmetro.znj.main.model.CouponsCountBean;
import com.evmetro.znj.main.model.OrderStatisticsNumBean;
import com.evmetro.znj.mine.address.AddressItemBean;
import com.evmetro.znj.mine.refund.RefundInfo;
import com.evmetro.znj.mine.balance.entity.BalanceInfo;
import com.evmetro.znj.mine.balance.entity.TradeItem;
import com.evmetro.znj.mine.business.model.BusinessItemBean;
import com.evmetro.znj.mine.collect.bean.CollectFMItem;
import com.evmetro.znj.mine.collect.bean.CollectForumItem;
import com.evmetro.znj.mine.collect.bean.CollectLocalItem;
import com.evmetro.znj.mine.coupons.CouponsInfo;
import com.evmetro.znj.mine.help.HelpInfo;
import com.evmetro.znj.mine.invite.bean.DayProfitBean;
import com.evmetro.znj.mine.invite.bean.InviteRewardBean;
import com.evmetro.znj.mine.invite.bean.RecommonedBean;
import com.evmetro.znj.mine.invite.bean.RewardTotalBean;
import com.evmetro.znj.mine.mainpage.model.EditUserInfoChooseItemBean;
import com.evmetro.znj.mine.mainpage.model.FollowAndFansItemBean;
import com.evmetro.znj.mine.mainpage.model.MainPageBean;
import com.evmetro.znj.mine.mainpage.model.PostItemBean;
import com.evmetro.znj.mine.mainpage.model.ReplyItemBean;
import com.evmetro.znj.mine.mainpage.model.UserTagBean;
import com.evmetro.znj.mine.medal.model.MedalItemBean;
import com.evmetro.znj.mine.medal.model.MedalListBean;
import com.evmetro.znj.mine.order.OrderDetailInfo;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.mine.order.aftersales.ReturnGoodsInfo;
import com.evmetro.znj.mine.order.commment.entity.CommentInfo;
import com.evmetro.znj.mine.order.commment.entity.LabelInfo;
import com.evmetro.znj.mine.order.logistics.LogisticsInfo;
import com.evmetro.znj.mine.recharge.PaymentInfo;
import com.evmetro.znj.mine.recharge.RechargeInfo;
import com.evmetro.znj.mine.recharge.pay.PayParamItem;
import com.evmetro.znj.mine.redenvelope.RedEnvelopeItem;
import com.evmetro.znj.mine.refund.RefundCountInfo;
import com.evmetro.znj.mine.refund.protocol.ProtocolInfo;
import com.evmetro.znj.mine.returngoods.bean.CouponRegoodsBean;
import com.evmetro.znj.mine.returngoods.bean.ExpressBean;
import com.evmetro.znj.mine.returngoods.bean.RegoodsProgressBean;
import com.evmetro.znj.mine.reward.bean.ConvertDetailBean;
import com.evmetro.znj.mine.reward.bean.ConvertGoodsBean;
import com.evmetro.znj.mine.reward.bean.ConvertRecordBean;
import com.evmetro.znj.mine.reward.bean.FoodstampCountBean;
import com.evmetro.znj.mine.reward.bean.MyCatFoodItemBean;
import com.evmetro.znj.mine.reward.bean.RewardRecordBean;
import com.evmetro.znj.mine.settings.authentication.model.AuthenticationBean;
import com.evmetro.znj.mine.settings.bank.model.AddBankInfo;
import com.evmetro.znj.mine.settings.bank.model.BankInfo;
import com.evmetro.znj.mine.settings.bank.model.BankItem;
import com.evmetro.znj.mine.vouchers.VouchersItem;
import com.evmetro.znj.register.InviteInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit endpoints of the logged-in user: account, profile and home page, balance, bank cards,
 * addresses, orders and returns, comments, coupons, red envelopes, medals, rewards, invitations
 * and collects.
 * <p>
 * Routing follows the other services: methods whose callers pass a service_name (and a
 * method_name) go to the site's generic "gdmm/*" routes (list = paged or whole lists, invoke =
 * named actions, findById = one record, save / update / delete = writes); the user centre's
 * account calls take the full Constants.Url address as {@code @Url}; the remaining calls go to
 * "users/&lt;methodName&gt;" (or to the collect and post paths the other services already use).
 * A null argument leaves its form field out.
 */
public interface UserService {

    // ---------------------------------------------------------------- user centre (Constants.Url)

    /**
     * Password login; the session cookie it sets is what the later calls are authorised by.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseJsonCallback> login(@Url String url,
                                       @Field("loginType") int loginType,
                                       @Field("mobile") String mobile,
                                       @Field("password") String password);

    /**
     * inviterMobile may be null (no inviter).
     */
    @FormUrlEncoded
    @POST
    Observable<BaseJsonCallback> register(@Url String url,
                                          @Field("registerType") int registerType,
                                          @Field("mobile") String mobile,
                                          @Field("vcode") String vcode,
                                          @Field("inviterType") int inviterType,
                                          @Field("inviterMobile") String inviterMobile,
                                          @Field("password") String password,
                                          @Field("source") int source,
                                          @Field("appType") int appType);

    /**
     * Like login, it takes the whole address as url, which Retrofit uses in place of a relative
     * path; uid is the only form field and is sent as decimal text, so 1024 goes out as "1024".
     */
    @FormUrlEncoded
    @POST
    Observable<BaseJsonCallback> logout(@Url String url, @Field("uid") int uid);

    /**
     * Sets a new login password, authorised by an SMS code already checked for this mobile.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseJsonCallback> modifyLoginPwd(@Url String url,
                                                @Field("mobile") String mobile,
                                                @Field("password") String password,
                                                @Field("vcode") String vcode);

    // ---------------------------------------------------------------- account and profile

    @GET("users/getUserInfo")
    Observable<JsonCallback<UserInfo>> getUserInfo();

    /**
     * Real-name state of the current user (CommonCountBean.hasAuthentication).
     */
    @GET("users/getUserAuthState")
    Observable<JsonCallback<CommonCountBean>> getUserAuthState();

    /**
     * Takes no arguments, so unlike the uid-carrying calls the request does not name the account;
     * the answer is parsed into one AuthenticationBean.
     */
    @GET("users/getAuthenticationInfo")
    Observable<JsonCallback<AuthenticationBean>> getAuthenticationInfo();

    /**
     * The Java parameter name differs from the wire name: the server receives authenticationName
     * and identityId, and the answer carries only a status.
     */
    @FormUrlEncoded
    @POST("users/doAuthentication")
    Observable<BaseJsonCallback> doAuthentication(@Field("authenticationName") String name,
                                                  @Field("identityId") String identityId);

    /**
     * Succeeds when the user has a payment password, fails with the server's code otherwise.
     */
    @GET("users/checkPaymentPasswordIsExist")
    Observable<BaseJsonCallback> checkPaymentPasswordIsExist();

    /**
     * Three String parameters: swapping them compiles but sends the code as the password. Keep the
     * order payPassword, vcode, mobile, which differs from modifyLoginPwd's mobile, password,
     * vcode.
     */
    @FormUrlEncoded
    @POST("users/setPayPwd")
    Observable<BaseJsonCallback> setPayPwd(@Field("payPassword") String payPassword,
                                           @Field("vcode") String vcode,
                                           @Field("mobile") String mobile);

    /**
     * The string is form-encoded exactly as passed, so any transformation the server expects must
     * be applied before the call; the result is only the status in BaseJsonCallback.
     */
    @FormUrlEncoded
    @POST("users/checkOldPaymentPassword")
    Observable<BaseJsonCallback> checkOldPaymentPassword(@Field("payPassword") String payPassword);

    /**
     * Unlike setPayPwd, no mobile is sent: only the new password and the SMS code.
     */
    @FormUrlEncoded
    @POST("users/resetPaymentPassword")
    Observable<BaseJsonCallback> resetPaymentPassword(@Field("payPassword") String payPassword,
                                                      @Field("vcode") String vcode);

    /**
     * The map holds the edited profile keys (gender, birthday, title, ...); Retrofit throws on a
     * null value in it.
     */
    @FormUrlEncoded
    @POST("users/editUserInfo")
    Observable<BaseJsonCallback> editUserInfo(@Field("uid") int uid,
                                              @FieldMap Map<String, String> params);

    /**
     * Goes through the generic update route, not users/editUserInfo, so it needs a service_name
     * from the caller; the new name travels in the username field.
     */
    @FormUrlEncoded
    @POST("gdmm/update")
    Observable<BaseJsonCallback> editUserName(@Field("service_name") String serviceName,
                                              @Field("username") String userName);

    /**
     * Takes no arguments and answers with a single EditUserInfoChooseItemBean, not a list.
     */
    @GET("users/getUserInfoChooseItemData")
    Observable<JsonCallback<EditUserInfoChooseItemBean>> getUserInfoChooseItemData();

    /**
     * Tags of the user uid, who need not be the current user; getAllUserTags below filters by type
     * instead of by user.
     */
    @FormUrlEncoded
    @POST("users/getUserTags")
    Observable<JsonCallback<List<UserTagBean>>> getUserTags(@Field("uid") int uid);

    /**
     * Every tag of the given type, with no user in the request.
     */
    @FormUrlEncoded
    @POST("users/getAllUserTags")
    Observable<JsonCallback<List<UserTagBean>>> getAllUserTags(@Field("type") int type);

    /**
     * The payload is a bare String in JsonCallback, so the answer's data must be a JSON string for
     * parsing to succeed.
     */
    @GET("users/getCopyRight")
    Observable<JsonCallback<String>> getCopyRight();

    // ---------------------------------------------------------------- home page, follows, topics

    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<MainPageBean>> getMainPageInfo(@Field("service_name") String serviceName,
                                                           @Field("method_name") String methodName,
                                                           @Field("uid") int uid);

    /**
     * type 1 = the users uid follows, 2 = the users following uid.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<List<FollowAndFansItemBean>>> getFollowAndFansList(
            @Field("service_name") String serviceName,
            @Field("method_name") String methodName,
            @Field("uid") int uid,
            @Field("type") int type);

    /**
     * type 0 = follow, 1 = undo the follow.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<BaseJsonCallback> doFollowOrUndoFollow(@Field("service_name") String serviceName,
                                                      @Field("method_name") String methodName,
                                                      @Field("type") int type,
                                                      @Field("friendUid") int friendUid);

    /**
     * Three int parameters in the order uid, currentPage, pageSize; any swap still compiles and
     * silently asks for another user or page, and the next three calls share this shape.
     */
    @FormUrlEncoded
    @POST("users/getFMPostList")
    Observable<JsonCallback<List<PostItemBean>>> getFMPostList(@Field("uid") int uid,
                                                               @Field("currentPage") int currentPage,
                                                               @Field("pageSize") int pageSize);

    /**
     * Same fields as getFMPostList, but the rows parse into ReplyItemBean instead of PostItemBean.
     */
    @FormUrlEncoded
    @POST("users/getFMReplyList")
    Observable<JsonCallback<List<ReplyItemBean>>> getFMReplyList(@Field("uid") int uid,
                                                                 @Field("currentPage") int currentPage,
                                                                 @Field("pageSize") int pageSize);

    /**
     * Community counterpart of getFMPostList: same fields and the same PostItemBean rows, only the
     * path differs.
     */
    @FormUrlEncoded
    @POST("users/getCommunityPostList")
    Observable<JsonCallback<List<PostItemBean>>> getCommunityPostList(@Field("uid") int uid,
                                                                      @Field("currentPage") int currentPage,
                                                                      @Field("pageSize") int pageSize);

    /**
     * Community replies of uid, one page of ReplyItemBean rows.
     */
    @FormUrlEncoded
    @POST("users/getCommunityReplyList")
    Observable<JsonCallback<List<ReplyItemBean>>> getCommunityReplyList(@Field("uid") int uid,
                                                                        @Field("currentPage") int currentPage,
                                                                        @Field("pageSize") int pageSize);

    /**
     * "My topics" lists of the current user (no uid is sent).
     */
    @FormUrlEncoded
    @POST("users/getTopicFMPostList")
    Observable<JsonCallback<List<PostItemBean>>> getTopicFMPostList(@Field("type") int type,
                                                                    @Field("currentPage") int currentPage,
                                                                    @Field("pageSize") int pageSize);

    /**
     * Unlike getTopicFMPostList, no type is sent, only paging.
     */
    @FormUrlEncoded
    @POST("users/getTopicFMReplyList")
    Observable<JsonCallback<List<ReplyItemBean>>> getTopicFMReplyList(@Field("currentPage") int currentPage,
                                                                      @Field("pageSize") int pageSize);

    /**
     * type is sent unchanged as decimal text; the values it accepts are decided by the server.
     */
    @FormUrlEncoded
    @POST("users/getTopicCommunityPostList")
    Observable<JsonCallback<List<PostItemBean>>> getTopicCommunityPostList(@Field("type") int type,
                                                                           @Field("currentPage") int currentPage,
                                                                           @Field("pageSize") int pageSize);

    /**
     * Paging only: neither a uid nor a type is sent.
     */
    @FormUrlEncoded
    @POST("users/getTopicCommunityReplyList")
    Observable<JsonCallback<List<ReplyItemBean>>> getTopicCommunityReplyList(@Field("currentPage") int currentPage,
                                                                             @Field("pageSize") int pageSize);

    /**
     * Same endpoint as FMService.deleteForumInfo.
     */
    @FormUrlEncoded
    @POST("bcPost/delete")
    Observable<BaseJsonCallback> deleteFMPost(@Field("id") int id, @Field("forumId") int forumId);

    /**
     * Same endpoint as FMService.deleteForumComment, without a status.
     */
    @FormUrlEncoded
    @POST("bcComment/delete")
    Observable<BaseJsonCallback> deleteFMReply(@Field("id") int commentId);

    /**
     * Same endpoint as ForumService.deleteForumPostById.
     */
    @FormUrlEncoded
    @POST("sqPost/delete")
    Observable<BaseJsonCallback> deleteCommunityPost(@Field("id") int id);

    /**
     * Same endpoint as ForumService.deleteForumComment, without a status.
     */
    @FormUrlEncoded
    @POST("sqComment/delete")
    Observable<BaseJsonCallback> deleteCommunityReply(@Field("id") int commentId);

    // ---------------------------------------------------------------- photo wall

    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<BaseJsonCallback> setUserBackground(@Field("service_name") String serviceName,
                                                   @Field("method_name") String methodName,
                                                   @Field("id") String id);

    /**
     * ids is one id or several joined by commas.
     */
    @FormUrlEncoded
    @POST("gdmm/delete")
    Observable<BaseJsonCallback> deleteUserBackground(@Field("service_name") String serviceName,
                                                      @Field("ids") String ids);

    // ---------------------------------------------------------------- balance, recharge, refund

    /**
     * Months with trades, as second timestamps.
     */
    @GET("users/getTradeMonths")
    Observable<JsonCallback<List<Integer>>> getTradeMonths();

    /**
     * uid is sent explicitly, while getTradeMonths on the same screen family sends nothing and
     * answers for the caller.
     */
    @FormUrlEncoded
    @POST("users/getBalance")
    Observable<JsonCallback<BalanceInfo>> getBalance(@Field("uid") int uid);

    /**
     * Four int parameters that must stay in the order uid, month, currentPage, pageSize, since any
     * permutation compiles; month has the same type as the entries getTradeMonths answers with,
     * and the payload is one TradeItem, not a list.
     */
    @FormUrlEncoded
    @POST("users/getTransactionRecords")
    Observable<JsonCallback<TradeItem>> getTransactionRecords(@Field("uid") int uid,
                                                              @Field("month") int month,
                                                              @Field("currentPage") int currentPage,
                                                              @Field("pageSize") int pageSize);

    /**
     * Payment ways come from the generic invoke route, so only the service_name and method_name
     * passed by the caller select them.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<List<PaymentInfo>>> getPayments(@Field("service_name") String serviceName,
                                                            @Field("method_name") String methodName);

    /**
     * Creates a balance recharge order; bank ways answer with the bank page URL.
     */
    @FormUrlEncoded
    @POST("users/submitOrderByRecharge")
    Observable<JsonCallback<RechargeInfo>> submitOrderByRecharge(@Field("uid") int uid,
                                                                 @Field("amount") double amount,
                                                                 @Field("payMethodId") int payMethodId);

    /**
     * Parameters for the payment SDK of payMethodId for the recharge order orderId.
     */
    @FormUrlEncoded
    @POST("users/queryPayParams")
    Observable<JsonCallback<PayParamItem>> queryPayParams(@Field("payMethodId") int payMethodId,
                                                          @Field("orderId") int orderId,
                                                          @Field("type") int type);

    /**
     * Withdraws amount to the bank card userBankId; remark may be null.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<RefundCountInfo>> doRefund(@Field("service_name") String serviceName,
                                                       @Field("method_name") String methodName,
                                                       @Field("userBankId") int userBankId,
                                                       @Field("remark") String remark,
                                                       @Field("amount") double amount,
                                                       @Field("mobile") String mobile,
                                                       @Field("payPassword") String payPassword,
                                                       @Field("backWay") int backWay);

    /**
     * code selects which protocol text is fetched; the answer is a list of ProtocolInfo even for a
     * single code.
     */
    @FormUrlEncoded
    @POST("users/getRefundProtocol")
    Observable<JsonCallback<List<ProtocolInfo>>> getRefundProtocol(@Field("code") String code);

    // ---------------------------------------------------------------- bank cards

    @FormUrlEncoded
    @POST("gdmm/list")
    Observable<JsonCallback<List<BankInfo>>> getBankCardList(@Field("service_name") String serviceName,
                                                             @Field("currentPage") int currentPage,
                                                             @Field("pageSize") int pageSize);

    /**
     * id is an int here and goes out as decimal text, the same text a String id such as
     * deteleAddress's would carry for the same number.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<BaseJsonCallback> setDefaultBankCard(@Field("service_name") String serviceName,
                                                    @Field("method_name") String methodName,
                                                    @Field("id") int id);

    /**
     * Only service_name and id are sent, with no method_name.
     */
    @FormUrlEncoded
    @POST("gdmm/delete")
    Observable<BaseJsonCallback> deleteBankCard(@Field("service_name") String serviceName,
                                                @Field("id") int id);

    /**
     * The map carries service_name (gdmmUserBank) and the card fields.
     */
    @FormUrlEncoded
    @POST("gdmm/save")
    Observable<JsonCallback<AddBankInfo>> addBankCard(@FieldMap Map<String, String> params);

    /**
     * The banks a card can be added for.
     */
    @FormUrlEncoded
    @POST("gdmm/list")
    Observable<JsonCallback<List<BankItem>>> getBankItemList(@Field("service_name") String serviceName,
                                                             @Field("currentPage") int currentPage,
                                                             @Field("pageSize") int pageSize);

    // ---------------------------------------------------------------- addresses

    @FormUrlEncoded
    @POST("gdmm/list")
    Observable<JsonCallback<List<AddressItemBean>>> getAddressList(@Field("service_name") String serviceName);

    /**
     * Answers with the new address id.
     */
    @FormUrlEncoded
    @POST("gdmm/save")
    Observable<JsonCallback<String>> addAddress(@Field("service_name") String serviceName,
                                                @FieldMap Map<String, String> params);

    /**
     * The map carries the address id under "id".
     */
    @FormUrlEncoded
    @POST("gdmm/update")
    Observable<BaseJsonCallback> updateAddress(@Field("service_name") String serviceName,
                                               @FieldMap Map<String, String> params);

    /**
     * Named deteleAddress; the id is a String, the same type addAddress answers with for a new
     * address.
     */
    @FormUrlEncoded
    @POST("gdmm/delete")
    Observable<BaseJsonCallback> deteleAddress(@Field("service_name") String serviceName,
                                               @Field("id") String id);

    // ---------------------------------------------------------------- coupons and red envelopes

    /**
     * The map holds uid, type (2 = usable, 7 = claimable ...), paging and optionally goodsId,
     * productId or productJson.
     */
    @FormUrlEncoded
    @POST("users/getCouponsList")
    Observable<JsonCallback<List<CouponsInfo>>> getCouponsList(@FieldMap Map<String, Object> params);

    /**
     * Same endpoint as the (uid, type) overload; the map holds uid and type.
     */
    @FormUrlEncoded
    @POST("users/getCouponsCount")
    Observable<JsonCallback<CommonCountBean>> getCouponsCount(@FieldMap Map<String, Object> params);

    /**
     * Same path as the map overload above. When that map holds just uid and type the request is
     * the same, but this overload parses into CouponsCountBean, not CommonCountBean.
     */
    @FormUrlEncoded
    @POST("users/getCouponsCount")
    Observable<JsonCallback<CouponsCountBean>> getCouponsCount(@Field("uid") int uid,
                                                               @Field("type") int type);

    /**
     * Claims one coupon by couponId for uid; getAllCoupons sends neither field.
     */
    @FormUrlEncoded
    @POST("users/obtainCoupons")
    Observable<BaseJsonCallback> obtainCoupons(@Field("uid") int uid,
                                               @Field("couponId") int couponId);

    /**
     * Claims every coupon the user can still claim.
     */
    @POST("users/getAllCoupons")
    Observable<BaseJsonCallback> getAllCoupons();

    /**
     * productJson (the order being paid) may be null; it limits the list to envelopes usable for it.
     */
    @FormUrlEncoded
    @POST("users/getRedEnvelopeInfoList")
    Observable<JsonCallback<RedEnvelopeItem>> getRedEnvelopeInfoList(@Field("type") int type,
                                                                     @Field("productJson") String productJson,
                                                                     @Field("currentPage") int currentPage,
                                                                     @Field("pageSize") int pageSize);

    /**
     * productJson may be null (all usable envelopes).
     */
    @FormUrlEncoded
    @POST("users/getRedEnvelopeTotalCount")
    Observable<JsonCallback<CommonCountBean>> getRedEnvelopeTotalCount(@Field("productJson") String productJson);

    /**
     * Claims the envelope id; unlike obtainCoupons, no uid is sent.
     */
    @FormUrlEncoded
    @POST("users/obtainRedEnvelope")
    Observable<BaseJsonCallback> obtainRedEnvelope(@Field("id") int id);

    // ---------------------------------------------------------------- vouchers and orders

    @FormUrlEncoded
    @POST("gdmm/count")
    Observable<JsonCallback<CommonCountBean>> getVoucherUnusedCount(@Field("service_name") String serviceName);

    /**
     * status filters the vouchers, and currentPage and pageSize follow it; getVoucherUnusedCount
     * above uses the count route with only service_name.
     */
    @FormUrlEncoded
    @POST("gdmm/list")
    Observable<JsonCallback<List<VouchersItem>>> getVoucherList(@Field("service_name") String serviceName,
                                                                @Field("status") int status,
                                                                @Field("currentPage") int currentPage,
                                                                @Field("pageSize") int pageSize);

    /**
     * Only the two routing fields are sent; the counts arrive together in one
     * OrderStatisticsNumBean.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<OrderStatisticsNumBean>> getOrderStatisticsNum(@Field("service_name") String serviceName,
                                                                           @Field("method_name") String methodName);

    /**
     * lastOrderId may be null (first page).
     */
    @FormUrlEncoded
    @POST("gdmm/list")
    Observable<JsonCallback<List<OrderInfo>>> queryOrderList(@Field("service_name") String serviceName,
                                                             @Field("orderStatus") int orderStatus,
                                                             @Field("lastOrderId") String lastOrderId,
                                                             @Field("currentPage") int currentPage,
                                                             @Field("pageSize") int pageSize);

    /**
     * The orders created together under one parent order number.
     */
    @FormUrlEncoded
    @POST("gdmm/list")
    Observable<JsonCallback<List<OrderInfo>>> queryOrderListByParentSn(@Field("service_name") String serviceName,
                                                                       @Field("orderStatus") int orderStatus,
                                                                       @Field("parentOrderSn") String parentOrderSn);

    /**
     * The Java parameter orderId is sent under the form name id, and as a String, so a numeric id
     * must be turned into text by the caller.
     */
    @FormUrlEncoded
    @POST("gdmm/findById")
    Observable<JsonCallback<OrderDetailInfo>> queryOrderDetail(@Field("service_name") String serviceName,
                                                               @Field("id") String orderId);

    /**
     * Confirms receipt; answers with goods to recommend.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<List<ProductInfo>>> invokeGoods(@Field("service_name") String serviceName,
                                                            @Field("method_name") String methodName,
                                                            @Field("id") String orderId);

    /**
     * orderId is an int here, while queryOrderDetail and invokeGoods take it as a String; both go
     * out as decimal text.
     */
    @FormUrlEncoded
    @POST("gdmm/delete")
    Observable<BaseJsonCallback> deleteOrder(@Field("service_name") String serviceName,
                                             @Field("id") int orderId);

    /**
     * The order goes out as orderId rather than id; queryRegoodsLogisticsDetail has the same
     * fields and answer type, so only the routing names passed tell the two apart.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<LogisticsInfo>> queryLogisticsDetail(@Field("service_name") String serviceName,
                                                                 @Field("method_name") String methodName,
                                                                 @Field("orderId") int orderId);

    /**
     * The map carries service_name, method_name (goodsListLove) and parentOrderSn.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<List<ProductInfo>>> queryYourLike(@FieldMap Map<String, String> params);

    // ---------------------------------------------------------------- comments

    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<List<LabelInfo>>> getCommentLabels(@Field("service_name") String serviceName,
                                                               @Field("method_name") String methodName,
                                                               @Field("goodsId") int goodsId,
                                                               @Field("currentPage") int currentPage,
                                                               @Field("pageSize") int pageSize);

    /**
     * commentJson is the Gson form of the comments of one order.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<BaseJsonCallback> batchComments(@Field("service_name") String serviceName,
                                               @Field("method_name") String methodName,
                                               @Field("commentJson") String commentJson);

    /**
     * A follow-up comment on commentId; bcImgIds (uploaded image ids) may be null.
     */
    @FormUrlEncoded
    @POST("gdmm/save")
    Observable<BaseJsonCallback> appendComment(@Field("service_name") String serviceName,
                                               @Field("type") int type,
                                               @Field("commentId") int commentId,
                                               @Field("orderId") int orderId,
                                               @Field("orderItemId") int orderItemId,
                                               @Field("content") String content,
                                               @Field("bcImgIds") String bcImgIds);

    /**
     * Uses findById but, unlike the other findById calls, sends a method_name plus orderId and
     * goodsId instead of an id.
     */
    @FormUrlEncoded
    @POST("gdmm/findById")
    Observable<JsonCallback<CommentInfo>> queryCommentDetail(@Field("service_name") String serviceName,
                                                             @Field("method_name") String methodName,
                                                             @Field("orderId") String orderId,
                                                             @Field("goodsId") String goodsId);

    // ---------------------------------------------------------------- returns

    /**
     * The map carries service_name (gdmmOrderRefund), type (1 = unshipped refund, 2 = return) and
     * the request fields.
     */
    @FormUrlEncoded
    @POST("gdmm/save")
    Observable<BaseJsonCallback> applyReturnGoods(@FieldMap Map<String, String> params);

    /**
     * The map carries service_name, method_name (back), cardSn and the request fields.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<CouponRegoodsBean>> applyRegoodsVirtual(@FieldMap Map<String, String> params);

    /**
     * Paging only; no user is named in the request.
     */
    @FormUrlEncoded
    @POST("gdmm/list")
    Observable<JsonCallback<List<ReturnGoodsInfo>>> queryReturnGoodsList(@Field("service_name") String serviceName,
                                                                         @Field("currentPage") int currentPage,
                                                                         @Field("pageSize") int pageSize);

    /**
     * The return is identified by id, passed as a String; the answer carries only a status.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<BaseJsonCallback> cancelReGoods(@Field("service_name") String serviceName,
                                               @Field("method_name") String methodName,
                                               @Field("id") String id);

    /**
     * findById on the return id, answering with one RegoodsProgressBean.
     */
    @FormUrlEncoded
    @POST("gdmm/findById")
    Observable<JsonCallback<RegoodsProgressBean>> getRegoodsProgressInfo(@Field("service_name") String serviceName,
                                                                         @Field("id") String id);

    /**
     * Only the two routing fields are sent; the answer is a list of ExpressBean.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<List<ExpressBean>>> getExpressInfo(@Field("service_name") String serviceName,
                                                               @Field("method_name") String methodName);

    /**
     * The map carries service_name, method_name (sendGoods), orderRefundId and the express data.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<BaseJsonCallback> confirmRegoods(@FieldMap Map<String, String> params);

    /**
     * Same fields and answer type as queryLogisticsDetail, for a return's shipment; orderId goes
     * out as decimal text.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<LogisticsInfo>> queryRegoodsLogisticsDetail(@Field("service_name") String serviceName,
                                                                        @Field("method_name") String methodName,
                                                                        @Field("orderId") int orderId);

    // ---------------------------------------------------------------- collects (ctype 1 = goods)

    @FormUrlEncoded
    @POST("siteCollectApp/list")
    Observable<JsonCallback<List<CollectFMItem>>> getFmCollectList(@Field("ctype") String ctype,
                                                                   @Field("currentPage") int currentPage,
                                                                   @Field("pageSize") int pageSize);

    /**
     * The three collect lists share one path and the same fields; only ctype and the row type
     * differ, so the ctype passed must match the bean this method parses into.
     */
    @FormUrlEncoded
    @POST("siteCollectApp/list")
    Observable<JsonCallback<List<CollectLocalItem>>> getLocalCollectList(@Field("ctype") String ctype,
                                                                         @Field("currentPage") int currentPage,
                                                                         @Field("pageSize") int pageSize);

    /**
     * Forum collects, parsed into CollectForumItem; the ctype must match that row type, as with
     * the two calls above.
     */
    @FormUrlEncoded
    @POST("siteCollectApp/list")
    Observable<JsonCallback<List<CollectForumItem>>> getForumCollectList(@Field("ctype") String ctype,
                                                                         @Field("currentPage") int currentPage,
                                                                         @Field("pageSize") int pageSize);

    /**
     * Answers with the new collect id. itemname may be null.
     */
    @FormUrlEncoded
    @POST("siteCollectApp/addcollect")
    Observable<JsonCallback<Integer>> adddCollectById(@Field("itemid") String itemId,
                                                      @Field("ctype") String ctype,
                                                      @Field("itemname") String itemName);

    /**
     * collectedId is one collect id or several joined by commas.
     */
    @FormUrlEncoded
    @POST("siteCollectApp/deletecollect")
    Observable<BaseJsonCallback> deleteCollectById(@Field("collectedid") String collectedId,
                                                   @Field("ctype") String ctype);

    /**
     * Answers with the collect id of the item, or 0 when it is not collected.
     */
    @FormUrlEncoded
    @POST("siteCollectApp/iscollect")
    Observable<JsonCallback<Integer>> queryCollected(@Field("itemid") String itemId,
                                                     @Field("ctype") String ctype);

    // ---------------------------------------------------------------- medals

    @GET("users/getAllMedals")
    Observable<JsonCallback<List<MedalItemBean>>> getAllMedals();

    /**
     * Same row type as getAllMedals; only the path differs.
     */
    @GET("users/getReceivedMedalList")
    Observable<JsonCallback<List<MedalItemBean>>> getReceivedMedalList();

    /**
     * Claims one medal by medalId; the answer carries only a status.
     */
    @FormUrlEncoded
    @POST("users/receiveMedal")
    Observable<BaseJsonCallback> receiveMedal(@Field("medalId") int medalId);

    /**
     * Answers with one MedalListBean rather than a list.
     */
    @GET("users/getHasMedalAvailable")
    Observable<JsonCallback<MedalListBean>> getHasMedalAvailable();

    // ---------------------------------------------------------------- cat food, food stamps, rewards

    @GET("users/getFoodstampsCount")
    Observable<JsonCallback<FoodstampCountBean>> getFoodstampsCount();

    /**
     * type 1 = food stamps ledger, 2 = cat food ledger.
     */
    @FormUrlEncoded
    @POST("users/getMyCatFoodList")
    Observable<JsonCallback<List<MyCatFoodItemBean>>> getMyCatFoodList(@Field("type") int type,
                                                                       @Field("currentPage") int currentPage,
                                                                       @Field("pageSize") int pageSize);

    /**
     * Paging only; the rows parse into ConvertGoodsBean.
     */
    @FormUrlEncoded
    @POST("users/getConvertGoodsList")
    Observable<JsonCallback<List<ConvertGoodsBean>>> getConvertGoodsList(@Field("currentPage") int currentPage,
                                                                         @Field("pageSize") int pageSize);

    /**
     * The Java parameter convertId is sent under the form name id.
     */
    @FormUrlEncoded
    @POST("users/getConvertDetailData")
    Observable<JsonCallback<ConvertDetailBean>> getConvertDetailData(@Field("id") int convertId);

    /**
     * Same id field as getConvertDetailData; the result is only the answer's status.
     */
    @FormUrlEncoded
    @POST("users/convertCheck")
    Observable<BaseJsonCallback> convertCheck(@Field("id") int convertId);

    /**
     * id and payPassword are sent together; the password string is sent exactly as passed.
     */
    @FormUrlEncoded
    @POST("users/payConvertGoods")
    Observable<BaseJsonCallback> payConvertGoods(@Field("id") int convertId,
                                                 @Field("payPassword") String payPassword);

    /**
     * Paging only; the rows parse into ConvertRecordBean.
     */
    @FormUrlEncoded
    @POST("users/getConvertRecordList")
    Observable<JsonCallback<List<ConvertRecordBean>>> getConvertRecordList(@Field("currentPage") int currentPage,
                                                                           @Field("pageSize") int pageSize);

    /**
     * Succeeds when the current user may tip userId's resource of this type.
     */
    @FormUrlEncoded
    @POST("users/checkReward")
    Observable<BaseJsonCallback> checkReward(@Field("type") String type,
                                             @Field("userId") String userId);

    /**
     * num and type are both int, so swapping them compiles; type is an int here, while checkReward
     * takes its type as a String.
     */
    @FormUrlEncoded
    @POST("users/toRewardPay")
    Observable<BaseJsonCallback> toRewardPay(@Field("num") int num,
                                             @Field("type") int type,
                                             @Field("resourceId") String resourceId);

    /**
     * The Java parameter resourceType is sent as type; resourceId is a String, while uid is an int
     * sent as decimal text.
     */
    @FormUrlEncoded
    @POST("users/getRewardRecord")
    Observable<JsonCallback<RewardRecordBean>> getRewardRecord(@Field("type") int resourceType,
                                                               @Field("resourceId") String resourceId,
                                                               @Field("uid") int uid);

    // ---------------------------------------------------------------- invitations

    /**
     * month (a month id) may be null for the overall totals.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<RewardTotalBean>> getInviteRewardTotal(@Field("service_name") String serviceName,
                                                                   @Field("method_name") String methodName,
                                                                   @Field("month") String month);

    /**
     * pageSize comes before currentPage here. A caller writing (service, month, 1, 20) gets page
     * 20 of size 1, not page 1 of size 20.
     */
    @FormUrlEncoded
    @POST("gdmm/list")
    Observable<JsonCallback<List<InviteRewardBean>>> getAmounthList(@Field("service_name") String serviceName,
                                                                    @Field("month") String month,
                                                                    @Field("pageSize") int pageSize,
                                                                    @Field("currentPage") int currentPage);

    /**
     * month is the only filter besides the routing names, and the answer is a list of
     * DayProfitBean rather than one total.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<List<DayProfitBean>>> getRewardDetailList(@Field("service_name") String serviceName,
                                                                      @Field("method_name") String methodName,
                                                                      @Field("month") String month);

    /**
     * Same pageSize-before-currentPage order as getAmounthList, so both ints must be passed in
     * that order.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<List<RecommonedBean>>> getRecommonDetailList(@Field("service_name") String serviceName,
                                                                         @Field("method_name") String methodName,
                                                                         @Field("pageSize") int pageSize,
                                                                         @Field("currentPage") int currentPage);

    /**
     * Who invited the owner of mobile, if anyone.
     */
    @FormUrlEncoded
    @POST("gdmm/invoke")
    Observable<JsonCallback<InviteInfo>> queryInviteer(@Field("service_name") String serviceName,
                                                       @Field("method_name") String methodName,
                                                       @Field("mobile") String mobile);

    // ---------------------------------------------------------------- merchants, help, H5 share

    @GET("users/getBusiness")
    Observable<JsonCallback<List<BusinessItemBean>>> getBusiness();

    /**
     * id goes out as decimal text; the answer carries only a status.
     */
    @FormUrlEncoded
    @POST("users/unsubscribeBusiness")
    Observable<BaseJsonCallback> unsubscribeBusiness(@Field("id") int id);

    /**
     * module narrows the list; getHelpInfo below takes the same module plus a code.
     */
    @FormUrlEncoded
    @POST("gdmm/list")
    Observable<JsonCallback<List<HelpInfo>>> getHelpInfoList(@Field("service_name") String serviceName,
                                                             @Field("module") String module,
                                                             @Field("currentPage") int currentPage,
                                                             @Field("pageSize") int pageSize);

    /**
     * A findById route, but the entry is chosen by module and code rather than by an id field.
     */
    @FormUrlEncoded
    @POST("gdmm/findById")
    Observable<JsonCallback<HelpInfo>> getHelpInfo(@Field("service_name") String serviceName,
                                                   @Field("module") String module,
                                                   @Field("code") String code);

    /**
     * Share settings of the H5 page with this id.
     */
    @FormUrlEncoded
    @POST("users/queryHtml5Share")
    Observable<JsonCallback<List<Html5ShareItem>>> queryHtml5Share(@Field("id") String id);

    /**
     * A goods item's comments, one page; rankLabelId 0 means every label (CommentListPresenter).
     */
    @FormUrlEncoded
    @POST("gdmm/list")
    Observable<JsonCallback<List<CommentInfo>>> getGoodsCommentList(@Field("service_name") String serviceName,
            @Field("goodsId") int goodsId, @Field("rankLabelId") int rankLabelId,
            @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);

    /**
     * The user's withdrawal records, one page (RefundListActivity).
     */
    @FormUrlEncoded
    @POST("gdmm/list")
    Observable<JsonCallback<List<RefundInfo>>> getRefundRecordList(@Field("service_name") String serviceName,
            @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);
}
