/*
 * Turns a list of OrderInfo into order cards, each showing a store name, one product view per
 * item, a fee summary row, a status label and a row of status actions. onBindItemViewHolder
 * decides what each card shows from the order's type and status, the first item's goods type and
 * the commentCenterState set by the host. The ViewHolder wires its action buttons once and looks
 * up the current order from its adapter position when a button is tapped. Delete and
 * confirm-receipt taps go back to the listeners given at construction; the other actions navigate
 * directly through NavigationUtil.
 */
package com.evmetro.znj.mine.order.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.flexbox.FlexboxLayout;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.mine.order.OrderItem;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.List;

public class UserOrderListAdapter extends RecyclerArrayAdapter<UserOrderListAdapter.ViewHolder, OrderInfo, Void,
        Void> {
    /**
     * Used for navigation and for inflating product views; the return-goods and comment actions
     * cast it to Activity or BaseActivity, so it must be one.
     */
    private Context mContext;
    private ClickListener mConfirmClickListener;
    private ClickListener mDelClickListener;
    /**
     * -1 by default; 7 and 8 hide the fee row and status label, and the value is also passed on to
     * the status layout.
     */
    private int commentCenterState = -1;

    public UserOrderListAdapter(Context context, ClickListener confirmClickListener, ClickListener
            deleteClickListener) {
        mContext = context;
        mConfirmClickListener = confirmClickListener;
        mDelClickListener = deleteClickListener;
    }


    /**
     * Takes effect on the next bind, so rows already on screen keep the old state until they are
     * rebound.
     */
    public void setCommentCenterState(int commentCenterState) {
        this.commentCenterState = commentCenterState;
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        final OrderInfo item = getItem(position);
        holder.mStoreName.setText(item.getShopName());
        List<OrderItem> orderItemList = item.getOrderItemList();
        populateProcut(mContext, holder.mFlexboxLayout, item);
        // The first item supplies the goods type used for the whole order. An order with no items
        // takes goods type 0.
        OrderItem orderItem = ListUtils.isEmpty(orderItemList) ? new OrderItem() : orderItemList.get(0);
        // A single-item order shows that item's quantity. Otherwise, including an empty or null
        // list, the order-level product count is used. For example, one item with num 3 shows 3.
        int productNum;
        if (orderItemList != null && orderItemList.size() == 1) {
            productNum = orderItem.getNum();
        } else {
            productNum = item.getProductNum();
        }
        // setData2 shows the order's total amount as it is, without adding shipping, and clamps a
        // negative shipping fee to 0.
        holder.mOrderFeeLayout.setData2(productNum, item.getTotalAmount(), item.getTotalShippingFee());

        // Physical when the lowest bit of the goods type is set: goods type 3 (binary 11) counts,
        // 2 (binary 10) does not, and an empty order's 0 does not.
        boolean isPhysical = (orderItem.getGoodsType() & 1) == 1;
        //默约订单运费都免费,不再显示
        holder.mOrderFeeLayout.showShippingFee(isPhysical && !isAppointOrder(item.getType()));
        holder.mOrderFeeLayout.showOrHideOrderNum(item.getType());
        // Reset to visible on every bind because a recycled row may have been hidden by the checks
        // below.
        holder.mOrderFeeLayout.setVisibility(View.VISIBLE);
        //商品评价中心 待评价、已评价页面，中间商品内容下不显示订单合计信息
        if (commentCenterState == 7 || commentCenterState == 8) {
            holder.mOrderFeeLayout.setVisibility(View.GONE);
            holder.mStatusLabel.setVisibility(View.GONE);
        }
        // Statuses 20, 21 and 22 also hide the fee row, so either this check or the comment-state
        // check is enough to hide it.
        if (isCanceledOrder(item.getStatus())) {
            holder.mOrderFeeLayout.setVisibility(View.GONE);
        }

        holder.mOrderStatusLayout.setRSource(1);
        // Receives the first item's goods type, which is 0 for an order without items.
        holder.mOrderStatusLayout.setStatus(item.getStatus(), orderItem.getGoodsType(), commentCenterState);
        holder.mStatusLabel.setStatus(item.getStatus(), item.getType());

        final boolean isgdmmOrder = isGdmmOrder(item.getType());
        // Order types accepted by isGdmmOrder get no arrow because their store name does not open
        // the shop.
        holder.mStoreName.setRightDrawable(isgdmmOrder ? null : Util.getDrawable(R.drawable.icon_arrow_right_press));
        //自营订单不能跳转至商铺
        holder.mStoreName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type is checked again when tapped, so for those orders a tap on the store
                // name does nothing.
                if (isGdmmOrder(item.getType())) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The shop home screen receives the store id under intent_key_store_id.
                bundle.putInt("intent_key_store_id", item.getShopId());
                NavigationUtil.toShopHome(mContext, bundle);
            }
        });
    }

    /**
     * Rebuilds the product area with one OrderProductLayout per order item, each full width and
     * dp_100 tall. The transparent dp_5 divider is set again on each pass, so the drawable from
     * the last pass is the one kept.
     */
    private void populateProcut(Context context, FlexboxLayout flexboxLayout, OrderInfo item) {
        List<OrderItem> list = item.getOrderItemList();
        // Reused rows still hold old product views, so they are cleared before the new ones are
        // added; an order without items keeps none.
        flexboxLayout.removeAllViews();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (OrderItem productInfo : list) {
            Drawable divider = Util.makeLine(R.color.transparent, R.dimen.dp_5);
            View view = inflateProductView(context, productInfo, item);
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Util.getDimensionPixelSize(R.dimen.dp_100));
            flexboxLayout.addView(view, lp);
            flexboxLayout.setDividerDrawableHorizontal(divider);
        }
    }

    private View inflateProductView(Context context, OrderItem
            orderItem, OrderInfo item) {
        // Inflated without a parent; the layout params come from the addView call in
        // populateProcut.
        OrderProductLayout productLayout = (OrderProductLayout) LayoutInflater.from(context)
                .inflate(R.layout.layout_order_product, null);
        int orderType = item.getType();
        int status = item.getStatus();
        // Order types from isAppointOrder take precedence over status. Otherwise statuses 21 and
        // 22 get the cancel display and every other status the plain one, so status 20 counts as
        // canceled in isCanceledOrder but uses the plain display here.
        if (isAppointOrder(orderType)) {
            productLayout.setData(orderItem, item);
        } else if (status == 22 || status == 21) {//已取消订单
            productLayout.setCancelData(orderItem, item);
        } else {
            productLayout.setData(orderItem);
        }
        productLayout.showOrHideStandard(orderType);
        return productLayout;
    }

    /**
     * True for types 3, 9, 10, 11, 12 and 15; these orders get the order-aware product display and
     * have their shipping fee hidden.
     */
    public boolean isAppointOrder(int orderType) {
        return orderType == 11 || orderType == 9 || orderType == 12
                || orderType == 15 || orderType == 3 || orderType == 10;
    }

    /**
     * True for types 3, 9, 10, 12, 13 and 15, the same set as isAppointOrder except that 11 is
     * only there and 13 only here; their store name has no arrow and does not open the shop.
     */
    public boolean isGdmmOrder(int orderType) {
        return orderType == 13 || orderType == 9 || orderType == 12
                || orderType == 3 || orderType == 15 || orderType == 10;
    }

    /**
     * True for statuses 20, 21 and 22; these orders have their fee row hidden.
     */
    public boolean isCanceledOrder(int orderStatus) {
        return orderStatus == 20 || orderStatus == 22 || 21 == orderStatus;
    }

    /**
     * Receives the adapter position of the row whose button was tapped.
     */
    public interface ClickListener {
        void onClick(int position);
    }

    /**
     * Binds the row views and installs every action listener once, when the holder is created.
     * Because a holder is reused for many orders, each listener reads the order through
     * getAdapterPosition when tapped instead of keeping one from bind time.
     */
    final class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_store_name)
        TextImageView mStoreName;
        @BindView(R.id.order_status_label)
        OrderStatusLabelView mStatusLabel;
        @BindView(R.id.flex_box_layout)
        FlexboxLayout mFlexboxLayout;
        @BindView(R.id.order_fee)
        SingleOrderFeeLayout mOrderFeeLayout;
        @BindView(R.id.order_status_layout)
        OrderStatusLayout mOrderStatusLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must come first, since every listener below is attached to the bound
            // mOrderStatusLayout.
            ButterKnife.bind(this, itemView);
            //物流查询
            mOrderStatusLayout.setQueryLogisticsListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderInfo item = getItem(getAdapterPosition());
                    NavigationUtil.toLogisticsDetail(mContext, item.getOrderId());
                }
            });
            //删除
            mOrderStatusLayout.setDeleteListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete is left to the host; nothing happens if no delete listener was
                    // supplied.
                    if (null != mDelClickListener) {
                        mDelClickListener.onClick(getAdapterPosition());
                    }
                }
            });
            //退货
            mOrderStatusLayout.setOnReturnGoodsListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The whole OrderInfo is handed to the return-goods screen as a Parcelable.
                    bundle.putParcelable("key_order_info", getItem(getAdapterPosition()));
                    NavigationUtil.toReturnGoods((Activity) mContext, bundle);
                }
            });
            //确认收货
            mOrderStatusLayout.setConfirmReceiptListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mConfirmClickListener) {
                        mConfirmClickListener.onClick(getAdapterPosition());
                    }
                }
            });
            //查看评论
            mOrderStatusLayout.setOnLookCommentListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderInfo item = getItem(getAdapterPosition());
                    List<OrderItem> orderItemList = item.getOrderItemList();
                    Bundle bundle = new Bundle();
                    bundle.putInt("intent_key_order_id", item.getOrderId());
                    // Only the first item is passed, and only when the list is non-empty and that
                    // item is not null.
                    if (!ListUtils.isEmpty(orderItemList) && orderItemList.get(0) != null){
                        bundle.putParcelable("intent_key_key_product_id", orderItemList.get(0));
                    }
                    NavigationUtil.toCommentDetail(mContext, bundle);
                }
            });
            //追评
            mOrderStatusLayout.setAppendCommentListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderInfo item = getItem(getAdapterPosition());
                    List<OrderItem> orderItemList = item.getOrderItemList();
                    Bundle args = new Bundle();
                    args.putInt("intent_key_order_id", item.getOrderId());
                    // The raw cast requires the item list to be an ArrayList at runtime, or it
                    // throws ClassCastException.
                    args.putParcelableArrayList("intent_key_order_list", (ArrayList) orderItemList);
                    // The additional-evaluation flag marks this as a follow-up comment rather than
                    // a first one.
                    args.putBoolean("intent_key_additional_evaluation", true);
                    NavigationUtil.toPostCommentActivity((BaseActivity) mContext, args);
                }
            });
            //评论
            mOrderStatusLayout.setCommentListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderInfo item = getItem(getAdapterPosition());
                    List<OrderItem> orderItemList = item.getOrderItemList();
                    Bundle args = new Bundle();
                    args.putParcelableArrayList("intent_key_order_list", (ArrayList) orderItemList);
                    //如果确认收货点击事件不为空,表明为待评价的评价
                    if (null != mConfirmClickListener) {
                        args.putBoolean("intent_key_boolean", true);
                    }
                    args.putInt("intent_key_order_id", item.getOrderId());
                    NavigationUtil.toPostCommentActivity((BaseActivity) mContext, args);
                }
            });
        }
    }
}
