/*
 * Lists usable coupons with a checkbox on each row and keeps the user's choice in
 * checkedOptionsMap, keyed by coupon id. Clicking a checkbox toggles that coupon and rebinds all
 * rows, because whether a row's checkbox shows depends on what else is checked.
 * getCheckedCouponsInfos returns copies of the checked coupons.
 */
package com.evmetro.znj.mine.coupons.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.MapUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.coupons.CouponsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UseCouponsAdapter extends RecyclerArrayAdapter<UseCouponsAdapter.ViewHolder, CouponsInfo, Void, Void> {

    /**
     * Checked coupons by coupon id; seeded from the constructor and changed only by selectCoupons.
     */
    private Map<Integer, CouponsInfo> checkedOptionsMap = new HashMap<>();
    /**
     * Product ids as keys with null values. Checking a type-1 coupon removes its resource id, and
     * unchecking puts the id back; nothing in this class reads the map.
     */
    private Map<String, String> supportOptionsMap = new HashMap<>();

    public UseCouponsAdapter(Map<Integer, CouponsInfo> checkedOptions, List<String> productIds) {
        if (!ListUtils.isEmpty(productIds)) {
            for (String id : productIds) {
                supportOptionsMap.put(id, null);
            }
        }
        // If some coupons are already checked, the ids from productIds are dropped, so the map
        // then holds only ids that unchecking puts back.
        if (!MapUtils.isEmpty(checkedOptions)) {
            checkedOptionsMap.putAll(checkedOptions);
            supportOptionsMap.clear();
        }
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_coupons, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        CouponsInfo info = getItem(position);
        boolean visible = true;
        if (!MapUtils.isEmpty(checkedOptionsMap)) {
            visible = checkedOptionsMap.containsKey(info.getCouponId());
            if (!visible) {
                Iterator<Map.Entry<Integer, CouponsInfo>> it = checkedOptionsMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, CouponsInfo> entry = it.next();
                    CouponsInfo couponsInfo = entry.getValue();
                    if (couponsInfo.getType() == info.getType()) {
                        //同一商品
                        if (couponsInfo.getType() == 1) {
                            visible = true;
                            if (couponsInfo.getResourceId() == info.getResourceId()) {
                                visible = false;
                                break;
                            }
                        } else {
                            visible = false;
                        }
                    } else {
                        visible = false;
                    }
                }
            }
        }
        // The row layout gets the same flag as the checkbox.
        holder.mLayout.setData(info, visible);
        //showCheckBox
        setCheckBox(holder.mCheckBox, info, visible);
    }

    private void setCheckBox(ImageView checkbox, CouponsInfo item, boolean visible) {
        checkbox.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The image follows membership in checkedOptionsMap even while the box is hidden.
        boolean isCheck = checkedOptionsMap.containsKey(item.getCouponId());
        checkbox.setImageResource(isCheck ? R.drawable.icon_checkbox_selected : R.drawable.icon_checkbox_normal);
    }

    /**
     * Builds new CouponsInfo objects that carry only coupon id, amount, type and resource id;
     * their order follows the HashMap, not the list.
     */
    public ArrayList<CouponsInfo> getCheckedCouponsInfos() {
        ArrayList<CouponsInfo> couponsInfoArrayList = new ArrayList<>();
        Iterator<Map.Entry<Integer, CouponsInfo>> it = checkedOptionsMap.entrySet().iterator();
        CouponsInfo info;
        while (it.hasNext()) {
            Map.Entry<Integer, CouponsInfo> entry = it.next();
            info = entry.getValue();
            CouponsInfo data = new CouponsInfo();
            data.setCouponId(info.getCouponId());
            data.setAmount(info.getAmount());
            data.setType(info.getType());
            data.setResourceId(info.getResourceId());
            couponsInfoArrayList.add(data);
        }
        return couponsInfoArrayList;
    }

    final class ViewHolder extends RecyclerView.ViewHolder {

        CouponsItemLayout mLayout;
        ImageView mCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Both fields are filled with findViewById, as neither has @BindView.
            mLayout = (CouponsItemLayout) itemView.findViewById(R.id.item_coupons_container);
            mCheckBox = (ImageView) itemView.findViewById(R.id.item_coupons_checkbox);
            mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCoupons();
                }
            });
        }

        private void selectCoupons() {
            // getAdapterPosition is negative while the row has no position, so such clicks are
            // dropped.
            int position = getAdapterPosition();
            if (position >= 0) {
                CouponsInfo info = getItem(position);
                int couponId = info.getCouponId();
                String productId = String.valueOf(info.getResourceId());
                int type = info.getType();
                if (checkedOptionsMap.containsKey(couponId)) {
                    checkedOptionsMap.remove(couponId);
                    if (type == 1) {
                        supportOptionsMap.put(productId, null);
                    }
                } else {
                    checkedOptionsMap.put(couponId, info);
                    if (type == 1) {
                        supportOptionsMap.remove(productId);
                    }
                }
                // Every row is rebound, since checking one coupon can hide or show the checkbox of
                // other rows.
                notifyDataSetChanged();
            }
        }

    }
}
