/*
 * Shows the user's forum posts in a RecyclerView, one row per PostItemBean, grouped under month
 * headers. setData replaces or extends the backing list and triggers a full refresh.
 * onBindViewHolder hands each position to the holder's bindViewHolder, which reads the outer
 * adapter's data list and month map directly, so both are shared by all rows. Tapping a row opens
 * the forum detail screen for that post's ID.
 */
package com.evmetro.znj.mine.mainpage.adapter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.AbstractItemViewHolder;
import com.evmetro.znj.community.forum.model.GlobalImageItemBean;
import com.evmetro.znj.community.forum.widget.EmojiUtil;
import com.evmetro.znj.mine.mainpage.model.PostItemBean;
import com.evmetro.znj.util.NavigationUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityPostAdapter extends RecyclerView.Adapter<CommunityPostAdapter.ItemViewHolder> {

    private List<PostItemBean> data;
    /**
     * Maps a 'yyyy-MM' month key to the ID of the post that owns that month's header, so only one
     * row per month shows it.
     */
    private Map<String, Integer> mMonthMap = new HashMap<>();

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ItemViewHolder(inflater.inflate(R.layout.layout_my_page_fm_post_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * When append is false, the given list is adopted as it is and header claims are reset. When
     * true, its items are added to the current list, creating one if none exists, and existing
     * claims stay so appended items do not repeat a month already headed.
     */
    public void setData(List<PostItemBean> data, boolean append) {
        if (!append) {
            this.data = data;
            mMonthMap.clear();
        } else {
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
            this.data.addAll(data);
        }

        notifyDataSetChanged();
    }

    public class ItemViewHolder extends AbstractItemViewHolder {

        @BindView(R.id.me_community_box)
        View container;
        @BindView(R.id.me_community_month_tv)
        TextView monthTv;
        @BindView(R.id.me_community_month)
        TextView month;
        @BindView(R.id.me_community_date)
        TextView date;
        @BindView(R.id.me_community_title)
        TextView title;
        @BindView(R.id.me_community_content)
        TextView content;
        @BindView(R.id.me_community_photos)
        RecyclerView photos;
        @BindView(R.id.me_community_tag)
        AwesomeTextView tag;

        private final MainPageHorizontalPhotoAdapter adapter;


        /**
         * The horizontal photo strip and its adapter are set up once per holder and reused for
         * every post the holder later shows.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);

            photos.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            adapter = new MainPageHorizontalPhotoAdapter();
            photos.setAdapter(adapter);
        }

        @Override
        public void bindViewHolder(final int position) {
            final PostItemBean item = data.get(position);
            String time = TimeUtils.formatTime(item.getCreateTime(), "yyyy-MM-dd HH:mm");

            date.setText(time);

            // The key is the first seven characters, the 'yyyy-MM' part of 'yyyy-MM-dd HH:mm', and
            // the label shown is indices 5–6, the two-digit month. With posts 10, 11 and 12 in one
            // month bound in order, 10 claims the month and shows the header, while 11 and 12 find
            // 10 and hide it. Rebinding 10 later shows the header again.
            String monthKye = time.substring(0, 7);
            if (mMonthMap.get(monthKye) == null || mMonthMap.get(monthKye) == item.getId()) {
                monthTv.setVisibility(View.VISIBLE);
                month.setVisibility(View.VISIBLE);

                monthTv.setText(time.substring(5, 7));

                // 保存第一条
                mMonthMap.put(monthKye, item.getId());
            } else {
                // INVISIBLE rather than GONE keeps the header's space, so rows without a header
                // stay aligned with those that have one.
                monthTv.setVisibility(View.INVISIBLE);
                month.setVisibility(View.INVISIBLE);
            }

            // An IOException from emoji rendering is only printed, and the photos, tag and click
            // handler are still bound.
            try {
                if (!TextUtils.isEmpty(item.getSubject())) {
                    title.setVisibility(View.VISIBLE);
                    EmojiUtil.handlerEmojiText(title, item.getSubject(), itemView.getContext());
                } else {
                    title.setVisibility(View.GONE);
                }
                EmojiUtil.handlerEmojiText(content, item.getContent(), itemView.getContext());
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 图片
            List<GlobalImageItemBean> images = item.getBcImgList();
            // The strip is hidden for a post with no images, so a recycled holder does not leave a
            // previous post's strip showing.
            if (images == null || images.size() == 0) {
                photos.setVisibility(View.GONE);
            } else {
                photos.setVisibility(View.VISIBLE);
                adapter.setData(images);
            }

            tag.setText(item.getForumName());

            // The listener is replaced on each bind so a tap uses this row's item, not the one the
            // recycled holder showed before.
            container.setOnClickListener(null);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("forum_post_id", item.getId());
                    NavigationUtil.toForumDetail(container.getContext(), bundle);
                }
            });
        }
    }

}
