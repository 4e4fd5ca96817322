/*
 * Shows the waiting-for-payment screen as a white card with 5dp rounded corners under a titled
 * toolbar. It offers two exits: one goes to the order list with the fixed value 0, and the other
 * goes to the main screen. Any call to finish also routes to the main screen.
 */
package com.evmetro.znj.mine.order.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

/**
 * 等待支付结果页面
 *
 */
public class WaitingPaymentActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;

    @BindView(R.id.wait_pay_container)
    LinearLayout mContainer;
    private final int POSITION = 0;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_waiting_payment);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This must run first, because the toolbar and container are used right after it, so the
        // layout has to be inflated and the views bound by then.
        super.onCreate(savedInstanceState);
        mToolbar.setTitle(R.string.order_waiting_pay);
        int radius = Util.getDimensionPixelSize(R.dimen.dp_5);
        ViewUtils.setBackgroundDrawable(mContainer, DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.white), radius));
    }

    @OnClick(R.id.wait_pay_query_order)
    public void onQueryOrder() {
        NavigationUtil.toOrderList(this, POSITION);
    }

    @OnClick(R.id.wait_pay_continue)
    public void onContinueBuy() {
        NavigationUtil.toMain(this);
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish, so every finish call, whatever triggers it, is followed by
        // navigation to the main screen.
        NavigationUtil.toMain(this);
    }
}
