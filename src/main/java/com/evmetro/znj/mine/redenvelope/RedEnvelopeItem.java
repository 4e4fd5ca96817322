package com.evmetro.znj.mine.redenvelope;

import java.util.List;

/**
 * One page of red envelopes, with the most that may be used on the order.
 */
public class RedEnvelopeItem {
    private double maxCanUseRedEnvelopeMoney;
    private List<RedEnvelopeInfo> redEnvelopeInfos;

    public double getMaxCanUseRedEnvelopeMoney() {
        return maxCanUseRedEnvelopeMoney;
    }

    public List<RedEnvelopeInfo> getRedEnvelopeInfos() {
        return redEnvelopeInfos;
    }
}
