/*
 * Shows one checkable row per eligible voucher and keeps track of which vouchers are ticked.
 * showContent rebuilds the rows and empties both the selection list and the checkbox list. Each
 * checkbox's listener adds or removes its voucher and then notifies the optional
 * CouponSelectChange callback. isAllSelect and allSelect work on the checkboxes, while
 * getConsumerCouponList packs the selection into a CouponSelectedItem. couponView is bound in
 * onFinishInflate, so showContent needs an inflated layout.
 */
package com.evmetro.znj.mine.returngoods.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.returngoods.bean.CouponSelectedItem;
import com.evmetro.znj.mine.vouchers.VouchersInfo;

import java.util.ArrayList;
import java.util.List;

public class RegoodsCouponLayout extends LinearLayout {
    @BindView(R.id.regoods_coupon_ll)
    LinearLayout couponView;
    private LayoutInflater mLayoutInflater;
    private final int screenW;
    /**
     * Vouchers currently ticked, in the order they were ticked. Every row listener made by
     * showContent writes to this list.
     */
    List<VouchersInfo> selectItemList = new ArrayList<>();
    CouponSelectChange selectChange;
    /**
     * Checkboxes of the rows on screen, in display order. Vouchers removed by the status filter
     * have no entry here.
     */
    List<CheckBox> checkList = new ArrayList<>();

    public RegoodsCouponLayout(Context context) {
        // Delegates with null attrs so the inflater and screenW are also set on this path.
        this(context, null);
    }

    public RegoodsCouponLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutInflater = LayoutInflater.from(context);
        screenW = context.getResources().getDisplayMetrics().widthPixels;
    }

    public void setSelectChange(CouponSelectChange selectChange) {
        this.selectChange = selectChange;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
        initView();
    }

    /**
     * Clearing all three first means a repeated call replaces the old rows and drops their
     * selections, and clearing the lists fires no listeners. An isCanExpireBack of 0 also hides
     * status-2 vouchers, and any other value keeps them.
     */
    public void showContent(List<VouchersInfo> itemList, int isCanExpireBack) {
        selectItemList.clear();
        checkList.clear();
        couponView.removeAllViews();
        if (!ListUtils.isEmpty(itemList)) {
            for (int i = 0; i < itemList.size(); i++) {
                int status = itemList.get(i).getStatus();
                // Status 1 and 3 vouchers are always skipped. Example: statuses [0, 2, 3] give one
                // row with isCanExpireBack 0 and two rows with 1.
                if (status != 3 && status != 1 && !(isCanExpireBack == 0 && status == 2)) {
                    // Inflated with no parent, so the row root's layout_ attributes are not
                    // applied when it is added below.
                    View view = mLayoutInflater.inflate(R.layout.regoods_coupon_item, null);
                    TextView couponNameTv = (TextView) view.findViewById(R.id.tv_coupon_name);
                    TextView couponCodeTv = (TextView) view.findViewById(R.id.tv_coupon_code);
                    CheckBox couponCheck = (CheckBox) view.findViewById(R.id.iv_coupon_check);

                    final VouchersInfo item = itemList.get(i);
                    // The number is the voucher's 1-based index in itemList, not its position
                    // among the shown rows. With statuses [3, 0], the only row is numbered 2.
                    couponNameTv.setText("消费码" + (i + 1));
                    couponCodeTv.setText(item.getCardSn());
                    // Each listener captures its own row's voucher, so toggling a row changes only
                    // that voucher's membership in selectItemList.
                    couponCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                //选中
                                selectItemList.add(item);
                            } else {
                                selectItemList.remove(item);
                            }
                            // The callback runs after the list is updated, so it sees the new
                            // selection.
                            if (selectChange != null) {
                                selectChange.selectChange();
                            }
                        }
                    });
                    couponView.addView(view);
                    checkList.add(couponCheck);
                }
            }
        }
    }

    /**
     * Returns false when there are no rows, so an empty layout never counts as fully selected.
     */
    public boolean isAllSelect() {
        if (!ListUtils.isEmpty(checkList)) {
            for (int i = 0; i < checkList.size(); i++) {
                if (!checkList.get(i).isChecked()) {
                    return false;
                }
            }
            return true;
        } else
            return false;
    }

    /**
     * CompoundButton.setChecked calls the listener only when the state actually changes. Rows
     * already in the requested state are therefore not added twice, and the callback fires once
     * per row that changed.
     */
    public void allSelect(boolean isCheck) {
        if (!ListUtils.isEmpty(checkList)) {
            for (int i = 0; i < checkList.size(); i++) {
                checkList.get(i).setChecked(isCheck);
            }
        }
    }

    private void initView() {

    }

    /**
     * Returns null when nothing is ticked. Otherwise a comma follows every code, the last one
     * included: ticking A then B gives "A,B," with num 2.
     */
    public CouponSelectedItem getConsumerCouponList() {
        CouponSelectedItem item;
        if (ListUtils.isEmpty(selectItemList)) {
            item = null;
        } else {
            StringBuffer sbuffer = new StringBuffer();
            for (VouchersInfo voucher : selectItemList) {
                sbuffer.append(voucher.getCardSn());
                sbuffer.append(",");
            }

            item = new CouponSelectedItem();
            item.setCardCodes(sbuffer.toString());
            item.setNum(selectItemList.size());
        }
        return item;
    }

    /**
     * Called after every checkbox toggle, including toggles caused by allSelect.
     */
    public interface CouponSelectChange {
        void selectChange();
    }
}
