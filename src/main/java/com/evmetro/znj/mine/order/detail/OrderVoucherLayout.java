/*
 * Renders one order line on an order detail screen as a custom LinearLayout. It shows the product
 * thumbnail, name, quantity and total, the first listed voucher's expiry date and a QR-code icon,
 * then one row per voucher and a trailing return-goods button. ButterKnife fills the child views
 * in onFinishInflate, so setData only works after inflation. setData gathers status-0 vouchers
 * into canUseVouchers, which the QR icon's click listener reads later. inflateView decides
 * showReturn, which the return button reads when clicked, and setType picks where a goods-detail
 * click leads.
 */
package com.evmetro.znj.mine.order.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.lib.widget.textview.BabushkaText;
import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.productdetail.above.widget.StrikeThruTextView;
import com.evmetro.znj.mine.order.CouponQrCodeDialog;
import com.evmetro.znj.mine.order.OrderItem;
import com.evmetro.znj.mine.vouchers.VouchersInfo;
import com.evmetro.znj.mine.vouchers.VouchersItem;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.QrCodeUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.List;

public class OrderVoucherLayout extends LinearLayout {
    /**
     * Receives one inflated row per voucher and then the return button, all appended by
     * inflateView.
     */
    @BindView(R.id.item_vouchers_flexboxlayout)
    LinearLayout container;

    @BindView(R.id.linear_vouchers)
    LinearLayout voucherContainer;
    @BindView(R.id.detail_voucher_image)
    SimpleDraweeView voucherImg;
    @BindView(R.id.detail_voucher_product_name)
    TextView productName;
    @BindView(R.id.detail_voucher_total_fee)
    TextView totlaFee;
    @BindView(R.id.detail_voucher_total_num)
    TextView totalNum;
    @BindView(R.id.img_setup_qrcode)
    ImageView qrcode;
    @BindView(R.id.item_vouchers_end_time)
    PlaceHolderTextView mEndTime;
    /**
     * Kept so the click handlers can read the goods id and name after setData has returned.
     * setData must have stored a non-null item before the goods-detail row is clicked, because
     * toGoodsDetail reads it.
     */
    private OrderItem orderItem;
    private int endTime;
    /**
     * Starts false. inflateView sets it true once any voucher qualifies for a return.
     */
    private boolean showReturn = false;
    /**
     * Stays true until setData finds a status-0 voucher, and while true the QR icon is hidden.
     */
    private boolean unCreateQrCode = true;
    /**
     * Status-0 vouchers in list order. The QR listener uses its size to choose between showing one
     * code and opening a selection screen.
     */
    private List<VouchersInfo> canUseVouchers = new ArrayList<>();
    /**
     * Stays -1 until setType is called, which sends goods-detail clicks to the default product
     * screen. The values 4 and 14 route to the auction screens instead.
     */
    private int type = -1;
    private Context mContext;


    public OrderVoucherLayout(Context context) {
        super(context);
        mContext = context;
    }

    public OrderVoucherLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The card background is applied before the null check, so a null item still gets the rounded
     * background but no content.
     */
    public void setData(OrderItem orderItem) {
        Drawable defaultBg = DrawableUtils.makeRoundDrawable(
                Util.resolveColor(R.color.white),
                Util.resolveColor(R.color.color_e1e1e1_white),
                2, DensityUtils.dpToPixel(mContext, 3.0F),
                AwesomeTextView.ViewGroupPosition.SOLO);
        ViewUtils.setBackgroundDrawable(voucherContainer, defaultBg);


        if (orderItem == null) return;
        this.orderItem = orderItem;
        voucherImg.setImageURI(orderItem.getThumbnail());
        productName.setText(orderItem.getGoodsName());
        // A quantity of 3 shows as "x3".
        totalNum.setText("x" + orderItem.getNum());
        // Price times quantity, for example 10 and 3 give 30, is formatted by Tool.getString and
        // prefixed with the total label and the currency symbol.
        totlaFee.setText("总计：" + getResources().getString(R.string.rmb) + Tool.getString(orderItem.getProductPrice() * orderItem.getNum()));
        List<VouchersInfo> goodsCardList = orderItem.getGoodsCardList();
        // With no vouchers, the method stops here, so no expiry date, QR listener, voucher rows or
        // return button are set up.
        if (ListUtils.isEmpty(goodsCardList)) return;
        for (VouchersInfo vouchersInfo : goodsCardList) {
            if (vouchersInfo.getStatus() == 0) {
                canUseVouchers.add(vouchersInfo);
            }
        }

        // The expiry shown comes from index 0 whatever that voucher's status is.
        endTime = orderItem.getGoodsCardList().get(0).getEndTime();
        mEndTime.setTxt(TimeUtils.converToDateStr(endTime, "yyyy-MM-dd"));
        // Uses the same status-0 test as the collection loop above. For statuses [1,0,2] the loop
        // stops at index 1 and the icon becomes visible.
        for (int i = 0; i < orderItem.getGoodsCardList().size(); i++) {
            VouchersInfo vouchersInfo = orderItem.getGoodsCardList().get(i);
            if (vouchersInfo.getStatus() == 0) {
                unCreateQrCode = false;
                break;
            }
        }
        qrcode.setVisibility(unCreateQrCode ? GONE : VISIBLE);
        qrcode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard protects the get(0) calls below and in createQrCode.
                if (ListUtils.isEmpty(canUseVouchers)) return;
                if (ListUtils.isEmpty(canUseVouchers)) {
                    return;
                }
                // Two or more usable vouchers are wrapped in a VouchersItem for the selection
                // screen, carrying the first usable voucher's end time. Exactly one voucher shows
                // its code directly.
                if (canUseVouchers.size() != 1) {

                    VouchersItem item = new VouchersItem();
                    item.setGoodsCardList(canUseVouchers);
                    item.setGoodsName(orderItem.getGoodsName());
                    item.setEndTime(canUseVouchers.get(0).getEndTime());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("intent_key_object", item);
                    NavigationUtil.toSelectVouchers(getContext(), bundle);
                } else {
                    createQrCode();
                }
            }
        });
        inflateView(container, orderItem);
    }


    /**
     * The binding class wires this to the linear_goods_detail row. Type 4 opens auction detail
     * with auction type 1, type 14 opens the rise-auction detail with auction type 11, and any
     * other type opens product detail by goods id.
     */
    @OnClick(R.id.linear_goods_detail)
    void toGoodsDetail() {
        Bundle bundle = new Bundle();
        switch (type) {
            case 4:
                bundle.putInt("key_auction_type", 1);
                bundle.putInt("key_auction_id", orderItem.getGoodsId());
                NavigationUtil.toAuctionDetailActivity(getContext(), bundle);
                break;
            case 14:
                bundle.putInt("key_auction_type", 11);
                bundle.putInt("key_auction_id", orderItem.getGoodsId());
                NavigationUtil.toAuctionRiseDetailActivity(getContext(), bundle);
                break;
            default:
                bundle.putInt("intent_key_goods_id", orderItem.getGoodsId());
                NavigationUtil.toProductDetail(getContext(), bundle);
                break;
        }
    }

    /**
     * Shows the code for the first usable voucher's card number. The close listener is empty, so
     * closing the dialog triggers nothing here.
     */
    private void createQrCode() {
        QrCodeUtil.showQrCode(getContext(), canUseVouchers.get(0).getCardSn(), 1,
                new CouponQrCodeDialog.QrCodeCloseListener() {
                    @Override
                    public void closeListner() {

                    }
                });


    }


    /**
     * Adds a row for every voucher whatever its status, then one return-goods button, each with
     * full width and the dp_65 dimension as height.
     */
    private void inflateView(LinearLayout container, final OrderItem orderItem) {
        List<VouchersInfo> goodsCardList = orderItem.getGoodsCardList();

        if (goodsCardList == null || ListUtils.isEmpty(goodsCardList)) return;

        // Returns are allowed only when getCanBackgoods() is exactly 1.
        boolean canBackgoods = orderItem.getCanBackgoods() == 1 ? true : false;
        int isCanExpireBack = orderItem.getCanExpireback();

        for (int i = 0; i < goodsCardList.size(); i++) {
            final VouchersInfo item = goodsCardList.get(i);
            // The row is inflated without a parent, so its layout params are supplied explicitly
            // in addView.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_vouchers, null);

            PlaceHolderTextView mVouchersName = (PlaceHolderTextView) itemView.findViewById(R.id.vouchers_name);
            StrikeThruTextView mCardSn = (StrikeThruTextView) itemView.findViewById(R.id.vouchers_no);
            BabushkaText mStatusDate = (BabushkaText) itemView.findViewById(R.id.vouchers_status_date);

            // Rows are labelled with their 1-based position: 1, 2, 3.
            mVouchersName.setTxt(i + 1);
            mVouchersName.setTextColor(Util.resolveColor(R.color.font_color_999999_gray));
            mCardSn.setText(Tool.formString(item.getCardSn()));
            setVouchersItem(mCardSn, mStatusDate, item);

            mCardSn.getPaint().setAntiAlias(true);

            container.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getDimensionPixelSize(R.dimen.dp_65)));

            // Example: with returns allowed and statuses [1,2], this qualifies only when
            // isCanExpireBack is 1. Any status-0 voucher qualifies either way.
            if (canBackgoods) {
                int status = item.getStatus();
                if (status == 0 || (isCanExpireBack == 1 && status == 2)) {
                    showReturn = true;
                }
            }
        }
        View returnGoods = LayoutInflater.from(getContext()).inflate(R.layout.layout_returngoods_btn, null);
        AwesomeTextView btnReturn = (AwesomeTextView) returnGoods.findViewById(R.id.return_goods);

        // Only the colour differs; the button stays clickable in both states.
        if (showReturn) {
            btnReturn.setDefaultColor(R.color.color_333333_gray, R.color.color_333333_gray);
        } else {
            btnReturn.setDefaultColor(R.color.color_cccccc_white, R.color.color_cccccc_white);
        }

        // The listener captures canBackgoods, but reads showReturn from the field at click time.
        btnReturn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-returnable order gets the first toast, and a returnable order without a
                // qualifying voucher gets the second. The cast requires this view's context to be
                // an Activity.
                if (!canBackgoods) {
                    ToastUtil.showShortToast(R.string.order_regoods_unuse1);
                } else if (canBackgoods && !showReturn) {
                    ToastUtil.showShortToast(R.string.order_regoods_unuse2);
                }
                if (showReturn) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("intent_key_order_item", orderItem);
                    NavigationUtil.toReturnGoods((Activity) getContext(), bundle);
                }
            }
        });
        container.addView(returnGoods, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getDimensionPixelSize(R.dimen.dp_65)));
    }

    /**
     * reset clears pieces left from an earlier call before the new status text is built. Status 0
     * shows a red card number, status 1 adds the use date, status 3 adds the refund time, and
     * status 2 only adds its label. Case 1 leaves the strike-through as it was, and any other
     * status adds no text.
     */
    private void setVouchersItem(StrikeThruTextView cardSn, BabushkaText statusDate, VouchersInfo item) {
        statusDate.reset();
        switch (item.getStatus()) {
            case 0:
                cardSn.setTextColor(Util.resolveColor(R.color.font_color_e52f17_red));
                cardSn.setStrikeThru(false);
                statusDate.addPiece(Util.createPiece(Util.getString(R.string.vouchers_can_spending), R.color.font_color_999999_gray, R.dimen.font_size_13));
                break;
            case 1:
                cardSn.setTextColor(Util.resolveColor(R.color.font_color_999999_gray));
                statusDate.addPiece(Util.createPiece(Util.getString(R.string.vouchers_has_been_spending), R.color.font_color_999999_gray, R.dimen.font_size_13));
                String text = TimeUtils.converToDateStr(item.getUseDate(), "yyyy-MM-dd HH:mm");
                statusDate.addPiece(Util.createPiece(text, R.color.font_color_999999_gray, R.dimen.font_size_small));
                break;
            case 2:
                cardSn.setTextColor(Util.resolveColor(R.color.font_color_999999_gray));
                cardSn.setStrikeThru(false);
                statusDate.addPiece(Util.createPiece(Util.getString(R.string.vouchers_deprecated), R.color.font_color_999999_gray, R.dimen.font_size_13));
                break;
            case 3:
                cardSn.setTextColor(Util.resolveColor(R.color.font_color_999999_gray));
                cardSn.setStrikeThru(false);
                statusDate.addPiece(Util.createPiece(Util.getString(R.string.vouchers_returned), R.color.font_color_999999_gray, R.dimen.font_size_13));
                String textReturned = TimeUtils.converToDateStr(item.getRefundTime(), "yyyy-MM-dd HH:mm");
                statusDate.addPiece(Util.createPiece(textReturned, R.color.font_color_999999_gray, R.dimen.font_size_small));
                break;
        }
        // Renders the pieces added above. It runs even when no case matched.
        statusDate.display();
    }

}
