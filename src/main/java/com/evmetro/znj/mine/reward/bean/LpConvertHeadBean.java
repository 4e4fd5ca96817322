/*
 * Joins the ad list and the user's cat-food and food-stamp counts into one header object. Both
 * parts have setters, so they can be filled one at a time.
 */
package com.evmetro.znj.mine.reward.bean;

import com.evmetro.znj.advert.model.AdInfo;

import java.util.List;

/**
 * The header of the exchange home: ads and the user's counts.
 */
public class LpConvertHeadBean {
    private List<AdInfo> adList;
    private FoodstampCountBean foodstampNum;

    public List<AdInfo> getAdList() {
        return adList;
    }

    public void setAdList(List<AdInfo> adList) {
        this.adList = adList;
    }

    public FoodstampCountBean getFoodstampNum() {
        return foodstampNum;
    }

    public void setFoodstampNum(FoodstampCountBean foodstampNum) {
        this.foodstampNum = foodstampNum;
    }
}
