/*
 * Shows a flash-sale panel for a product: price, original price, stock, a sold-percentage bar and
 * a day, hour, minute and second countdown. setData hides the panel unless the category id is 18.
 * It then compares the product's system time with its start and end times to show one of three
 * things: a countdown to the start with a reminder button, a countdown to the end, or the ended
 * label. Two timers built in onFinishInflate do the counting. Each tick redraws the digits and
 * adds one to the stored system time; the start timer hands over to the end countdown when it
 * finishes, and both timers report to the optional Callback. setData therefore needs the view to
 * have been inflated from XML first.
 */
package com.evmetro.znj.locallife.productdetail.above.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.productdetail.entity.ProductDetailInfo;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.util.CountDownTimer;

public class SnapUpLayout extends RelativeLayout {
    private View.OnClickListener listener;

    @BindView(R.id.snap_up_amount)
    MoneyTextView mMarketTextView;
    @BindView(R.id.snap_up_original_price)
    StrikeThruTextView mOriginalPrice;

    @BindView(R.id.snap_up_day)
    AwesomeTextView mDayTextView;
    @BindView(R.id.snap_up_hour)
    AwesomeTextView mHourTextView;
    @BindView(R.id.snap_up_minute)
    AwesomeTextView mMinuteTextView;
    @BindView(R.id.snap_up_second)
    AwesomeTextView mSecondTextView;

    @BindView(R.id.snap_up_start_label)
    TextView mRushPurchaseLabel;
    @BindView(R.id.snap_up_end)
    TextView mEndTextView;
    @BindView(R.id.snap_up_count_down_container)
    LinearLayout mCountDownContainer;

    @BindView(R.id.snap_up_setting)
    AwesomeTextView mSettingButton;

    @BindView(R.id.snap_up_stock)
    PlaceHolderTextView mStock;
    @BindView(R.id.snap_up_progressbar)
    ProgressBar mProgressbar;
    @BindView(R.id.snap_up_ratio)
    PlaceHolderTextView mRatioLabel;
    @BindView(R.id.snap_up_stock_ratio)
    LinearLayout mStockRatioContainer;

    private ProductDetailInfo detailInfo;
    private CountDownTimer mBeginCountDownTimer;
    private CountDownTimer mEndCountDownTimer;
    private int endTime;
    /**
     * Advanced by one on every tick, so the end countdown is measured from the current moment
     * rather than from when the data arrived.
     */
    private int curTime;

    public SnapUpLayout(Context context) {
        super(context);
    }

    public SnapUpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnapUpLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(ProductDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
        if (detailInfo != null) {
            if (showOrHideRushPurchase(detailInfo)) {
                // Stops timers left from earlier data so that two countdowns never drive the same
                // digits.
                cancelCountDown();
                ProductInfo productInfo = detailInfo.getDefaultProductInfo();
                curTime = productInfo.getSystemTime();
                endTime = productInfo.getEndTime();
                int startTime = productInfo.getStartTime();
                //未到开始时间
                if (startTime > curTime) {
                    // Only the lowest bit of the remind flag counts: 1 and 3 mean a reminder is
                    // set, and 2 means it is not.
                    boolean isSettedRushPurchaseRemind = (detailInfo.getIsRushPurchaseRemind() & 1) == 1;
                    mSettingButton.setText(isSettedRushPurchaseRemind ? R.string.product_detail_setted_tips :
                            R.string.product_detail_setting_tips);
                    updateRushPurchaseStaus(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
                    mRushPurchaseLabel.setText(R.string.product_detail_to_start);
                    // For example, a start of 1000 and a current time of 940 count down 60.
                    mBeginCountDownTimer.setSeconds(startTime - curTime);
                    mBeginCountDownTimer.start();
                }
                //开始时间 <= 现在 <= 结束时间
                if (curTime >= startTime && curTime <= endTime) {
                    setUpEndCountDownTimer();
                }
                //现在 > 结束时间
                if (curTime > endTime) {
                    updateRushPurchaseStaus(View.GONE, View.GONE, View.VISIBLE, VISIBLE);
                }
                // Prices and stock are bound in every time window once the category check passes.
                showContent(detailInfo);
            }
        }
    }

    /**
     * 更新距离抢购结束时间以及状态
     */
    private void setUpEndCountDownTimer() {
        mRushPurchaseLabel.setText(R.string.product_detail_to_end);
        updateRushPurchaseStaus(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE);
        // After the start countdown ends, curTime holds the value advanced by its ticks, so the
        // end countdown starts from the moment the sale began.
        mEndCountDownTimer.setSeconds(endTime - curTime);
        mEndCountDownTimer.start();
    }

    /**
     * 更新倒计时组件以及购买按钮的状态
     *
     * @param countDownContainerState 倒计时布局状态(包括抢购已开始的倒计时和未开始的倒计时)
     * @param settingButtonState      抢购未开始时设置提醒的按钮状态
     * @param snapUpLableState        抢购（显示库存,进度)状态
     * @param endLableState           抢购结束标签状态
     */
    public void updateRushPurchaseStaus(int countDownContainerState
            , int settingButtonState, int snapUpLableState, int endLableState) {
        mCountDownContainer.setVisibility(countDownContainerState);
        mSettingButton.setVisibility(settingButtonState);
        mStockRatioContainer.setVisibility(snapUpLableState);
        mEndTextView.setVisibility(endLableState);
    }

    private boolean showOrHideRushPurchase(ProductDetailInfo detailInfo) {
        // Any category id other than 18 hides the panel and skips all binding.
        boolean isRushPurchase = detailInfo.getCatId() == 18;
        if (!isRushPurchase) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        return isRushPurchase;
    }

    private void showContent(ProductDetailInfo detailInfo) {
        ProductInfo productInfo = detailInfo.getDefaultProductInfo();
        if (productInfo != null) {
            // Negative stock is shown as 0; the ratio below still uses the raw stock.
            int stockCount = Math.max(productInfo.getStock(), 0);
            //绑定库存数据
            mStock.setTxt(stockCount);
            mStock.setVisibility(detailInfo.isShowStock() ? View.VISIBLE : View.GONE);
            //绑定原价
            mOriginalPrice.setDefaultSymbolTexet(productInfo.getOriginalPrice());
            mOriginalPrice.setVisibility(detailInfo.isShowOriginalPrice() ? View.VISIBLE : View.GONE);
            //绑定现价
            mMarketTextView.setAmount(productInfo.getPrice());
            int ratio = 0;
            if (productInfo.getFirstStock() > 0) {
                int soldCount = productInfo.getFirstStock() - productInfo.getStock();
                // For example, a first stock of 200 and a stock of 50 means 150 sold, so 150 / 200
                // * 100 = 75 and the bar and label show 75%. A first stock of 0 or less leaves the
                // ratio at 0.
                ratio = Math.round(soldCount / (productInfo.getFirstStock() * 1.0f) * 100);
            }
            mProgressbar.setProgress(ratio);
            mRatioLabel.setTxt(ratio + "%");
        }
    }

    public void setCountTimeStr(long seconds) {
        // For example, 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second, shown as 01 01 01
        // 01. Days are not capped, so 100 or more shows three digits.
        int days = (int) (seconds / 86400);
        int hours = (int) (seconds % 86400 / 3600);
        int mins = (int) (seconds % 3600 / 60);
        int secs = (int) (seconds % 60);
        mDayTextView.setText(formatStr(days));
        mHourTextView.setText(formatStr(hours));
        mMinuteTextView.setText(formatStr(mins));
        mSecondTextView.setText(formatStr(secs));
    }

    public void cancelCountDown() {
        // The timers are created only in onFinishInflate; any failure here, such as a timer not
        // yet created, is printed instead of thrown.
        try {
            mBeginCountDownTimer.cancel();
            mEndCountDownTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.snap_up_setting)
    public void onClickSettingRemind() {
        if (listener != null) {
            listener.onClick(mSettingButton);
        }
    }

    public void setRushPurchaseButtonStatus(ProductDetailInfo info) {
        if (info != null) {
            // Refreshes only the button text, using the same lowest-bit test as setData.
            boolean isSettedRushPurchaseRemind = (info.getIsRushPurchaseRemind() & 1) == 1;
            mSettingButton.setText(isSettedRushPurchaseRemind ? R.string.product_detail_setted_tips :
                    R.string.product_detail_setting_tips);
        }
    }

    public interface Callback {
        void onStart();

        void onFinish();
    }

    public void setClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the annotated fields, then builds both timers with 0 seconds; setData sets the
        // real length before each start.
        ButterKnife.bind(this);
        mBeginCountDownTimer = new CountDownTimer(0) {

            @Override
            public void onTick(long seconds) {
                setCountTimeStr(seconds);
                // 实时更新系统时间
                updateCurrentTime();
            }

            @Override
            protected void onFinish() {
                // When the start countdown ends, the panel switches to the end countdown and the
                // callback's onStart fires.
                setUpEndCountDownTimer();
                if (callback != null) {
                    callback.onStart();
                }
            }
        };
        mEndCountDownTimer = new CountDownTimer(0) {
            @Override
            public void onTick(long seconds) {
                setCountTimeStr(seconds);
                // 实时更新系统时间
                updateCurrentTime();
            }

            @Override
            protected void onFinish() {
                // These are the same states as the ended case in setData: countdown and button
                // hidden, stock ratio and ended label shown.
                updateRushPurchaseStaus(GONE, GONE, VISIBLE, VISIBLE);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
    }

    /**
     * 实时更新系统时间
     */
    public void updateCurrentTime() {
        if (detailInfo != null) {
            ProductInfo productInfo = detailInfo.getDefaultProductInfo();
            if (productInfo != null) {
                // Writes the advanced time back into the product info, so a later setData with the
                // same info starts from the current time.
                curTime = productInfo.getSystemTime() + 1;
                productInfo.setSystemTime(curTime);
            }
        }
    }

    private String formatStr(int time) {
        // Pads single digits: 5 becomes "05", and 12 stays "12".
        return time < 10 ? "0" + String.valueOf(time) : String.valueOf(time);
    }

    /**
     * Read only when a timer finishes, so it may be set at any point before then.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
