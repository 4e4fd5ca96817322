package com.evmetro.znj.mine.order.detail;

import com.evmetro.znj.mine.order.BaseOrderInfo;

/**
 * The order shown at the head of the trade-success page.
 */
public class TradeSuccessHeaderBean extends BaseOrderInfo {
}
