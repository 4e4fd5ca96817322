/*
 * Declares the contracts between the bill-recharge screens and their presenter: one view interface
 * per screen and a single Presenter interface that all six view interfaces take as their BaseView
 * type argument. A screen calls Presenter methods to load or submit data. The presenter answers
 * through that screen's view callbacks, such as list results, success notices, error states and a
 * paying indicator.
 */
package com.evmetro.znj.locallife.bianmin.recharge.presenter.contract;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.locallife.bianmin.model.MobileDiscountBean;
import com.evmetro.znj.locallife.bianmin.model.MobileHintBean;
import com.evmetro.znj.locallife.bianmin.recharge.model.AccountStateAndBalanceInfo;
import com.evmetro.znj.locallife.bianmin.recharge.model.RechargeAccount;
import com.evmetro.znj.locallife.bianmin.recharge.model.RechargeGroup;
import com.evmetro.znj.locallife.bianmin.recharge.model.RechargeRecord;
import com.evmetro.znj.locallife.pay.entity.ResponseOrderInfo;
import com.evmetro.znj.mine.balance.entity.BalanceInfo;

import java.util.List;

public interface RechargeContract {
    /**
     * Callbacks for the mobile top-up screen, which MobileRechargeActivity implements. It receives
     * the balance together with the hint text, the discount, the order-check success that
     * continues payment, and the paid order.
     */
    interface MobileRechargeView extends BaseView<Presenter> {

        void showMobileDiscountInfo(MobileDiscountBean mobileDiscountBean);

        void showUserBalance(BalanceInfo balanceInfo, MobileHintBean mobileHintBean);

        void checkOrderSuccess();

        void paySuccess(ResponseOrderInfo responseOrderInfo);

        void showPayingIndicator();

        void hidePayingIndicator();
    }

    /**
     * Callbacks for a screen that lists accounts and groups, with one error state shared by both
     * loads.
     */
    interface BaseRechargeView extends BaseView<Presenter> {
        void showAccountList(List<RechargeAccount> list);

        void showGroupList(List<RechargeGroup> list);

        void showWhenError();
    }

    interface GroupChooseView extends BaseView<Presenter> {
        void showGroupList(List<RechargeGroup> list);

        void showDeleteSuccess();
    }

    interface GroupAddEditView extends BaseView<Presenter> {
        void showAddSuccess();

        void showEditSuccess();
    }

    interface PayRecordView extends BaseView<Presenter> {
        void showRecordList(List<RechargeRecord> list);

        void showWhenError();
    }

    /**
     * Callbacks for paying a utility account: no account, a service state with its code and
     * message, the amount due, the order and verification-code checks, and the paid order.
     */
    interface PayView extends BaseView<Presenter> {
        void showWithoutAccount();

        void showOutOfServiceEtc(int code, String message);

        void showValueToPay(AccountStateAndBalanceInfo accountStateAndBalanceInfo);

        void checkOrderSuccess();

        void checkVerifyCodeSuccess();

        void showPayingIndicator();

        void hidePayingIndicator();

        void paySuccess(ResponseOrderInfo orderInfoResult);
    }

    /**
     * The single presenter type shared by every view interface above.
     */
    interface Presenter extends BasePresenter {
        /**
         * MobileRechargeActivity calls this with the stored phone number, the selected face value
         * as text and the password read from the password-entry result.
         */
        void orderHuaFei(String phone, String val, String psw);

        void orderWaterEtc(int type, String account, String accountName, double paySum, String pwd);

        void getAccountList();

        void getGroupList();

        void deleteGroup(String groupId);

        void editGroup(String recordSn, String name);

        void addGroup(String name);

        void queryAccountState(int accountType, String accountSn, String accountName);

        void getRecordList();

        void getUserBalanceAndMobileDiscount();

        /**
         * MobileRechargeActivity calls this with type 1, account "HUAFEI", zero paySum and coupon,
         * and the selected face value in the last argument.
         */
        void checkGoodsBeforeOrder(int type, String account, int paySum, int userCouponId, String pwd);

        void checkGoodsBeforeOrderForWaterEtc(int type, int subType, String account, int paySum, int userCouponId);
    }
}
