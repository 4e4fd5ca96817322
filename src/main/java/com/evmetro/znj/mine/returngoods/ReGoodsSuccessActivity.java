/*
 * Shows a summary of a completed refund, read from a parcelable passed in the starting intent.
 * Butterknife binds the views, and the parsed bean fills them in initView. The two buttons open
 * the order detail or go back to the main screen.
 */
package com.evmetro.znj.mine.returngoods;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.returngoods.bean.CouponRegoodsBean;
import com.evmetro.znj.util.NavigationUtil;

public class ReGoodsSuccessActivity extends BaseActivity {

  @BindView(R.id.toolbar) ToolbarActionbar actionbar;
  @BindView(R.id.regoods_success_img) SimpleDraweeView headerImg;
  @BindView(R.id.regoods_success_name_tv) TextView shopName;
  @BindView(R.id.regoods_success_price) TextView priceTv;
  @BindView(R.id.regoods_success_phone_tv) TextView phoneTv;
  @BindView(R.id.regoods_success_num_tv) TextView numTv;
  @BindView(R.id.regoods_success_time_tv) TextView timeTv;

  CouponRegoodsBean regoodsBean;

  /**
   * initView needs regoodsBean already set by parserIntent, so it must run after super.onCreate.
   * If the bean is null, the bound views keep their layout text.
   */
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override protected void parserIntent() {
    super.parserIntent();
    // The intent must carry extras, because getExtras() is used without a null check.
    regoodsBean = (CouponRegoodsBean) getIntent().getExtras().getParcelable("key_regoods_item");
  }

  private void initView() {
    actionbar.setTitle(R.string.returngoods_activity);

    if (regoodsBean != null) {

      headerImg.setImageURI(regoodsBean.getThumbnail());
      shopName.setText(regoodsBean.getGoodsName());
      priceTv.setText(regoodsBean.getRefundAmount());
      phoneTv.setText(regoodsBean.getMobile());
      // Concatenated to a String, because TextView.setText(int) would treat the number as a string
      // resource id.
      numTv.setText("" + regoodsBean.getRefundNum());

      timeTv.setText(TimeUtils.formatTime(regoodsBean.getRefundTime(),
          "yyyy-MM-dd HH:mm"));
    }
  }

  @OnClick(R.id.look_order_tv)
  public void lookOrder() {
    // Does nothing until the bean is present, because the order id comes from it.
    if (regoodsBean == null) return;
    Bundle bundle = new Bundle();
    bundle.putInt("intent_key_order_id", regoodsBean.getOrderId());
    NavigationUtil.toVirtualOrderDetail(mContext, bundle);
  }

  @OnClick(R.id.back_index_tv)
  public void backIndex() {
    NavigationUtil.toMain(mContext);
  }

  @Override protected void setContentView() {
    setContentView(R.layout.layout_regoods_success);
  }
}
