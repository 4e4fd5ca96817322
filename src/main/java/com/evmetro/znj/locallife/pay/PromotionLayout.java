/*
 * Manages the coupon and red-envelope rows of the pay screen. It shows how many coupons and how
 * much envelope money are available, and when a row is tapped it sends the current orders as JSON
 * to a selection screen. It takes back the chosen items and keeps two amounts for each kind: the
 * face total of the chosen items, and the real amount that can be deducted, capped against the
 * orders read through the hosting PayActivity's getOrderInfoList. Callers later read these amounts
 * and the joined ids through the getters. Views are bound in onFinishInflate, which must run
 * before any setter touches them.
 */
package com.evmetro.znj.locallife.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.pay.entity.RequestShoppingCartItem;
import com.evmetro.znj.mine.coupons.CouponsInfo;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.mine.order.OrderItem;
import com.evmetro.znj.mine.redenvelope.RedEnvelopeInfo;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class PromotionLayout extends LinearLayout {

    @BindView(R.id.pay_coupons_container)
    RelativeLayout mCouponsLayout;
    @BindView(R.id.pay_coupons_count)
    AwesomeTextView mCouponsCount;
    @BindView(R.id.pay_coupons_amount)
    TextImageView mCouponsAmount;
    @BindView(R.id.pay_envelope_container)
    RelativeLayout mEnvelopeContainer;
    @BindView(R.id.pay_envelope_total_amount)
    AwesomeTextView mRedEnvelopeTotalAmount;
    @BindView(R.id.pay_envelope_reduced_amount)
    TextImageView mEnveloperUseAmount;
    /**
     * Last coupon selection passed to setCouponsUseAmount; it is sent back to the coupon screen so
     * that screen can show the current choice, and getCouponIds joins its ids.
     */
    private ArrayList<CouponsInfo> useCouponsInfoList;
    /**
     * Last envelope selection passed to setRedEnvelopeUseAmount; it is reused the same way by
     * onClickRedEnvelope and getRedEnvelopeIds.
     */
    private ArrayList<RedEnvelopeInfo> useRedEnvelopeList;

    /**
     * Face totals: the sum of every selected item's amount, before any cap from the orders.
     */
    private double useCouponsAmount;
    private double useRedEnvelopeAmount;
    /**
     * Set only through setTotalAmount and sent to the red-envelope screen; it is 0.0 if never set.
     */
    private double totalAmount;
    /**
     * Deductible amounts after capping against eligible order items; they stay 0 until a selection
     * is applied or when no rule matches.
     */
    private double realUseCouponsAmount;
    private double realUseRedEnvelopeAmount;

    public PromotionLayout(Context context) {
        super(context);
    }

    public PromotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PromotionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置优惠券抵扣款
     */
    public void setCouponsUseAmount(ArrayList<CouponsInfo> selectedCouponsInfoList) {
        // A null list leaves all coupon state unchanged; an empty list clears the selection,
        // giving face and real amounts of 0 and the unselected row text.
        if (selectedCouponsInfoList != null) {
            useCouponsInfoList = selectedCouponsInfoList;
            // The cast requires this layout to sit in a PayActivity; any other context throws
            // ClassCastException, and the same holds in every method that reads the orders.
            ArrayList<OrderInfo> orderInfoList = ((PayActivity) getContext()).getOrderInfoList();
            double useAmount = 0;

            // Reset first, so that a selection whose first coupon has a type other than 0, 1, 2 or
            // 4 ends with a real amount of 0 and not the previous value.
            setRealUseCouponsAmount(0);
            if (!ListUtils.isEmpty(selectedCouponsInfoList)) {
                for (CouponsInfo couponsInfo : selectedCouponsInfoList) {
                    // For example, coupons of 5.00 and 10.00 give a face amount of 15.00, which
                    // mCouponsAmount then displays.
                    useAmount = Tool.add(useAmount, couponsInfo.getAmount(), 2);
                }
            }

            setUseCouponsAmount(useAmount);
            setCouponsOrEnvelopeUseAmount(mCouponsAmount, useAmount);

            if (!ListUtils.isEmpty(selectedCouponsInfoList)) {
                // 按第一张优惠券的类型计算实际抵扣金额
                CouponsInfo couponsInfo = selectedCouponsInfoList.get(0);
                // Only the first coupon's type picks the rule, so the whole selection is treated
                // as that type.
                switch (couponsInfo.getType()) {
                    case 0:
                        double enableFullCouponsOrderAmount = caclFullCouponsOrderAmount(orderInfoList);
                        // Caps the first coupon's amount by all eligible items: a 20 coupon
                        // against eligible items of 2 × 8.50 = 17 gives 17; any other selected
                        // coupons are not added.
                        setRealUseCouponsAmount(Math.min(enableFullCouponsOrderAmount, couponsInfo.getAmount()));
                        break;

                    case 1:
                        double totalProductCouponsAmount =
                                caclProductCouponsOrderAmount(selectedCouponsInfoList, orderInfoList);
                        // Not capped again here, because the helper already caps each coupon per
                        // product.
                        setRealUseCouponsAmount(totalProductCouponsAmount);
                        break;

                    case 2:
                        double totalAreaAmount = caclZoneCouponsOrderAmount(orderInfoList, couponsInfo);
                        // Caps the first coupon by the matching items' total: a 10 coupon against
                        // 6 of matching items gives 6.
                        setRealUseCouponsAmount(Math.min(totalAreaAmount, couponsInfo.getAmount()));
                        break;

                    case 4:
                        double shoppingTotalAmount = caclShoppingCouponsOrderAmount(orderInfoList, couponsInfo);
                        // Caps the first coupon by the eligible items of the one shop order the
                        // helper picks.
                        setRealUseCouponsAmount(Math.min(shoppingTotalAmount, couponsInfo.getAmount()));
                        break;
                }
            }
        }
    }

    /**
     * For each eligible item, adds min(coupon amount, price × quantity) for every selected coupon
     * whose resource id equals the item's product id. For example, a 5 coupon on 2 items at 1.80
     * adds 3.60. A product that appears in two order items, or is matched by two coupons, counts
     * once for each pair.
     */
    private double caclProductCouponsOrderAmount(ArrayList<CouponsInfo> selectedCouponsInfoList,
                                                 ArrayList<OrderInfo> orderInfoList) {
        double totalProductCouponsAmount = 0;
        for (OrderInfo orderInfo : orderInfoList) {

            for (OrderItem orderItem : orderInfo.getOrderItemList()) {
                // Eligibility is the lowest bit of getCanUseCoupon: 1 or 3 pass, 0 or 2 do not;
                // every calculation in this class uses the same test.
                if ((orderItem.getCanUseCoupon() & 1) == 1) {
                    for (CouponsInfo selectedCouponsInfo : selectedCouponsInfoList) {
                        if (selectedCouponsInfo.getResourceId() == orderItem.getProductId()) {
                            double productAmount = Tool.multiply(orderItem.getProductPrice(), orderItem.getNum(), 2);
                            productAmount = Math.min(selectedCouponsInfo.getAmount(), productAmount);
                            totalProductCouponsAmount = Tool.add(totalProductCouponsAmount, productAmount, 2);
                        }
                    }
                }
            }
        }
        return totalProductCouponsAmount;
    }

    /**
     * Sums price × quantity of eligible items, across all orders, whose area id or second area id
     * equals the coupon's resource id; an item that matches by both ids still counts once.
     */
    private double caclZoneCouponsOrderAmount(ArrayList<OrderInfo> orderInfoList, CouponsInfo couponsInfo) {
        double totalAreaAmount = 0;
        for (OrderInfo orderInfo : orderInfoList) {
            List<OrderItem> orderItemList = orderInfo.getOrderItemList();
            for (OrderItem orderItem : orderItemList) {
                if (orderItem.getAreaId() == couponsInfo.getResourceId()
                        || orderItem.getSecondAreaId() == couponsInfo.getResourceId()) {
                    if ((orderItem.getCanUseCoupon() & 1) == 1) {
                        double productAmount = Tool.multiply(orderItem.getProductPrice(), orderItem.getNum(), 2);
                        totalAreaAmount = Tool.add(totalAreaAmount, productAmount, 2);
                    }
                }
            }
        }
        return totalAreaAmount;
    }

    /**
     * Sums price × quantity of eligible items in the order whose shop id equals the coupon's
     * resource id, or returns 0 when no order matches.
     */
    private double caclShoppingCouponsOrderAmount(ArrayList<OrderInfo> orderInfoList, CouponsInfo couponsInfo) {
        double shoppingTotalAmount = 0;
        for (OrderInfo orderInfo : orderInfoList) {
            if (orderInfo.getShopId() == couponsInfo.getResourceId()) {
                List<OrderItem> orderItemList = orderInfo.getOrderItemList();
                for (OrderItem orderItem : orderItemList) {
                    if ((orderItem.getCanUseCoupon() & 1) == 1) {
                        double productAmount = Tool.multiply(orderItem.getProductPrice(), orderItem.getNum(), 2);
                        shoppingTotalAmount = Tool.add(shoppingTotalAmount, productAmount, 2);
                    }
                }
                // Stops at the first matching order, so later orders with the same shop id are
                // ignored.
                break;
            }
        }
        return shoppingTotalAmount;
    }

    /**
     * Sums price × quantity of every eligible item in all orders, whatever the coupon targets; it
     * is the cap for type 0 coupons and for red envelopes. An empty order list gives 0.
     */
    private double caclFullCouponsOrderAmount(ArrayList<OrderInfo> orderInfoList) {
        double orderAmount = 0;

        for (OrderInfo orderInfo : orderInfoList) {
            List<OrderItem> orderItemList = orderInfo.getOrderItemList();
            for (OrderItem orderItem : orderItemList) {
                if ((orderItem.getCanUseCoupon() & 1) == 1) {
                    double productTotalAmount = Tool.multiply(orderItem.getProductPrice(), orderItem.getNum(), 2);
                    orderAmount = Tool.add(orderAmount, productTotalAmount, 2);
                }
            }
        }
        return orderAmount;
    }

    /**
     * 设置红包等抵扣款
     */
    public void setRedEnvelopeUseAmount(ArrayList<RedEnvelopeInfo> selectedRedEnvelopeList) {
        // A null list changes nothing; an empty list clears the selection, and both envelope
        // amounts become 0.
        if (selectedRedEnvelopeList != null) {
            double useAmount = 0;
            for (RedEnvelopeInfo redEnvelopeInfo : selectedRedEnvelopeList) {
                useAmount = Tool.add(useAmount, redEnvelopeInfo.getAmount(), 2);
            }
            useRedEnvelopeAmount = useAmount;
            useRedEnvelopeList = selectedRedEnvelopeList;
            setCouponsOrEnvelopeUseAmount(mEnveloperUseAmount, useAmount);

            ArrayList<OrderInfo> orderInfoList = ((PayActivity) getContext()).getOrderInfoList();
            double enableRedEnvelopeOrderAmount = caclFullCouponsOrderAmount(orderInfoList);
            // For example, envelopes of 10 and 15 against eligible items worth 18 give a face
            // amount of 25 and a real amount of 18.
            setRealUseRedEnvelopeAmount(Math.min(enableRedEnvelopeOrderAmount, useAmount));
        }
    }

    /**
     * Shows the promotion string with the amount in the 333333 color when the amount is positive;
     * otherwise it shows the enable string in 999999 gray.
     */
    private void setCouponsOrEnvelopeUseAmount(TextImageView textView, double useAmount) {
        int colorId;
        if (useAmount > 0) {
            textView.setText(Util.getString(R.string.confirm_order_promot, Tool.getString(useAmount)));
            colorId = R.color.font_color_333333_gray;
        } else {
            textView.setText(R.string.confirm_order_enable);
            colorId = R.color.font_color_999999_gray;
        }
        textView.setTextColor(Util.resolveColor(colorId));
    }

    @OnClick(R.id.pay_coupons_container)
    public void onClickCoupons() {
        ArrayList<OrderInfo> orderInfoList = ((PayActivity) getContext()).getOrderInfoList();
        // Wraps the orders in a RequestShoppingCartItem, serializes it with Gson and opens coupon
        // selection with the JSON; RxUtil.applySchedulers decides the threads.
        Observable.just(orderInfoList)
                .flatMap(new Function<List<OrderInfo>, ObservableSource<RequestShoppingCartItem>>() {
                    @Override
                    public ObservableSource<RequestShoppingCartItem> apply(@NonNull List<OrderInfo> orderInfos) throws Exception {
                        return Observable.just(new RequestShoppingCartItem(orderInfos));
                    }
                })
                .flatMap(new Function<RequestShoppingCartItem, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull RequestShoppingCartItem requestShoppingCartItem) throws Exception {
                        return Observable.just(new Gson().toJson(requestShoppingCartItem));
                    }
                })
                .compose(RxUtil.<String>applySchedulers())
                .subscribeWith(new SimpleDisposableObserver<String>() {
                    @Override
                    public void onNext(String orderInfo) {
                        Bundle bundle = new Bundle();
                        bundle.putString("intent_key_string", orderInfo);
                        // Previous coupons are passed only when some were chosen, so the selection
                        // screen can mark them.
                        if (!ListUtils.isEmpty(useCouponsInfoList)) {
                            bundle.putParcelableArrayList("intent_key_list", useCouponsInfoList);
                        }
                        NavigationUtil.toSelectCoupons((Activity) getContext(), bundle);
                    }
                });
    }

    @OnClick(R.id.pay_envelope_container)
    public void onClickRedEnvelope() {
        ArrayList<OrderInfo> orderInfoList = ((PayActivity) getContext()).getOrderInfoList();
        Observable.just(orderInfoList)
                .flatMap(new Function<List<OrderInfo>, ObservableSource<RequestShoppingCartItem>>() {
                    @Override
                    public ObservableSource<RequestShoppingCartItem> apply(@NonNull List<OrderInfo> orderInfos) throws Exception {
                        return Observable.just(new RequestShoppingCartItem(orderInfos));
                    }
                })
                .flatMap(new Function<RequestShoppingCartItem, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull RequestShoppingCartItem requestShoppingCartItem) throws Exception {
                        return Observable.just(new Gson().toJson(requestShoppingCartItem));
                    }
                })
                .compose(RxUtil.<String>applySchedulers())
                .subscribeWith(new SimpleDisposableObserver<String>() {
                    @Override
                    public void onNext(String orderInfo) {
                        Logger.d(orderInfo);
                        Bundle bundle = new Bundle();
                        bundle.putInt("intent_key_type", 5);
                        bundle.putString("intent_key_string", orderInfo);
                        if (!ListUtils.isEmpty(useRedEnvelopeList)) {
                            bundle.putParcelableArrayList("intent_key_list", useRedEnvelopeList);
                        }
                        // Sends totalAmount as last given to setTotalAmount.
                        bundle.putDouble("intent_key_amount", totalAmount);
                        NavigationUtil.toUseRedEnvelope((Activity) getContext(), bundle);
                    }
                });
    }

    /**
     * Shows or hides the count view and resets the row text to the enable or disable string in
     * gray. This overwrites any promotion text set by a selection, so the count setters should run
     * before a selection is applied.
     */
    private void setCouponsOrRedEnvelopeEnable(AwesomeTextView textNumber, TextImageView textImageView,
                                               boolean enable) {
        textNumber.setVisibility(enable ? VISIBLE : GONE);
        textImageView.setText(enable ? R.string.confirm_order_enable : R.string.confirm_order_disable);
        textImageView.setTextColor(Util.resolveColor(R.color.font_color_999999_gray));
    }

    public void setEnable(boolean enable) {
        // Hides the whole layout when disabled, and resets the text of both rows either way.
        setVisibility(enable ? VISIBLE : GONE);
        setCouponsEnable(enable);
        setRedEnvelopeEnable(enable);
    }

    private void setCouponsEnable(boolean enable) {
        setCouponsOrRedEnvelopeEnable(mCouponsCount, mCouponsAmount, enable);
    }

    private void setRedEnvelopeEnable(boolean enable) {
        setCouponsOrRedEnvelopeEnable(mRedEnvelopeTotalAmount, mEnveloperUseAmount, enable);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // Starts both counters at zero, so the rows show a value before setCouponsTotalCount or
        // setRedEnvelopeTotalAmount is called.
        mRedEnvelopeTotalAmount.setTxt(0.0);
        mCouponsCount.setTxt(0);
    }

    public void setCouponsTotalCount(int totalCount) {
        mCouponsCount.setTxt(totalCount);
        // Only a positive count enables the row; 0 hides the count and shows the disable string.
        setCouponsEnable(totalCount > 0);
    }

    public void setRedEnvelopeTotalAmount(double redEnvelopeTotalAmount) {
        mRedEnvelopeTotalAmount.setTxt(redEnvelopeTotalAmount);
        // An amount of 0 or less hides the amount and disables the envelope row.
        setRedEnvelopeEnable(redEnvelopeTotalAmount > 0);
    }

    /**
     * Face total of the selected envelopes; the capped value comes from
     * getRealUseRedEnvelopeAmount.
     */
    public double getUseRedEnvelopeAmount() {
        return useRedEnvelopeAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setRealUseCouponsAmount(double realUseCouponsAmount) {
        this.realUseCouponsAmount = realUseCouponsAmount;
    }

    public double getRealUseCouponsAmount() {
        return realUseCouponsAmount;
    }

    public void setRealUseRedEnvelopeAmount(double realUseRedEnvelopeAmount) {
        this.realUseRedEnvelopeAmount = realUseRedEnvelopeAmount;
    }

    public double getRealUseRedEnvelopeAmount() {
        return realUseRedEnvelopeAmount;
    }

    /**
     * Returns the face total, not the deductible amount; getRealUseCouponsAmount gives the capped
     * value.
     */
    public double getCouponsAmount() {
        return useCouponsAmount;
    }

    public void setUseCouponsAmount(double useCouponsAmount) {
        this.useCouponsAmount = useCouponsAmount;
    }

    /**
     * Joins coupon ids with an underscore in selection order, so ids 12 and 34 give 12_34; it
     * returns null when the selection is null or empty.
     */
    public String getCouponIds() {
        if (ListUtils.isEmpty(useCouponsInfoList)) {
            return null;
        }
        StringBuilder sbStr = new StringBuilder();
        final int size = useCouponsInfoList.size();
        for (int i = 0; i < size; i++) {
            CouponsInfo couponsInfo = useCouponsInfoList.get(i);
            sbStr.append(couponsInfo.getCouponId());
            if (i < size - 1) {
                sbStr.append("_");
            }
        }
        return sbStr.toString();
    }

    /**
     * Builds the same format from each envelope's getId, and returns null when no envelopes are
     * selected.
     */
    public String getRedEnvelopeIds() {
        if (ListUtils.isEmpty(useRedEnvelopeList)) {
            return null;
        }
        StringBuilder sbStr = new StringBuilder();
        final int size = useRedEnvelopeList.size();
        for (int i = 0; i < size; i++) {
            RedEnvelopeInfo redEnvelopeInfo = useRedEnvelopeList.get(i);
            sbStr.append(redEnvelopeInfo.getId());
            if (i < size - 1) {
                sbStr.append("_");
            }
        }
        return sbStr.toString();
    }
}
