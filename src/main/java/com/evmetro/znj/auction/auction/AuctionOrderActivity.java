/*
 * Order screen where the user enters an offer price for the auction item passed in the intent
 * under key_auction_detail. On start it shows the item's name and auction fee. Pressing next
 * validates the price and stores it on the item, then opens the pay screen with that item and
 * auction type 1.
 */
package com.evmetro.znj.auction.auction;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.PatternUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.auction.bean.AuctionInfoItem;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.main.ui.BaseWithDialogActivity;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

public class AuctionOrderActivity extends BaseWithDialogActivity {
    @BindView(R.id.toolbar)
    ToolbarActionbar actionbar;

    @BindView(R.id.tv_auction_name)
    TextView tvName;

    @BindView(R.id.et_offer_price)
    EditText offerPrice;

    @BindView(R.id.tv_auction_free)
    MoneyTextView freePrice;

    /**
     * Set in parserIntent; null when the intent carries no item.
     */
    private AuctionInfoItem item;

    @OnClick(R.id.btn_next)
    void next() {
        String price = offerPrice.getText().toString();
        if (checkParams(price)) {
            // Reached only after checkParams has accepted the text, and checkParams itself parses
            // it as a double.
            item.setMoney(Double.parseDouble(price));
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_auction_detail", item);
            bundle.putInt("key_auction_type", 1);
            NavigationUtil.toAuctionPay(this, bundle);
        }
    }

    /**
     * Returns false and shows a toast at the first failed check: empty text first, then text that
     * does not match the money pattern, then a value equal to zero.
     */
    private boolean checkParams(String price) {
        if (TextUtils.isEmpty(price)) {
            ToastUtil.showShortToast(Util.getString(R.string.toast_input_offer));
            return false;
        }
        if (!PatternUtils.isMoney(price)) {
            ToastUtil.showShortToast(R.string.toast_input_money_error);
            return false;
        }
        // Catches input that matches the money pattern but still compares equal to 0.0.
        int result = StringUtils.compareTwoDouble(Double.parseDouble(price), 0.0);
        if (result == 0) {
            ToastUtil.showShortToast(R.string.toast_input_money_error);
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        actionbar.setTitle("下单页");
        // Gives the price field focus when the screen opens.
        offerPrice.requestFocus();
        offerPrice.setFocusable(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInputFromInputMethod(offerPrice.getWindowToken(), 0);
        // When no item came with the intent, the name and fee are left as the layout set them.
        if (item != null) {
            tvName.setText(item.getName());
            freePrice.setAmount(item.getAuctionFee());
        }
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        item = getIntent().getParcelableExtra("key_auction_detail");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_auction_order);
    }

}
