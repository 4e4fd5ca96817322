/*
 * Defines how the medal screens and their shared presenter talk to each other. There are three
 * view interfaces, all typed on the same Presenter: one for medals already earned, one for the
 * full medal list with its receive and order outcomes, and one for opening a medal by payment. The
 * presenter fetches lists and balances, performs receive, order and pre-order checks, and reports
 * results through the view callbacks.
 */
package com.evmetro.znj.mine.medal.presenter.contract;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.locallife.pay.entity.ResponseOrderInfo;
import com.evmetro.znj.mine.balance.entity.BalanceInfo;
import com.evmetro.znj.mine.medal.model.MedalItemBean;

import java.util.List;

public interface MedalContract {

    /**
     * Implemented by MedalGotFragment, which uses setNeedToUpdate to decide whether its next lazy
     * load calls getMedalGot again.
     */
    interface MedalGotView extends BaseView<Presenter> {

        /**
         * 展示已获得的勋章信息 medalList 勋章信息列表
         */
        void showMedalGot(List<MedalItemBean> medalList);

        /**
         * 设置是否需要更新数据
         */
        void setNeedToUpdate(boolean needToUpdate);

     }

    /**
     * Implemented by AllMedalsFragment, where a success report triggers a fresh getAllMedal so
     * item states follow the change.
     */
    interface AllMedalView extends BaseView<Presenter> {

        /**
         * 展示所有的勋章
         */
        void showAllMedal(List<MedalItemBean> medalList);

        /**
         * 领取|预约勋章成功
         */
        void showSuccessMessage(String msg, int type);

        /**
         * 领取|预约勋章失败
         */
        void showErrorMessage(String msg);
    }

    interface OpenMedalView extends BaseView<Presenter> {

        /**
         * 获取用户余额
         */
        void showUserBalance(BalanceInfo balance);

        /**
         * 检查预约勋章成功
         */
        void checkOrderSuccess();

        /**
         * 支付中菊花显示
         */
        void showPayingIndicator();

        /**
         * 支付中菊花关闭
         */
        void hidePayingIndicator();

        /**
         * 支付结果确认结果 resultOrder 支付结果
         */
        void paySuccess(ResponseOrderInfo resultOrder);

    }

    /**
     * All three view interfaces are parameterised on this one Presenter type, so a single contract
     * carries the earned-list, full-list and payment requests.
     */
    interface Presenter extends BasePresenter {

        /**
         * 获取已获得的勋章
         */
        void getMedalGot();

        /**
         * 获取全部勋章信息
         */
        void getAllMedal();

        /**
         * 领取基础勋章
         */
        void receiveMedal(int medalId);

        /**
         * 预约勋章
         *
         * @param goodsCode 商品编码
         * @param num       所需信用分
         */
        void orderMedal(String goodsCode, int num);

        /**
         * 查询用户的信用分
         */
        void getUserBalance();

        /**
         * 下单前校验
         *
         * @param amount   商品金额
         * @param goodName 商品名称
         * @param num      信用分
         * @param type     支付方式
         */
        void checkGoodsBeforeOrder(int amount, String goodName, int num,
                                   int type);


    }

}
