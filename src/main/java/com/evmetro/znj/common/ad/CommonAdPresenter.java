/*
 * Turns a tapped ad (a BaseAdBean) into a move to another screen and then closes the hosting
 * Activity. showInfo logs the tap, reads the item's link type, module number, target kind and
 * resource id, and either opens a screen through NavigationUtil or starts a network request whose
 * callbacks navigate and finish later. The Activity, the contract view and four Retrofit services
 * from the RetrofitManager singleton are shared by every path, and each request's subscription
 * goes through addSubscribe. Forum posts and modules pass through checkCartPermission, which may
 * ask for login and a server permission check before toJumpDetail opens them.
 */
package com.evmetro.znj.common.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.lib.http.exception.ApiException;
import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.BaseAdBean;
import com.evmetro.znj.common.ApiService;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.common.html5.Html5ShareItem;
import com.evmetro.znj.community.follow.bean.ForumModuleChildItem;
import com.evmetro.znj.community.forum.bean.ForumBaseBean;
import com.evmetro.znj.community.forum.model.ForumDetailBaseInfoBean;
import com.evmetro.znj.community.forum.model.ForumDetailInfo;
import com.evmetro.znj.community.forum.model.ForumDetailPostItemBean;
import com.evmetro.znj.community.forum.model.ForumService;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.login.entity.UserInfo;
import com.evmetro.znj.main.model.CommonCountBean;
import com.evmetro.znj.main.model.FMService;
import com.evmetro.znj.main.model.NewsArticle;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.radio.hear.model.PostDetailInfo;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * Nearly every path that ends here calls finish on mContext, so the hosting Activity acts as a
 * short-lived trampoline rather than a screen the user stays on.
 */
public class CommonAdPresenter extends RxPresenter implements CommonAdContract.Presenter {
    /**
     * Used both to start new screens and to finish itself; cases 31 and 32 and the login redirect
     * in checkCartPermission cast it to BaseActivity, so the Activity passed in must be one for
     * those paths.
     */
    Activity mContext;
    /**
     * Receives the error-dialog flag, retry and loading hooks, and the forum lookup results that
     * the view turns into permission checks.
     */
    CommonAdContract.View contractView;
    UserService userService;
    FMService fmService;
    ForumService forumService;
    ApiService apiService;

    /**
     * The presenter registers itself with the view before the services are fetched, so the view
     * must not call back into the services from setPresenter.
     */
    public CommonAdPresenter(Activity context, CommonAdContract.View view) {
        this.mContext = context;
        this.contractView = view;
        this.contractView.setPresenter(this);
        userService = RetrofitManager.getInstance().getUserService();
        fmService = RetrofitManager.getInstance().getFMService();
        forumService = RetrofitManager.getInstance().getForumService();
        apiService = RetrofitManager.getInstance().getApiService();

    }


    /**
     * A null item returns without finishing; every other path either finishes the Activity itself
     * or returns early after starting a request whose callbacks finish it.
     */
    public void showInfo(BaseAdBean adItem) {
        if (adItem == null) {
            return;
        }

        // Logging happens before any link checks, so even an ad with no link is recorded.
        userActionLog(adItem);
        String linkType = adItem.getLinkType();
        String resourcesId = adItem.getResourceId();
        String type = adItem.getLinkTo();
        int linkModule = adItem.getLinkModid();

        String url = adItem.getLinkUrl();

        // No link type means there is nothing to open, so the Activity closes at once.
        if (TextUtils.isEmpty(linkType)) {
            mContext.finish();
            return;
        }
        // A web link with an empty URL matches neither branch below and reaches the final finish.
        if ("2".equals(linkType)) {
            if (!TextUtils.isEmpty(url)) {
                NavigationUtil.toHtml5(mContext, url, null);
                mContext.finish();
                return;
            }
        }
        // A module of -1 means no in-app target, which also drops through to the final finish.
        if ("1".equals(linkType)) {
            if (linkModule != -1) {
                Bundle bundle = new Bundle();
                // Cases that break share the finish after the switch; cases that start a request
                // (17 with type "2", 18, 28, 29, 30) return early so the Activity stays open until
                // the request's callback finishes it.
                switch (linkModule) {
                    case 1://收音机
                        // Here and in most cases below, type must be non-null and resourcesId must
                        // parse as a decimal int, or equals and Integer.parseInt throw before any
                        // navigation.
                        if (type.equals("1")) {
                            bundle.putInt("intent_key_index", Integer.parseInt(resourcesId));
                            NavigationUtil.toFMList(mContext, bundle);
                        } else if (type.equals("2")) {
                            bundle.putInt("intent_key_index", Integer.parseInt(resourcesId));
                            NavigationUtil.toFMForumDetail(mContext, bundle);
                        }
                        break;
                    case 2:
                        // Card detail is opened with type 1 here; case 33 opens the same screen
                        // with type 2 for the case marked as a text-only post.
                        bundle.putInt("intent_key_index", Integer.parseInt(resourcesId));
                        bundle.putInt("intent_key_type", 1);
                        NavigationUtil.toFMCardDetail(mContext, bundle);
                        mContext.finish();
                        break;
                    case 3://视频直播
                        // The list screen takes the id as an int under the forum key, while the
                        // detail screen takes the raw string, so only the list branch needs a
                        // numeric id.
                        if (!TextUtils.isEmpty(resourcesId)) {
                            if (type.equals("1")) {
                                bundle.putInt("intent_key_forum_id", Integer.parseInt(resourcesId));
                                NavigationUtil.toVideoLiveList(mContext, bundle);

                            } else if (type.equals("2")) {
                                NavigationUtil.toVideoLiveDetail(mContext, resourcesId);

                            }
                        }
                        break;
                    case 4://新闻
                        if (type.equals("1")) {//1:栏目
                            // Category links open the main screen at tab position 1 and pass the
                            // category id as a string, so no parsing is needed here.
                            bundle.putInt("intent_key_fragment_pos", 1);
                            bundle.putString("key_category_id", resourcesId);
                            NavigationUtil.toMain(mContext, bundle);
                        } else if (!TextUtils.isEmpty(resourcesId) && "2".equals(type)) {//2:文章
                            NewsArticle item = new NewsArticle();
                            // Article type 0 opens a news article by id; case 5 uses type 1 with a
                            // URL instead.
                            item.setArticleType(0);
                            item.setArticleId(resourcesId);
                            bundle.putParcelable("NewsContentItem", item);
                            NavigationUtil.toNewsDetail(mContext, bundle);
                        }
                        break;

                    case 5:
                        if ("2".equals(type)) {
                            if (!TextUtils.isEmpty(url)) {
                                NewsArticle item = new NewsArticle();
                                item.setArticleType(1);
                                String decodedUrl = null;
                                try {
                                    // The link is decoded twice, so a doubly encoded value such as
                                    // "%2520" becomes "%20" after the first pass and a space after
                                    // the second; the page URL gets the twice-decoded form.
                                    decodedUrl = URLDecoder.decode(url, "UTF-8");
                                    item.setCurrentUrl(URLDecoder.decode(decodedUrl, "UTF-8"));
                                } catch (UnsupportedEncodingException e) {
                                    // UTF-8 is a charset every Java platform must support, so this
                                    // catch is not expected to run.
                                    e.printStackTrace();
                                }
                                item.setArticleCatId(resourcesId);
                                // The id is taken from the once-decoded URL, not from the
                                // twice-decoded one stored as the current URL.
                                item.setIdForChinaSearch(Util.getChinaIdBySlip(decodedUrl));
                                item.setShare(true);
                                bundle.putParcelable("NewsContentItem", item);
                                NavigationUtil.toNewsDetail(mContext, bundle);
                            }
                        }
                        break;
                    case 6://便民
                        NavigationUtil.toBianmin(mContext);
                        break;
                    case 7://话费充值
                        NavigationUtil.toMobileRecharge(mContext);
                        break;
                    case 8://水费
                        // The second argument selects the bill type: 1, 2 and 3 for the cases
                        // marked water, electricity and gas.
                        NavigationUtil.toWaterRecharge(mContext, 1);
                        break;
                    case 9://电费
                        NavigationUtil.toWaterRecharge(mContext, 2);
                        break;
                    case 10://燃气缴费
                        NavigationUtil.toWaterRecharge(mContext, 3);
                        break;
                    case 11:
                        if (!TextUtils.isEmpty(resourcesId)) {
                            bundle.putInt("intent_key_store_id", Integer.parseInt(resourcesId));
                            NavigationUtil.toShopHome(mContext, bundle);
                        }
                        break;
                    case 12:
                        if (!TextUtils.isEmpty(resourcesId)) {
                            if ("2".equals(type)) {//商品详情
                                bundle.putInt("intent_key_goods_id", Integer.parseInt(resourcesId));
                                NavigationUtil.toProductDetail(mContext, bundle);
                            } else if ("1".equals(type)) {//版块
                                bundle.putInt("intent_key_forum_id", Integer.parseInt(resourcesId));
                                NavigationUtil.toTwoLevel(mContext, bundle);
                            }
                        }
                        break;

                    case 13:
                        NavigationUtil.toSign(mContext);
                        break;
                    case 14:
                        //增价
                        if (!TextUtils.isEmpty(resourcesId)) {
                            // Case 14 marks the auction type as 11 and case 15 as 1; both open the
                            // same category screen but different detail screens.
                            bundle.putInt("key_auction_type", 11);
                            if (type.equals("1")) {//分类
                                bundle.putInt("key_goodsTypeId", Integer.parseInt(resourcesId));
                                NavigationUtil.toAuctionActivity(mContext, bundle);
                            } else if (type.equals("2")) {
                                bundle.putInt("key_auction_id", Integer.parseInt(resourcesId));
                                NavigationUtil.toAuctionRiseDetailActivity(mContext, bundle);
                            }
                        }
                        break;

                    case 15:
                        if (!TextUtils.isEmpty(resourcesId)) {
                            bundle.putInt("key_auction_type", 1);
                            if (type.equals("1")) {//分类
                                bundle.putInt("key_goodsTypeId", Integer.parseInt(resourcesId));
                                NavigationUtil.toAuctionActivity(mContext, bundle);
                            } else if (type.equals("2")) {
                                bundle.putInt("key_auction_id", Integer.parseInt(resourcesId));
                                NavigationUtil.toAuctionDetailActivity(mContext, bundle);
                            }
                        }
                        break;
                    case 16://摇一摇积分
                        // The id goes in as a string, unparsed, so an empty or null id does not
                        // throw here.
                        bundle.putString("intent_key_goods_id", resourcesId);
                        NavigationUtil.toShakAward(mContext, bundle);
                        break;

                    case 17://圈子
                        if (type.equals("1")) {//1:首页
                            // The forum home is the main screen at tab position 3 with forum id
                            // fixed at 1.
                            bundle.putInt("intent_key_fragment_pos", 3);
                            bundle.putInt("intent_key_forum_id", 1);
                            NavigationUtil.toMain(mContext, bundle);
                        } else if (type.equals("2")) {//2:版块
                            // A module link needs the module's data first; the view's
                            // checkForumMoudle receives it, so this returns without finishing.
                            getForumMoudleDetailById(resourcesId);
                            return;
                        }
                        break;

                    case 18:
                        if (!TextUtils.isEmpty(resourcesId)) {
                            // With an id the post opens and this case finishes and returns itself;
                            // an empty id falls to the shared finish.
                            bundle.putInt("forum_post_id", Integer.parseInt(resourcesId));
                            NavigationUtil.toForumDetail(mContext, bundle);
                            mContext.finish();
                            return;
                        }
                        break;

                    case 19:
                        bundle.putInt("intent_key_fragment_pos", 4);
                        NavigationUtil.toMain(mContext, bundle);
                        break;

                    case 20:
                        NavigationUtil.toBalance1(mContext);
                        mContext.finish();
                        break;

                    case 21:
                        NavigationUtil.toBalanceRecharge1(mContext, null);
                        mContext.finish();
                        break;

                    case 22:
                        NavigationUtil.toRefund1(mContext, null);
                        mContext.finish();
                        break;
                    case 23:
                        NavigationUtil.toAllCouponsActivity(mContext);
                        break;

                    case 24:
                        NavigationUtil.toAllRedEnvelope(mContext);
                        mContext.finish();
                        break;

                    case 25:
                        NavigationUtil.toCatFood(mContext);
                        break;
                    case 26:
                        NavigationUtil.toInviteMain(mContext);
                        break;
                    case 27:
                        NavigationUtil.toMessageMain(mContext);
                        break;
                    case 28:
                        if (!TextUtils.isEmpty(resourcesId)) {
                            // The share link is looked up by id; queryHtml5Share finishes the
                            // Activity in both its success and error callbacks.
                            queryHtml5Share(resourcesId);
                            return;
                        }
                        break;
                    case 29://直接增券
                        // Claiming a coupon needs a signed-in user, so a signed-out user is sent
                        // to login and this screen closes.
                        if (!LoginManager.checkLoginState()) {
                            NavigationUtil.toLogin(mContext);
                            mContext.finish();
                            return;
                        }
                        if (!TextUtils.isEmpty(resourcesId)) {
                            // Returning here leaves the Activity open; directGetCoupon closes it
                            // through the dialog button or praserError.
                            directGetCoupon(resourcesId);
                            return;

                        }
                        break;
                    case 30://直接增送红包
                        if (!LoginManager.checkLoginState()) {
                            NavigationUtil.toLogin(mContext);
                            mContext.finish();
                            return;
                        }
                        // Same flow as case 29: the red envelope request's dialog or error handler
                        // decides when the Activity closes.
                        if (!TextUtils.isEmpty(resourcesId)) {
                            directGetRedBag(resourcesId);
                            return;
                        }
                        break;
                    case 31:
                        NavigationUtil.toShoppingCart((BaseActivity) mContext);
                        break;
                    case 32:
                        NavigationUtil.toScan((BaseActivity) mContext);
                        break;
                    case 33://纯文帖子
                        // Unlike most cases, this one parses resourcesId without an empty check,
                        // so the id must be present and numeric.
                        bundle.putInt("intent_key_index", Integer.parseInt(resourcesId));
                        bundle.putInt("intent_key_type", 2);
                        NavigationUtil.toFMCardDetail(mContext, bundle);
                        mContext.finish();
                        break;
                    case 34:
                        if (!TextUtils.isEmpty(resourcesId)) {
                            NavigationUtil.toLogisticsDetail(mContext, Integer.parseInt(resourcesId));
                        }
                        break;
                    case 35://直播系统
                        // An empty id closes the screen; otherwise the list takes the parsed int
                        // and the detail takes the raw string.
                        if (TextUtils.isEmpty(resourcesId)) {
                            mContext.finish();
                            return;
                        }
                        //1:列表，2：详情
                        if (type.equals("1")) {
                            NavigationUtil.toLiveTvActivity(mContext, Integer.parseInt(resourcesId));
                        } else if (type.equals("2")) {
                            NavigationUtil.toLiveTvDetailActivity(mContext, resourcesId);
                        }

                        break;
                    default:
                        break;

                }
                // Shared exit for every case that breaks, including unknown module numbers in
                // default.
                mContext.finish();
                return;
            }
        }
        // Reached for a web link with no URL, a module of -1, or any link type other than "1" or
        // "2".
        mContext.finish();
    }

    /**
     * DialogUtil receives the button text before the tips text, the reverse of this method's
     * parameter order. Only the "next" button is handled: it sends 4 on the RxBus, closes the
     * Activity and dismisses the dialog; any other click leaves the dialog open.
     */
    public void showCouponDialog(String messageContent, String tipsText, String buttonText) {
        DialogUtil.signSuccessDialog(mContext, messageContent, buttonText, tipsText, new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                switch (view.getId()) {
                    case R.id.reward_success_dialog_next_tv:
                        RxBus.getInstance().send(4);
                        mContext.finish();
                        dialog.dismiss();
                        break;

                }
            }
        });
    }

    @Override
    public void directGetCoupon(String resId) {
        // Only the coupon path sets the error-dialog flag; the red envelope path leaves the view's
        // setting as it is.
        contractView.setNeedErrorDialog(true);
        // The request carries the current user id and the parsed resource id, so resId must be
        // numeric; transformerBaseJson reduces the response to a Boolean and failures retry
        // through the view.
        SimpleDisposableObserver simpleDisposableObserver = userService.obtainCoupons(LoginManager.getUid(), Integer.parseInt(resId))
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen(contractView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>(contractView) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        String messageContent = mContext.getString(R.string.get_coupon_success);
                        String tipsText = mContext.getString(R.string.get_coupon_tips_success);
                        String buttonText = mContext.getString(R.string.post_comment_success_continue);
                        showCouponDialog(messageContent, tipsText, buttonText);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The superclass reports the error through the view first, then
                        // praserError decides whether the screen closes.
                        super.onError(e);
                        praserError(e);
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    /**
     * Errors with the four API codes for sign-in, medal level, real-name auth and label keep the
     * Activity open; any other error, including non-API ones, closes it.
     */
    private void praserError(Throwable e) {
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            int code = apiException.getCode();
            if (code == Constants.ApiErrorCode.NEED_SIGN_IN || code == Constants.ApiErrorCode.NEED_UPGRADE_MEDAL_LEVEL || code == Constants.ApiErrorCode.NEED_REAL_NAME_AUTH || code == Constants.ApiErrorCode.NEED_APPLY_LABEL) {
                return;
            }
        }
        // The null and isFinishing checks avoid finishing an Activity that is already closing.
        if (mContext != null && !mContext.isFinishing()) {
            mContext.finish();
        }

    }

    @Override
    public void directGetRedBag(String resId) {
        // Unlike the coupon request, no user id is sent; resId must still parse as an int.
        SimpleDisposableObserver simpleDisposableObserver = userService.obtainRedEnvelope(Integer.parseInt(resId))
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen(contractView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>(contractView) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        String messageContent = mContext.getString(R.string.get_redbag_success);
                        String tipsText = mContext.getString(R.string.get_redbag_tips_success);
                        String buttonText = mContext.getString(R.string.post_comment_success_continue);
                        showCouponDialog(messageContent, tipsText, buttonText);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        praserError(e);
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    @Override
    public void queryHtml5Share(String resId) {
        // Only the first item of the result list is used; an empty list or an empty link URL
        // closes the screen without opening anything.
        SimpleDisposableObserver simpleDisposableObserver = userService.queryHtml5Share(resId)
                .map(RxUtil.<List<Html5ShareItem>>transformerJson())
                .compose(RxUtil.<List<Html5ShareItem>>transformerRetryWhen(contractView))
                .subscribeWith(new SimpleDisposableObserver<List<Html5ShareItem>>() {
                    @Override
                    public void onNext(List<Html5ShareItem> html5ShareItems) {
                        super.onNext(html5ShareItems);
                        if (!ListUtils.isEmpty(html5ShareItems)) {
                            Html5ShareItem html5Item = html5ShareItems.get(0);
                            if (!TextUtils.isEmpty(html5Item.getLinkUrl())) {
                                Bundle bundle = new Bundle();
                                // The whole item travels to the HTML5 screen under "html5Item"
                                // along with its URL.
                                bundle.putParcelable("html5Item", html5Item);
                                NavigationUtil.toHtml5(mContext, html5Item.getLinkUrl(), bundle);
                            }
                        }
                        // Runs on every success outcome, whether or not a page was opened.
                        mContext.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mContext.finish();
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    @Override
    public void getFmPostDetail(final int postId) {
        SimpleDisposableObserver simpleDisposableObserver = fmService.getForumDetailInfo(postId, 0)
                .map(RxUtil.<PostDetailInfo>transformerJson())
                .compose(RxUtil.<PostDetailInfo>transformerRetryWhen(contractView))
                .subscribeWith(new SimpleDisposableObserver<PostDetailInfo>() {
                    @Override
                    public void onNext(PostDetailInfo postDetailInfo) {
                        super.onNext(postDetailInfo);
                        postDetailInfo.getType();
                        Bundle bundle = new Bundle();
                        bundle.putInt("intent_key_index", postId);
                        NavigationUtil.toFMCardDetail(mContext, bundle);
                        mContext.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mContext.finish();
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    @Override
    public void getForumCartDetailById(String resId) {
        SimpleDisposableObserver<ForumDetailInfo> simpleDisposableObserver = forumService.getForumDetailInfo(Integer.parseInt(resId), 0)
                .map(RxUtil.<ForumDetailInfo>transformerJson())
                .compose(RxUtil.<ForumDetailInfo>transformerRetryWhen())
                .compose(RxUtil.<ForumDetailInfo>applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<ForumDetailInfo>() {
                    @Override
                    public void onNext(ForumDetailInfo forumDetailInfo) {
                        super.onNext(forumDetailInfo);
                        contractView.checkCartPermission(forumDetailInfo);
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    @Override
    public void getForumMoudleDetailById(String resId) {
        SimpleDisposableObserver<ForumDetailBaseInfoBean> simpleDisposableObserver = forumService.getForumHomeData(resId)
                .map(RxUtil.<ForumDetailBaseInfoBean>transformerJson())
                .compose(RxUtil.<ForumDetailBaseInfoBean>transformerRetryWhen(contractView))
                .subscribeWith(new SimpleDisposableObserver<ForumDetailBaseInfoBean>() {
                    @Override
                    public void onNext(ForumDetailBaseInfoBean forumDetailBaseInfoBean) {
                        super.onNext(forumDetailBaseInfoBean);
                        contractView.checkForumMoudle(forumDetailBaseInfoBean);
                    }


                });
        addSubscribe(simpleDisposableObserver);
    }


    /**
     * The runtime class picks the target: post beans give flag 1, module beans give 0, and
     * anything else gives -1. A zero id or unknown class returns without navigating or finishing.
     * If all four browse restrictions are 0 the target opens directly; for example isSignInBrowse
     * 1 makes the sum 1, so login and a server check are required.
     */
    public void checkCartPermission(Context context, ForumBaseBean forumBaseBean) {
        int postId = forumBaseBean.getId();
        int postFlag = -1;
        int isCertification = forumBaseBean.getIsCertificationBrowse();
        int isSign = forumBaseBean.getIsSignInBrowse();
        int userLevel = forumBaseBean.getUserLevelBrowse();
        int isLLabel = forumBaseBean.getIsLabelBrowse();
        if (forumBaseBean instanceof ForumDetailPostItemBean || forumBaseBean instanceof ForumDetailInfo) {//帖子
            postFlag = 1;
        } else if (forumBaseBean instanceof ForumModuleChildItem || forumBaseBean instanceof ForumDetailBaseInfoBean) {
            postFlag = 0;
        }

        if (postId == 0 || postFlag == -1) {
            return;
        }

        boolean isNeedCheck = isCertification + isSign + userLevel + isLLabel > 0;
        final int flag = postFlag;
        if (!isNeedCheck) {
            toJumpDetail(mContext, flag, postId);
            return;
        }
        if (!LoginManager.checkLoginState()) {
            // The extra argument 1 is passed to the login screen, and this Activity closes instead
            // of waiting for the result.
            NavigationUtil.toLogin((BaseActivity) mContext, 1);
            mContext.finish();
            return;
        }
        // The id, a fixed "0" and the flag are all sent as strings. onNext opens the target
        // whatever the Boolean says and skips super.onNext; errors are reported through the view,
        // then the Activity closes.
        SimpleDisposableObserver<Boolean> observer = forumService.checkPostingPermissions(String.valueOf(postId), "0", String.valueOf(postFlag))
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<Boolean>(contractView) {

                    @Override
                    public void onNext(Boolean isWriteDisabled) {
                        toJumpDetail(mContext, flag, postId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mContext.finish();
                    }
                });
        addSubscribe(observer);
    }

    /**
     * The context parameter is ignored in favour of mContext. Posts get their id as an int under
     * "forum_post_id", while modules get it as a string under "intent_key_forum_id", a key case 4
     * of showInfo fills with an int.
     */
    public void toJumpDetail(Context context, int flag, int resourcesId) {
        Bundle bundle = new Bundle();
        if (flag == 1) {
            bundle.putInt("forum_post_id", resourcesId);
            NavigationUtil.toForumDetail(mContext, bundle);
        } else {
            bundle.putString("intent_key_forum_id", String.valueOf(resourcesId));
            NavigationUtil.toForumModuleDetail(mContext, bundle);
        }
        mContext.finish();
    }

    /**
     * The server answer chooses between the authentication result screen and the authentication
     * form; a null answer just closes. The error handler shows the error through the view without
     * calling super.onError, then closes.
     */
    public void getAuthenticationState() {
        SimpleDisposableObserver<CommonCountBean> observer = RetrofitManager.getInstance()
                .getUserService()
                .getUserAuthState()
                .map(RxUtil.<CommonCountBean>transformerJson())
                .compose(RxUtil.<CommonCountBean>transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<CommonCountBean>() {

                    @Override
                    public void onNext(CommonCountBean data) {
                        super.onNext(data);
                        if (data != null) {
                            boolean isAuth = data.getHasAuthentication();
                            if (isAuth) {
                                NavigationUtil.realNameAuthenticationResult(mContext);
                            } else {
                                NavigationUtil.realNameAuthentication(mContext);
                            }
                        }
                        mContext.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        contractView.showErrorCallback(e);
                        mContext.finish();
                    }
                });
        addSubscribe(observer);
    }

    public void toAuth() {
        // A non-empty identity id in the user info is taken as already authenticated and opens the
        // result screen at once; otherwise the server is asked through getAuthenticationState,
        // whose callbacks then close the Activity.
        LoginManager.getUserInfo().subscribeWith(new SimpleDisposableObserver<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                super.onNext(userInfo);
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getIdentityId())) {
                    //已实名认证
                    NavigationUtil.realNameAuthenticationResult(mContext);
                    mContext.finish();
                } else {
                    getAuthenticationState();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mContext.finish();
            }
        });
    }

    @Override
    public void userActionLog(BaseAdBean item) {
        apiService.userActionLog("mongodbLog", item.getActionType(), item.getActionId(), item.getActionModule(), item.getActionCode())
                .compose(RxUtil.applySchedulers())
                .subscribeWith(new SimpleDisposableObserver<Object>());
    }
}
