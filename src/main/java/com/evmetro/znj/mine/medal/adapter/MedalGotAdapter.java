/*
 * Lists medals in a RecyclerView where every row looks alike: the progress ring is hidden, and the
 * tips line shows the receive time as a yyyy-MM-dd date. The button is always enabled and opens
 * the detail screen for the medal code under key_medal_code. Rows come from the list passed to
 * setData, held by reference, and there is no presenter, so nothing here claims or changes a
 * medal.
 */
package com.evmetro.znj.mine.medal.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.AbstractItemViewHolder;
import com.evmetro.znj.mine.medal.model.MedalItemBean;
import com.evmetro.znj.mine.medal.model.MedalType;
import com.evmetro.znj.mine.medal.widget.RoundProgressBar;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

import java.util.List;

public class MedalGotAdapter extends RecyclerView.Adapter<MedalGotAdapter.MyModalItemViewHold> {
    /**
     * Null until setData; getItemCount then reports zero rows, so binding never reads a null list.
     */
    private List<MedalItemBean> mData;

    public void setData(List<MedalItemBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public MyModalItemViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new MyModalItemViewHold(inflater.inflate(R.layout.layout_my_medal_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyModalItemViewHold holder, int position) {
        holder.bindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    class MyModalItemViewHold extends AbstractItemViewHolder {
        @BindView(R.id.my_medal_progress)
        RoundProgressBar mRoundProgressBar;// 进度
        @BindView(R.id.my_medal_btn)
        AwesomeTextView mBtn;// 按钮
        @BindView(R.id.my_medal_tips)
        TextView mTips;// 提示
        @BindView(R.id.my_medal_image)
        ImageView medalImage;//图标
        @BindView(R.id.my_medal_name)
        TextView medalName;//奖章名称
        @BindView(R.id.my_medal_container)
        View container;//layout

        public MyModalItemViewHold(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewHolder(int position) {
            MedalItemBean itemBean = mData.get(position);
            final String code = itemBean.getCode();
            // The button's state, text and listener are all set on every bind, so a recycled row
            // keeps nothing from its previous medal.
            mBtn.setEnabled(true);
            mBtn.setText("查看详情");
            mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_medal_code", code);
                    // The row container's context is used to start the detail screen, though the
                    // tap is on the button.
                    NavigationUtil.toMedalDetail(container.getContext(), bundle);
                }
            });
            medalImage.setImageResource(MedalType.getMedalType(code).getLogoResId());
            medalName.setText(itemBean.getName());
            mRoundProgressBar.setVisibility(View.GONE);
            // The date pattern passed leaves out the time of day.
            mTips.setText(Util.getString(R.string.mine_receive_time, TimeUtils.formatTime(itemBean.getReceiveTime(), "yyyy-MM-dd")));
        }
    }
}
