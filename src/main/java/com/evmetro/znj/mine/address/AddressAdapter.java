/*
 * Shows a user's saved addresses in a RecyclerView, one row per AddressItemBean, with consignee,
 * phone, full address and a default marker. In pick mode (isUseAddress 1), each row also shows a
 * select label, and the row whose id matches the one stored in SharedPreferenceManager reads 已选择.
 * An edit click opens the add/edit screen with addressType 2 and the row's item. A delete click
 * hands the row position to the DeteleAddressCallBack set by the owner.
 */
package com.evmetro.znj.mine.address;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.util.NavigationUtil;

public class AddressAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, AddressItemBean, Void, Void> {

    DeteleAddressCallBack deteleCallback;
    private Context mContext;

    // 是否点选
    private int isUseAddress;

    public AddressAdapter(Context context) {
        mContext = context;
    }

    /**
     * The callback is optional, and without it the delete button does nothing.
     */
    public void setDeteleCallback(DeteleAddressCallBack deteleCallback) {
        this.deteleCallback = deteleCallback;
    }

    /**
     * Only the value 1 makes the select label visible. The value is also forwarded to the edit
     * screen.
     */
    public void setIsUseAddress(int isUseAddress) {
        this.isUseAddress = isUseAddress;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_address_manage,
                parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AddressItemBean item = getItem(position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.userName.setText(item.getConsignee());
            itemViewHolder.userPhone.setText(item.getPhone());

            if (item.getIsDefault() == 0) {
                itemViewHolder.item_addr_default_iv.setVisibility(View.GONE);
            } else {
                itemViewHolder.item_addr_default_iv.setVisibility(View.VISIBLE);
            }

            // The stored selected id is read on every bind, and an empty value marks no row as
            // selected.
            String selectId = SharedPreferenceManager.instance().getSelectAddress();
            if (!TextUtils.isEmpty(selectId) && selectId.equals(item.getUserAddressId())) {
                itemViewHolder.addrSelectTv.setText("已选择");
            } else {
                // Restores the layout's original label, captured when the holder was created, so a
                // recycled row that showed 已选择 is reset.
                itemViewHolder.addrSelectTv.setText(itemViewHolder.defaultSelectText);
            }

            itemViewHolder.addrSelectTv.setVisibility(isUseAddress == 1 ? View.VISIBLE : View.GONE);

            StringBuilder addrBuilder = new StringBuilder();
            // Region name and address detail are joined with no separator, so "X" and "Y" give
            // "XY".
            addrBuilder.append(item.getRegionName()).append(item.getAddressName());
            itemViewHolder.addrContentTv.setText(addrBuilder.toString());

            // A new listener is set on each bind so the click uses this row's item. addressType 2
            // selects the edit branch in AddOrEditPresenter.
            itemViewHolder.addrEditTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("addressType", 2);
                    bundle.putInt("intent_key_type", isUseAddress);
                    bundle.putSerializable("addressitemBean", item);
                    NavigationUtil.toAddAddress(mContext, bundle);
                }
            });
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindHeaderViewHolder(holder, position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_addr_name_tv)
        public TextView userName;
        @BindView(R.id.item_addr_phone_tv)
        public TextView userPhone;
        @BindView(R.id.item_addr_content_tv)
        public TextView addrContentTv;
        @BindView(R.id.address_select_tv)
        public TextView addrSelectTv;
        @BindView(R.id.address_edit_tv)
        public TextView addrEditTv;
        @BindView(R.id.address_delete_tv)
        public TextView addrDeleteTv;
        @BindView(R.id.item_addr_default_iv)
        ImageView item_addr_default_iv;
        CharSequence defaultSelectText;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // This must follow ButterKnife.bind, because addrSelectTv is null until the views are
            // bound.
            defaultSelectText = addrSelectTv.getText();

            addrDeleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deteleCallback != null) {
                        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the
                        // row is being removed or before layout, and that value is passed on
                        // unchanged.
                        deteleCallback.deteleCall(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Lets the owner handle deletion. pos is the adapter position of the clicked row.
     */
    interface DeteleAddressCallBack {
        void deteleCall(int pos);
    }

}
