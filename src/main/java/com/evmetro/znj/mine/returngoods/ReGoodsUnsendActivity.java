/*
 * Screen for applying to return goods from an order that has not been received. It reads the order
 * passed in the launching intent and shows its image, name, consignee and phone. The user picks a
 * reason from a bottom dialog that the presenter builds. Submit hands off to the presenter, which
 * calls back into getApplyRegoodsInfo to collect and check the form, so the view holds the form
 * state and the presenter does the network work. The presenter is created in initView and told to
 * unsubscribe in onDestroy.
 */
package com.evmetro.znj.mine.returngoods;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.order.OrderDetailInfo;
import com.evmetro.znj.mine.returngoods.bean.RegoodsInfoBean;
import com.evmetro.znj.mine.returngoods.widget.ItemClickCallBack;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

/**
 * 功能：商品退货-未收货
 */
public class ReGoodsUnsendActivity extends BaseActivity<ReGoodsUnsendContract.Presenter> implements ReGoodsUnsendContract.View {
    @BindView(R.id.toolbar)
    ToolbarActionbar actionbar;
    @BindView(R.id.submit_tv_button)
    TextView submitButton;
    @BindView(R.id.returngoods_sel_tv)
    TextView unsendReasonTv;
    @BindView(R.id.tv_goods_name)
    TextView unsendgoodsName;
    @BindView(R.id.unsend_contacts_tv)
    TextView unsendContactsTv;
    @BindView(R.id.unsend_phone_tv)
    TextView unsendPhoneTv;
    @BindView(R.id.shop_draweeview_pic)
    SimpleDraweeView goodsImg;

    /**
     * Null when the intent carries no parcelable under "key_order_info"; showContent and
     * getApplyRegoodsInfo both skip their work in that case.
     */
    OrderDetailInfo orderDetailInfo;
    /**
     * Kept here as well as created in initView, because setPresenter below ignores the presenter
     * it is handed.
     */
    ReGoodsUnsendPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order is read before initView so that showContent has data to display.
        getBundle();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter release the request it registered with addSubscribe before the
        // activity goes away.
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    private void getBundle() {
        orderDetailInfo = getIntent().getExtras().getParcelable("key_order_info");
    }

    public void initView() {
        actionbar.setTitle(R.string.returngoods_apply);
        mPresenter = new ReGoodsUnsendPresenter(this, this);
        showContent(orderDetailInfo);
    }

    @OnClick(R.id.submit_tv_button)
    public void submit() {
        mPresenter.unsendApplyReGoods();
    }

    @OnClick(R.id.returngoods_sel_tv)
    public void showUnsendReasonDialog() {
        mPresenter.selectReturnReason(clickListener, itemClickCallBack);
    }

    @Override
    public void setPresenter(ReGoodsUnsendContract.Presenter presenter) {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_regoods_unsend);
    }

    @Override
    public void showContent(OrderDetailInfo orderDetailInfo) {
        if (orderDetailInfo != null) {
            goodsImg.setImageURI(orderDetailInfo.getShopImgUrl());
            unsendgoodsName.setText(orderDetailInfo.getShopName());
            unsendContactsTv.setText(orderDetailInfo.getConsignee());
            unsendPhoneTv.setText(orderDetailInfo.getConsigneePhone());
        }
    }

    @Override
    public RegoodsInfoBean getApplyRegoodsInfo() {
        // Returns null, and the presenter then sends nothing, when no order was passed or the
        // label still shows the prompt. For example, before any pick the text equals
        // returngoods_reason_sel, so a toast asks for a reason instead.
        RegoodsInfoBean regoodsInfoBean = null;
        if (orderDetailInfo != null) {
            String unsendReason = unsendReasonTv.getText().toString().trim();
            //选择退货原因
            if (unsendReason.equals(mContext.getString(R.string.returngoods_reason_sel))) {
                ToastUtil.showShortToast(R.string.toast_select_returngoods_reason);
            } else {
                regoodsInfoBean = new RegoodsInfoBean();
                regoodsInfoBean.setOrderId(orderDetailInfo.getOrderId());
                regoodsInfoBean.setReasonUnsend(unsendReason);
            }
        }
        return regoodsInfoBean;
    }

    /**
     * 对话框实现监听
     */
    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            // Only the header's cancel button is handled; clicks on any other view id leave the
            // dialog open.
            switch (view.getId()) {
                case R.id.dialog_header_cancel:
                    dialog.dismiss();
                    break;
            }
        }
    };

    /**
     * RecyclerView item点击接口的实现
     */
    ItemClickCallBack itemClickCallBack = new ItemClickCallBack() {
        @Override
        public void itemClickCall(String stringName) {
            // Moves the label out of its placeholder color and replaces the prompt text, which is
            // what makes getApplyRegoodsInfo accept the reason.
            unsendReasonTv.setTextColor(Util.resolveColor(R.color.color_333333_gray));
            unsendReasonTv.setText(stringName);
        }
    };

}
