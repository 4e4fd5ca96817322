/*
 * Screen where the user ticks individual cards of one voucher order and turns the chosen ones into
 * a QR code. The order arrives as a Parcelable extra and is drawn by VouchersListLayout. That
 * layout reports selection changes back so the generate button can be enabled and recoloured. The
 * button joins the selected card numbers and passes them, with their count, to QrCodeUtil.
 */
package com.evmetro.znj.mine.vouchers;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.order.CouponQrCodeDialog;
import com.evmetro.znj.util.QrCodeUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.util.Map;

public class SelectVouchersActivity extends BaseActivity {

    @BindView(R.id.select_vouchers_generate_qrcode)
    Button mBtnQrCode;
    @BindView(R.id.select_vouchers_flexbox_layout)
    VouchersListLayout mFlexboxLayout;
    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;

    /**
     * Filled by parserIntent; setData draws nothing if it is still null.
     */
    VouchersItem vouchersItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mToolbar.setTitle(R.string.vouchers_select);

        bindListener();
        mFlexboxLayout.setData(vouchersItem);

    }

    private void bindListener() {
        mFlexboxLayout.setCheckedChangeListener(new VouchersListLayout.CheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // The button is clickable only while at least one card is ticked, and its
                // background switches between red and gray to match.
                mBtnQrCode.setClickable(isChecked);
                ViewUtils.setBackgroundDrawable(mBtnQrCode, Util.getDrawable(isChecked ? R.drawable.bg_red_shadow : R.drawable.bg_gray_shadow));
            }
        });
    }

    @Override
    protected void parserIntent() {
        vouchersItem = getIntent().getParcelableExtra("intent_key_object");
    }

    @OnClick(R.id.select_vouchers_generate_qrcode)
    public void onCreateQrCode() {
        // With nothing selected, a toast is shown instead of a code.
        if (mFlexboxLayout.checkedMap.size() == 0) {
            ToastUtil.showShortToast(R.string.toast_at_least_one_choice);
        } else {
            StringBuffer sb = new StringBuffer();
            int size = mFlexboxLayout.checkedMap.size();
            for (Map.Entry<String, Object> entry : mFlexboxLayout.checkedMap.entrySet()) {
                // Every key gets a trailing underscore, so cards A and B give "A_B_" or "B_A_",
                // since HashMap order is not fixed.
                sb.append(entry.getKey()).append("_");
            }
            // size is the number of selected cards, passed alongside the joined string.
            QrCodeUtil.showQrCode(this, sb.toString(), size, new CouponQrCodeDialog.QrCodeCloseListener() {
                @Override
                public void closeListner() {

                }
            });
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_select_vouchers);
    }

}
