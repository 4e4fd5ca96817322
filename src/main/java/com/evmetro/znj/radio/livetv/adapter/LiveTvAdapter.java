/*
 * Adapter for the live TV list: it inflates one row layout per item and fills it from a LiveTvInfo
 * with the logo, the name and a status label. The label depends on the item's live flag and, for
 * live items, on whether the current time lies between the item's start and end times.
 */
package com.evmetro.znj.radio.livetv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.R;
import com.evmetro.znj.broadcast.vdetail.ButeUtil;
import com.evmetro.znj.radio.livetv.bean.LiveTvInfo;
import com.evmetro.znj.util.Util;

import java.math.BigDecimal;

public class LiveTvAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, LiveTvInfo, Void, Void> {
    private Context mContext;

    public LiveTvAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from fm_live_item with no parent and wrapped in MyLiveFmHolder,
        // which binds its views.
        View inflate = View.inflate(mContext, R.layout.fm_live_item, null);
        return new MyLiveFmHolder(inflate);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder instanceof MyLiveFmHolder) {
            LiveTvInfo item = getItem(position);
            MyLiveFmHolder myLiveFmHolder = (MyLiveFmHolder) holder;
            myLiveFmHolder.mItemFmImage.setImageURI(item.getLogo());
            myLiveFmHolder.mTvDesc.setText(item.getName());

            // A live flag of 0 marks a review item, which is shown on a gray background without
            // any time check.
            if (item.getIsLive() == 0) {
                myLiveFmHolder.mTvVideoLive.setText(R.string.broadcast_video_live_list_review);
                myLiveFmHolder.mTvVideoLive.setBackgroundColor(mContext.getResources().getColor(R.color.color_999999_gray));
            } else {
                // The current time is passed in seconds. Inside the window the label shows the
                // living text on the corner_live_red drawable; otherwise it shows the
                // wait-to-start text on gray.
                if (ButeUtil.checkIsLiving(System.currentTimeMillis() / 1000,
                        item.getStartTime(),
                        item.getEndTime())) {
                    myLiveFmHolder.mTvVideoLive.setText(R.string.video_live_list_living);
                    myLiveFmHolder.mTvVideoLive.setBackgroundResource(R.drawable.corner_live_red);
                } else {
                    myLiveFmHolder.mTvVideoLive.setText(R.string.video_live_list_wait_start);
                    myLiveFmHolder.mTvVideoLive.setBackgroundColor(mContext.getResources().getColor(R.color.color_999999_gray));
                }
            }
        }

    }

    /**
     * Formats a count string. Above 9999 the count is shown in units of ten thousand, rounded
     * half-up to one place: "12345" gives 1.2345, then 1.2. A count of 9999 or less goes into the
     * plain people string. A non-numeric input makes Long.parseLong throw NumberFormatException.
     */
    private String parsePeopleNumberText(String num) {
        Long count = Long.parseLong(num);
        String string;
        if (count > 9999) {
            double tenThousands = new BigDecimal((float) count / 10000).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            string = Util.getString(R.string.broadcast_video_live_list_join_num, tenThousands);
        } else {
            string = Util.getString(R.string.people, count);
        }
        return string;
    }

    public static class MyLiveFmHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_fm_image)
        SimpleDraweeView mItemFmImage;
        @BindView(R.id.tv_video_live)
        TextView mTvVideoLive;
        @BindView(R.id.iv_video_play)
        ImageView mIvVideoPlay;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;

        public MyLiveFmHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
