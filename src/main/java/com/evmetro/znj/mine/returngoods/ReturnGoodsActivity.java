/*
 * Collects a return request for one order item: it reads the parcelled OrderItem from the intent
 * and hands it to a ReturnGoodsPresenter, whose data fills the product card, the coupon list and
 * either the isReal-0 layout or the real-goods layout through this activity's View methods. The
 * coupon layout's selection callback and the select-all toggle keep each other in sync. They also
 * keep the refund amount current, using the per-unit price worked out in showContent. On submit
 * the presenter can read the form back through getApplyRegoodsInfo, getCouponList and
 * getSelectPhoto. getBundle must run before initView, because the presenter receives orderItem
 * when it is created.
 */
package com.evmetro.znj.mine.returngoods;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.lib.dialog.OnItemClickListener;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.order.OrderItem;
import com.evmetro.znj.mine.returngoods.bean.CouponSelectedItem;
import com.evmetro.znj.mine.returngoods.bean.RegoodsInfoBean;
import com.evmetro.znj.mine.returngoods.widget.RegoodsAddnumLayout;
import com.evmetro.znj.mine.returngoods.widget.RegoodsCouponLayout;
import com.evmetro.znj.mine.returngoods.widget.ScrollEditText;
import com.evmetro.znj.mine.vouchers.VouchersInfo;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.List;

public class ReturnGoodsActivity extends BaseActivity implements ReturnGoodsContract.View{
    @BindView(R.id.toolbar)
    ToolbarActionbar actionbar;
    ReturnGoodsPresenter goodsPresenter;
    @BindView(R.id.returngoods_sended)
    LinearLayout returngoods_sended_ll;
    @BindView(R.id.returngoods_xuni_ll)
    LinearLayout xuniLayout;
    @BindView(R.id.returngoods_xuni_01_ll)
    LinearLayout xuni01Layout;
    @BindView(R.id.returngoods_real_ll)
    LinearLayout realLayout;
    @BindView(R.id.regoods_coupon_layout)
    RegoodsCouponLayout couponLayout;
    @BindView(R.id.all_sel_check)
    ImageView allCheckBox;
    @BindView(R.id.submit_tv_button)
    TextView submitButton;
    @BindView(R.id.sended_goods_img)
    SimpleDraweeView goodsImg;
    @BindView(R.id.sended_goods_name)
    TextView goodsName;
    @BindView(R.id.sended_goods_num)
    TextView goodsNum;
    @BindView(R.id.sended_goods_price)
    TextView goodsPrice;
    @BindView(R.id.regoods_nums_edittext)
    TextView numsEditText;
    @BindView(R.id.regods_money_tv)
    MoneyTextView moneyTv;  //退款金额
    @BindView(R.id.returngoodse_sended_sel_tv)
    TextView sendedReasonTv;
    @BindView(R.id.regoods_inof_tv)
    TextView explainTv;
    @BindView(R.id.regoods_explain_edit)
    ScrollEditText regoodedExplainTv;    //退货情况说明
    @BindView(R.id.regoods_word_num_tv)
    TextView wordNumtv;      //退货情况说明输入字数
    @BindView(R.id.regoods_num_layout)
    RegoodsAddnumLayout addNumLayout;
    @BindView(R.id.bottom_layout_ll)
    LinearLayout bottomLayout;
    @BindView(R.id.edit_layout_ll)
    LinearLayout editLayout;
    /**
     * Set once from the intent extras and may be null, which getApplyRegoodsInfo and toGoodsDetail
     * check for.
     */
    OrderItem orderItem;
    /**
     * Per-unit refundable price set by showContent; until then it stays 0, so any coupon change
     * shows a zero refund.
     */
    private double itemPrice = 0.00;
    /**
     * Set by showSended; while true, getApplyRegoodsInfo skips the reason check.
     */
    private boolean isRealGoods = false;
    private String canRefundAmount; //可退款商品总金额
    private final int MAX_INPUT_COUNT = 200;//限制可输入的字数
    /**
     * Trimmed length of the explanation text, capped at MAX_INPUT_COUNT.
     */
    private int inputLength;   // 当输入框中的内容时刷新输入字数

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView gives orderItem to the presenter and starts loading.
        getBundle();
        initView();
    }

    @Override
    protected void onDestroy() {
        // goodsPresenter is only created in initView, so this relies on onCreate having completed.
        goodsPresenter.unSubscribe();
        super.onDestroy();
    }

    private void getBundle() {
        Bundle arg = getIntent().getExtras();
        orderItem = arg.getParcelable("intent_key_order_item");
    }

    public void initView() {
        actionbar.setTitle(R.string.returngoods_apply);
        goodsPresenter = new ReturnGoodsPresenter(this, this);
        goodsPresenter.setOrderItem(orderItem);
        goodsPresenter.getData();
        couponLayout.setSelectChange(selectChangeListener);
        // Touching this area hides the keyboard; returning false lets the touch carry on to child
        // views and scrolling.
        returngoods_sended_ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Util.hideSoftInputFromWindow((Activity) mContext);
                return false;
            }
        });

        regoodedExplainTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the trimmed text, so leading and trailing spaces do not count against the
                // limit.
                inputLength = regoodedExplainTv.getText().toString().trim().length();
                // Example: a paste that reaches 205 trimmed characters is cut to its first 200 and
                // the counter shows 0; at 150 characters the counter shows 50.
                if (inputLength >= MAX_INPUT_COUNT) {
                    // The watcher is detached while setText runs; otherwise the replacement would
                    // re-enter onTextChanged.
                    regoodedExplainTv.removeTextChangedListener(this);
                    regoodedExplainTv.setText(regoodedExplainTv.getText().toString().trim().substring(0, MAX_INPUT_COUNT));
                    regoodedExplainTv.addTextChangedListener(this);
                    // This is a valid index because the replaced text is exactly MAX_INPUT_COUNT
                    // characters long.
                    regoodedExplainTv.setSelection(MAX_INPUT_COUNT);
                    inputLength = MAX_INPUT_COUNT;
                }
                if (inputLength >= 0) {
                    wordNumtv.setText(String.valueOf(MAX_INPUT_COUNT - inputLength));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Mirrors the coupon layout's select-all state; it is flipped by the check icon and read back
     * in selectChange.
     */
    private boolean isAllSelect = false;

    @OnClick(R.id.all_sel_check)
    void allSelectClick() {
        isAllSelect = !isAllSelect;
        allCheckBox.setImageResource(isAllSelect ? R.drawable.icon_check_sel : R.drawable.icon_check_unsel);
        couponLayout.allSelect(isAllSelect);
    }

    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            // Only the header cancel button is handled; other ids in the dialog do nothing here.
            switch (view.getId()) {
                case R.id.dialog_header_cancel:
                    dialog.dismiss();
                    break;
            }
        }
    };

    OnItemClickListener itemClickListenerBySended = new OnItemClickListener() {
        @Override
        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
            // The chosen reason replaces the label text, which getApplyRegoodsInfo later compares
            // with the placeholder to tell whether a reason was picked.
            String selString = (String) item;
            sendedReasonTv.setText(selString);
            sendedReasonTv.setTextColor(Util.resolveColor(R.color.color_333333_gray));
            dialog.dismiss();
        }
    };

    @OnClick(R.id.returngoodse_sended_sel_tv)
    public void showSendedReasonDialog() {
        // The presenter shows the reason dialog; the two listeners above either close it or write
        // the chosen reason.
        goodsPresenter.selectReturnReason(clickListener, itemClickListenerBySended);
    }

    RegoodsCouponLayout.CouponSelectChange selectChangeListener = new RegoodsCouponLayout.CouponSelectChange() {
        @Override
        public void selectChange() {
            // Reads select-all back from the layout so the check icon still matches after single
            // coupon taps.
            isAllSelect = couponLayout.isAllSelect();
            allCheckBox.setImageResource(isAllSelect ? R.drawable.icon_check_sel : R.drawable.icon_check_unsel);
            CouponSelectedItem couponItem = getCouponList();
            if (couponItem != null) {
                int num = couponItem.getNum();
                // Refund shown is the per-unit price times the selected count, rounded to 6
                // places; for example, itemPrice 25.0 and num 3 give 75.0.
                String multiplyPrice = Tool.getString(Tool.multiply(itemPrice, num, 6));
                if (!TextUtils.isEmpty(multiplyPrice)) {
                    moneyTv.setAmount(Double.parseDouble(multiplyPrice));
                }
            } else {
                // When nothing is selected, the refund shows zero.
                moneyTv.setAmount(0.00);
            }
        }
    };

    @OnClick(R.id.submit_tv_button)
    public void submit() {
        goodsPresenter.toSubmit();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_returngoods);
    }

    @OnClick(R.id.regoods_order_ll)
    void toGoodsDetail() {
        if (orderItem != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("intent_key_goods_id", orderItem.getGoodsId());
            NavigationUtil.toProductDetail(mContext, bundle);
        }
    }

    @Override
    public void showSended(int isReal) {
        String heading;
        // isReal 0 hides realLayout, shows both xuni layouts, and gives the heading a grey suffix;
        // any other value takes the else branch.
        if (isReal == 0) {//虚拟商品
            isRealGoods = false;
            realLayout.setVisibility(View.GONE);
            xuniLayout.setVisibility(View.VISIBLE);
            xuni01Layout.setVisibility(View.VISIBLE);
            heading = mContext.getString(R.string.returngoods_info);
            String explain = "(可不填)";
            explainTv.setText(Util.setColorSpannable((heading + explain), explain, 0, Util.resolveColor(R.color.color_999999_gray), false));
            bottomLayout.setBackgroundColor(Util.resolveColor(R.color.color_f5f5f5_white));
            editLayout.setBackgroundColor(Util.resolveColor(R.color.white));
        } else {      //实体商品
            // Real-goods branch: shows realLayout and adds the photo fragment that getSelectPhoto
            // reads.
            isRealGoods = true;
            realLayout.setVisibility(View.VISIBLE);
            xuniLayout.setVisibility(View.GONE);
            xuni01Layout.setVisibility(View.GONE);
            heading = mContext.getString(R.string.returngoods_desc_str);
            explainTv.setText(heading);
            bottomLayout.setBackgroundColor(Util.resolveColor(R.color.white));
            editLayout.setBackgroundColor(Util.resolveColor(R.color.color_f5f5f5_white));
            // A recreated activity keeps the restored fragment instead of adding a second one.
            if (getSupportFragmentManager().findFragmentByTag("PHOTO_FRAMENT_TAG") == null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                ChosePhotoFrament photoFragment = ChosePhotoFrament.newInstance();
                fragmentTransaction.add(R.id.regoods_fragment_container, photoFragment, "PHOTO_FRAMENT_TAG");
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    public void showConsumerCoupon(List<VouchersInfo> list, int isCanExpireBack) {
        couponLayout.showContent(list, isCanExpireBack);
    }

    @Override
    public CouponSelectedItem getCouponList() {
        return couponLayout.getConsumerCouponList();
    }

    @Override
    public RegoodsInfoBean getApplyRegoodsInfo() {
        // Returns null when orderItem is missing or a required reason is still the placeholder;
        // null means no request was built.
        RegoodsInfoBean infoBean = null;
        if (orderItem != null) {
            String num = numsEditText.getText().toString().trim();
            String sendedReason = sendedReasonTv.getText().toString().trim();
            // Only the isReal-0 branch requires a reason: unchanged placeholder text means none
            // was chosen, so a toast is shown instead.
            if (!isRealGoods) {
                String tips = mContext.getString(R.string.returngoods_reason_sel);
                if (sendedReason.equals(tips)) {
                    ToastUtil.showShortToast(R.string.toast_select_returngoods_reason);
                    return null;
                }
            }
            String explain = regoodedExplainTv.getText().toString().trim();
            infoBean = new RegoodsInfoBean();
            // The id is turned into a String by concatenation with an empty string.
            infoBean.setOrderItemId(orderItem.getOrderItemId() + "");
            infoBean.setNum(num);
            // Image ids are left empty here; photo paths are exposed separately by getSelectPhoto.
            infoBean.setBcImgIds("");
            infoBean.setExplain(explain);
            infoBean.setReasonSended(sendedReason);
        }
        return infoBean;
    }

    /**
     * Splits a total amount evenly over _num units at 6 decimal places; for example, 4 and "100"
     * give 25.0. Zero units or an empty amount return 0.0 without dividing.
     */
    public double handleSinglePrice(int _num, String amountPrice) {
        double sindlePrice = 0.00;
        if (_num != 0 && !TextUtils.isEmpty(amountPrice)) {
            sindlePrice = Tool.divide(Double.parseDouble(amountPrice), _num, 6);
        }
        return sindlePrice;
    }

    @Override
    public void showContent(OrderItem orderItem) {
        goodsImg.setImageURI(orderItem.getThumbnail());
        goodsName.setText(orderItem.getGoodsName());
        goodsNum.setText("X" + orderItem.getNum());
        int num = orderItem.getNum();
        canRefundAmount = orderItem.getCanRefundAmount();  //可退款商品总金额
        int refundedNum = orderItem.getRefundedNum();     //已退款
        int refundingNum = orderItem.getRefundingNum();  //退款中
        // Remaining returnable quantity; for example, 5 bought, 1 refunded and 2 refunding leave
        // 2, which caps the quantity picker below.
        int canRefundNum = num - refundedNum - refundingNum; //自己计算可退款商品数量
        //根据可退款总金额、商品数量计算出单个商品价钱
        itemPrice = handleSinglePrice(num, canRefundAmount);
        // The displayed total is the product price times the full quantity, not the refundable
        // amount.
        double price = Tool.multiply(orderItem.getProductPrice(), num, 6);
        String productPrice = Tool.getString(price);
        String str = mContext.getString(R.string.returngoods_total_price);
        String totalStr = String.format(str, productPrice);
        goodsPrice.setText(totalStr);
        //限制商品可退款数量
        addNumLayout.setTotalNum(canRefundNum);
    }

    @Override
    public List<String> getSelectPhoto() {
        // Finds the fragment by the tag added in showSended; when isReal was 0 there is none, and
        // null is returned.
        ChosePhotoFrament photoFragment = (ChosePhotoFrament) getSupportFragmentManager().findFragmentByTag("PHOTO_FRAMENT_TAG");
        if (null == photoFragment)
            return null;
        return photoFragment.getPicPaths();
    }
}
