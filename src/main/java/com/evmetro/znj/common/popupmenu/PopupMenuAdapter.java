package com.evmetro.znj.common.popupmenu;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.R;
import com.evmetro.znj.news.widget.MenuInfo;
import com.evmetro.znj.util.Util;

public class PopupMenuAdapter extends RecyclerArrayAdapter<PopupMenuAdapter.ViewHolder, MenuInfo, Void, Void> {

    @Override
    protected ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_menu, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        MenuInfo item = getItem(position);

        //是否显示消息提醒
        boolean isEnable = item.getMenuName().equals(Util.getString(R.string.msg_title));
        holder.mTipsLayout.setTipsEnable(isEnable);
        if (isEnable) {
            holder.mTipsLayout.showOrHideTips(item.isHasUnReadMsg());
            holder.mTipsLayout.setUnReadMsgNum(item.getUnReadMsgNum());
            holder.mTipsLayout.setRadius(item.getUnReadMsgNum() > 0 ?
                    Util.getDimensionPixelSize(R.dimen.dp_5) : Util.getDimensionPixelSize(R.dimen.dp_2));
        }
        //绑定数据
        holder.mTipsLayout.setImageDrawable(item.getDrawableId());
        holder.mTitle.setText(item.getMenuName());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.popup_menu_tips_layout)
        TipsLayout mTipsLayout;
        @BindView(R.id.popup_menu_title)
        TextView mTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
