/*
 * Collects the Mine tab's data in ten fields, each stored through its own setter and read through
 * a getter. Most getters return the stored object unchanged, so they give null until their setter
 * has run. getCardCountBean is the exception: it unwraps the stored count answer into an int. The
 * count, foodstamp and medal objects come from other packages, and only their references are kept
 * here.
 */
package com.evmetro.znj.main.model;

import com.evmetro.znj.locallife.message.HasMessageBean;
import com.evmetro.znj.login.entity.UserInfo;
import com.evmetro.znj.mine.balance.entity.BalanceInfo;
import com.evmetro.znj.mine.medal.model.MedalListBean;
import com.evmetro.znj.mine.reward.bean.FoodstampCountBean;

/**
 * Everything the Mine tab shows, gathered from its ten requests.
 */
public class UserInfoModel {

    /**
     * A plain int, so it reads 0 rather than null until setProductNumInCart runs.
     */
    private int productNumInCart;
    private HasMessageBean hasMessageBean;
    private UserInfo userInfo;
    private BalanceInfo balanceInfo;
    /**
     * Of the three CommonCountBean fields, only this one is unwrapped by its getter. couponsCount
     * and redEnvelopeCountBean are returned as whole objects.
     */
    private CommonCountBean cardCountBean;
    private FoodstampCountBean foodstampCountBean;
    private OrderStatisticsNumBean orderStatisticsNumBean;
    private CommonCountBean couponsCount;
    private CommonCountBean redEnvelopeCountBean;
    private MedalListBean medalListBean;

    public int getProductNumInCart() {
        return productNumInCart;
    }

    public void setProductNumInCart(int productNumInCart) {
        this.productNumInCart = productNumInCart;
    }

    public HasMessageBean getHasMessageBean() {
        return hasMessageBean;
    }

    public void setHasMessageBean(HasMessageBean hasMessageBean) {
        this.hasMessageBean = hasMessageBean;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public BalanceInfo getBalanceInfo() {
        return balanceInfo;
    }

    public void setBalanceInfo(BalanceInfo balanceInfo) {
        this.balanceInfo = balanceInfo;
    }

    /**
     * The number of unused vouchers, read from the stored count answer.
     */
    public int getCardCountBean() {
        // Dereferences the stored answer, so calling this before setcardCountBean throws a
        // NullPointerException instead of returning 0.
        return cardCountBean.getCount();
    }

    public void setcardCountBean(CommonCountBean cardCountBean) {
        this.cardCountBean = cardCountBean;
    }

    public FoodstampCountBean getFoodstampCountBean() {
        return foodstampCountBean;
    }

    public void setFoodstampCountBean(FoodstampCountBean foodstampCountBean) {
        this.foodstampCountBean = foodstampCountBean;
    }

    public OrderStatisticsNumBean getOrderStatisticsNumBean() {
        return orderStatisticsNumBean;
    }

    public void setOrderStatisticsNumBean(OrderStatisticsNumBean orderStatisticsNumBean) {
        this.orderStatisticsNumBean = orderStatisticsNumBean;
    }

    /**
     * Returns the wrapper itself, unlike getCardCountBean, so callers read the count themselves
     * and must handle null.
     */
    public CommonCountBean getCouponsCount() {
        return couponsCount;
    }

    public void setCouponsCount(CommonCountBean couponsCount) {
        this.couponsCount = couponsCount;
    }

    public CommonCountBean getRedEnvelopeCountBean() {
        return redEnvelopeCountBean;
    }

    public void setRedEnvelopeCountBean(CommonCountBean redEnvelopeCountBean) {
        this.redEnvelopeCountBean = redEnvelopeCountBean;
    }

    public MedalListBean getMedalListBean() {
        return medalListBean;
    }

    /**
     * The medal list is stored through setMedalListBea and read back through getMedalListBean.
     */
    public void setMedalListBea(MedalListBean medalListBean) {
        this.medalListBean = medalListBean;
    }
}
