/*
 * Shows the detail page of a rising-bid auction and drives its bid buttons from a per-second
 * countdown. The presenter's result reaches showAuctionDetail, which stores the item and server
 * time. setDataView then fills the views, rebuilds the offer rows and starts the countdown from
 * that server time. WebSocket messages relayed as JSON strings over RxBus either replace the
 * latest offers or restart the countdown with fresh times. The fields detailInfoItem, serverTime,
 * currentUid, offerPriceViews and auctionOfferNumManual are shared across these paths. The
 * preference keys "nowPAuctionrice" and "auctionId" always hold the price and id of the current
 * top offer.
 */
package com.evmetro.znj.auction.riseauction;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.PackageUtils;
import com.evmetro.lib.utils.PreferenceUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.auction.AuctionTimerTextView;
import com.evmetro.znj.auction.SlideViewPager;
import com.evmetro.znj.auction.bean.AuctionInfoItem;
import com.evmetro.znj.auction.bean.AuctionOfferItem;
import com.evmetro.znj.auction.bean.WebSocketBean;
import com.evmetro.znj.auction.bean.WebSocketData;
import com.evmetro.znj.auction.presenter.AuctionDetailPresenter;
import com.evmetro.znj.auction.presenter.contract.AuctionDetailContract;
import com.evmetro.znj.auction.websocket.EchoWebSocket;
import com.evmetro.znj.common.BaseWithDialogFragment;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.productdetail.above.widget.SlidingLayout;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.NetworkUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 出价拍卖
 */

public class AuctionRiseDetailInfoFragment extends BaseWithDialogFragment<AuctionDetailContract.Presenter>
        implements AuctionDetailContract.AuctionRiseView {

    /**
     * Opening this banner asks the host activity to switch to fragment 1, and the activity's pager
     * is told to ignore it; setDataView replaces its content with the item's images.
     */
    @BindView(R.id.ad_banner)
    SlidingLayout mSlidingLayout;
    @BindView(R.id.tv_start_price)
    MoneyTextView tv_start_price;
    @BindView(R.id.tv_add_price)
    MoneyTextView tv_add_price;
    @BindView(R.id.tv_auction_time_limit)
    TextView tv_auction_time_limit;
    /**
     * Receives setType 3 before the start, 1 while bidding and 2 once ended, together with the
     * matching countdown text.
     */
    @BindView(R.id.tv_auction_end_time)
    AuctionTimerTextView tv_auction_end_time;
    /**
     * The two bid buttons are always set to the same text, colour and enabled state, and both lead
     * to checkPermission.
     */
    @BindView(R.id.tv_offer_price)
    TextView tv_offer_price;
    @BindView(R.id.tv_offer_price2)
    TextView tv_offer_price2;
    @BindView(R.id.ll_show_all_price)
    LinearLayout ll_show_all_price;
    @BindView(R.id.ll_all_offer_price)
    LinearLayout ll_all_offer_price;
    @BindView(R.id.tv_check_all_offerprice_list)
    TextView tv_check_all_offerprice_list;
    @BindView(R.id.tv_rise_auction_name)
    TextView tv_introduce;
    @BindView(R.id.tv_no_price)
    TextView tv_no_price;
    @BindView(R.id.tv_product_gone)
    TextView tv_product_gone;
    private String auctionId;
    private String serviceName;
    /**
     * Stays 0 when the argument is missing, because parseData passes the field itself as the
     * getInt default.
     */
    private int auctionType;
    private double startPrice;
    private double addPrice;
    /**
     * The running countdown subscription; it is disposed before every new countdown, in onPause
     * and in onDestroy, so two countdowns never tick at once.
     */
    private SimpleDisposableObserver observer;
    /**
     * Server clock in seconds from the last detail load; it is the first value the countdown
     * emits.
     */
    private long serverTime;
    //最新拍卖的用户id
    private int currentUid = -1;
    private EchoWebSocket webSocket;
    private AuctionInfoItem detailInfoItem;
    private AuctionDetailPresenter mPresenter;
    private Disposable mRxBusDispose;
    /**
     * Holds at most five rows, newest first; row 0 supplies currentPrice for the order bundle and
     * is marked ended by formateEndTime.
     */
    private List<OfferPriceView> offerPriceViews = new ArrayList<>();
    /**
     * Total offer count, from the detail load or a socket message; above five it shows the "view
     * all N records" link.
     */
    private int auctionOfferNumManual;
    /**
     * Last known connectivity, so the receiver reacts only to a change from offline to online.
     */
    private boolean has_network = true;

    /**
     * Runs on connectivity and Wi-Fi state broadcasts; a socket is started only on the
     * offline-to-online change, and has_network is updated afterwards so repeated broadcasts while
     * online do nothing.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean temp_network = NetworkUtil.isConnected();
            if (!has_network && temp_network) {
                new EchoWebSocket().startSocket();
            }
            has_network = temp_network;
        }
    };

    /**
     * Splits seconds into days, hours, minutes and seconds; for example 90061 gives 1 day, leaving
     * 3661, which is 1 hour, 1 minute and 1 second.
     */
    private void formatStartTime(long unStartTime) {
        final StringBuffer needTime = new StringBuffer("距开始:");
        long day = unStartTime / 86400;
        long hours = unStartTime % 86400 / 3600;
        long minutes = unStartTime % 86400 % 3600 / 60;
        long second = unStartTime % 86400 % 3600 % 60;
        needTime.append(day).append("天").append(hours).append("小时").append(minutes).append("分钟")
                .append(second).append("秒");

        // The view field is null while views are unbound, so countdown ticks that arrive then are
        // skipped.
        if (tv_auction_end_time != null) {
            tv_auction_end_time.setType(3);
            tv_auction_end_time.setText(needTime.toString());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rise_auction_detail_info;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<String> urls = new ArrayList<>();
        urls.add("http://url.imge");
        mSlidingLayout.setContent(urls);
        mSlidingLayout.setOnOpenListener(new SlidingLayout.OnOpenListener() {
            @Override
            public void onOpen() {
                ((AuctionRiseDetailActivity) getActivity()).switchFragment(1);
            }
        });
        // The cast assumes the host is AuctionRiseDetailActivity; ignoring the banner lets its
        // slide gesture reach SlidingLayout instead of paging the activity's pager.
        if (getContext() != null) {
            AuctionRiseDetailActivity context = (AuctionRiseDetailActivity) getContext();
            SlideViewPager viewPager = context.getViewPager();
            viewPager.addIgnoredView(mSlidingLayout);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // parseData runs first so auctionId and mPresenter exist before any socket message is
        // filtered or handled.
        parseData();
        startWebSocket();
        startWebSocketData();
    }

    private void startWebSocket() {
        webSocket = new EchoWebSocket();
        webSocket.startSocket();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Registered on the fragment's context; closeWebSocketService unregisters it in onDestroy,
        // so the two calls must stay paired.
        getContext().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    public static AuctionRiseDetailInfoFragment newInstance(String auctionId, int auctionType) {
        AuctionRiseDetailInfoFragment fragment = new AuctionRiseDetailInfoFragment();
        Bundle bundle = new Bundle();
        // These keys are read back in parseData.
        bundle.putString("key_auction_id", auctionId);
        bundle.putInt("key_auction_type", auctionType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void startWebSocketData() {
        // Messages arrive on the main thread; JSON that fails to parse leaves bean null, and the
        // message is dropped.
        mRxBusDispose = RxBus.getInstance().subscribeOnMainThread(String.class, new Consumer<String>() {
            @Override
            public void accept(@NonNull String msg) throws Exception {
                if (!TextUtils.isEmpty(msg)) {
                    WebSocketBean bean = null;
                    try {
                        bean = new Gson().fromJson(msg, WebSocketBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bean != null) {
                        String webSocket = bean.getWebSocket();
                        if (webSocket.equals("auctionOfferList")) {
                            WebSocketData data = bean.getData();
                            if (data != null) {
                                String groupId = data.getGroupId();
                                if (!StringUtils.isEmpty(groupId)) {
                                    // Only messages whose groupId matches this auction update the
                                    // offer list; onCreate is passed as false so empty lists do
                                    // not change the empty-state labels.
                                    if (groupId.equals(auctionId)) {
                                        auctionOfferNumManual = bean.getData().getAuctionOfferNum();
                                        setOfferView(false, bean.getData().getAuctionOfferList());
                                    }
                                }
                            }
                        } else if (webSocket.equals("auctionDetail")) {
                            // Restarts the countdown with the server and end times carried by the
                            // message.
                            handlerTimeChangeMsg(bean.getData());
                        }
                    }
                }
            }
        });
    }

    private void parseData() {
        serviceName = PackageUtils.getPackageName(getActivity()) + ".auction.websocket.WebSocketService";
        auctionId = getArguments().getString("key_auction_id");
        auctionType = getArguments().getInt("key_auction_type", auctionType);
        mPresenter = new AuctionDetailPresenter(this);
        mPresenter.getData();
        // Clears the top-offer keys so no price from an earlier auction remains until setOfferView
        // writes new values.
        PreferenceUtils.putString("nowPAuctionrice", "", getContext());
        PreferenceUtils.putString("auctionId", "", getContext());
        has_network = NetworkUtil.isConnected();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the detail on every resume, which restarts the countdown that onPause disposed.
        mPresenter.getAuctionDetail(auctionType, auctionId);
    }

    /**
     * Disposes the old countdown first; for example, server 100 and end 160 give 60 ticks, while
     * an end at or before the server time goes straight to the ended state.
     */
    private void handlerTimeChangeMsg(WebSocketData data) {
        if (data.getGroupId().equals(auctionId)) {
            if (null != observer) {
                observer.dispose();
            }
            int mServerTime = data.getServerTime();
            int mEndTime = data.getEndTime();
            if (mEndTime > mServerTime) {
                formateTime(mServerTime, mEndTime);
            } else {
                formateEndTime(mEndTime);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (observer != null) {
            observer.dispose();
        }
    }

    private void formateTime(long serverTime, final long endTime) {
        // intervalRange emits serverTime, serverTime+1, …, endTime-1 at one-second steps with no
        // delay, so each tick is a simulated server clock; server 1000 and end 1003 emit 1000,
        // 1001 and 1002, showing 3, 2 and 1 seconds left.
        observer = Observable.intervalRange(serverTime, endTime - serverTime, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SimpleDisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        Log.d("Orin---", "along " + aLong);
                        // Reads detailInfoItem on every tick, and a tick before showAuctionDetail
                        // has set it is skipped. A tick exactly equal to the start time matches neither branch,
                        // and the buttons keep their previous state for that second.
                        if (detailInfoItem == null) {
                            return;
                        }
                        if (detailInfoItem.getStartTime() > aLong) {
                            formatStartTime(detailInfoItem.getStartTime() - aLong);
                            unStartAuction();
                        } else if (detailInfoItem.getStartTime() < aLong) {
                            formatUnderTime(endTime - aLong);
                            underAuction();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        RxBus.getInstance().send("refresh_list");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.getAuctionDetail(auctionType, auctionId);
                            }
                        }, 1000);

                    }
                });
    }

    /**
     * Uses the same day, hour, minute and second split as formatStartTime, but shows time until
     * the end with type 1.
     */
    private void formatUnderTime(long underTime) {
        final StringBuffer needTime = new StringBuffer("距结束:");
        long day = underTime / 86400;
        long hours = underTime % 86400 / 3600;
        long minutes = underTime % 86400 % 3600 / 60;
        long second = underTime % 86400 % 3600 % 60;
        needTime.append(day).append("天").append(hours).append("小时").append(minutes).append("分钟")
                .append(second).append("秒");

        if (tv_auction_end_time != null) {
            tv_auction_end_time.setType(1);
            tv_auction_end_time.setText(needTime.toString());
        }

    }

    /**
     * Marks the top row with state "1", greys out and disables both buttons, and shows the end
     * time. An end time of 0 or less with no offer rows shows the product-gone label.
     */
    private void formateEndTime(long auctionEndTime) {
        if (tv_offer_price != null) {
            String endTime = TimeUtils.formatTime(auctionEndTime + "", "MM月dd日 HH:mm");
            if (offerPriceViews.size() > 0) {
                offerPriceViews.get(0).setOfferPriceState("1");
                ll_all_offer_price.invalidate();
            }
            ViewUtils.setBackgroundColor(tv_offer_price2, Util.resolveColor(R.color.color_cccccc_white));
            ViewUtils.setBackgroundColor(tv_offer_price, Util.resolveColor(R.color.color_cccccc_white));
            tv_offer_price.setText(endTime + "结束");
            tv_offer_price.setEnabled(false);
            tv_offer_price2.setText(endTime + "结束");
            tv_offer_price2.setEnabled(false);
            if (auctionEndTime <= 0) {
                if (ListUtils.isEmpty(offerPriceViews)) {
                    tv_product_gone.setVisibility(View.VISIBLE);
                    tv_no_price.setVisibility(View.GONE);
                    ll_show_all_price.setVisibility(View.GONE);
                } else {
                    tv_product_gone.setVisibility(View.GONE);
                }
            }
            tv_auction_end_time.setType(2);
            tv_auction_end_time.setText(endTime + "已结束");
        }
    }

    /**
     * Called on every tick before the start, so the disabled grey state is reapplied each second.
     */
    private void unStartAuction() {
        if (tv_offer_price != null) {
            tv_offer_price.setText("拍卖未开始");
            ViewUtils.setBackgroundColor(tv_offer_price, Util.resolveColor(R.color.color_cccccc_white));
            tv_offer_price.setEnabled(false);
            tv_offer_price2.setText("拍卖未开始");
            tv_offer_price2.setEnabled(false);
            ViewUtils.setBackgroundColor(tv_offer_price2, Util.resolveColor(R.color.color_cccccc_white));
        }
    }

    /**
     * Called on every tick after the start, enabling both buttons in red.
     */
    private void underAuction() {
        if (tv_offer_price != null) {
            tv_offer_price.setText("出价");
            tv_offer_price.setEnabled(true);
            ViewUtils.setBackgroundColor(tv_offer_price, Util.resolveColor(R.color.font_color_e52f17_red));
            tv_offer_price2.setText("出价");
            tv_offer_price2.setEnabled(true);
            ViewUtils.setBackgroundColor(tv_offer_price2, Util.resolveColor(R.color.font_color_e52f17_red));
        }
    }

    private void setDataView() {
        int offerSize;
        if (ListUtils.isEmpty(detailInfoItem.getAuctionOfferList())) {
            offerSize = 0;
        } else {
            offerSize = detailInfoItem.getAuctionOfferList().size();
        }
        // A server count below 10 is replaced by the list size when they differ; for example, 3
        // against a list of 2 becomes 2, while 25 against a list of 10 stays 25.
        auctionOfferNumManual = detailInfoItem.getAuctionOfferNumManual();
        if (auctionOfferNumManual < 10) {
            if (auctionOfferNumManual != offerSize) {
                auctionOfferNumManual = offerSize;
            }
        }
        String imgUrl = detailInfoItem.getImgUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            List<String> urlList;
            // The image field holds comma-separated URLs, so "a,b" becomes two banner pages and a
            // single URL becomes one.
            if (imgUrl.contains(",")) {
                urlList = Arrays.asList(imgUrl.split(","));
            } else {
                urlList = new ArrayList<>();
                urlList.add(imgUrl);
            }
            mSlidingLayout.setContent(urlList);
        }
        startPrice = detailInfoItem.getPrice();
        addPrice = detailInfoItem.getAuctionMoneyIncreaseRange();
        tv_start_price.setAmount(startPrice);
        tv_add_price.setAmount(addPrice);
        tv_auction_time_limit.setText("" + detailInfoItem.getAuctionPeriod());
        tv_introduce.setText(detailInfoItem.getTitle());
        setOfferView(true, detailInfoItem.getAuctionOfferList());
        if (null != observer) {
            observer.dispose();
        }
        // An end after the server time starts the countdown; otherwise the ended state is shown at
        // once.
        if (detailInfoItem.getAuctionEndTime() > serverTime) {
            formateTime(serverTime, detailInfoItem.getAuctionEndTime());
        } else {
            formateEndTime(detailInfoItem.getAuctionEndTime());
        }
    }

    /**
     * onCreate is true for presenter loads and false for socket updates; the three status views
     * are hidden first and then only the one that applies is shown.
     */
    private void setOfferView(boolean onCreate,
                              List<AuctionOfferItem> offerList) {
        ll_show_all_price.setVisibility(View.GONE);
        tv_no_price.setVisibility(View.GONE);
        tv_product_gone.setVisibility(View.GONE);
        if (ListUtils.isEmpty(offerList)) {
            if (onCreate) {
                // With no offers on a load, the start price is stored as the current price. An
                // ended auction with no offers shows product-gone; otherwise the "no price" label
                // appears.
                long endTime = detailInfoItem.getAuctionEndTime() - serverTime;
                PreferenceUtils.putString("nowPAuctionrice", detailInfoItem.getPrice() + "", getContext());
                PreferenceUtils.putString("auctionId", auctionId + "", getContext());
                if (endTime <= 0 && auctionOfferNumManual == 0) {
                    tv_product_gone.setVisibility(View.VISIBLE);
                } else {
                    tv_no_price.setVisibility(View.VISIBLE);
                }
                ll_show_all_price.setVisibility(View.GONE);
            }
        } else {
            // Loads always update currentUid; socket updates do so only when the top offer's
            // goodsId matches this auction.
            if (onCreate || (!onCreate && (offerList.get(0).getGoodsId() + "").equals(auctionId))) {
                currentUid = offerList.get(0).getUid();
            }
            offerPriceViews.clear();
            ll_all_offer_price.removeAllViews();
            tv_no_price.setVisibility(View.GONE);
            // More than five offers shows the "view all" link, while Math.min caps the rows at
            // five; for example, 8 offers show 5 rows and "8 records".
            if (auctionOfferNumManual <= 5) {
                ll_show_all_price.setVisibility(View.GONE);
            } else {
                ll_show_all_price.setVisibility(View.VISIBLE);
                tv_check_all_offerprice_list.setText("查看全部" + auctionOfferNumManual + "条记录");
            }
            int size = Math.min(offerList.size(), 5);
            for (int i = 0; i < size; i++) {

                OfferPriceView offerPriceView = new OfferPriceView(getContext());
                offerPriceView.setData(offerList.get(i));
                offerPriceViews.add(offerPriceView);
                ll_all_offer_price.addView(offerPriceView);
            }
            ll_all_offer_price.postInvalidate();

            // Stores the top offer's money and goods id under the shared preference keys.
            PreferenceUtils.putString("nowPAuctionrice", offerList.get(0).getMoney() + "", getContext());
            PreferenceUtils.putString("auctionId", offerList.get(0).getGoodsId() + "", getContext());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the login launched in checkPermission. The detail is reloaded
        // after a successful login.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            mPresenter.getAuctionDetail(auctionType, auctionId);
        }
    }

    private void closeWebSocketService() {
        webSocket.closeWebSocket();
        getContext().unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Without a login, opens login with request code 1. If the user already holds the top offer,
     * only a toast is shown. Otherwise the presenter checks with code 11 and the order bundle;
     * nothing happens before the detail has loaded.
     */
    private void checkPermission() {
        if (!LoginManager.checkLoginState()) {
            NavigationUtil.toLogin(getContext(), 1);
        } else {
            if (LoginManager.getUid() == currentUid) {
                ToastUtil.showShortToast(R.string.toast_offer_error_conitune);
                return;
            }
            if (detailInfoItem != null) {
                mPresenter.checkPermission(getContext(), 11, populateOrderBundle(), detailInfoItem.getProductId());
            }
        }
    }

    @OnClick(R.id.tv_offer_price)
    void offerPrice() {
        checkPermission();
    }

    @OnClick(R.id.tv_offer_price2)
    void offerPrice2() {
        checkPermission();
    }

    @OnClick(R.id.tv_check_all_offerprice_list)
    void showAllOffer() {
        // Passes only the auction id, under the same key that newInstance uses.
        Bundle bundle = new Bundle();
        bundle.putString("key_auction_id", auctionId);
        NavigationUtil.toAuctionOfferList(getContext(), bundle);
    }

    @OnClick(R.id.ll_introduce)
    void toInstitution() {
        if (detailInfoItem != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("goodsdetail", detailInfoItem.getShop());
            NavigationUtil.toAuctionProductProvider(getContext(), bundle);
        }
    }

    @OnClick(R.id.ll_auction_rule)
    void toRule() {
        if (detailInfoItem != null) {
            Bundle bundle = new Bundle();
            bundle.putString("descData", detailInfoItem.getAuctionRule());
            NavigationUtil.toAuctionRiseRule(getContext(), bundle);
        }
    }

    @OnClick(R.id.ll_product_detail)
    void toProductDetail() {
        if (detailInfoItem != null) {
            Bundle bundle = new Bundle();
            bundle.putString("descData", detailInfoItem.getDetail());
            NavigationUtil.toAuctionRiseDesc(getContext(), bundle);
        }
    }

    /**
     * Lets the host switch to another auction; the new id also becomes the filter for socket
     * messages.
     */
    public void getAuctionDetail(String auctionIds, int auctionType) {
        this.auctionId = auctionIds;
        this.auctionType = auctionType;
        mPresenter.getAuctionDetail(auctionType, auctionId);
    }

    @Override
    public void showAuctionDetail(AuctionInfoItem item, long time) {
        // A null item is ignored, so the previous detail and countdown stay in place.
        if (item != null) {
            detailInfoItem = item;
            serverTime = time;
            setDataView();
        }
    }

    @Override
    public void isShowMessagePoint(int hasNotRead, int notReadMsgNum) {

    }

    /**
     * Requires detailInfoItem to be set; checkPermission checks this before calling. currentPrice
     * is the top row's price, or the start price when there are no rows.
     */
    private Bundle populateOrderBundle() {
        Bundle fillOrder = new Bundle();
        fillOrder.putDouble("startPrice", startPrice);
        fillOrder.putDouble("addPrice", addPrice);
        fillOrder.putInt("intent_key_goods_id", detailInfoItem.getGoodsId());
        fillOrder.putString("key_auction_id", auctionId);
        fillOrder.putInt("intent_key_key_product_id", detailInfoItem.getProductId());
        fillOrder.putString("goodsName", detailInfoItem.getName());
        if (offerPriceViews.size() > 0) {
            fillOrder.putDouble("currentPrice", offerPriceViews.get(0).getOfferPriceNum());
        } else {
            fillOrder.putDouble("currentPrice", startPrice);
        }
        fillOrder.putInt("type", detailInfoItem.getType());
        return fillOrder;
    }

    @Override
    public void onDestroy() {
        // Tears down in order: presenter subscriptions, countdown, socket and receiver, then the
        // RxBus subscription, all before super.onDestroy.
        mPresenter.unSubscribe();
        if (null != observer) {
            observer.dispose();
        }
        closeWebSocketService();
        RxBus.getInstance().unSubscribe();
        if (null != mRxBusDispose) {
            mRxBusDispose.dispose();
        }
        super.onDestroy();
    }

}
