package com.evmetro.znj.locallife.sign.bean;

import java.util.List;

/**
 * The reward rates of the last seven days.
 */
public class SevenRateBean {
    private List<SevenRateChildBean> childItemList;

    public List<SevenRateChildBean> getChildItemList() {
        return childItemList;
    }
}
