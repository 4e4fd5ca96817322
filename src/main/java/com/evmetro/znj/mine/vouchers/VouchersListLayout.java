/*
 * Vertical list of one order's cards, each with its own checkbox, plus a select-all box in a fixed
 * row. The selected card numbers are kept as the keys of checkedMap, which SelectVouchersActivity
 * reads to build the QR code. Card rows are inserted between the first and last children of the
 * inflated layout, and the select-all logic counts rows on that basis. Every checkbox change tells
 * the listener whether anything is selected.
 */
package com.evmetro.znj.mine.vouchers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VouchersListLayout extends LinearLayout {
    @BindView(R.id.item_select_coupon_select_all)
    ImageView mCheckBox;
    @BindView(R.id.item_vouchers_goods_name)
    TextView mGoodsName;
    @BindView(R.id.item_vouchers_end_time)
    PlaceHolderTextView mEndTime;//结束时间

    /**
     * Used as a set: keys are card numbers and values are always null, so a repeated number is
     * stored only once.
     */
    Map<String, Object> checkedMap = new HashMap<>();
    private VouchersListLayout.CheckedChangeListener listener;

    public VouchersListLayout(Context context) {
        super(context);
    }

    public VouchersListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VouchersListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds fields only after the XML children exist, so setData must not run before inflation
        // finishes.
        ButterKnife.bind(this);
    }

    public void setData(VouchersItem vouchersItem) {
        if (vouchersItem != null) {
            mGoodsName.setText(vouchersItem.getGoodsName());
            mEndTime.setTxt(TimeUtils.converToDateStr(vouchersItem.getEndTime(), "yyyy-MM-dd"));
            List<VouchersInfo> goodsCardList = vouchersItem.getGoodsCardList();
            if (!ListUtils.isEmpty(goodsCardList)) {
                for (int i = 0; i < goodsCardList.size(); i++) {
                    View itemView = makeItemView(i, goodsCardList.get(i));
                    // Row i goes to index i+1, which keeps the first child on top and places rows
                    // ahead of the last child. Each row is 64dp high.
                    addView(itemView, i + 1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getDimensionPixelSize(R.dimen.dp_64)));
                }
            }
        }
    }

    private View makeItemView(int i, final VouchersInfo info) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_select_coupon, null);
        final ImageView checkbox = ((ImageView) itemView.findViewById(R.id.item_select_vouchers_checkbox));
        PlaceHolderTextView mVouchersName = itemView.findViewById(R.id.item_select_vouchers_name);//优惠券名称
        TextView mCode = ((TextView) itemView.findViewById(R.id.item_select_vouchers_code));
        mCode.setTextColor(Util.resolveColor(R.color.color_e52f17_red));
        mCode.getPaint().setAntiAlias(true);
        if (info != null) {
            // Rows are labelled from 1, so the third card shows 3.
            mVouchersName.setTxt(i + 1);
            mCode.setText(Tool.formString(info.getCardSn()));
        }
        checkbox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's selected flag holds the checkbox state, and a click flips it.
                boolean isChecked = !checkbox.isSelected();
                setChecked(isChecked, checkbox, info.getCardSn());
            }
        });
        return itemView;
    }

    private void setChecked(boolean isChecked, ImageView checkbox, String couponsNo) {
        // The row box is redrawn before the map changes, so its listener call sees the old count.
        // The select-all update below fires again with the new count.
        setChecked(checkbox, isChecked);
        if (isChecked) {
            checkedMap.put(couponsNo, null);
        } else {
            checkedMap.remove(couponsNo);
        }
        // Rows are all children except the first and last. With three cards there are five
        // children, and 5 - 2 = 3, so three selected keys tick select-all.
        boolean allChecked = checkedMap.size() == getChildCount() - 2;
        setChecked(mCheckBox, allChecked);
    }

    private void setChecked(ImageView imageView, boolean isChecked) {
        imageView.setImageResource(isChecked ? R.drawable.icon_checkbox_selected : R.drawable.icon_checkbox_normal);
        imageView.setSelected(isChecked);
        if (listener != null) {
            // Reports whether any card is chosen, not whether this particular box is.
            listener.onCheckedChanged(checkedMap.size() > 0);
        }
    }

    @OnClick(R.id.item_select_coupon_select_all)
    public void onCheckedAll() {
        int childCount = getChildCount();
        // The new state is the opposite of the select-all box, and every row is set to it.
        boolean isChecked = !mCheckBox.isSelected();
        // Skips index 0 and the last child, matching where setData inserted the rows.
        for (int i = 1; i < childCount - 1; i++) {
            LinearLayout layout = (LinearLayout) getChildAt(i);
            ImageView checkBox = layout.findViewById(R.id.item_select_vouchers_checkbox);
            TextView mCardNo = layout.findViewById(R.id.item_select_vouchers_code);
            // Spaces are stripped from the displayed code so the key can match the cardSn that a
            // row's own click stores.
            String cardNo = mCardNo.getText().toString().trim().replaceAll(" ", "");
            setChecked(isChecked, checkBox, cardNo);
        }
    }

    public void setCheckedChangeListener(CheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface CheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }
}
