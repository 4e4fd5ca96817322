/*
 * Lets the user enter a bid on a rising-price auction and passes a valid bid on to payment. The
 * auction id, prices and goods data come from the intent. The shown price and the pre-filled bid
 * come from stored preferences when those belong to this auction, and from the intent's start
 * price otherwise. An EchoWebSocket is started, RxBus string messages for this auction's group
 * update the current price live, and a broadcast receiver restarts the socket when the network
 * returns. order checks the bid against the current price and increment, then builds an
 * AuctionInfoItem and opens the pay screen; onDestroy removes the subscription, socket and
 * receiver.
 */
package com.evmetro.znj.auction.riseauction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.lib.utils.PackageUtils;
import com.evmetro.lib.utils.PreferenceUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.auction.bean.AuctionInfoItem;
import com.evmetro.znj.auction.bean.WebSocketBean;
import com.evmetro.znj.auction.bean.WebSocketData;
import com.evmetro.znj.auction.websocket.EchoWebSocket;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.main.ui.BaseWithDialogActivity;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.NetworkUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;

public class AuctionRiseOrderActivity extends BaseWithDialogActivity {

    @BindView(R.id.toolbar)
    ToolbarActionbar mTool;

    @BindView(R.id.tv_current_price)
    TextView tv_current_price;

    @BindView(R.id.et_user_price)
    EditText et_user_price;

    //快捷出价
    @BindView(R.id.auction_rise_order_item)
    AuctionRiseOrderItem fastAddItem;

    private String id;
    private double startPrice;

    private int goodsId;
    private Disposable mRxBusDispose;
    private int productId;
    private String myPrice;
    private String mAuctionId;
    private int type;
    private String goodsName;
    private double addPrice; //加价幅度
    private double currentPrice;//当前价格
    private AuctionInfoItem detailItem;

    //websocket的网络连接
    private EchoWebSocket webSocket;
    /***********网络判断************/

    private String serviceName;
    /**
     * Last known connectivity, set in onCreate before the socket starts so the first broadcast is
     * compared with a real state.
     */
    private boolean has_network = true;

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean temp_network = NetworkUtil.isConnected();
            // The socket restarts only on an offline-to-online change; a repeated connected
            // broadcast or a drop only records the new state.
            if (!has_network && temp_network) {
                //恢复网络
                webSocket.startSocket();
            }
            has_network = temp_network;
        }
    };


    private void startWebSocketService() {
        // The socket is created before the receiver is registered because onReceive calls
        // webSocket.startSocket and needs the field to be set.
        webSocket = new EchoWebSocket();
        //开启socket
        webSocket.startSocket();
        //开启网络广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // parseData and initView read bound views and intent fields, so they follow
        // super.onCreate. has_network is set first because parseData starts the socket and
        // registers the receiver.
        has_network = NetworkUtil.isConnected();
        parseData();
        initView();
    }

    private void parseData() {
        serviceName = PackageUtils.getPackageName(this) + ".auction.websocket.WebSocketService";
        et_user_price.setFocusable(true);
        et_user_price.setFocusableInTouchMode(true);
        et_user_price.requestFocus();
        //开启socket
        startWebSocketService();
        // 收到socket的消息
        mRxBusDispose = RxBus.getInstance().subscribeOnMainThread(String.class, new Consumer<String>() {
            @Override
            public void accept(@NonNull String msg) throws Exception {
                if (!TextUtils.isEmpty(msg)) {
                    WebSocketBean bean = new Gson().fromJson(msg, WebSocketBean.class);
                    if (bean != null) {
                        String groupId = bean.getData().getGroupId();
                        if (!StringUtils.isEmpty(groupId) && groupId.equals(id)) {
                            String webSocket = bean.getWebSocket();
                            if (webSocket.equals("auctionMoney")) {
                                handlerMoneyChange(bean.getData());
                            }
                        }
                    }
                }
            }
        });
        // The soft keyboard for the focused price field is shown 500 ms later rather than straight
        // from onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Util.showSoftInputWindow(AuctionRiseOrderActivity.this);
            }
        }, 500);

    }

    /**
     * Does nothing once the views are unbound. For a matching group, the pushed money string
     * becomes the shown price, startPrice and currentPrice, and it is stored under
     * "nowPAuctionrice". onResume uses that stored value only if the "auctionId" preference also
     * equals id.
     */
    public void handlerMoneyChange(WebSocketData data) {
        if (tv_current_price == null) {
            return;
        }
        String groupId = data.getGroupId();
        if (groupId.equals(id)) {
            tv_current_price.setText(Util.getString(R.string.rmb) + " " + StringUtils.keepTwo(Double.parseDouble(data.getMoney())));
            startPrice = Double.parseDouble(data.getMoney());
            PreferenceUtils.putString("nowPAuctionrice", data.getMoney(), mContext);
            currentPrice = Double.parseDouble(data.getMoney());
        }
    }


    @OnClick(R.id.layout)
    void clickLayout() {
        Util.hideSoftInputFromWindow(this);
    }

    @OnClick(R.id.tv_submit_price)
    void order() {
        // The integer part of the bid must exceed the integer part of currentPrice. When the
        // increment rounds to a non-zero integer, the difference must also be a multiple of it.
        String userPrice = et_user_price.getText().toString().trim();
        if (TextUtils.isEmpty(userPrice)) {
            ToastUtil.showShortToast(Util.getString(R.string.toast_input_offer));
            return;
        }
        int num;
        try {
            // Only the part before the first dot is compared. Input ".5" splits to an empty first
            // part and "." splits to no parts; both exceptions are caught and reported as invalid
            // input.
            num = Integer.parseInt(et_user_price.getText().toString().trim().split("\\.")[0]);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            ToastUtil.showShortToast(Util.getString(R.string.toast_input_offer));
            return;
        }
        // Example: currentPrice 100.0 gives "100.0" and num1 100. With addPrice 10.0, input
        // "130.5" gives num 130 and a difference of 30, and 30 % 10 = 0, so the bid passes with
        // money 130.5. "125" (remainder 5) and "100" (difference 0) are rejected.
        int num1 = Integer.parseInt(String.valueOf(currentPrice).split("\\.")[0]);
        if (num - num1 > 0) {
            // An increment below 0.5 rounds to 0, which skips the multiple check instead of
            // dividing by zero.
            int addPriceInteger = (int) Math.round(addPrice);
            if (addPriceInteger != 0 && (num - num1) % addPriceInteger != 0) {
                //整数倍且不为0次
                ToastUtil.showShortToast(Util.getString(R.string.toast_offer_error_intmultiple));
                return;
            }
        } else {
            ToastUtil.showShortToast(Util.getString(R.string.toast_offer_error_less_currentprice));
            return;
        }
        // price carries startPrice, which handlerMoneyChange keeps equal to the latest pushed
        // money.
        detailItem = new AuctionInfoItem();
        detailItem.setMoney(Double.parseDouble(et_user_price.getText().toString().trim()));
        detailItem.setGoodsId(goodsId);
        detailItem.setProductId(productId);
        detailItem.setName(goodsName);
        detailItem.setPrice(startPrice);
        detailItem.setType(type);

        Bundle bundle = new Bundle();
        bundle.putParcelable("key_auction_detail", detailItem);
        bundle.putInt("key_auction_type", 11);
        NavigationUtil.toAuctionPay(this, bundle);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_rise_auction_order);
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        Intent intent = getIntent();
        // Missing extras leave id null and the numeric fields at 0 or 0.0.
        id = intent.getStringExtra("key_auction_id");
        goodsId = intent.getIntExtra("intent_key_goods_id", 0);
        goodsName = getIntent().getStringExtra("goodsName");
        startPrice = getIntent().getDoubleExtra("startPrice", 0.0);
        addPrice = getIntent().getDoubleExtra("addPrice", 0.0);
        currentPrice = getIntent().getDoubleExtra("currentPrice", 0.0);
        productId = intent.getIntExtra("intent_key_key_product_id", 0);
        type = intent.getIntExtra("type", 0);
    }

    @Override
    protected void onDestroy() {
        // The subscription is disposed, the socket closed and the receiver registered in
        // startWebSocketService unregistered, all before the base class is destroyed.
        RxBus.getInstance().unSubscribe();
        if (mRxBusDispose != null) {
            mRxBusDispose.dispose();
        }
        webSocket.closeWebSocket();
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored price is used only when both preference keys are non-empty and the stored id
        // matches this screen's id. Otherwise the intent's startPrice and this screen's id are used.
        if (!TextUtils.isEmpty(PreferenceUtils.getString("nowPAuctionrice", "", mContext)) && !TextUtils.isEmpty(PreferenceUtils.getString("auctionId", "", mContext))
                && TextUtils.equals(id, PreferenceUtils.getString("auctionId", "", mContext))) {
            myPrice = PreferenceUtils.getString("nowPAuctionrice", "", mContext);
            mAuctionId = PreferenceUtils.getString("auctionId", "", mContext);
        } else {
            myPrice = "" + startPrice;
            mAuctionId = id;
        }
        // Both branches set mAuctionId equal to id, so this runs whenever id is non-empty, and a
        // stored price for another auction is never shown.
        if (!StringUtils.isEmpty(mAuctionId) && mAuctionId.equals(id)) {
            tv_current_price.setText(Util.getString(R.string.rmb) + " " + StringUtils.keepTwo(Double.parseDouble(myPrice)));
            // Pre-fills the bid with myPrice plus one increment and puts the cursor at its end.
            // new BigDecimal(addPrice) takes the double's exact binary value, and the sum is
            // turned back into a double for keepTwo. For example, myPrice "100.0" and addPrice
            // 10.0 give 110.0.
            BigDecimal bd = new BigDecimal(myPrice);
            BigDecimal bd1 = new BigDecimal(addPrice);
            et_user_price.setText(StringUtils.keepTwo(Double.parseDouble(bd.add(bd1).toString())));
            et_user_price.setSelection(StringUtils.keepTwo(Double.parseDouble(bd.add(bd1).toString())).length());
        }

    }

    private void initView() {
        mTool.setTitle("出价");
        // Chooses the price source the same way as onResume. The myPrice set here is what the text
        // watcher and fastAddItem compare against.
        if (!TextUtils.isEmpty(PreferenceUtils.getString("nowPAuctionrice", "", mContext)) && !TextUtils.isEmpty(PreferenceUtils.getString("auctionId", "", mContext))
                && TextUtils.equals(id, PreferenceUtils.getString("auctionId", "", mContext))) {
            myPrice = PreferenceUtils.getString("nowPAuctionrice", "", mContext);
            mAuctionId = PreferenceUtils.getString("auctionId", "", mContext);
        } else {
            myPrice = "" + startPrice;
            mAuctionId = id;
        }
        tv_current_price.setText(Util.getString(R.string.rmb) + " " + StringUtils.keepTwo(Double.parseDouble(myPrice)));
        et_user_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text leaves the quick-add buttons unchanged; text that is not a number
                // passes -1.
                String text = charSequence.toString();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // This local type shadows the field of the same name.
                int type = -1;
                BigDecimal bd2;
                try {
                    bd2 = new BigDecimal(text);
                } catch (NumberFormatException e) {
                    fastAddItem.setBtnView(type, false);
                    return;
                }
                // myPrice is read on every change, so it reflects the last initView or onResume,
                // not prices pushed through handlerMoneyChange.
                BigDecimal bd3 = new BigDecimal(myPrice);
                // type becomes the index of the first multiple (1, 2, 3, 5, 10 or 20 increments)
                // whose sum with myPrice equals the input, and stays -1 otherwise. compareTo
                // ignores scale, so with myPrice "100.0" and addPrice 10.0, both "130" and
                // "130.00" match index 2.
                double[] numbers = new double[]{1 * addPrice, 2 * addPrice, 3 * addPrice, 5 * addPrice, 10 * addPrice, 20 * addPrice};
                for (int j = 0; j < numbers.length; j++) {
                    BigDecimal bd1 = new BigDecimal(numbers[j]);
                    int compareTo = bd1.add(bd3).compareTo(bd2);
                    if (compareTo == 0) {
                        type = j;
                        break;
                    }
                }
                fastAddItem.setBtnView(type, false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The quick-add item receives the increment, the base price string and the input field.
        fastAddItem.initData(addPrice, myPrice, et_user_price);

    }

}
