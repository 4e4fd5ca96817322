/*
 * One row in a list of bids: it inflates its own layout and shows a bidder's avatar, name, bid
 * time, amount in red and a status badge. setData copies one AuctionOfferItem into the child views
 * and keeps its amount for getOfferPriceNum. setOfferPriceState picks the badge text and colour
 * from a status string. Child views are found once at construction, so both methods can be called
 * again to reuse the row.
 */
package com.evmetro.znj.auction.riseauction;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.auction.bean.AuctionOfferItem;
import com.evmetro.znj.util.Util;

public class OfferPriceView extends RelativeLayout {

    private SimpleDraweeView icon_offer;
    private TextView tv_offer_price_name;
    private MoneyTextView tv_offer_price_num;
    private TextView tv_offer_first;
    private TextView tv_offer_time;
    private double money;

    public OfferPriceView(Context context) {
        super(context);
        initView(context);
    }

    public OfferPriceView(Context context, AttributeSet attrs) {
        // Delegates so that initView runs once, from the three-argument constructor.
        this(context, attrs, 0);
    }

    public OfferPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout directly to this view.
        View view = View.inflate(context, R.layout.layout_offer_price, this);
        icon_offer = (SimpleDraweeView) view.findViewById(R.id.icon_offer);
        tv_offer_price_name = (TextView) view.findViewById(R.id.tv_offer_price_name);
        tv_offer_price_num = (MoneyTextView) view.findViewById(R.id.tv_offer_price_num);
        tv_offer_first = (TextView) view.findViewById(R.id.tv_offer_first);
        tv_offer_time = (TextView) view.findViewById(R.id.tv_offer_time);
    }

    public void setData(AuctionOfferItem auctionOfferListBean) {
        // A null item is ignored and leaves the previous contents and money in place.
        if (auctionOfferListBean != null) {
            money = auctionOfferListBean.getMoney();
            tv_offer_price_name.setText(auctionOfferListBean.getUserName() + "");
            // createTime is turned into a string and then formatted as month-day hour:minute.
            String time = TimeUtils.formatTime(auctionOfferListBean.getCreateTime() + "", "MM-dd HH:mm");
            tv_offer_time.setText(time);
            icon_offer.setImageURI(auctionOfferListBean.getUserHeadImg());
            // The status number is converted to text, so only 1, 3 and 4 match the badges in
            // setOfferPriceState.
            setOfferPriceState(auctionOfferListBean.getStatus() + "");
            tv_offer_price_num.setAmount(auctionOfferListBean.getMoney());
            tv_offer_price_num.setBaseColor(Util.resolveColor(R.color.font_color_e52f17_red));
            tv_offer_price_num.setDecimalsColor(Util.resolveColor(R.color.font_color_e52f17_red));
            tv_offer_price_num.setSymbolColor(Util.resolveColor(R.color.font_color_e52f17_red));
            postInvalidate();
        }

    }

    public double getOfferPriceNum() {
        // Returns 0.0 until setData has been given a non-null item.
        return money;
    }

    public void setOfferPriceState(String stateFlag) {
        // Each badge drawable takes its size from the badge's layout params and uses dp_80 as its
        // corner radius.
        int left_width = tv_offer_first.getLayoutParams().width;
        int left_height = tv_offer_first.getLayoutParams().height;
        Drawable dealBg = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.color_e52f17_red), left_width, left_height,
                Util.getDimensionPixelSize(R.dimen.dp_80));
        Drawable leadingBg = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.color_63c070_green), left_width, left_height,
                Util.getDimensionPixelSize(R.dimen.dp_80));
        Drawable outBidBg = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.color_cccccc_white), left_width, left_height,
                Util.getDimensionPixelSize(R.dimen.dp_80));
        // 1 shows a red "成交" (deal) badge, 3 a green "领先" (leading) badge and 4 a "出局" (out) badge
        // in color_cccccc_white; any other value keeps the text and background from the previous
        // call.
        if (stateFlag.equals("1")) {
            tv_offer_first.setText("成交");
            ViewUtils.setBackgroundDrawable(tv_offer_first, dealBg);
        } else if (stateFlag.equals("3")) {
            tv_offer_first.setText("领先");
            ViewUtils.setBackgroundDrawable(tv_offer_first, leadingBg);
        } else if (stateFlag.equals("4")) {
            tv_offer_first.setText("出局");
            ViewUtils.setBackgroundDrawable(tv_offer_first, outBidBg);
        }
        postInvalidate();

    }

}
