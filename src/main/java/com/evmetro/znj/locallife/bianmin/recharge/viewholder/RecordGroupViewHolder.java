/*
 * Shows one record group row, with a type icon, an amount and a day, plus an arrow and a bottom
 * divider that reflect whether the row is expanded. bindView sets the arrow's resting angle from
 * isExpanded. onExpansionToggled animates the arrow over 200 ms and changes the divider's left
 * margin. The holder is marked non-recyclable so this animated state stays with its own row.
 */
package com.evmetro.znj.locallife.bianmin.recharge.viewholder;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.bianmin.recharge.model.PayRecord;
import com.evmetro.znj.locallife.bianmin.widget.expandablerecyclerview.ParentViewHolder;
import com.evmetro.znj.util.Util;

public class RecordGroupViewHolder extends ParentViewHolder {

    @BindView(R.id.water_recharge_record_group_image)
    ImageView typeIcon;

    @BindView(R.id.water_recharge_record_group_price)
    TextView price;

    @BindView(R.id.water_recharge_record_group_date)
    TextView date;

    @BindView(R.id.water_recharge_record_group_arrow)
    ImageView arrow;

    @BindView(R.id.water_recharge_record_group_bottom_divider)
    View divider;

    public RecordGroupViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Keeps this holder from being reused for another position, so the arrow's held end angle
        // and the divider margin are not carried to a different record.
        setIsRecyclable(false);
    }

    @SuppressLint("NewApi")
    @Override
    public void setExpanded(boolean expanded) {
        // Only defers to the base class and adds no behaviour.
        super.setExpanded(expanded);
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);
        RotateAnimation rotateAnimation;
        // The cast requires the divider's parent to be a RelativeLayout; any other parent layout
        // throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) divider.getLayoutParams();
        // When true, the arrow turns from 180 back to 0 degrees and the divider spans the full
        // width. When false, it turns from 0 to 180 degrees and the divider is inset by 10 dp.
        if (expanded) {
            rotateAnimation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            layoutParams.leftMargin = 0;
        } else {
            rotateAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            layoutParams.leftMargin = DensityUtils.dpToPixel(divider.getContext(), 10);
        }
        divider.setLayoutParams(layoutParams);
        rotateAnimation.setDuration(200);
        // Fill-after holds the end angle once the 200 ms animation finishes; without it the arrow
        // would snap back to its start.
        rotateAnimation.setFillAfter(true);
        arrow.startAnimation(rotateAnimation);
    }

    public void bindView(@NonNull PayRecord record) {

        // Sets the resting angle directly on each bind, with no animation, so a freshly bound row
        // already matches its expanded state.
        if (isExpanded()) {
            ViewCompat.setRotation(arrow, 180);
        } else {
            ViewCompat.setRotation(arrow, 0);
        }
        typeIcon.setImageResource(record.getIconResId());
        // The price string is passed as the argument of the amount_str format resource.
        price.setText(Util.getString(R.string.amount_str, record.getPrice()));
        date.setText(record.getDate());
    }
}
