package com.evmetro.znj.auction.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.popwindow.CustomPopWindow;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.auction.bean.AuctionInfoItem;
import com.evmetro.znj.auction.bean.AuctionObserverModel;
import com.evmetro.znj.auction.presenter.contract.AuctionDetailContract;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.message.HasMessageBean;
import com.evmetro.znj.locallife.message.MessageMainActivity;
import com.evmetro.znj.locallife.productdetail.entity.ErrorInfo;
import com.evmetro.znj.main.model.LocalLifeService;
import com.evmetro.znj.main.model.ShareEnum;
import com.evmetro.znj.news.widget.RightPopLayout;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ShareUtil;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.observers.DisposableObserver;

import java.util.Arrays;
import java.util.List;

/**
 * Serves either the plain auction view or the rise-auction view. Exactly one of mView and
 * mRiseView is set, by the constructor used, and isRiseType picks which one receives callbacks.
 */
public class AuctionDetailPresenter extends RxPresenter implements AuctionDetailContract.Presenter, AuctionDetailContract.AuctionPresenter {

    private CustomPopWindow popWindow = null;

    private LocalLifeService localLifeService;
    private AuctionDetailContract.AuctionView mView;
    private AuctionDetailContract.AuctionRiseView mRiseView;

    private AuctionInfoItem detailInfo;
    /**
     * Stays -1 until getAuctionDetail runs. Until then getEnum yields null.
     */
    private int type = -1;
    private boolean isRiseType = false;

    public AuctionDetailPresenter(AuctionDetailContract.AuctionRiseView view) {
        this.mRiseView = view;
        isRiseType = true;
        localLifeService = RetrofitManager.getInstance().getLocalLifeService();

    }

    public AuctionDetailPresenter(AuctionDetailContract.AuctionView view) {
        this.mView = view;
        isRiseType = false;
        localLifeService = RetrofitManager.getInstance().getLocalLifeService();
    }

    /**
     * 获取数据的接口
     */
    @Override
    public void getData() {
        // Checks for unread messages and forwards the flag and count to whichever view this
        // presenter was built for.
        super.getData();
        SimpleDisposableObserver<HasMessageBean> hasMessageObserver = RetrofitManager.getInstance().getLocalLifeService()
                .hasNotReadMessage("gdmmMsgPushLog", "hasNotRead")
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<HasMessageBean>() {
                                   @Override
                                   public void onNext(HasMessageBean result) {
                                       super.onNext(result);
                                       int hasNotRead = result.getHasNotRead();
                                       if (isRiseType) {
                                           mRiseView.isShowMessagePoint(hasNotRead, result.getNotReadNum());
                                       } else {
                                           mView.isShowMessagePoint(hasNotRead, result.getNotReadNum());
                                       }
                                   }
                               }
                );
        addSubscribe(hasMessageObserver);
    }

    /**
     * 获取拍卖详情
     *
     * @param logId
     */
    @Override
    public void getAuctionDetail(int type, String logId) {
        // Kept so that sharing later picks the matching ShareEnum.
        this.type = type;
        Observable<AuctionInfoItem> detailObservable = localLifeService.getAuctionDetail("gdmmGoods", "auctionDetail", logId)
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen());
        Observable<Integer> timeObservable = localLifeService.getServerTimeByPhp()
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen());
        // zip emits only once both the detail and the server time have arrived, pairing them one
        // to one. If either request fails, no detail is shown.
        Observable<AuctionObserverModel> observableZip = Observable.zip(detailObservable, timeObservable,
                new BiFunction<AuctionInfoItem, Integer, AuctionObserverModel>() {
                    @Override
                    public AuctionObserverModel apply(AuctionInfoItem auctionInfoItem, Integer integer) throws Exception {
                        return new AuctionObserverModel(auctionInfoItem, integer);
                    }
                });
        SimpleDisposableObserver<AuctionObserverModel> infoObserver = observableZip.compose(RxUtil.applyLoadingIndicator(isRiseType ? mRiseView : mView))
                .subscribeWith(
                        new SimpleDisposableObserver<AuctionObserverModel>() {
                            @Override
                            public void onNext(AuctionObserverModel observerModel) {
                                super.onNext(observerModel);
                                if (observerModel != null) {
                                    // Cached for the share actions. Sharing does nothing until
                                    // this is set.
                                    detailInfo = observerModel.getInfoItem();
                                    if (isRiseType) {
                                        mRiseView.showAuctionDetail(observerModel.getInfoItem(), observerModel.getServerTime());
                                    } else {
                                        mView.showAuctionDetail(observerModel.getInfoItem(), observerModel.getServerTime());
                                    }
                                }
                            }
                        }
                );
        addSubscribe(infoObserver);
    }

    /**
     * @param mContext 显示分享栏
     */
    @Override
    public void showShareDialog(Context mContext) {
        DialogUtil.showShareDialog(mContext, new DialogUtil.OnShareListener() {
            @Override
            public void shareToWeChatFriend() {
                if (null != detailInfo) {
                    String title = detailInfo.getName();
                    String description = detailInfo.getTitle();

                    // Description is capped at 50 characters. For example, an 80-character title
                    // is cut to its first 50.
                    if (!TextUtils.isEmpty(description) &&
                            description.length() > 50) {
                        description = description.substring(0, 50);
                    }
                    String url = null;
                    // If building the share URL throws, the error is only logged. url stays null
                    // and the share call still goes ahead.
                    try {
                        url = ShareUtil.getShareUrl(getEnum(), "" + detailInfo.getGoodsId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ShareUtil.getInstance().shareToWeChatSession(url, title, description, detailInfo.getThumbnail());

                }
            }

            @Override
            public void shareToWeChatFriendCircle() {
                if (null != detailInfo) {
                    String title = detailInfo.getName();
                    String url = null;
                    try {
                        url = ShareUtil.getShareUrl(getEnum(), "" + detailInfo.getGoodsId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The timeline share uses the name as both title and description.
                    ShareUtil.getInstance().shareToWeChatTimeline(url, title, title, detailInfo.getThumbnail());

                }
            }
        });
    }


    private ShareEnum getEnum() {
        ShareEnum shareEnum = null;
        // Types 1 and 3 map to AUCTION, and types 11 and 12 to AUCTION_ZJP. Any other type gives
        // null.
        if (type == 1 || type == 3) {
            shareEnum = ShareEnum.AUCTION;
        } else if (type == 11 || type == 12) {
            shareEnum = ShareEnum.AUCTION_ZJP;
        }
        return shareEnum;
    }

    /**
     * @param notReadMsgNum 消息未读数量 显示右栏
     */
    @Override
    public void showRightPopwindow(final Context mContext, View view, int hasNotReadMsg, int notReadMsgNum) {

        String[] array = StringUtils.getStringArray(mContext, R.array.auction_pop_array);
        List<String> datas = Arrays.asList(array);

        // Without the drawable array no popup is shown.
        TypedArray drawables = mContext.getResources().obtainTypedArray(R.array.auction_pop_drawableIds);
        if (drawables == null)
            return;

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_right_pop, null);
        RightPopLayout rightLayout = (RightPopLayout) contentView.findViewById(R.id.rigth_pop_layout);
        rightLayout.showContent(datas, drawables, hasNotReadMsg, notReadMsgNum, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) {
                    popWindow.dissmiss();
                }
                // The clicked view's tag is cast to Integer, so a missing or non-Integer tag
                // throws. Position 0 opens messages after a login check, 1 goes to the main
                // screen, and 2 opens the share dialog. The popup is dismissed first in every
                // case.
                int position = (Integer) v.getTag();
                switch (position) {
                    case 0:
                        // The cast requires mContext to be an Activity.
                        NavigationUtil.startActivityBeforeCheckLogin((Activity) mContext, MessageMainActivity.class, null);
                        break;
                    case 1:
                        NavigationUtil.toMain(mContext);
                        break;
                    case 2:
                        showShareDialog(mContext);
                        break;
                    default:
                        break;
                }
            }
        });
        // Kept so the item click handler can dismiss it.
        popWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create()
                .showAsDropDownZheng(view);

    }

    @Override
    public void cancelAuctionOffer(String goodsId) {
        // Cancels the offer for goodsId. The loading indicator goes to whichever view is active.
        SimpleDisposableObserver observer = localLifeService.auctionCancel(goodsId)
                .map(RxUtil.transformerBaseJson())
                .compose(RxUtil.transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(isRiseType ? mRiseView : mView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean object) {
                        super.onNext(object);
                        mView.cancelAuctionOffer();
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
        addSubscribe(observer);
    }

    @Override
    public void checkPermission(final Activity mContext, final int auctionType, final Bundle bundle, int productId) {
        // auctionType 11 checks app 6 with code ZJP, and 1 checks app 5 with AUCTION. Every other
        // value checks app 5 with AUCTION_CANCEL.
        int useAppId;
        String code;
        if (auctionType == 11) {
            useAppId = 6;
            code = "ZJP";
        } else if (auctionType == 1) {
            useAppId = 5;
            code = "AUCTION";
        } else {
            useAppId = 5;
            code = "AUCTION_CANCEL";
        }
        // productId is sent as a string. Retry and loading feedback go to the active view.
        DisposableObserver<ErrorInfo> observer = localLifeService.auctionCheckPermission("gdmmOrder", "check", useAppId, code, productId + "", 1)
                .map(RxUtil.transformerJson2())
                .compose(RxUtil.transformerRetryWhen(isRiseType ? mRiseView : mView))
                .compose(RxUtil.applyLoadingIndicator(isRiseType ? mRiseView : mView))
                .subscribeWith(new SimpleDisposableObserver<ErrorInfo>(isRiseType ? mRiseView : mView) {
                    @Override
                    public void onNext(ErrorInfo permission) {
                        // Runs only when the permission check succeeds. Type 1 opens the auction
                        // order, 11 opens the rise order, and any other type reports
                        // cancelPermission.
                        switch (auctionType) {
                            case 1:
                                NavigationUtil.toAuctionOrder(mContext, bundle);
                                break;
                            case 11:
                                NavigationUtil.toAuctionRiseOrder(mContext, bundle);
                                break;
                            default:
                                mView.cancelPermission();
                                break;
                        }
                    }
                });
        addSubscribe(observer);
    }
}
