/*
 * Shows one SubOrderLayout, inflated from item_confirm_order, for each OrderInfo and combines
 * values across them. setData stores the list and rebuilds the children in list order, so child i
 * always belongs to order i. Product id, count and shop ids come from the stored list, while notes
 * and amounts are read back from the children. Money totals are added with Tool.add at two
 * decimals.
 */
package com.evmetro.znj.locallife.pay;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.mine.order.OrderItem;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CombinationOrderLayout extends LinearLayout {

    private List<OrderInfo> list;

    public CombinationOrderLayout(Context context) {
        this(context, null);
    }

    public CombinationOrderLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CombinationOrderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A transparent line of dp_10 size acts as the gap between sub-orders, drawn only where
        // showDividers enables it.
        setDividerDrawable(Util.makeLine(R.color.transparent, R.dimen.dp_10));
    }

    public void setData(List<OrderInfo> orderInfos) {
        // Null or empty input returns at once, so the old children and list stay in place.
        if (!ListUtils.isEmpty(orderInfos)) {
            removeAllViews();
            list = orderInfos;
            for (OrderInfo orderInfo : orderInfos) {
                // The cast needs the root view of item_confirm_order to be a SubOrderLayout.
                SubOrderLayout subOrderLayout = (SubOrderLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_confirm_order, null);
                subOrderLayout.setData(orderInfo);
                addView(subOrderLayout);
            }
        }
    }

    /**
     * 获取商品id
     */
    public int getProductId() {
        // Only the first item of the first order is read even with several orders; -1 means there
        // is no such item.
        int productId = -1;
        if (!ListUtils.isEmpty(list) && list.get(0) != null) {
            List<OrderItem> orderItemList = list.get(0).getOrderItemList();
            if (!ListUtils.isEmpty(orderItemList) && orderItemList.get(0) != null) {
                OrderItem orderItem = orderItemList.get(0);
                productId = orderItem.getProductId();
            }
        }
        return productId;
    }

    /**
     * 获取商品数量
     */
    public int getProductNum() {
        // Same lookup as getProductId, returning the first item's quantity or -1.
        int num = -1;
        if (!ListUtils.isEmpty(list) && list.get(0) != null) {
            List<OrderItem> orderItemList = list.get(0).getOrderItemList();
            if (!ListUtils.isEmpty(orderItemList) && orderItemList.get(0) != null) {
                OrderItem orderItem = orderItemList.get(0);
                num = orderItem.getNum();
            }
        }
        return num;
    }

    public Map<Integer, String> getNoteMap() {
        // Returns null, not an empty map, before any data is set; because keys are shop ids, two
        // orders from one shop keep only the later note.
        Map<Integer, String> mNoteMap = null;
        if (!ListUtils.isEmpty(list)) {
            mNoteMap = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                OrderInfo orderInfo = list.get(i);
                mNoteMap.put(orderInfo.getShopId(), getNoteStr(i));
            }
        }
        return mNoteMap;
    }


    public String getNoteStr() {
        // Note of the first sub-order, or null when there are no children.
        return getNoteStr(0);
    }

    public double getTotalAmount() {
        // Sums the children, not the list: sub-orders of 12.5 and 3.25 give 15.75.
        double amount = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            SubOrderLayout subOrderLayout = getChild(i);
            amount = Tool.add(amount, subOrderLayout.getSingleOrderAmount(), 2);
        }
        return amount;
    }

    public double getTotalLogisticsAmount() {
        double amount = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            SubOrderLayout subOrderLayout = getChild(i);
            amount = Tool.add(amount, subOrderLayout.getSingleLogisticsAmount(), 2);
        }
        return amount;
    }

    private String getNoteStr(final int index) {
        SubOrderLayout subOrderLayout = getChild(index);
        return subOrderLayout != null ? subOrderLayout.getNoteStr() : null;
    }

    public SubOrderLayout getChild(int index) {
        // An index at or past the child count gives null instead of throwing.
        return index < getChildCount() ? (SubOrderLayout) getChildAt(index) : null;
    }

}
