/*
 * Groups the reward totals with a list of invited users for one response; both fields start null
 * and stay null until set.
 */
package com.evmetro.znj.mine.invite.bean;

import java.util.List;

/**
 * The invited-users page: reward totals and one page of invited users.
 */
public class InviteDetailBean {
    private RewardTotalBean rewardTotalBean;
    private List<RecommonedBean> list;

    public RewardTotalBean getRewardTotalBean() {
        return rewardTotalBean;
    }

    public void setRewardTotalBean(RewardTotalBean rewardTotalBean) {
        this.rewardTotalBean = rewardTotalBean;
    }

    public List<RecommonedBean> getList() {
        return list;
    }

    /**
     * The list is stored as given, not copied, so later changes to the caller's list show here.
     */
    public void setList(List<RecommonedBean> list) {
        this.list = list;
    }
}
