/*
 * Shows one auction's detail: banner images, counts, an HTML description in a WebView, a live
 * countdown, and offer and cancel buttons. onResume, onNewIntent, a login result, a successful
 * cancel and the end of the timer each ask the presenter for the detail. showAuctionDetail stores
 * it, and setUpView redraws the screen and restarts a one-second timer from the server time. Each
 * tick sets auctionEndTime and switches between the not-started and running states through
 * setCountDownTime and setBtnView. When the timer ends, it posts "refresh_list" and fetches again.
 * Offer and cancel are refused with a toast while 0 to 300 ticks remain.
 */
package com.evmetro.znj.auction.auction;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.PhotoBanner;
import com.evmetro.znj.auction.AuctionDetailPagerAdapter;
import com.evmetro.znj.auction.AuctionTimerTextView;
import com.evmetro.znj.auction.bean.AuctionInfoItem;
import com.evmetro.znj.auction.presenter.AuctionDetailPresenter;
import com.evmetro.znj.auction.presenter.contract.AuctionDetailContract;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.ui.BaseWithDialogActivity;
import com.evmetro.znj.news.WebviewUtil;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;
import com.evmetro.znj.util.WebUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class AuctionDetailActivity extends BaseWithDialogActivity<AuctionDetailContract.Presenter> implements AuctionDetailContract.AuctionView {

    @BindView(R.id.toolbar)
    ToolbarActionbar actionbar;

    @BindView(R.id.ad_banner)
    PhotoBanner adBanner;

    @BindView(R.id.tv_click_num)
    TextView clickNum;

    @BindView(R.id.tv_offer_num)
    TextView offerNum;

    @BindView(R.id.tv_stock)
    TextView stock;

    @BindView(R.id.tv_auction_name)
    TextView tvName;

    @BindView(R.id.wv_auction_detail)
    WebView webView;

    @BindView(R.id.tv_auction_end_time)
    AuctionTimerTextView tvDate;

    @BindView(R.id.linear_end)
    ConstraintLayout endContainer;

    @BindView(R.id.rel_cancel)
    RelativeLayout cancelContainer;

    @BindView(R.id.tv_end_price)
    TextView endPrice;

    @BindView(R.id.tv_my_offer)
    MoneyTextView myOffer;

    @BindView(R.id.btn_end)
    TextView btnEnd;

    @BindView(R.id.btn_offer)
    TextView btnOffer;

    private AuctionInfoItem detailInfo;
    private AuctionDetailPagerAdapter mPagerAdapter;

    /**
     * Unread-message flag and count, stored by isShowMessagePoint and passed to the toolbar popup.
     */
    private int isHasNotReadMsg = 0;
    private int notReadMsgNum = 0;

    /**
     * Auction id kept as text; parserIntent and onNewIntent set it from an int extra, giving "-1"
     * when the extra is missing.
     */
    private String id;
    private int auctionType;
    WebviewUtil webviewUtil;

    private SimpleDisposableObserver observer;
    private AuctionDetailPresenter mPresenter;
    private ArrayList<String> imgStrList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new AuctionDetailPresenter(this);

        webviewUtil = new WebviewUtil(AuctionDetailActivity.this);
        mPagerAdapter = new AuctionDetailPagerAdapter(this);
        adBanner.setAdapter(mPagerAdapter);

        actionbar.setTitle("商品详情");
        actionbar.setUpRigthIcon(R.drawable.shop_seting_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showRightPopwindow(AuctionDetailActivity.this, v, isHasNotReadMsg, notReadMsgNum);
            }
        });
        // The ended panel stays hidden until setCountDownTime shows it for a finished auction.
        endContainer.setVisibility(View.GONE);
    }

    /**
     * 设置bannber
     */
    private void setUpView(long serverTime) {
        String imgUrl = detailInfo.getImgUrl();
        mPagerAdapter.setData(Util.parserStr(imgUrl));
        adBanner.update();

        tvName.setText(detailInfo.getTitle());
        offerNum.setText(detailInfo.getAuctionOfferNumManual() + "人");
        clickNum.setText(detailInfo.getAuctionClickNumManual() + "次");
        stock.setText(detailInfo.getStock() + "件");

        if (!StringUtils.isEmpty(detailInfo.getDetail())) {
            String contentStr = WebUtil.formatHtmlDataByForum(detailInfo.getDetail(), imgStrList);

            if (webviewUtil != null) {
                webviewUtil.setImgStrList(imgStrList);
            }
            webView.loadUrl("https://www.baidu.com/");
            webView.clearCache(false);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.addJavascriptInterface(webviewUtil, "JS");
            webView.loadDataWithBaseURL("file:///android_asset/", WebUtil.initHtmlByJs(contentStr), "text/html", "UTF-8", "");
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            webView.measure(w, h);
        }

        // All three buttons are hidden and the old timer disposed first, so a refetch never leaves
        // stale buttons or two timers writing to the view.
        btnOffer.setVisibility(View.GONE);
        cancelContainer.setVisibility(View.GONE);
        btnEnd.setVisibility(View.GONE);
        if (observer != null) {
            observer.dispose();
        }
        //状态设置
        if (detailInfo.getAuctionEndTime() > serverTime) {
            formatTime(serverTime, detailInfo.getAuctionEndTime());
        } else {
            setBtnView(2);
            setCountDownTime(detailInfo.getAuctionEndTime(), 2);
        }
    }

    /**
     * 格式化时间
     * 1-进行中
     * 3-未开始
     */
    private void formatTime(long serverTime, long endTime) {
        // Emits serverTime, serverTime+1 and so on once a second, endTime - serverTime values in
        // all. For example, serverTime 1000 and endTime 1010 give 1000 through 1009, then
        // onComplete.
        observer = Observable.intervalRange(serverTime, endTime - serverTime, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SimpleDisposableObserver<Long>() {
                    @Override
                    public void onNext(Long now) {
                        super.onNext(now);
                        // Remaining ticks before the end; offer and cancel read this to refuse
                        // actions when 0 to 300 remain.
                        auctionEndTime = endTime - now;
                        //未开始
                        if (detailInfo.getStartTime() > now) {
                            setCountDownTime(detailInfo.getStartTime() - now, 3);
                            setBtnView(3);
                        } else if (detailInfo.getStartTime() < now) {
                            setCountDownTime(endTime - now, 1);
                            setBtnView(1);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        //刷新列表
                        RxBus.getInstance().send("refresh_list");
                        // A Handler on this thread refetches the detail one second after
                        // completion, and setUpView then redraws the screen from that result.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.getAuctionDetail(auctionType, id);
                            }
                        }, 1000);
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer is dropped while paused; onResume refetches the detail, and setUpView starts a
        // fresh timer.
        if (observer != null) {
            observer.dispose();
        }
    }

    @OnClick(R.id.rel_cancel)
    void cancel() {
        if (auctionEndTime >= 0 && auctionEndTime <= 300) {
            ToastUtil.showShortToast(R.string.auction_cancel_offer);
        } else {
            if (detailInfo != null) {
                // Cancel passes -1 and no bundle, where offer passes 1 and the detail, to the same
                // permission check.
                mPresenter.checkPermission(this, -1, null, detailInfo.getProductId());
            }
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.unSubscribe();
        if (observer != null) {
            observer.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A reused activity takes the new id and type and reloads at once.
            id = "" + intent.getIntExtra("key_auction_id", -1);
            auctionType = intent.getIntExtra("key_auction_type", 0);
            mPresenter.getAuctionDetail(auctionType, id);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 1 matches the login launched from offer, so a successful login
                // reloads the detail.
                case 1://登录回调
                    mPresenter.getAuctionDetail(auctionType, id);
                    break;
            }
        }
    }

    /**
     * 拍卖
     */
    @OnClick(R.id.btn_offer)
    void offer() {
        // A logged-out user is sent to login with request code 1 before the time window is
        // checked.
        if (!LoginManager.checkLoginState()) {
            NavigationUtil.toLogin(this, 1);
        } else if (auctionEndTime >= 0 && auctionEndTime <= 300) {
            ToastUtil.showShortToast(R.string.auction_can_not_offer);
        } else {
            if (detailInfo == null) {
                return;
            }
            if (StringUtils.isEmpty(id)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_auction_detail", detailInfo);
            mPresenter.checkPermission(this, 1, bundle, detailInfo.getProductId());
        }
    }

    /**
     * 设置按钮是否可以点击
     */
    private void setBtnView(int type) {
        //进行中
        if (type == 1) {
            if (btnOffer != null) {
                btnEnd.setVisibility(View.GONE);
                btnEnd.setEnabled(false);

                // With no bid, only the offer button shows. Otherwise the user's amount is shown
                // in red, and if it is above zero, the cancel area appears instead of the offer
                // button.
                if (detailInfo.getMoney() == 0) {//没有加过价格
                    btnOffer.setVisibility(View.VISIBLE);
                    btnOffer.setEnabled(true);
                } else {//加价
                    int compareMoney = StringUtils.compareTwoDouble(detailInfo.getMoney(), 0);
                    if (compareMoney == 0) {//还没有拍卖过
                        btnOffer.setVisibility(View.VISIBLE);
                    } else if (compareMoney > 0) {
                        cancelContainer.setVisibility(View.VISIBLE);
                    }
                    myOffer.setAmount(detailInfo.getMoney());
                    myOffer.setSymbolColor(Util.resolveColor(R.color.bg_color_e52f17_red));
                    myOffer.setBaseColor(Util.resolveColor(R.color.bg_color_e52f17_red));
                }
            }
        } else if (cancelContainer != null) {//结束and未开始
            cancelContainer.setVisibility(View.GONE);
            btnOffer.setVisibility(View.GONE);
            btnEnd.setVisibility(View.VISIBLE);
            btnEnd.setEnabled(false);
            btnEnd.setBackgroundColor(Util.resolveColor(R.color.color_cccccc_white));
            //未开始
            if (type == 3) {
                btnEnd.setText("竞买未开始");
            }
        }
    }

    /**
     * 倒计时；已结束时显示结束时间和价格
     */
    private void setCountDownTime(long time, int type) {
        // Type 2 takes the end time itself and formats it as a date; types 1 and 3 take a number
        // of seconds left.
        if (type == 2) {
            tvDate.setType(2);
            tvDate.setText(TimeUtils.formatTime(String.valueOf(time), "MM月dd日 HH:mm") + "已结束");
            btnEnd.setText(TimeUtils.formatTime(String.valueOf(time), "MM月dd日 HH:mm") + "结束");
            endContainer.setVisibility(View.VISIBLE);
            endPrice.setText(Tool.getString(detailInfo.getAvgPrice()));
        } else {
            String prefix = (type == 1 ? "距结束：" : "距开始：");
            StringBuffer needTime = new StringBuffer(prefix);
            // Example: 90061 seconds is 1 day (86400), leaving 3661, which is 1 hour, 1 minute and
            // 1 second.
            long days = time / (24 * 3600);
            long hours = time % (24 * 3600) / 3600;
            long minutes = time % (24 * 3600) % 3600 / 60;
            long second = time % (24 * 3600) % 3600 % 60;

            needTime.append(days).append("天").append(hours).append("小时").
                    append(minutes).append("分钟").append(second).append("秒");

            if (tvDate != null) {
                tvDate.setType(type);
                tvDate.setText(needTime.toString());
            }
        }
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        id = "" + getIntent().getIntExtra("key_auction_id", -1);
        auctionType = getIntent().getIntExtra("key_auction_type", 0);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_auction_detail);
    }

    @Override
    public void showAuctionDetail(AuctionInfoItem item, long serverTime) {
        // A null item is ignored, leaving the last shown detail and timer untouched.
        if (item != null) {
            detailInfo = item;
            setUpView(serverTime);
        }
    }

    @Override
    public void isShowMessagePoint(int hasNotRead, int notReadMsgNum) {
        isHasNotReadMsg = hasNotRead;
        this.notReadMsgNum = notReadMsgNum;
        actionbar.showMessagePoint(hasNotRead, notReadMsgNum);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume refreshes the message counts and the detail, and the detail result restarts
        // the countdown.
        mPresenter.getData();
        mPresenter.getAuctionDetail(auctionType, id);
    }

    /**
     * Stays -1 until the first tick, so the last-300 check in offer and cancel does not block
     * before the countdown starts.
     */
    private long auctionEndTime = -1;

    @Override
    public void cancelAuctionOffer() {
        // After a successful cancel, the detail is reloaded so the buttons reflect the removed
        // bid.
        mPresenter.getAuctionDetail(auctionType, id);
    }

    @Override
    public void cancelPermission() {
        // The cancel request is sent only after the user confirms the dialog.
        DialogUtil.showConfirmDialog(AuctionDetailActivity.this, getResources().getString(R.string.cancel_tips), "确认撤销", new ConfirmCallBack() {
            @Override
            public void callBack() {
                mPresenter.cancelAuctionOffer(id);
            }
        });
    }
}
