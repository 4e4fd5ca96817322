/*
 * Lists recharge groups in swipeable rows for WaterRechargeGroupChooseActivity and routes every
 * row action back to that activity by position. The activity's getSelectedGroupId decides which
 * row is highlighted. Its editGroupItem, delGroupItem and selectGroupItem handle edit, delete and
 * choose. setData replaces the list and redraws all rows, and a row's highlight is recomputed only
 * when it is rebound.
 */
package com.evmetro.znj.locallife.bianmin.recharge.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.evmetro.lib.utils.ColorUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.AbstractItemViewHolder;
import com.evmetro.znj.locallife.bianmin.recharge.model.RechargeGroup;
import com.evmetro.znj.locallife.bianmin.recharge.ui.WaterRechargeGroupChooseActivity;

import java.util.List;

public class RechargeGroupListAdapter extends RecyclerView.Adapter<RechargeGroupListAdapter.ItemViewHolder> {

    private List<RechargeGroup> mData;
    /**
     * This is final and set once; when it is null, rows are inflated but never filled or wired.
     */
    private final WaterRechargeGroupChooseActivity waterRechargeGroupChooseActivity;

    public RechargeGroupListAdapter(WaterRechargeGroupChooseActivity waterRechargeGroupChooseActivity) {
        this.waterRechargeGroupChooseActivity = waterRechargeGroupChooseActivity;
    }

    public void setData(List<RechargeGroup> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ItemViewHolder(inflater.inflate(R.layout.layout_bianmin_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mData != null? mData.size() : 0;
    }


    class ItemViewHolder extends AbstractItemViewHolder {

        @BindView(R.id.recharge_swipe)
        SwipeLayout swipeLayout;

        @BindView(R.id.bianmin_group_name)
        TextView mGroupName;

        @BindView(R.id.recharge_group_edit)
        View edit;

        @BindView(R.id.recharge_group_del)
        View del;

        @BindView(R.id.bianmin_group_name_box)
        View box;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewHolder(final int position) {
            if (waterRechargeGroupChooseActivity != null) {
                final RechargeGroup rechargeGroup = mData.get(position);
                // A group whose id equals the selected id is drawn red and any other is drawn
                // gray. getGroupId must not return null here, since equals is called on it.
                mGroupName.setTextColor(rechargeGroup.getGroupId().equals(waterRechargeGroupChooseActivity.getSelectedGroupId())
                        ? ColorUtils.resolveColor(R.color.font_color_e52f17_red, mGroupName.getContext())
                        : ColorUtils.resolveColor(R.color.font_color_333333_gray, mGroupName.getContext()));
                mGroupName.setText(rechargeGroup.getName());

                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing old listeners first keeps an earlier edit click's listener from
                        // also firing on this close.
                        swipeLayout.removeAllSwipeListener();
                        swipeLayout.addSwipeListener(new SimpleSwipeListener(){
                            @Override
                            public void onClose(SwipeLayout layout) {
                                super.onClose(layout);
                                // The edit action runs only once the swipe layout reports it has
                                // closed, using the position captured at bind time.
                                waterRechargeGroupChooseActivity.editGroupItem(position);
                            }
                        });
                        swipeLayout.close();
                    }
                });

                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion starts at once with no confirm step; the holder is marked
                        // non-recyclable before the activity handles the position.
                        setIsRecyclable(false);
                        waterRechargeGroupChooseActivity.delGroupItem(position);
                    }
                });

                box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the name box reports this position to the activity as the chosen
                        // group.
                        waterRechargeGroupChooseActivity.selectGroupItem(position);
                    }
                });
            }
        }
    }
}
