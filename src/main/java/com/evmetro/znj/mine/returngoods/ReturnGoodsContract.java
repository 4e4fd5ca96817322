package com.evmetro.znj.mine.returngoods;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.lib.dialog.OnItemClickListener;
import com.evmetro.znj.mine.order.OrderItem;
import com.evmetro.znj.mine.returngoods.bean.CouponSelectedItem;
import com.evmetro.znj.mine.returngoods.bean.RegoodsInfoBean;
import com.evmetro.znj.mine.vouchers.VouchersInfo;

import java.util.List;

/**
 * A return request: physical goods with photos, or voucher cards with a coupon choice.
 */
public class ReturnGoodsContract {
    /**
     * Extends the raw BaseView: ReturnGoodsActivity implements it on a raw BaseActivity.
     */
    public interface View extends BaseView {
        void showContent(OrderItem orderItem);
        void showSended(int isReal);
        void showConsumerCoupon(List<VouchersInfo> list, int isCanExpireBack);
        CouponSelectedItem getCouponList();
        /** The request as filled in, or null when something is missing. */
        RegoodsInfoBean getApplyRegoodsInfo();
        List<String> getSelectPhoto();
    }

    public interface Presenter extends BasePresenter {
        void sendedVirtualApplyReGoods();
        void sendedApplyReGoods();
        void toSubmit();
        void selectReturnReason(OnClickListener listener, OnItemClickListener itemClickListener);
    }
}
