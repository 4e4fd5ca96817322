/*
 * Screen showing the shipment tracking for one order. The order id comes from the launching
 * intent, onCreate builds a LogisticsPresenter and asks it for the detail, and the presenter calls
 * back into showContent. showContent fills the header fields and hands the tracking entries to the
 * vertical step view. It then lets the base class choose between content and the empty view
 * through hasContent, which depends on the entries stored here. onDestroy cancels the presenter's
 * pending work.
 */
package com.evmetro.znj.mine.order.logistics;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.util.Util;

import java.util.List;

public class LogisticsActivity extends BaseActivity<LogisticsContract.Presenter> implements LogisticsContract.View {

    @BindView(R.id.logistics_toolbar)
    ImageView mToolbar;

    @BindView(R.id.logistics_vertical_step_view)
    VerticalStepView mVerticalStepView;

    @BindView(R.id.logistics_image)
    SimpleDraweeView mLogo;

    @BindView(R.id.logistics_status)
    TextView mStatus;

    @BindView(R.id.logistics_company)
    PlaceHolderTextView mCompany;

    @BindView(R.id.logistics_no)
    PlaceHolderTextView mNoTextView;

    @BindView(R.id.logistics_state_horizontal_container)
    RelativeLayout mContainer;
    /**
     * Stays -1 when the intent carries no "intent_key_order_id" extra, and is sent to the
     * presenter unchanged.
     */
    private int orderId;
    private LogisticsPresenter mPresenter;
    /**
     * Kept only so hasContent can tell whether any tracking entries arrived.
     */
    private List<LogisticsInfo.LogisticsItem> logisticsItems;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_logistics);
    }

    @Override
    protected void parserIntent() {
        Intent intent = getIntent();
        orderId = intent.getIntExtra("intent_key_order_id", -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour API exists from Lollipop on, so older devices keep the default
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Util.resolveColor(R.color.bg_color_e52f17_red));
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which must leave the bound views in place since mToolbar and
        // mContainer are used directly.
        setUpToolbar();

        // Gives the horizontal status container a white background with dp_5 rounded corners.
        Drawable drawable = DrawableUtils.makeRoundDrawable(
                Util.resolveColor(R.color.bg_white),
                Util.getDimensionPixelSize(R.dimen.dp_5));
        ViewUtils.setBackgroundDrawable(mContainer, drawable);

        // The activity serves as both the view callback and the Context for the presenter.
        mPresenter = new LogisticsPresenter(this, this);
        mPresenter.getLogisticsDetail(orderId);
    }

    private void setUpToolbar() {
        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void setPresenter(LogisticsContract.Presenter presenter) {

    }

    @Override
    public void showContent(LogisticsInfo logisticsInfo) {
        List<LogisticsInfo.LogisticsItem> logisticsItems = logisticsInfo.getLogisticsItems();
        // Must be stored before showContentOrEmptyView, which consults hasContent.
        this.logisticsItems = logisticsItems;
        mVerticalStepView.setData(logisticsItems);
        // The status text is a string resource chosen from the numeric state by LogisticsInfo.
        mStatus.setText(logisticsInfo.getStatusResId());
        mNoTextView.setTxt(logisticsInfo.getShippingNo());
        mCompany.setTxt(logisticsInfo.getCompany());
        mLogo.setImageURI(logisticsInfo.getThumbnail());
        super.showContentOrEmptyView();
    }

    @Override
    protected boolean hasContent() {
        return !ListUtils.isEmpty(logisticsItems);
    }

    @Override
    protected void onDestroy() {
        // Disposes the request so a late response cannot reach views of a destroyed activity.
        mPresenter.unSubscribe();
        super.onDestroy();
    }

}
