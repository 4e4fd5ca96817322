/*
 * Shows the outcome of a bill payment from values another screen puts in the launching intent: a
 * pay type code, the amount text, and two string lists of row titles and details. parserIntent
 * reads these, and initView sets the toolbar title, icon, name and amount from the PayTypeEnum and
 * adds one row per title. For water, electric and gas payments, the toolbar also gets a link to
 * that type's recharge records. MobileRechargeActivity.paySuccess is one producer of this intent.
 */
package com.evmetro.znj.locallife.bianmin.recharge.ui;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.locallife.bianmin.recharge.model.PayTypeEnum;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;

/**
 * Activity to show the result after a recharge payment is finished
 */
public class RechargePayResultActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.pay_result_top_box)
    View mTopBox;
    @BindView(R.id.pay_result_type_icon)
    ImageView icon;
    @BindView(R.id.pay_result_type_name)
    TextView name;
    @BindView(R.id.pay_result_amount)
    TextView amount;
    @BindView(R.id.pay_result_bottom_box)
    LinearLayout mBottomBox;

    /**
     * Resolved from the intent's pay type code; initView depends on parserIntent having set it.
     */
    private PayTypeEnum payType;
    private String payAmount;
    private ArrayList<String> payResultTitle;
    private ArrayList<String> payResultDetail;

    @Override
    protected void parserIntent() {
        super.parserIntent();
        // A missing extra gives -1, which is handed to PayTypeEnum.getPayTypeEnum like any other
        // code.
        int payTypeNativeInt = getIntent().getIntExtra("key_pay_type_native_int", -1);
        payType = PayTypeEnum.getPayTypeEnum(payTypeNativeInt);
        payAmount = getIntent().getStringExtra("intent_key_amount");
        payResultTitle = getIntent().getStringArrayListExtra("key_pay_result_title");
        payResultDetail = getIntent().getStringArrayListExtra("key_pay_result_detail");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_water_recharge_pay_result);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mToolbar.setTitle(payType.getToolBarTitle());
        // Only these three types get the records link; a mobile top-up shows no right-hand text.
        if (payType == PayTypeEnum.Water || payType == PayTypeEnum.Electric || payType == PayTypeEnum.Gas) {
            mToolbar.setRigthText(R.string.bianmin_water_recharge_menu, R.color.font_color_e52f17_red, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The record screen learns which type to list through key_recharge_type.
                    bundle.putInt("key_recharge_type", payType.getNativeInt());
                    NavigationUtil.toWaterRechargeRecord(RechargePayResultActivity.this, bundle);
                }
            });
        }
        icon.setImageResource(payType.getIcon());
        name.setText(payType.getName());
        Util.setupMoneyTextView(amount, payAmount, 0.608f);

        // Rows and box backgrounds are built only when titles exist; with none, the bottom box
        // stays empty and both boxes keep their layout backgrounds.
        if (!ListUtils.isEmpty(payResultTitle)) {
            LayoutInflater inflater = LayoutInflater.from(this);
            // Rows follow the title list, and the detail at the same index fills each row, so the
            // detail list must be at least as long as the title list.
            for (int i = 0; i < payResultTitle.size(); i++) {
                View view = inflater.inflate(R.layout.layout_pay_result_item, mBottomBox, false);
                TextView title = (TextView) view.findViewById(R.id.pay_result_item_title);
                TextView detail = (TextView) view.findViewById(R.id.pay_result_item_detail);
                title.setText(payResultTitle.get(i));
                detail.setText(payResultDetail.get(i));
                mBottomBox.addView(view);
            }
            // Both boxes get a white fill, a width-1 light grey border and 15 dp rounding; the top
            // box uses the BOTTOM position and the bottom box SOLO.
            GradientDrawable bottomBoxBackground = DrawableUtils.makeRoundDrawable(android.graphics.Color.WHITE, 0xffe1e1e1, 1, DensityUtils.dpToPixel(this, 15), AwesomeTextView.ViewGroupPosition.SOLO);
            GradientDrawable topBoxBackground = DrawableUtils.makeRoundDrawable(android.graphics.Color.WHITE, 0xffe1e1e1, 1, DensityUtils.dpToPixel(this, 15), AwesomeTextView.ViewGroupPosition.BOTTOM);
            ViewUtils.setBackgroundDrawable(mTopBox, topBoxBackground);
            ViewUtils.setBackgroundDrawable(mBottomBox, bottomBoxBackground);

        }
    }
}
