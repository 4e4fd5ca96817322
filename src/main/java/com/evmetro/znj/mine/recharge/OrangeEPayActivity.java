/*
 * Abstract finance-activity base, generic over its presenter type, with two protected hooks that
 * have empty bodies here.
 */
package com.evmetro.znj.mine.recharge;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.znj.common.BaseFinanceActivity;
import com.evmetro.znj.mine.recharge.pay.PayParamItem;

public abstract class OrangeEPayActivity<T extends BasePresenter> extends BaseFinanceActivity<T> {
    protected void setResultOk() {
    }

    protected void chengEPay(PayParamItem mPayParamItem) {
    }
}
