/*
 * Shows one refund record taken from the launching intent: bank card, refund amount, fee,
 * expected-arrival wording, application time, coloured status, failure reason and an optional
 * proof image. setUpView depends on parserIntent having stored the record and on the bound view
 * fields already being set. When no record arrived, only the bank text info is shown.
 */
package com.evmetro.znj.mine.refund.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFinanceActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.refund.BankCardLayout;
import com.evmetro.znj.mine.refund.RefundInfo;
import com.evmetro.znj.util.RefundStatus;
import com.evmetro.znj.util.Util;

public class RefundDetailActivity extends BaseFinanceActivity {

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.refund_detail_bank_container)
    BankCardLayout mBankCardLayout;
    @BindView(R.id.refund_detail_amount)
    MoneyTextView mReufndAmount;
    @BindView(R.id.refund_detail_poundage)
    MoneyTextView mPoundage;
    @BindView(R.id.refund_detail_arrive_time)
    TextView mArriveTime;
    @BindView(R.id.refund_detail_application_date)
    TextView mApplyTime;
    @BindView(R.id.refund_detail_state)
    TextView mStatus;
    @BindView(R.id.refund_detail_failure_text_certificate)
    TextView mTxtReason;
    @BindView(R.id.refund_detail_failure_image_certificate)
    SimpleDraweeView mImageProof;
    private RefundInfo refundInfo;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_refund_detail);
        
    }

    @Override
    protected void parserIntent() {
        // The record arrives as a Parcelable under "intent_key_object". If it is absent the field
        // is null, and setUpView stops early.
        refundInfo = getIntent().getParcelableExtra("intent_key_object");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mToolbar.setTitle(R.string.refund_detail);
        setUpView();
    }

    private void setUpView() {
        // Runs before the null check, so the bank text layout is prepared even when there is no
        // record.
        mBankCardLayout.showBankTxtInfo();
        if (refundInfo == null) {
            return;
        }
        mBankCardLayout.showRefundData(refundInfo);
        mReufndAmount.setAmount(refundInfo.getAmount());
        mPoundage.setAmount(refundInfo.getHandCharge());
        // A positive fee selects the way_5 text and zero or less selects way_6. For example, a fee
        // of 2.0 picks way_5.
        mArriveTime.setText(refundInfo.getHandCharge() > 0.0 ? R.string.refund_amount_way_5 : R.string.refund_amount_way_6);
        mApplyTime.setText(TimeUtils.converToDateStr(refundInfo.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

        int status = refundInfo.getStatus();
        // The status code maps to a RefundStatus. When that lookup returns null, the status text
        // and colour keep their layout defaults.
        RefundStatus refundStatus = RefundStatus.getResIdByStatus(status);
        if (refundStatus != null) {
            mStatus.setText(refundStatus.getResId());
            mStatus.setTextColor(Util.resolveColor(refundStatus.getColor()));
        }

        String reasonStr = refundInfo.getReason();
        // An empty or missing reason shows the "no" string resource instead.
        mTxtReason.setText(StringUtils.isEmpty(reasonStr) ? Util.getString(R.string.no) : reasonStr);

        String failImagUrl = refundInfo.getFailImag();
        // The proof image is made visible only when a URL exists; otherwise it keeps the
        // visibility set in the layout.
        if (!StringUtils.isEmpty(failImagUrl)) {
            mImageProof.setVisibility(View.VISIBLE);
            mImageProof.setImageURI(failImagUrl);
        }
    }
}
