/*
 * Holds the four text views of an expanded record's detail row and fills them from a RecordChild;
 * the views are bound in the constructor, so bindView works only after construction.
 */
package com.evmetro.znj.locallife.bianmin.recharge.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.znj.R;
import com.evmetro.znj.locallife.bianmin.recharge.model.RecordChild;
import com.evmetro.znj.locallife.bianmin.widget.expandablerecyclerview.ChildViewHolder;

public class RecordChildViewHolder extends ChildViewHolder {

    @BindView(R.id.water_recharge_type_kind)
    TextView type;

    @BindView(R.id.water_recharge_account)
    TextView account;

    @BindView(R.id.water_recharge_date)
    TextView date;

    @BindView(R.id.water_recharge_order_sn)
    TextView order_sn;

    public RecordChildViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Overwrites every text on each call, so a reused holder shows nothing from its previous
     * record.
     */
    public void bindView(RecordChild recordChild) {
        type.setText(recordChild.getKind());
        account.setText(recordChild.getNumber());
        date.setText(recordChild.getDate());
        order_sn.setText(recordChild.getOrder());
    }
}
