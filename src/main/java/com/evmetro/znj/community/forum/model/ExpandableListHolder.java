/*
 * Holds the views of a child row for the expandable recycler view, using the same eight view ids
 * as the group holder in this package. ButterKnife binds the public fields in the constructor, so
 * the layout given as itemView must contain every id, and itemView must not be null, as its
 * annotation states.
 */
package com.evmetro.znj.community.forum.model;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.bianmin.widget.expandablerecyclerview.ChildViewHolder;
import com.evmetro.znj.mine.order.commment.PopulateImgLayout;

public class ExpandableListHolder extends ChildViewHolder {
    @BindView(R.id.icon_user)
    public SimpleDraweeView userIcon;
    @BindView(R.id.tv_username)
    public TextView userName;
    @BindView(R.id.tv_lou)
    public TextView tvLou;
    @BindView(R.id.iv_host)
    public ImageView ivHost;
    /**
     * tvLevel is bound to R.id.tv_host, the same pairing the group holder uses.
     */
    @BindView(R.id.tv_host)
    public TextView tvLevel;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.img_container)
    public PopulateImgLayout imgContainer;

    public ExpandableListHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
