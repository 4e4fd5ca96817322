/*
 * Backs the shopping cart list: it splits the cart groups passed to setData into three sections
 * (available goods grouped by shop, goods not yet on sale, and unavailable goods) and flattens
 * them into one row list of headers, items and dividers. getItemCount rebuilds mTypePosition, a
 * table of row type plus list indices, and getItemViewType and every bindViewHolder read that
 * table, so the count must be taken before rows are bound, as RecyclerView does. Selection lives
 * on the CartGroup and CartChild objects as two flag pairs, one for checkout and one for deletion,
 * and isInEditState picks which pair the check boxes and selectAll touch. Quantity changes and
 * deletions go through the presenter, and local lists change only in the Runnable handed to
 * deleteGoods; computeTotalPrice rebuilds the order grouping and the total shown by the activity.
 */
package com.evmetro.znj.locallife.shoppingcart.adapter;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.widget.RoundCheckBox;
import com.evmetro.znj.R;
import com.evmetro.znj.common.AbstractItemViewHolder;
import com.evmetro.znj.locallife.shoppingcart.ShoppingCartActivity;
import com.evmetro.znj.locallife.shoppingcart.model.CartChild;
import com.evmetro.znj.locallife.shoppingcart.model.CartGroup;
import com.evmetro.znj.locallife.shoppingcart.model.FilterOrderInfo;
import com.evmetro.znj.locallife.shoppingcart.model.OrderListWithBankType;
import com.evmetro.znj.locallife.shoppingcart.presenter.contract.ShoppingCartContract;
import com.evmetro.znj.locallife.shoppingcart.widget.NumberPickView;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.mine.order.OrderItem;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Tool;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row types used as RecyclerView view types; each maps to one holder class in
     * onCreateViewHolder, and the group divider, child divider and bottom padding types share
     * DividerViewHolder with nothing to bind.
     */
    private static final int TYPE_GROUP_NORMAL_HEADER = 0;
    private static final int TYPE_GROUP_NORMAL_BOTTOM_PADDING = 1;
    private static final int TYPE_GROUP_DIVIDER = 2;
    private static final int TYPE_CHILD_NORMAL_ITEM = 3;
    private static final int TYPE_CHILD_NORMAL_DIVIDER = 4;
    private static final int TYPE_NO_DATA = 5;
    private static final int TYPE_GROUP_UNSTARTED_HEADER = 6;
    private static final int TYPE_CHILD_UNSTARTED_ITEM = 7;
    private static final int TYPE_GROUP_EXPIRED_HEADER = 8;
    private static final int TYPE_CHILD_EXPIRED_ITEM = 9;

    /**
     * Available goods grouped by shop, derived by parseData; parseData and the delete paths drop
     * any shop left without children.
     */
    private List<CartGroup> mNormalData;
    /**
     * The list last passed to setData, kept as given; parseData splits the list built from it by
     * cloneList.
     */
    private List<CartGroup> mOriginalData;
    /**
     * Not-yet-started goods, taken out of their shops and kept in cart order.
     */
    private List<CartChild> mUnstartedData;
    /**
     * Off-shelf, sold-out or past-end goods, taken out of their shops in cart order; these rows
     * show no check box or quantity picker.
     */
    private List<CartChild> mExpiredData;

    private RoundCheckBox mAllSelectChk;
    private ShoppingCartActivity mShoppingCartActivity;
    private ShoppingCartContract.Presenter mPresenter;
    /**
     * Picks the flag pair: false uses selected for checkout, true uses selectedDel for deletion.
     */
    private boolean isInEditState = false;

    /**
     * One row per list position: [view type, group or section index, child index], rebuilt by
     * every getItemCount call. Divider and section header rows leave the index columns at 0.
     */
    private int[][] mTypePosition;
    /**
     * Server clock from the last setData, compared against product start and end times; the
     * formula adds elapsed milliseconds divided by 1000, so the three times are compared in
     * seconds.
     */
    private long serverTime;
    /**
     * SystemClock.elapsedRealtime() in milliseconds at the last setData; this clock is monotonic,
     * so changes to the device's wall clock do not move the estimate.
     */
    private long timeDataFetched;

    /**
     * Order grouping built by computeTotalPrice; null until it first runs.
     */
    private FilterOrderInfo mFilterOrderInfo;
    /**
     * Children selected for checkout at the last computeTotalPrice; getAbnormalGoodsList and
     * removeAbnormalGoods read only this snapshot.
     */
    private ArrayList<CartChild> mSelectedGoods;
    /**
     * True until the first setData, keeping the list at zero rows so the empty-cart row is not
     * shown before any data has been set.
     */
    private boolean awaitingFirstData = true;

    /**
     * The three section lists start empty so getItemCount and parseData never see null;
     * mOriginalData stays null until setData.
     */
    public CartAdapter(RoundCheckBox allChk, ShoppingCartActivity activity, ShoppingCartContract.Presenter presenter) {
        mAllSelectChk = allChk;
        mShoppingCartActivity = activity;
        mPresenter = presenter;
        mNormalData = new ArrayList<>();
        mUnstartedData = new ArrayList<>();
        mExpiredData = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A viewType outside the ten constants leaves holder null.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_GROUP_NORMAL_HEADER:
                holder = new GroupHeaderViewHolder(inflater.inflate(R.layout.layout_group_header, parent, false));
                break;
            case TYPE_GROUP_DIVIDER:
                holder = new DividerViewHolder(inflater.inflate(R.layout.layout_group_divider,
                        parent, false));
                break;
            case TYPE_GROUP_NORMAL_BOTTOM_PADDING:
                holder = new DividerViewHolder(inflater.inflate(R.layout.layout_bottom_padding,
                        parent, false));
                break;
            case TYPE_CHILD_NORMAL_ITEM:
                holder = new ChildItemViewHolder(inflater.inflate(R.layout.layout_child_item,
                        parent, false));
                break;
            case TYPE_CHILD_NORMAL_DIVIDER:
                holder = new DividerViewHolder(inflater.inflate(R.layout.layout_child_divider,
                        parent, false));
                break;
            case TYPE_NO_DATA:
                holder = new NoDataViewHolder(inflater.inflate(R.layout.layout_shopping_cart_no_data,
                        parent, false));
                break;
            case TYPE_GROUP_UNSTARTED_HEADER:
                holder = new UnstartedGroupHeaderViewHolder(inflater.inflate(R.layout.layout_unstarted_group_header,
                        parent, false));
                break;
            case TYPE_CHILD_UNSTARTED_ITEM:
                holder = new UnstartedChildItemViewHolder(inflater.inflate(R.layout.layout_unstarted_child_item,
                        parent, false));
                break;
            case TYPE_GROUP_EXPIRED_HEADER:
                holder = new ExpiredGroupHeaderViewHolder(inflater.inflate(R.layout.layout_expired_group_header,
                        parent, false));
                break;
            case TYPE_CHILD_EXPIRED_ITEM:
                holder = new ExpiredChildItemViewHolder(inflater.inflate(R.layout.layout_expired_child_item,
                        parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Divider and bottom padding rows fall through the switch since their holder has nothing
        // to bind.
        int itemType = getItemViewType(position);

        switch (itemType) {
            case TYPE_GROUP_NORMAL_HEADER:
                ((GroupHeaderViewHolder) holder).bindViewHolder(position);
                break;
            case TYPE_CHILD_NORMAL_ITEM:
                ((ChildItemViewHolder) holder).bindViewHolder(position);
                break;
            case TYPE_NO_DATA:
                ((NoDataViewHolder) holder).bindViewHolder(position);
                break;
            case TYPE_GROUP_UNSTARTED_HEADER:
                ((UnstartedGroupHeaderViewHolder) holder).bindViewHolder(position);
                break;
            case TYPE_CHILD_UNSTARTED_ITEM:
                ((UnstartedChildItemViewHolder) holder).bindViewHolder(position);
                break;
            case TYPE_GROUP_EXPIRED_HEADER:
                ((ExpiredGroupHeaderViewHolder) holder).bindViewHolder(position);
                break;
            case TYPE_CHILD_EXPIRED_ITEM:
                ((ExpiredChildItemViewHolder) holder).bindViewHolder(position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts rows section by section to match the layout inflateTypePosition writes, then
        // rebuilds mTypePosition with that size. Example: if getItemViewCount gives 5 and 3 for
        // shops with 2 and 1 items, add 1 divider between shops, then divider, header and 1 item
        // for one unstarted good and the same for one expired good: 9 + 3 + 3 = 15.
        int counter = 0;
        if (awaitingFirstData) return counter;
        if (ListUtils.isEmpty(mNormalData) &&
            ListUtils.isEmpty(mUnstartedData) &&
            ListUtils.isEmpty(mExpiredData)) {
            // All three sections empty gives a single empty-cart row; mTypePosition is left as it
            // was, since getItemViewType answers TYPE_NO_DATA without it.
            return counter = 1;
        }
        int normalCounter = mNormalData.size();
        for (int i = 0; i < normalCounter; i++) {
            counter += mNormalData.get(i).getItemViewCount();
        }
        // One group divider between each pair of neighbouring shops.
        if (normalCounter > 1) counter += (normalCounter - 1);
        if (!ListUtils.isEmpty(mUnstartedData)) {
            // A divider before the unstarted section only when shop rows precede it, then its
            // header plus one row per good.
            if (!ListUtils.isEmpty(mNormalData)) counter++;
            counter += (1 + mUnstartedData.size());
        }
        if (!ListUtils.isEmpty(mExpiredData)) {
            // The expired section gets a divider when either earlier section has rows.
            if (!ListUtils.isEmpty(mNormalData) || !ListUtils.isEmpty(mUnstartedData)) counter++;
            counter += (1 + mExpiredData.size());
        }
        // Rebuilt on each call, so the table follows the current lists once RecyclerView has asked
        // for the count.
        mTypePosition = inflateTypePosition(counter);
        return counter;
    }

    /**
     * Each shop with n children takes 2n + 1 rows: header, items with a child divider between
     * neighbours, and a bottom padding row. The array is sized from getItemCount's total, so
     * CartGroup.getItemViewCount must agree with this layout or a write here runs past the end.
     */
    private int[][] inflateTypePosition(int count) {
        int[][] typePosition = new int[count][3];

        int indexer = 0;
        for (int i = 0; i < mNormalData.size(); i++) {
            if (i > 0) {
                typePosition[indexer][0] = TYPE_GROUP_DIVIDER;
                indexer++;
            }
            // A shop with no children writes no rows of its own, though a divider before it is
            // still written for i > 0; parseData and the delete paths drop such shops.
            int childCounter = mNormalData.get(i).getProductList().size();
            for (int j = 0; j < childCounter; j++) {
                // The header row stores the first child's indices, giving GroupHeaderViewHolder
                // the group index it reads.
                if (j == 0) {
                    typePosition[indexer][0] = TYPE_GROUP_NORMAL_HEADER;
                    typePosition[indexer][1] = i;
                    typePosition[indexer][2] = j;
                    indexer++;
                }
                else {
                    typePosition[indexer][0] = TYPE_CHILD_NORMAL_DIVIDER;
                    indexer++;
                }
                typePosition[indexer][0] = TYPE_CHILD_NORMAL_ITEM;
                typePosition[indexer][1] = i;
                typePosition[indexer][2] = j;
                indexer++;
                if (j == childCounter - 1) {
                    typePosition[indexer][0] = TYPE_GROUP_NORMAL_BOTTOM_PADDING;
                    indexer++;
                }
            }
        }

        if (!ListUtils.isEmpty(mUnstartedData)) {
            // Plus one for the section header at i == 0; item rows store i - 1 as the index into
            // mUnstartedData.
            int unstartedCounter = mUnstartedData.size() + 1;
            if (!ListUtils.isEmpty(mNormalData)) {
                typePosition[indexer][0] = TYPE_GROUP_DIVIDER;
                indexer++;
            }
            for (int i = 0; i < unstartedCounter; i++) {
                if (i == 0) {
                    typePosition[indexer][0] = TYPE_GROUP_UNSTARTED_HEADER;
                } else {
                    typePosition[indexer][0] = TYPE_CHILD_UNSTARTED_ITEM;
                    typePosition[indexer][1] = i - 1;
                }
                indexer++;
            }
        }

        if (!ListUtils.isEmpty(mExpiredData)) {
            int expiredCounter = mExpiredData.size() + 1;
            if (!ListUtils.isEmpty(mNormalData) || !ListUtils.isEmpty(mUnstartedData)) {
                typePosition[indexer][0] = TYPE_GROUP_DIVIDER;
                indexer++;
            }
            for (int i = 0; i < expiredCounter; i++) {
                if (i == 0) {
                    typePosition[indexer][0] = TYPE_GROUP_EXPIRED_HEADER;
                } else {
                    typePosition[indexer][0] = TYPE_CHILD_EXPIRED_ITEM;
                    typePosition[indexer][1] = i - 1;
                }
                indexer++;
            }
        }

        return typePosition;
    }


    @Override
    public int getItemViewType(int position) {
        // Checked first because in the empty case the single row has no matching table entry to
        // read.
        if (ListUtils.isEmpty(mNormalData) &&
                ListUtils.isEmpty(mUnstartedData) &&
                ListUtils.isEmpty(mExpiredData)) {
            return TYPE_NO_DATA;
        }
        return mTypePosition[position][0];
    }

    /**
     * Replaces the cart contents: records server time against the monotonic clock, splits data
     * into sections, lets the activity show or hide its views, and redraws the whole list.
     */
    public void setData(List<CartGroup> data, long serverTime) {
        if (this.awaitingFirstData) {
            this.awaitingFirstData = false;
        }
        mOriginalData = data;
        this.serverTime = serverTime;
        this.timeDataFetched = SystemClock.elapsedRealtime();
        parseData();
        if (mShoppingCartActivity != null)
            mShoppingCartActivity.showViewsIfHasData(mNormalData, mUnstartedData, mExpiredData);
        notifyDataSetChanged();
    }

    private void parseData() {
        // The section lists are cleared in place rather than replaced; each is created only when
        // null.
        mNormalData = initList(mNormalData);
        mUnstartedData = initList(mUnstartedData);
        mExpiredData = initList(mExpiredData);
        // A null or empty input returns here and leaves the three section lists empty.
        if (ListUtils.isEmpty(mOriginalData)) return;

        // Works on the list from cloneList; mNormalData becomes this list at the end.
        List<CartGroup> originalData = cloneList(mOriginalData);

        // Walking both levels backwards keeps indices valid while children and groups are removed,
        // and inserting each moved good at index 0 keeps the section lists in cart order. Example:
        // expired goods A then B in one shop are met as B, then A, and end up as [A, B].
        for (int i = originalData.size() - 1; i >= 0; i--) {
            CartGroup cartGroup = originalData.get(i);
            List<CartChild> cartChildList = cartGroup.getProductList();
            for (int j = cartChildList.size() - 1; j >= 0; j--) {
                CartChild cartChild = cartChildList.get(j);
                // The expired test runs first, so a good that is both past its end and not yet
                // started lands in the expired section.
                if (isExpiredGood(cartChild)) {
                    mExpiredData.add(0, cartChild);
                    cartChildList.remove(cartChild);
                } else if (isUnstartedGood(cartChild)) {
                    mUnstartedData.add(0, cartChild);
                    cartChildList.remove(cartChild);
                }
            }
            // A shop left without available goods is dropped, so mNormalData starts with no empty
            // groups.
            if (cartChildList.size() == 0) {
                originalData.remove(cartGroup);
            }
        }
        mNormalData = originalData;
    }

    private List<CartGroup> cloneList(List<CartGroup> data) {
        List<CartGroup> cartGroupList = new ArrayList<>(data.size());
        for (CartGroup item : data) {
            cartGroupList.add(item.makeACopy());
        }
        return cartGroupList;
    }

    /**
     * Clears and returns the same list, or a new one when null, so each section keeps one list
     * instance across setData calls.
     */
    private <T> List<T> initList(List<T> list) {
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        return list;
    }

    private boolean isUnstartedGood(CartChild cartChild) {
        // Estimates current server time as serverTime plus whole seconds elapsed since the fetch.
        // Example: serverTime 1000 and 5900 ms elapsed give 1005, so a start time of 1006 is still
        // unstarted and 1005 is not.
        long serverPassedTime = SystemClock.elapsedRealtime() - timeDataFetched;
        return serverTime + (serverPassedTime / 1000) < cartChild.getProductStartTime();
    }

    /**
     * Unavailable when off the shelf, out of stock (stock below 1), or when the estimated server
     * time is past the end time; a time equal to the end time still counts as available.
     */
    private boolean isExpiredGood(CartChild cartChild) {
        boolean isOffShelf = cartChild.getProductStatus() == 2; // 2 已下架
        boolean isSoldOut = cartChild.getProductStock() < 1;
        long serverPassedTime = SystemClock.elapsedRealtime() - timeDataFetched;
        boolean isOutOfDate = serverTime + (serverPassedTime / 1000) > cartChild.getProductEndTime();
        return (isOffShelf || isSoldOut || isOutOfDate);
    }

    /**
     * 选中或取消全部
     */
    public void selectAll(boolean selectAll) {
        // Sets the flag of the current mode on every shop and child, then redraws; the total is
        // recomputed only outside edit mode, since delete flags do not change it.
        for (int i1 = 0; i1 < mNormalData.size(); i1++) {
            CartGroup group = mNormalData.get(i1);
            if (!isInEditState) {
                group.setSelected(selectAll);
            } else {
                group.setSelectedDel(selectAll);
            }

            List<CartChild> children = group.getProductList();
            for (int i = 0; i < children.size(); i++) {
                CartChild child = children.get(i);
                if (!isInEditState) {
                    child.setSelected(selectAll);
                } else {
                    child.setSelectedDel(selectAll);
                }
            }
        }
        notifyDataSetChanged();
        if (!isInEditState) computeTotalPrice();
    }

    /**
     * 切换编辑状态
     */
    public void setInEditState(boolean inEditState) {
        // Redraws so check boxes show the other flag pair, then sets the all-select box from that
        // pair.
        this.isInEditState = inEditState;
        notifyDataSetChanged();
        setSelectAllButton();
    }

    /**
     * 删除选中的商品
     */
    public void removeSelectedItems() {
        // Nothing is sent when no child is marked for deletion, since the id string is then empty.
        if (mNormalData.size() == 0) return;
        final String ids = generateSelectedItemIdStringForDelete(mNormalData);
        if (!TextUtils.isEmpty(ids)) {
            // Local lists change only inside the Runnable given to deleteGoods; when it runs,
            // shops marked as a whole are removed, otherwise marked children are removed backwards
            // and a shop emptied this way goes too.
            mPresenter.deleteGoods(ids, new Runnable() {
                @Override
                public void run() {
                    for (int i1 = mNormalData.size() - 1; i1 >= 0; i1--) {
                        CartGroup cartGroup = mNormalData.get(i1);
                        if (cartGroup.isSelectedDel()) {
                            mNormalData.remove(cartGroup);
                        } else {
                            List<CartChild> cartChildList = cartGroup.getProductList();
                            for (int i2 = cartChildList.size() - 1; i2 >= 0; i2--) {
                                CartChild cartChild = cartChildList.get(i2);
                                if (cartChild.isSelectedDel()) {
                                    cartChildList.remove(cartChild);
                                    if (cartChildList.size() == 0) {
                                        mNormalData.remove(cartGroup);
                                    }
                                }
                            }
                        }
                    }
                    notifyDataSetChanged();
                    // Deleted goods may also have been selected for checkout, so the total is
                    // rebuilt.
                    computeTotalPrice();
                    if (mShoppingCartActivity != null)
                        mShoppingCartActivity.showViewsIfHasData(mNormalData, mUnstartedData, mExpiredData);
                }
            });
        }
    }

    /**
     * 设置全选按钮的状态
     */
    private void setSelectAllButton() {
        // Checked only when every shop carries the current mode's flag; with no shops the loops do
        // not run and the box is checked.
        if (mAllSelectChk != null) {
            boolean isAllShopsBeingSelected = true;

            if (!isInEditState) {
                for (int i = 0; i < mNormalData.size(); i++) {
                    if (!mNormalData.get(i).isSelected()) {
                        isAllShopsBeingSelected = false;
                        break;
                    }
                }
            }
            else {
                for (int i = 0; i < mNormalData.size(); i++) {
                    if (!mNormalData.get(i).isSelectedDel()) {
                        isAllShopsBeingSelected = false;
                        break;
                    }
                }
            }
            mAllSelectChk.setChecked(isAllShopsBeingSelected);
            // Keeps the total in step whenever checkout selection may have changed.
            if (!isInEditState) computeTotalPrice();
        }
    }

    /**
     * Joins the cart item ids of children marked for deletion, each followed by an underscore: ids
     * 11 and 42 give "11_42_", and no marked child gives an empty string.
     */
    private String generateSelectedItemIdStringForDelete(List<CartGroup> groups) {
        StringBuilder sb = new StringBuilder();
        for (CartGroup cartGroup : groups) {
            List<CartChild> cartChildList = cartGroup.getProductList();
            for (CartChild cartChild : cartChildList) {
                if (cartChild.isSelectedDel()) {
                    sb.append(cartChild.getCartItemId()).append("_");
                }
            }
        }
        return sb.toString();
    }


    /**
     * 计算总价，订单信息整理
     */
    public void computeTotalPrice() {
        // The same FilterOrderInfo instance is reset and reused, so getFilterOrderInfo returns one
        // object whose contents change on each call here.
        float sum = 0;
        int num = 0;
        if (mFilterOrderInfo == null) {
            mFilterOrderInfo = new FilterOrderInfo();
        } else {
            mFilterOrderInfo.reset();
        }
        if (mSelectedGoods == null) {
            mSelectedGoods = new ArrayList<>();
        } else {
            mSelectedGoods.clear();
        }

        for (int i1 = 0; i1 < mNormalData.size(); i1++) {
            CartGroup cartGroup = mNormalData.get(i1);
            List<CartChild> cartChildList = cartGroup.getProductList();
            for (int i2 = 0; i2 < cartChildList.size(); i2++) {
                CartChild cartChild = cartChildList.get(i2);
                if (cartChild.isSelected()) {
                    mSelectedGoods.add(cartChild);
                    // Float sum of price times quantity: prices 12.5 x 2 and 3.0 x 1 give sum 28.0
                    // and num 3.
                    sum += cartChild.getPrice() * cartChild.getNum();
                    num += cartChild.getNum();
                    OrderItem orderItem = new OrderItem();
                    orderItem.setProductId(cartChild.getProductId());
                    orderItem.setProductPrice(cartChild.getPrice());
                    orderItem.setNum(cartChild.getNum());
                    orderItem.setGoodsName(cartChild.getGoodsName());
                    orderItem.setSpecifications(StringUtils.getSpecificationString(cartChild.getSpecificationString()));
                    orderItem.setGoodsType(cartChild.getGoodsType());
                    orderItem.setOriginalPrice(cartChild.getMarketPrice());
                    orderItem.setGoodsId(cartChild.getGoodsId());
                    orderItem.setThumbnail(cartChild.getThumbnail());
                    orderItem.setCanUseCoupon(cartChild.getCanUseCoupon());
                    orderItem.setSecondAreaId(cartChild.getSecondAreaId());
                    orderItem.setAreaId(cartChild.getBankAreaId());

                    OrderListWithBankType orderList;

                    // 专区商品和其他商品分开归类
                    switch (cartChild.getIsBank()) {
                        // isBank 1 files the item under its own bank area id, name and code; any
                        // other value goes to area 0 with a fixed label and code.
                        case 1:
                            orderList = mFilterOrderInfo.getOrderListByAreaId(cartChild.getBankAreaId(),
                                    cartChild.getBankName(), cartChild.getBankCode());
                            break;
                        default:
                            orderList = mFilterOrderInfo.getOrderListByAreaId(0, "其他专区商品", "GOODS");
                            break;
                    }

                    // In this loop these list flags are only set to true, so one physical or
                    // coupon-eligible item marks its whole area list.
                    if (cartChild.getGoodsType() == 1) {
                        orderList.setContainsPhysicalGoods(true); // 实物商品
                    }
                    if (cartChild.getCanUseCoupon() == 1) {
                        orderList.setCanUseCoupon(true); // 可以使用优惠券
                    }
                    // Overwritten for each selected item, so the last item processed in an area
                    // decides the display value.
                    orderList.setBankDisplay(cartChild.getBankDisplay()); // 是否显示专区

                    // Within an area, items are further grouped by shop id and name.
                    OrderInfo orderInfo = orderList.getOrderInfo(cartGroup.getShopId(), cartGroup.getShopName());
                    orderInfo.addOrderItem(orderItem);
                }
            }
        }

        // The activity receives the float total and the item count, e.g. 28.0 and 3.
        if (mShoppingCartActivity != null)
            mShoppingCartActivity.setTotalPrice(sum, num);
    }

    public FilterOrderInfo getFilterOrderInfo() {
        return mFilterOrderInfo;
    }

    public List<CartChild> getAbnormalGoodsList() {
        // Returns null, not an empty list, when nothing was selected at the last
        // computeTotalPrice. Otherwise it rechecks each snapshot item at the current estimated
        // server time and stores the three flags on the child, which removeAbnormalGoods reads, so
        // this must run before that method.
        if (mSelectedGoods == null || mSelectedGoods.size() == 0) return null;
        List<CartChild> abnormalGoods = new ArrayList<>();
        for (CartChild cartChild : mSelectedGoods) {
            boolean isOffShelf = cartChild.getProductStatus() == 2; // 2 已下架
            cartChild.setOffShelf(isOffShelf);
            boolean isSoldOut = cartChild.getProductStock() < 1;
            cartChild.setSoldOut(isSoldOut);
            long serverPassedTime = SystemClock.elapsedRealtime() - timeDataFetched;
            boolean isOutOfDate = serverTime + (serverPassedTime / 1000) > cartChild.getProductEndTime();
            cartChild.setOutOfDate(isOutOfDate);
            if (isOffShelf || isSoldOut || isOutOfDate) {
                abnormalGoods.add(cartChild);
            }
        }
        return abnormalGoods;
    }

    /**
     * delMode picks the deletion flag instead of the checkout flag; only goods in the shop
     * sections are counted.
     */
    public int getSelectedItemCount(boolean delMode) {
        int counter = 0;
        for (CartGroup cartGroup : mNormalData) {
            List<CartChild> cartChildList = cartGroup.getProductList();
            for (CartChild cartChild : cartChildList) {
                if (delMode ? cartChild.isSelectedDel() : cartChild.isSelected()) counter++;
            }
        }
        return counter;
    }

    public void removeAbnormalGoods() {
        // Uses the flags written by getAbnormalGoodsList, not a fresh check; once the deletion
        // Runnable runs, the presenter reloads the cart instead of lists being edited here.
        if (mSelectedGoods == null || mSelectedGoods.size() == 0) return;
        StringBuilder sb = new StringBuilder();
        for (CartChild cartChild : mSelectedGoods) {
            if (cartChild.isOffShelf() || cartChild.isOutOfDate() || cartChild.isSoldOut())
                sb.append(cartChild.getCartItemId()).append("_");
        }
        String goodsToDelete = sb.toString();
        if (!TextUtils.isEmpty(goodsToDelete)) {
            mPresenter.deleteGoods(goodsToDelete, new Runnable() {
                @Override
                public void run() {
                    mPresenter.getData();
                }
            });
        }
    }

    /**
     * Matches by reference, not equals, and removes at most one entry per shop; a child that is
     * not the same object as an entry in mOriginalData leaves it untouched.
     */
    private void deleteCartChildFromOriginalData(CartChild cartChild) {
        if (mOriginalData == null) return;
        for (int i = 0; i < mOriginalData.size(); i++) {
            CartGroup cartGroup = mOriginalData.get(i);
            List<CartChild> cartChildList = cartGroup.getProductList();
            for (int j = 0; j < cartChildList.size(); j++) {
                if (cartChild == cartChildList.get(j)) {
                    cartChildList.remove(cartChild);
                    break;
                }
            }
        }
    }

    /**
     * Applies isExpiredGood at the current estimated time, so the set removed here is evaluated
     * now rather than taken from mExpiredData.
     */
    private void deleteAllExpiredFromOriginalData() {
        if (mOriginalData == null) return;
        for (int i = 0; i < mOriginalData.size(); i++) {
            CartGroup cartGroup = mOriginalData.get(i);
            List<CartChild> cartChildList = cartGroup.getProductList();
            for (int j = cartChildList.size() - 1; j >= 0; j--) {
                CartChild cartChild = cartChildList.get(j);
                if (isExpiredGood(cartChild)) {
                    cartChildList.remove(cartChild);
                }
            }
        }
    }

    /**
     * Holder for group dividers, child dividers and bottom padding rows; it has no bindViewHolder,
     * so onBindViewHolder skips these types.
     */
    private class DividerViewHolder extends RecyclerView.ViewHolder {
        DividerViewHolder(View itemView) {
            super(itemView);
        }
    }

    class GroupHeaderViewHolder extends AbstractItemViewHolder {
        @BindView(R.id.shopping_cart_group_chk)
        RoundCheckBox groupChk;
        @BindView(R.id.shopping_cart_group_title)
        TextView title;

        GroupHeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewHolder(int position) {
            // Column 1 of a header row holds the shop index into mNormalData.
            final int group = mTypePosition[position][1];
            final CartGroup cartGroup = mNormalData.get(group);
            title.setText(cartGroup.getShopName());
            // Tapping the shop name opens that shop's home page with its id.
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("intent_key_store_id", cartGroup.getShopId());
                    NavigationUtil.toShopHome(mShoppingCartActivity, bundle);
                }
            });
            // The box shows the shop's flag from the pair isInEditState selects.
            groupChk.setChecked(isInEditState ? cartGroup.isSelectedDel() : cartGroup.isSelected());
            groupChk.setOnCheckedChangeListener(new RoundCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChangeListener(RoundCheckBox view, boolean isChecked) {
                    // Checking a shop sets the same flag on all its children, then redraws and
                    // updates the all-select box, which also recomputes the total outside edit
                    // mode.
                    if (!isInEditState) {
                        cartGroup.setSelected(isChecked);
                    } else {
                        cartGroup.setSelectedDel(isChecked);
                    }
                    List<CartChild> children = cartGroup.getProductList();
                    for (int i = 0; i < children.size(); i++) {
                        CartChild child = children.get(i);
                        if (!isInEditState) {
                            child.setSelected(isChecked);
                        } else {
                            child.setSelectedDel(isChecked);
                        }
                    }
                    notifyDataSetChanged();
                    setSelectAllButton();
                }
            });
        }
    }

    class ChildItemViewHolder extends AbstractItemViewHolder {
        @BindView(R.id.shopping_cart_child_chk)
        RoundCheckBox childChk;
        @BindView(R.id.shopping_cart_child_num_box)
        View numBox;
        @BindView(R.id.shopping_cart_child_num_ex_left)
        View numExLeft;
        @BindView(R.id.shopping_cart_child_num_ex_right)
        View numExRight;
        @BindView(R.id.shopping_cart_child_specification)
        TextView specification;
        @BindView(R.id.shopping_cart_child_title)
        TextView title;
        @BindView(R.id.shopping_cart_child_rmb)
        TextView rmb;
        @BindView(R.id.shopping_cart_child_price)
        TextView price;
        @BindView(R.id.shopping_cart_child_original_price)
        TextView original_price;
        @BindView(R.id.shopping_cart_child_num)
        NumberPickView num;
        @BindView(R.id.shopping_cart_child_image)
        SimpleDraweeView image;
        @BindView(R.id.shopping_cart_child_image_overlay)
        ImageView overlay;
        @BindView(R.id.shopping_cart_del)
        TextView mDeleteChild;
        @BindView(R.id.shopping_cart_container)
        SwipeLayout mChildContainer;
        @BindView(R.id.shopping_cart_content)
        RelativeLayout mContent;

        ChildItemViewHolder(View itemView) {
            super(itemView);
            // Strike-through is set once per holder, which then keeps it across every row it
            // shows.
            original_price.setPaintFlags(original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The side views forward taps to the picker's left and right actions.
            numExLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    num.performLeftClick();
                }
            });
            numExRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    num.performRightClick();
                }
            });
        }

        @Override
        public void bindViewHolder(int position) {
            // Resets any swipe offset left over from the row this holder showed before.
            mChildContainer.scrollTo(0, 0);
            // Columns 1 and 2 give the shop index and the child index within that shop.
            int group = mTypePosition[position][1];
            int child = mTypePosition[position][2];

            final CartGroup cartGroup = mNormalData.get(group);
            final List<CartChild> children = cartGroup.getProductList();
            final CartChild cartChild = children.get(child);

            // Same availability test as isExpiredGood, repeated with the current time, so a good
            // that became unavailable after the split shows greyed out, with the overlay and
            // without its quantity picker.
            boolean isOffShelf = cartChild.getProductStatus() == 2; // 2 已下架
            boolean isSoldOut = cartChild.getProductStock() < 1;
            long serverPassedTime = SystemClock.elapsedRealtime() - timeDataFetched;
            boolean isOutOfDate = serverTime + (serverPassedTime / 1000) > cartChild.getProductEndTime();
            if (!isOffShelf && !isSoldOut && !isOutOfDate) {
                title.setTextColor(0xFF333333);
                specification.setTextColor(0xFF999999);
                rmb.setTextColor(0xFFE52F17);
                price.setTextColor(0xFFE52F17);
                original_price.setTextColor(0xFFCCCCCC);
                numBox.setVisibility(View.VISIBLE);
            } else {
                title.setTextColor(0xFFCCCCCC);
                specification.setTextColor(0xFFCCCCCC);
                rmb.setTextColor(0xFFCCCCCC);
                price.setTextColor(0xFFCCCCCC);
                original_price.setTextColor(0xFFCCCCCC);
                overlay.setVisibility(View.VISIBLE);
                numBox.setVisibility(View.GONE);
            }
            // Overlay priority when several apply: sold out, then off shelf, then out of date.
            if (isSoldOut) {
                overlay.setImageResource(R.drawable.ic_sold_out);
            } else if (isOffShelf) {
                overlay.setImageResource(R.drawable.ic_off_shelf);
            } else if (isOutOfDate) {
                overlay.setImageResource(R.drawable.ic_out_of_date);
            } else {
                overlay.setVisibility(View.GONE);
            }

            title.setText(cartChild.getGoodsName());
            image.setImageURI(cartChild.getThumbnail());
            price.setText(Tool.getString(cartChild.getPrice()));
            original_price.setText(StringUtils.getString(original_price.getContext(), R.string.hot_rec_original_price,
                    Tool.getString(cartChild.getMarketPrice())));
            original_price.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(cartChild.getSpecificationString())) {
                specification.setVisibility(View.VISIBLE);
                specification.setText(StringUtils.getSpecificationString(cartChild.getSpecificationString()));
            } else {
                specification.setVisibility(View.GONE);
            }
            // Picker bounds come from stock and the per-order lower and upper limits.
            num.setMaxCount(cartChild.getProductStock());
            num.setMinLimit(cartChild.getLowerOrders());
            num.setMaxLimit(cartChild.getUpperOrders());
            // Detaching first means setCurrentNum runs with no listener, so showing the stored
            // count cannot send a quantity request for this or the previously bound good.
            num.setOnNumberChangedListener(null);
            num.setCurrentNum(cartChild.getNum());
            num.setOnNumberChangedListener(new NumberPickView.OnNumberChangedListener() {
                @Override
                public boolean OnPreChangedListener(int currentNum, int newNum) {
                    // Sends the requested quantity to the presenter along with the picker; the
                    // method returns true in every case.
                    mPresenter.operateGoodNum(cartChild.getCartItemId(), cartChild.getProductId(), newNum, num);
                    return true;
                }

                @Override
                public void OnAfterChangedListener(int newNum) {
                    // Outside edit mode a changed quantity also selects the good for checkout, and
                    // the shop becomes selected only when all its children are.
                    cartChild.setNum(newNum);
                    if (!isInEditState) {
                        cartChild.setSelected(true);
                        boolean isAllChildSelected = true;
                        for (int i = 0; i < children.size(); i++) {
                            if (!children.get(i).isSelected()) {
                                isAllChildSelected = false;
                                break;
                            }
                        }
                        cartGroup.setSelected(isAllChildSelected);
                        // setSelectAllButton recomputes the total, which picks up the new
                        // quantity.
                        setSelectAllButton();
                        notifyDataSetChanged();
                    }
                }
            });
            childChk.setChecked(isInEditState ? cartChild.isSelectedDel() : cartChild.isSelected());
            childChk.setOnCheckedChangeListener(new RoundCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChangeListener(RoundCheckBox view, boolean isChecked) {
                    // Updates the child's flag in the current mode, then sets the shop flag to
                    // true only when every child in it has that flag.
                    boolean isAllChildSelected = true;
                    if (!isInEditState) {
                        cartChild.setSelected(isChecked);
                        for (int i = 0; i < children.size(); i++) {
                            if (!children.get(i).isSelected()) {
                                isAllChildSelected = false;
                                break;
                            }
                        }
                        cartGroup.setSelected(isAllChildSelected);
                    } else {
                        cartChild.setSelectedDel(isChecked);
                        for (int i = 0; i < children.size(); i++) {
                            if (!children.get(i).isSelectedDel()) {
                                isAllChildSelected = false;
                                break;
                            }
                        }
                        cartGroup.setSelectedDel(isAllChildSelected);
                    }
                    notifyDataSetChanged();
                    setSelectAllButton();
                }
            });
            mDeleteChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replacing all swipe listeners keeps a single pending delete; the request is
                    // sent from onClose, once close() below has closed the row.
                    mChildContainer.removeAllSwipeListener();
                    mChildContainer.addSwipeListener(new SimpleSwipeListener() {
                        @Override
                        public void onClose(SwipeLayout layout) {
                            super.onClose(layout);
                            mPresenter.deleteGoods(String.valueOf(cartChild.getCartItemId()), new Runnable() {
                                @Override
                                public void run() {
                                    // Removed from the shop's list, and the shop itself once
                                    // empty.
                                    children.remove(cartChild);
                                    if (children.size() == 0) {
                                        mNormalData.remove(cartGroup);
                                    }
                                    notifyDataSetChanged();
                                    setSelectAllButton();
                                    setIsRecyclable(false);
                                    if (mShoppingCartActivity != null)
                                        mShoppingCartActivity.showViewsIfHasData(mNormalData,
                                                mUnstartedData, mExpiredData);
                                }
                            });
                        }
                    });
                    mChildContainer.close();
                }
            });
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens product details only outside edit mode; taps while editing do nothing
                    // here.
                    if (!isInEditState) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("intent_key_goods_id", cartChild.getGoodsId());
                        NavigationUtil.toProductDetail(mShoppingCartActivity,bundle);
                    }
                }
            };
            mContent.setOnClickListener(onClickListener);
        }
    }

    class NoDataViewHolder extends AbstractItemViewHolder {
        @BindView(R.id.shopping_cart_go_for_a_look)
        View look;

        NoDataViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewHolder(int position) {
            // Opens the main screen with fragment position 2 in the bundle.
            look.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("intent_key_fragment_pos", 2);
                    NavigationUtil.toMain(mShoppingCartActivity, bundle);
                }
            });
        }
    }

    class UnstartedGroupHeaderViewHolder extends AbstractItemViewHolder {
        @BindView(R.id.cart_unstarted_refresh)
        TextView unstartedRefresh;

        UnstartedGroupHeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewHolder(int position) {
            unstartedRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the presenter for fresh cart data; goods move between sections by start
                    // time only when setData runs again.
                    mPresenter.getData(true);
                }
            });
        }
    }

    class UnstartedChildItemViewHolder extends AbstractItemViewHolder {
        @BindView(R.id.shopping_cart_child_num_box)
        View numBox;
        @BindView(R.id.shopping_cart_child_num_ex_left)
        View numExLeft;
        @BindView(R.id.shopping_cart_child_num_ex_right)
        View numExRight;
        @BindView(R.id.shopping_cart_child_specification)
        TextView specification;
        @BindView(R.id.shopping_cart_child_title)
        TextView title;
        @BindView(R.id.shopping_cart_child_rmb)
        TextView rmb;
        @BindView(R.id.shopping_cart_child_price)
        TextView price;
        @BindView(R.id.shopping_cart_child_original_price)
        TextView original_price;
        @BindView(R.id.shopping_cart_child_num)
        NumberPickView num;
        @BindView(R.id.shopping_cart_child_image)
        SimpleDraweeView image;
        @BindView(R.id.shopping_cart_del)
        TextView mDeleteChild;
        @BindView(R.id.shopping_cart_container)
        SwipeLayout mChildContainer;
        @BindView(R.id.shopping_cart_content)
        RelativeLayout mContent;

        UnstartedChildItemViewHolder(View itemView) {
            super(itemView);
            original_price.setPaintFlags(original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            numExLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    num.performLeftClick();
                }
            });
            numExRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    num.performRightClick();
                }
            });
        }

        @Override
        public void bindViewHolder(int position) {
            mChildContainer.scrollTo(0, 0);
            // Column 1 is the index into mUnstartedData, not a shop index.
            int child = mTypePosition[position][1];
            final CartChild cartChild = mUnstartedData.get(child);
            title.setText(cartChild.getGoodsName());
            image.setImageURI(cartChild.getThumbnail());
            price.setText(Tool.getString(cartChild.getPrice()));
            original_price.setText(StringUtils.getString(original_price.getContext(), R.string.hot_rec_original_price,
                    Tool.getString(cartChild.getMarketPrice())));
            original_price.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(cartChild.getSpecificationString())) {
                specification.setVisibility(View.VISIBLE);
                specification.setText(StringUtils.getSpecificationString(cartChild.getSpecificationString()));
            } else {
                specification.setVisibility(View.GONE);
            }
            num.setMaxCount(cartChild.getProductStock());
            num.setMinLimit(cartChild.getLowerOrders());
            num.setMaxLimit(cartChild.getUpperOrders());
            // Detached for the same reason as in the normal row, so showing the count sends no
            // request.
            num.setOnNumberChangedListener(null);
            num.setCurrentNum(cartChild.getNum());
            num.setOnNumberChangedListener(new NumberPickView.OnNumberChangedListener() {
                @Override
                public boolean OnPreChangedListener(int currentNum, int newNum) {
                    mPresenter.operateGoodNum(cartChild.getCartItemId(), cartChild.getProductId(), newNum, num);
                    return true;
                }

                @Override
                public void OnAfterChangedListener(int newNum) {
                    // Only the quantity is stored; unstarted goods take no part in selection or
                    // the total.
                    cartChild.setNum(newNum);
                }
            });
            mDeleteChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChildContainer.removeAllSwipeListener();
                    mChildContainer.addSwipeListener(new SimpleSwipeListener() {
                        @Override
                        public void onClose(SwipeLayout layout) {
                            super.onClose(layout);
                            mPresenter.deleteGoods(String.valueOf(cartChild.getCartItemId()), new Runnable() {
                                @Override
                                public void run() {
                                    // Also removed from mOriginalData, matched by reference.
                                    if (mUnstartedData != null) {
                                        mUnstartedData.remove(cartChild);
                                        deleteCartChildFromOriginalData(cartChild);
                                    }
                                    notifyDataSetChanged();
                                    setSelectAllButton();
                                    setIsRecyclable(false);
                                    if (mShoppingCartActivity != null)
                                        mShoppingCartActivity.showViewsIfHasData(mNormalData,
                                                mUnstartedData, mExpiredData);
                                }
                            });
                        }
                    });
                    mChildContainer.close();
                }
            });
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isInEditState) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("intent_key_goods_id", cartChild.getGoodsId());
                        NavigationUtil.toProductDetail(mShoppingCartActivity,bundle);
                    }
                }
            };
            mContent.setOnClickListener(onClickListener);
        }
    }

    class ExpiredGroupHeaderViewHolder extends AbstractItemViewHolder {
        @BindView(R.id.cart_expired_clear)
        TextView clearAllExpired;

        ExpiredGroupHeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewHolder(int position) {
            clearAllExpired.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm dialog guards the clear; on confirm every expired item id is
                    // joined as in the other delete paths, and an empty section sends no request.
                    if (mExpiredData != null) {
                        DialogUtil.showConfirmDialog(itemView.getContext(), "确认清空失效商品吗？", new ConfirmCallBack() {
                            @Override
                            public void callBack() {
                                StringBuilder sb = new StringBuilder();
                                for (CartChild cartChild : mExpiredData) {
                                    sb.append(cartChild.getCartItemId()).append("_");
                                }
                                String goodsToDelete = sb.toString();
                                if (!TextUtils.isEmpty(goodsToDelete)) {
                                    mPresenter.deleteGoods(goodsToDelete, new Runnable() {
                                        @Override
                                        public void run() {
                                            // When the Runnable runs, both the section list and
                                            // the expired entries of mOriginalData are cleared
                                            // before the redraw.
                                            if (mExpiredData != null) mExpiredData.clear();
                                            deleteAllExpiredFromOriginalData();
                                            notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    class ExpiredChildItemViewHolder extends AbstractItemViewHolder {
        @BindView(R.id.shopping_cart_child_title)
        TextView title;
        @BindView(R.id.shopping_cart_child_image)
        SimpleDraweeView image;
        @BindView(R.id.shopping_cart_child_image_overlay)
        ImageView overlay;
        @BindView(R.id.shopping_cart_del)
        TextView mDeleteChild;
        @BindView(R.id.shopping_cart_container)
        SwipeLayout mChildContainer;
        @BindView(R.id.shopping_cart_content)
        RelativeLayout mContent;

        ExpiredChildItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewHolder(int position) {
            mChildContainer.scrollTo(0, 0);
            // Column 1 indexes mExpiredData.
            int child = mTypePosition[position][1];
            final CartChild cartChild = mExpiredData.get(child);
            boolean isOffShelf = cartChild.getProductStatus() == 2; // 2 已下架
            boolean isSoldOut = cartChild.getProductStock() < 1;
            long serverPassedTime = SystemClock.elapsedRealtime() - timeDataFetched;
            boolean isOutOfDate = serverTime + (serverPassedTime / 1000) > cartChild.getProductEndTime();
            // The availability test is repeated at the current time only to pick the overlay
            // image, in the same priority as the normal row.
            if (isSoldOut) {
                overlay.setImageResource(R.drawable.ic_sold_out);
            } else if (isOffShelf) {
                overlay.setImageResource(R.drawable.ic_off_shelf);
            } else if (isOutOfDate) {
                overlay.setImageResource(R.drawable.ic_out_of_date);
            } else {
                overlay.setVisibility(View.GONE);
            }

            title.setText(cartChild.getGoodsName());
            image.setImageURI(cartChild.getThumbnail());
            mDeleteChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChildContainer.removeAllSwipeListener();
                    mChildContainer.addSwipeListener(new SimpleSwipeListener() {
                        @Override
                        public void onClose(SwipeLayout layout) {
                            super.onClose(layout);
                            mPresenter.deleteGoods(String.valueOf(cartChild.getCartItemId()), new Runnable() {
                                @Override
                                public void run() {
                                    // Removed from the expired section before the list is redrawn
                                    // and the activity updates its views.
                                    if (mExpiredData != null) mExpiredData.remove(cartChild);
                                    notifyDataSetChanged();
                                    setSelectAllButton();
                                    setIsRecyclable(false);
                                    if (mShoppingCartActivity != null)
                                        mShoppingCartActivity.showViewsIfHasData(mNormalData,
                                                mUnstartedData, mExpiredData);
                                }
                            });
                        }
                    });
                    mChildContainer.close();
                }
            });
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens product details only outside edit mode, as in the other item rows.
                    if (!isInEditState) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("intent_key_goods_id", cartChild.getGoodsId());
                        NavigationUtil.toProductDetail(mShoppingCartActivity,bundle);
                    }
                }
            };
            mContent.setOnClickListener(onClickListener);
        }
    }
}
