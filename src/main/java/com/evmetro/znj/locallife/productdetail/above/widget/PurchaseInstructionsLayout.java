/*
 * Lists a product's purchase instructions as title and description rows. setData removes the
 * previous rows, then adds one row in a fixed order for each of six ProductDetailInfo text fields
 * that is not empty, with a string resource as the title. A null argument hides the whole layout.
 * The container is bound in onFinishInflate, so setData must be called after inflation.
 */
package com.evmetro.znj.locallife.productdetail.above.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.productdetail.entity.ProductDetailInfo;
import com.evmetro.znj.util.Util;

public class PurchaseInstructionsLayout extends LinearLayout {

    /**
     * Holds only the rows that setData builds, and is emptied on each non-null call.
     */
    @BindView(R.id.purchase_instructions_container)
    LinearLayout mContainer;

    public PurchaseInstructionsLayout(Context context) {
        super(context);
    }

    public PurchaseInstructionsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PurchaseInstructionsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(ProductDetailInfo productDetailInfo) {
        if (productDetailInfo == null) {
            // Hides the layout and leaves any earlier rows in place, since removeAllViews is not
            // reached.
            setVisibility(GONE);
            return;
        }
        // Visibility is set again because an earlier null call may have hidden the layout.
        // Clearing the container first stops repeated calls from stacking rows.
        setVisibility(VISIBLE);
        mContainer.removeAllViews();
        // 有效期
        String expiryDate = productDetailInfo.getExpiryDate();
        // 有效时段
        String usableRange = productDetailInfo.getUsableRange();
        // 预约须知
        String reserveInformation = productDetailInfo.getReserveInformation();
        // 使用规则
        String usageRule = productDetailInfo.getUsageRule();
        // 配送范围
        String deliveryArea = productDetailInfo.getDeliveryArea();
        // 温馨提示
        String warmPrompt = productDetailInfo.getWarmPrompt();

        // Rows always follow this order. For example, if only usageRule and warmPrompt are set,
        // there are two rows with the usage rule first. If all six are empty, the layout stays
        // visible with no rows.
        if (!StringUtils.isEmpty(expiryDate)) {
            mContainer.addView(makeItemView(Util.getString(R.string.product_detail_purchase_info_expiry_date), expiryDate));
        }
        if (!StringUtils.isEmpty(usableRange)) {
            mContainer.addView(makeItemView(Util.getString(R.string.product_detail_purchase_info_usable_range), usableRange));
        }
        if (!StringUtils.isEmpty(reserveInformation)) {
            mContainer.addView(makeItemView(Util.getString(R.string.product_detail_purchase_info_reserve_info), reserveInformation));
        }
        if (!StringUtils.isEmpty(usageRule)) {
            mContainer.addView(makeItemView(Util.getString(R.string.product_detail_purchase_info_usage_rule), usageRule));
        }
        if (!StringUtils.isEmpty(deliveryArea)) {
            mContainer.addView(makeItemView(Util.getString(R.string.product_detail_purchase_info_delivery_area), deliveryArea));
        }
        if (!StringUtils.isEmpty(warmPrompt)) {
            mContainer.addView(makeItemView(Util.getString(R.string.product_detail_purchase_info_warm_prompt), warmPrompt));
        }
    }

    private View makeItemView(String titleStr, String descStr) {
        // Inflated with no parent, so the item root's layout_ attributes are not applied, and
        // addView gives the row the container's default layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_purchase_instructions, null);
        TextView mTitle = (TextView) view.findViewById(R.id.purchase_instructions_title);
        TextView mDesc = (TextView) view.findViewById(R.id.purchase_instructions_desc);
        mTitle.setText(titleStr);
        mDesc.setText(descStr);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds mContainer once the children exist. setData depends on this having run.
        ButterKnife.bind(this);
    }
}
