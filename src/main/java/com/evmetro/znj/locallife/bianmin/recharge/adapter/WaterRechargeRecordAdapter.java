/*
 * Backs an expandable list of payment records, with each PayRecord shown as a group row and each
 * RecordChild as a child row. The base ExpandableRecyclerAdapter receives the parent list and
 * calls the create and bind methods here. The create methods inflate one fixed layout per row
 * kind. The bind methods pass the model object to the matching view holder's bindView, which does
 * the display work.
 */
package com.evmetro.znj.locallife.bianmin.recharge.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmetro.znj.R;
import com.evmetro.znj.locallife.bianmin.recharge.model.PayRecord;
import com.evmetro.znj.locallife.bianmin.recharge.model.RecordChild;
import com.evmetro.znj.locallife.bianmin.recharge.viewholder.RecordChildViewHolder;
import com.evmetro.znj.locallife.bianmin.recharge.viewholder.RecordGroupViewHolder;
import com.evmetro.znj.locallife.bianmin.widget.expandablerecyclerview.ExpandableRecyclerAdapter;

import java.util.List;

public class WaterRechargeRecordAdapter extends ExpandableRecyclerAdapter<PayRecord, RecordChild,
        RecordGroupViewHolder, RecordChildViewHolder> {

    /**
     * The parent list goes to the base class unchanged, and this adapter keeps no state of its
     * own.
     */
    public WaterRechargeRecordAdapter(@NonNull List<PayRecord> parentList) {
        super(parentList);
    }

    @NonNull
    @Override
    public RecordGroupViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets the layout's params resolve against the
        // RecyclerView while leaving attachment to the RecyclerView itself.
        View view = LayoutInflater.from(parentViewGroup.getContext()).inflate(
                R.layout.layout_water_recharge_record_group_item, parentViewGroup, false);
        return new RecordGroupViewHolder(view);
    }

    @NonNull
    @Override
    public RecordChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        // viewType is ignored, so every child row uses this one layout.
        View view = LayoutInflater.from(childViewGroup.getContext()).inflate(
                R.layout.layout_water_recharge_record_child_item, childViewGroup, false);
        return new RecordChildViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(@NonNull RecordGroupViewHolder parentViewHolder,
                                       int parentPosition, @NonNull PayRecord payRecord) {
        // parentPosition is unused, so the row's content depends only on the PayRecord.
        parentViewHolder.bindView(payRecord);
    }

    @Override
    public void onBindChildViewHolder(@NonNull RecordChildViewHolder childViewHolder,
                                      int parentPosition, int childPosition,
                                      @NonNull RecordChild recordChild) {
        // Both positions are ignored, and the row depends only on the RecordChild.
        childViewHolder.bindView(recordChild);
    }
}
