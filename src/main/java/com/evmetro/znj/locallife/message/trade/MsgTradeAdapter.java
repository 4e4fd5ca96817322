/*
 * Supplies the trade-notice list with one row type inflated from layout_item_trade. Each bind
 * fills the row from the MessageBean at that position. The status label and its colour depend on
 * the notice's code, and the express and tracking lines appear only for codes 611 and 612. Every
 * bind also resets the row's background to white, which clears the grey highlight MsgTradeActivity
 * applies on long press when the row is reused.
 */
package com.evmetro.znj.locallife.message.trade;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.AbstractItemViewHolder;
import com.evmetro.znj.locallife.message.MessageBean;
import com.evmetro.znj.util.Util;

public class MsgTradeAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, MessageBean, Void, Void> {
    /**
     * Used for string lookups and dp conversion while binding.
     */
    private Context mContext;

    public MsgTradeAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_trade, parent, false);
        return new MsgTradeAdapter.OrderItemViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((OrderItemViewHolder) holder).bindViewHolder(position);
    }

    /**
     * An inner class, so bindViewHolder can call the adapter's getItem and read mContext.
     */
    class OrderItemViewHolder extends AbstractItemViewHolder {

        @BindView(R.id.item_trade_status_tv)
        public TextView item_trade_status_tv;
        @BindView(R.id.item_trade_express_tv)
        public TextView item_trade_express_tv;
        @BindView(R.id.trade_num_tv)
        public TextView trade_num_tv;
        @BindView(R.id.item_trade_content_tv)
        public TextView itemTradeContent;
        @BindView(R.id.item_trade_code_tv)
        public TextView item_trade_code_tv;

        @BindView(R.id.item_trade_time_tv)
        public AwesomeTextView tradeTime;
        @BindView(R.id.trade_item_content_ll)
        public LinearLayout tradeContentLayout;
        @BindView(R.id.trade_icon_iv)
        SimpleDraweeView trade_icon_iv;

        public OrderItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from the inflated row.
            ButterKnife.bind(this, itemView);
        }


        @Override
        public void bindViewHolder(int position) {
            MessageBean item = getItem(position);
            // Rebuilt on every bind so a recycled row never keeps the grey long-press background.
            Drawable whiteBackground = DrawableUtils
                    .makeRoundDrawable(Util.resolveColor(R.color.white), DensityUtils.dpToPixel(mContext, 10),
                            AwesomeTextView.ViewGroupPosition.SOLO);
            ViewUtils.setBackgroundDrawable(tradeContentLayout, whiteBackground);

            tradeTime.setText(item.getRealTime());
            // Codes 65 and 66 below replace this with a local icon when the thumbnail is empty.
            trade_icon_iv.setImageURI(item.getProductThumbnail());
            int tradeType = getItem(position).getCode();
            // Stays null for any code not listed, and setText(null) then shows an empty label.
            String tradeStatus = null;
            switch (tradeType) {
                case 61://抢购
                    tradeStatus = mContext.getString(R.string.msg_trade_robbuy);
                    break;
                case 62://竞买
                    tradeStatus = mContext.getString(R.string.msg_trade_jingmai);
                    break;
                case 63://拍卖
                    tradeStatus = mContext.getString(R.string.msg_trade_paimai);
                    break;
                case 64://优惠卷返券
                    tradeStatus = mContext.getString(R.string.msg_trade_coupon_return);
                    break;
                case 65://邀请成功
                    tradeStatus = mContext.getString(R.string.msg_get_invite_reward);
                    if (TextUtils.isEmpty(item.getProductThumbnail())) {
                        trade_icon_iv.setImageResource(R.drawable.icon_msg_invite);
                    }
                    break;
                case 66://邀请失败
                    tradeStatus = mContext.getString(R.string.msg_invalid_invite_reward);
                    if (TextUtils.isEmpty(item.getProductThumbnail())) {
                        trade_icon_iv.setImageResource(R.drawable.icon_msg_invite_invalid);
                    }
                    break;
                case 613:
                case 615://退货成功
                    tradeStatus = mContext.getString(R.string.msg_trade_regoods_success);
                    break;
                case 614:
                case 616://退货失败
                    tradeStatus = mContext.getString(R.string.msg_trade_regoods_fail);
                    break;
                case 611://订单已发货
                    tradeStatus = mContext.getString(R.string.msg_trade_order_sended);
                    break;
                case 612://等待收货
                    tradeStatus = mContext.getString(R.string.msg_trade_order_receive);
                    break;
            }

            // Only code 612 gets the red status colour; every other code, including unknown ones,
            // is grey.
            if (tradeType == 612)
                item_trade_status_tv.setTextColor(Util.resolveColor(R.color.color_e52f17_red));
            else
                item_trade_status_tv.setTextColor(Util.resolveColor(R.color.color_333333_gray));

            item_trade_status_tv.setText(tradeStatus);
            itemTradeContent.setText(item.getContent());

            boolean isVisibile = false;
            // The express line shows for codes 611 and 612 only.
            if (tradeType == 612 || tradeType == 611) {
                isVisibile = true;
            }
            item_trade_express_tv.setVisibility(isVisibile ? View.VISIBLE : View.GONE);
            // The count line is always hidden, though its text is still set below.
            trade_num_tv.setVisibility(View.GONE);

            isVisibile = false;
            // The tracking line needs code 611 or 612 and a non-empty express number. For example,
            // code 611 with an empty number shows the express line but hides this one.
            if ((tradeType == 612 || tradeType == 611)
                    && !TextUtils.isEmpty(item.getExpressNo())) {
                isVisibile = true;
            }
            item_trade_code_tv.setVisibility(isVisibile ? View.VISIBLE : View.GONE);
            // All three texts are set whatever their visibility, so a row that becomes visible
            // later shows current values.
            item_trade_express_tv.setText(StringUtils
                    .getString(mContext, R.string.msg_trade_express, item.getShippingName()));
            trade_num_tv.setText(StringUtils.getString(mContext, R.string.msg_trade_num, item.getResourceNum()));
            item_trade_code_tv.setText(StringUtils.getString(mContext, R.string.msg_trade_code, item.getExpressNo()));
        }



    }
}
