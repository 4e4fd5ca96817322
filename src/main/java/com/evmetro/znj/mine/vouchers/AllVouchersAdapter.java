/*
 * RecyclerView adapter for voucher items. Each row shows the goods name, the end date and one
 * inflated sub-row per card, and each sub-row shows a 1-based number, the serial and a status
 * label built from pieces. The adapter-wide status, fixed in the constructor, picks the end-date
 * color, the row background and whether the QR button shows. Each card's own status picks its
 * serial color and label. Tapping the QR button opens a selection screen when the item has several
 * cards, shows a QR dialog for a single card, and does nothing when there are no cards.
 */
package com.evmetro.znj.mine.vouchers;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.textview.BabushkaText;
import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.productdetail.above.widget.StrikeThruTextView;
import com.evmetro.znj.mine.order.CouponQrCodeDialog;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.QrCodeUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.List;

public class AllVouchersAdapter
        extends RecyclerArrayAdapter<AllVouchersAdapter.ViewHolder, VouchersItem, Void, Void> {

    /**
     * Status of the whole list, fixed at construction. Status 0 shows the QR button and darker end
     * dates; 1 and 2 switch to the normal card background.
     */
    private int status;
    /**
     * Used to inflate the per-card rows and to open the selection screen or QR dialog.
     */
    private Context mContext;

    public AllVouchersAdapter(Context context, int status) {
        mContext = context;
        this.status = status;
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vouchers, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        final VouchersItem item = getItem(position);
        // status 1: used, 2: deprecated
        boolean isUseOrDeprecated = status == 1 || status == 2;

        holder.mGoodsName.setText(item.getGoodsName());
        holder.mEndTime.setTxt(TimeUtils.converToDateStr(item.getEndTime(), "yyyy-MM-dd"));
        // Only status 0 uses the darker gray for the end date.
        holder.mEndTime.setTextColor(Util.resolveColor(status == 0 ? R.color.font_color_666666_gray : R.color.font_color_999999_gray));
        populateVouchers(holder.mFlexboxLayout, item.getGoodsCardList());
        // Status 1 or 2 gets the normal card background; any other status gets the pressed one.
        int drawableId = isUseOrDeprecated ? R.drawable.bg_coupon_card_normal : R.drawable.bg_coupon_card_press;

        ViewUtils.setBackgroundDrawable(holder.mContainer, Util.getDrawable(drawableId));
    }


    private void populateVouchers(LinearLayout flexboxLayout, List<VouchersInfo> goodsCardList) {
        // Recycled holders still carry the previous item's card rows, so those rows are removed
        // before the new ones are added.
        flexboxLayout.removeAllViews();
        // A null or empty card list leaves the container empty.
        if (goodsCardList != null && !goodsCardList.isEmpty()) {
            for (int i = 0; i < goodsCardList.size(); i++) {
                VouchersInfo vouchersInfo = goodsCardList.get(i);
                // Inflated without a parent, so the full width and fixed 65 dp height come from
                // the params passed to addView.
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_vouchers, null);
                PlaceHolderTextView mVouchersName = (PlaceHolderTextView) itemView.findViewById(R.id.vouchers_name);
                StrikeThruTextView mCardSn = (StrikeThruTextView) itemView.findViewById(R.id.vouchers_no);
                BabushkaText mStatusDate = (BabushkaText) itemView.findViewById(R.id.vouchers_status_date);
                // Cards are numbered from 1.
                mVouchersName.setTxt(i + 1);
                mVouchersName.setTextColor(Util.resolveColor(R.color.font_color_999999_gray));
                mCardSn.setText(Tool.formString(vouchersInfo.getCardSn()));
                setVouchersItem(mCardSn, mStatusDate, vouchersInfo);
                // Turns on anti-aliasing for the serial's paint after its text is set.
                mCardSn.getPaint().setAntiAlias(true);
                flexboxLayout.addView(itemView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Util.getDimensionPixelSize(R.dimen.dp_65)));
            }
        }
    }

    /**
     * Sets one card's serial color, strike-through and status label from that card's own status,
     * which is separate from the adapter status.
     */
    private void setVouchersItem(StrikeThruTextView cardSn,BabushkaText statusDate, VouchersInfo vouchersInfo) {
        // Clears any previously added pieces so the label is built fresh.
        statusDate.reset();
        // Only statuses 0 to 3 are handled. Any other value adds no piece and leaves the color and
        // strike-through unchanged, and display still runs.
        switch (vouchersInfo.getStatus()) {
            case 0: // usable
                cardSn.setTextColor(Util.resolveColor(R.color.font_color_e52f17_red));
                cardSn.setStrikeThru(false);
                statusDate.addPiece(Util.createPiece(Util.getString(R.string.vouchers_can_spending),
                        R.color.font_color_99cc00_green, R.dimen.font_size_13));
                break;
            case 1: // used
                cardSn.setTextColor(Util.resolveColor(R.color.font_color_999999_gray));
                statusDate.addPiece(Util.createPiece(Util.getString(R.string.vouchers_has_been_spending),
                        R.color.font_color_999999_gray, R.dimen.font_size_13));
                // The use date follows as a second, smaller gray piece.
                statusDate.addPiece(Util.createPiece(TimeUtils.converToDateStr(vouchersInfo.getUseDate(), "yyyy-MM-dd"),
                        R.color.font_color_999999_gray, R.dimen.font_size_small));
                break;
            case 2: // deprecated
                cardSn.setTextColor(Util.resolveColor(R.color.font_color_999999_gray));
                cardSn.setStrikeThru(false);
                statusDate.addPiece(Util.createPiece(Util.getString(R.string.vouchers_deprecated),
                        R.color.font_color_999999_gray, R.dimen.font_size_13));
                break;
            case 3: // returned
                cardSn.setTextColor(Util.resolveColor(R.color.font_color_999999_gray));
                cardSn.setStrikeThru(false);
                statusDate.addPiece(Util.createPiece(Util.getString(R.string.vouchers_returned_1),
                        R.color.font_color_999999_gray, R.dimen.font_size_13));
                break;
        }
        // Renders the pieces added above.
        statusDate.display();
    }

    /**
     * Non-static, so it reads the adapter's status, context and items.
     */
    final class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_vouchers_goods_name)
        TextView mGoodsName;
        @BindView(R.id.item_vouchers_end_time)
        PlaceHolderTextView mEndTime;
        @BindView(R.id.item_vouchers_flexboxlayout)
        LinearLayout mFlexboxLayout;
        @BindView(R.id.item_vouchers_qrcode)
        ImageView mQrCode;
        @BindView(R.id.linear_vouchers)
        LinearLayout mContainer;

        public ViewHolder(View itemView) {
            super(itemView);

            // Binding must come first; the fields below are null until then.
            ButterKnife.bind(this, itemView);

            // Decided once per holder, which is enough because status never changes for a given
            // adapter.
            mQrCode.setVisibility(status == 0 ? View.VISIBLE : View.GONE);

            mQrCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up at click time, so the button acts on whatever the
                    // holder is currently bound to.
                    VouchersItem vouchersItem = getItem(getAdapterPosition());
                    if (ListUtils.isEmpty(vouchersItem.getGoodsCardList())) {
                        return;
                    }
                    // Several cards open a selection screen, with the whole item passed as a
                    // Parcelable under this key. A single card shows its QR code directly.
                    if (vouchersItem.getGoodsCardList().size() > 1) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("intent_key_object", vouchersItem);

                        NavigationUtil.toSelectVouchers(mContext, bundle);
                    } else {
                        // The close callback does nothing.
                        QrCodeUtil.showQrCode(mContext, vouchersItem.getGoodsCardList().get(0).getCardSn(),
                                1, new CouponQrCodeDialog.QrCodeCloseListener() {
                                    @Override
                                    public void closeListner() {

                                    }
                                });
                    }
                }
            });
        }
    }
}
