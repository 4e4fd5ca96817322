/*
 * Binds auction list items to one shared card layout and picks the visible sections by the type
 * given at construction. onCreateItemViewHolder inflates the card and the ViewHolder binds its
 * views. onBindItemViewHolder first hides every optional section, then the switch on type reveals
 * the single-name line (1), the timer and history frame (3, 12), or the common frame plus the
 * right-hand price column (11, 13). Money values pass through getValue, which rounds to two
 * decimals and switches to a ten-thousands unit from 9950 up, and through hasOffer, which drives
 * the offer badges.
 */
package com.evmetro.znj.auction;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.R;
import com.evmetro.znj.auction.bean.AuctionInfoItem;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.math.BigDecimal;

public class AuctionAdapter
        extends RecyclerArrayAdapter<RecyclerView.ViewHolder, AuctionInfoItem, String, String> {
    /**
     * Used during binding only, to convert dp to pixels.
     */
    private Context mContext;
    /**
     * Display mode, fixed for the adapter's lifetime. The switch handles 1, 3, 11, 12 and 13; any
     * other value binds the logo and counts but leaves every optional section hidden.
     */
    private int type;

    public AuctionAdapter(Context context, int type) {
        mContext = context;
        this.type = type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets the same layout. attachToRoot is false because RecyclerView adds the
        // item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_auction, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // A null item leaves the holder untouched, so the recycled view keeps showing its
            // previous item.
            AuctionInfoItem item = getItem(position);
            if (item != null) {
                viewHolder.auctionLogo.setImageURI(item.getAuctionImg());
                viewHolder.tvOfferNum.setText(item.getAuctionOfferNumManual() + "人出价");
                viewHolder.tvSeeNum.setText(item.getAuctionClickNumManual() + "人围观");
                // A 3dp radius is converted to pixels for the badge backgrounds. Each bind builds
                // two drawables: red for the success and failed badges, lighter red for both offer
                // badges.
                int corner = DensityUtils.dpToPixel(mContext, 3.0F);
                final Drawable redBg = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.color_e52f17_red),
                        corner);
                final Drawable lightRedBg = DrawableUtils.makeRoundDrawable(
                        Util.resolveColor(R.color.font_color_ff6666_red), corner);
                ViewUtils.setBackgroundDrawable(viewHolder.historySuccessContainer, redBg);
                ViewUtils.setBackgroundDrawable(viewHolder.historyFailed, redBg);
                ViewUtils.setBackgroundDrawable(viewHolder.historyOffer, lightRedBg);
                ViewUtils.setBackgroundDrawable(viewHolder.offer, lightRedBg);
                int fontColorRed = Util.resolveColor(R.color.font_color_e52f17_red);
                int fontColorGray = Util.resolveColor(R.color.font_color_999999_gray);
                int fontColorBlack = Util.resolveColor(R.color.font_color_333333_gray);
                // Offer badges show only for a strictly positive bid amount, so 0 or a negative
                // value hides them. Type 13 hides offer again further down regardless of this.
                viewHolder.historyOffer.setVisibility(hasOffer(item.getMoney()) ? View.VISIBLE : View.GONE);
                viewHolder.offer.setVisibility(hasOffer(item.getMoney()) ? View.VISIBLE : View.GONE);
                // Resets all optional sections before the switch, because a recycled holder keeps
                // the visibility it had for its previous item.
                viewHolder.singleName.setVisibility(View.GONE);
                viewHolder.historyFrame.setVisibility(View.GONE);
                viewHolder.commonFrame.setVisibility(View.GONE);
                viewHolder.timer.setVisibility(View.GONE);
                viewHolder.rightLinear.setVisibility(View.GONE);
                // Type 1 shows only the single-name line and writes no price.
                switch (type) {
                    case 1:
                        viewHolder.singleName.setVisibility(View.VISIBLE);
                        viewHolder.singleName.setText(item.getName());
                        break;
                    // Types 3 and 12 share the timer and the history frame. Type 12 shows the
                    // start price in black plus a result badge; type 3 shows avgPrice in red as
                    // the deal price.
                    case 3:
                    case 12:
                        viewHolder.timer.setVisibility(View.VISIBLE);
                        viewHolder.timer.setType(2);
                        // The end time goes to TimeUtils.formatTime as the text of its numeric
                        // value, with a month, day, hour and minute pattern, and a fixed suffix is
                        // appended.
                        viewHolder.timer.setText(
                                TimeUtils.formatTime(String.valueOf(item.getAuctionEndTime()), "MM月dd日 HH:mm") +
                                        "结束");
                        viewHolder.historyFrame.setVisibility(View.VISIBLE);
                        // Both result badges start hidden, so only type 12 with status 1 or 3
                        // shows one.
                        viewHolder.historyFailed.setVisibility(View.GONE);
                        viewHolder.historySuccessContainer.setVisibility(View.GONE);
                        viewHolder.historyName.setText(item.getName());
                        if (type == 12) {
                            viewHolder.historyFlag.setText("起拍价");
                            getValue(item.getPrice(), viewHolder.historyPrice);
                            viewHolder.historyPrice.setTextColor(fontColorBlack);
                            viewHolder.historyRmb.setTextColor(fontColorBlack);
                            // Status 1 shows the success badge with avgPrice, status 3 shows the
                            // failed badge, and any other status leaves both hidden.
                            int status = item.getAuctionStatus();
                            if (status == 1) {
                                viewHolder.historySuccessContainer.setVisibility(View.VISIBLE);
                                getValue(item.getAvgPrice(), viewHolder.historySuccessPrice);
                            } else if (status == 3) {
                                viewHolder.historyFailed.setVisibility(View.VISIBLE);
                            }
                        } else {
                            viewHolder.historyPrice.setTextColor(fontColorRed);
                            viewHolder.historyRmb.setTextColor(fontColorRed);
                            viewHolder.historyFlag.setText("成交价");
                            getValue(item.getAvgPrice(), viewHolder.historyPrice);
                        }
                        break;
                    case 11:
                    case 13:
                        viewHolder.rightLinear.setVisibility(View.VISIBLE);
                        viewHolder.commonFrame.setVisibility(View.VISIBLE);
                        viewHolder.name.setText(item.getName());
                        // Both right-hand prices become INVISIBLE, which keeps their space, until
                        // the branch below reveals the one for this type.
                        viewHolder.rightPrice2.setVisibility(View.INVISIBLE);
                        viewHolder.rightPrice.setVisibility(View.INVISIBLE);
                        // Only a flag of exactly 1 uses the current auction money. Otherwise the
                        // starting price is shown as the current price.
                        boolean hasMoney = item.getHasAuctionMoney() == 1;
                        viewHolder.priceFlag.setText("当前价");
                        if (hasMoney) {
                            getValue(item.getCurrentAuctionMoney(), viewHolder.price);
                        } else {
                            getValue(item.getPrice(), viewHolder.price);
                        }
                        // The -1 placeholders are always overwritten, since this case is reached
                        // only for types 11 and 13.
                        int priceColor = -1;
                        int labelColor = -1;
                        if (type == 13) {
                            // Type 13 hides offer even if hasOffer made it visible above, and it
                            // shows the user's own bid amount in rightPrice.
                            viewHolder.offer.setVisibility(View.GONE);
                            priceColor = fontColorBlack;
                            labelColor = fontColorRed;
                            viewHolder.rightFlag.setText("我的出价");
                            viewHolder.rightPrice.setVisibility(View.VISIBLE);
                            getValue(item.getMoney(), viewHolder.rightPrice);
                        } else if (type == 11) {
                            // Type 11 shows the bid increment in rightPrice2 and colours the
                            // current price red.
                            priceColor = fontColorRed;
                            labelColor = fontColorGray;
                            viewHolder.rightFlag.setText("加价幅度");
                            viewHolder.rightPrice2.setVisibility(View.VISIBLE);
                            getValue(item.getAuctionMoneyIncreaseRange(), viewHolder.rightPrice2);
                        }
                        viewHolder.startPriceRmb.setTextColor(priceColor);
                        viewHolder.price.setTextColor(priceColor);
                        viewHolder.rightRmb.setTextColor(labelColor);
                        break;
                }
            }
        }
    }

    /**
     * Fields are package-visible so the binding class can assign them. All of them are null until
     * ButterKnife.bind runs.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.auction_logo)
        SimpleDraweeView auctionLogo;
        @BindView(R.id.tv_auction_time)
        AuctionTimerTextView timer;
        @BindView(R.id.tv_offer_num)
        TextView tvOfferNum;
        @BindView(R.id.tv_see_num)
        TextView tvSeeNum;
        @BindView(R.id.fl_common)
        FrameLayout commonFrame;
        @BindView(R.id.tv_auction_name)
        TextView name;
        @BindView(R.id.start_price_flag)
        TextView priceFlag;
        @BindView(R.id.start_price_rmb)
        TextView startPriceRmb;
        @BindView(R.id.tv_start_price)
        TextView price;
        @BindView(R.id.offer_flag)
        TextView offer;
        @BindView(R.id.linear_right)
        LinearLayout rightLinear;
        @BindView(R.id.price_step)
        TextView rightFlag;
        @BindView(R.id.price_rmb)
        TextView rightRmb;
        @BindView(R.id.tv_auction_price)
        TextView rightPrice;
        @BindView(R.id.tv_auction_price2)
        TextView rightPrice2;

        @BindView(R.id.fl_history)
        FrameLayout historyFrame;
        @BindView(R.id.tv_history_name)
        TextView historyName;
        @BindView(R.id.tv_history_flag)
        TextView historyFlag;
        @BindView(R.id.tv_history_rmb)
        TextView historyRmb;
        @BindView(R.id.tv_history_price)
        TextView historyPrice;
        @BindView(R.id.history_hasoffer_flag)
        TextView historyOffer;
        @BindView(R.id.history_success_flag)
        LinearLayout historySuccessContainer;
        @BindView(R.id.tv_history_success_price)
        TextView historySuccessPrice;
        @BindView(R.id.history_failed_flag)
        TextView historyFailed;
        @BindView(R.id.tv_auction_single)
        TextView singleName;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind creates AuctionAdapter$ViewHolder_ViewBinding for this holder, so
            // every field is set before the adapter binds data. A missing view id throws here.
            ButterKnife.bind(this, itemView);
        }
    }

    // Amounts of 10000 or more are shown in units of 万 with a smaller-sized unit character.
    private void getValue(double money, TextView tvPrice) {
        String s;
        // new BigDecimal(double) keeps the exact binary value of the double, so the two-decimal
        // rounding below decides how an input such as 0.1 is shown.
        BigDecimal value = new BigDecimal(money);
        BigDecimal unit = new BigDecimal(10000);
        // The ten-thousands test uses the quotient after rounding it half-up to two places, so the
        // switch happens at 9950. 9950 / 10000 = 0.995 rounds to 1.00 and is shown in 万, while
        // 9949 gives 0.9949, which rounds to 0.99 and stays plain. 123456 gives 12.35.
        BigDecimal tmp = value.divide(unit, 2, BigDecimal.ROUND_HALF_UP);
        boolean over10000 = tmp.compareTo(new BigDecimal(1)) >= 0;
        if (over10000) {
            s = Tool.getString(tmp.doubleValue()) + "万";
        } else {
            // Dividing by 1 only rounds to two decimals half-up, so 8.125, which is exact in
            // binary, becomes 8.13.
            value = value.divide(new BigDecimal(1), 2, BigDecimal.ROUND_HALF_UP);
            s = Tool.getString(value.doubleValue());
        }

        if (over10000) {
            SpannableString span = new SpannableString(s);
            // AbsoluteSizeSpan with a plain int sets a size of 32 pixels on the last character,
            // which is always the unit appended above.
            span.setSpan(new AbsoluteSizeSpan(32), s.length() - 1, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvPrice.setText(span);
        } else {
            tvPrice.setText(s);
        }

    }

    private boolean hasOffer(double money) {
        // new BigDecimal throws NumberFormatException for NaN or infinite money, and getValue does
        // the same.
        BigDecimal value = new BigDecimal(money);
        return value.compareTo(new BigDecimal(0)) > 0;
    }

}
