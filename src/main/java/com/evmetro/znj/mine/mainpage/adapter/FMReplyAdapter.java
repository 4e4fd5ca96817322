/*
 * Lists the user's forum replies. Each row shows the reply, the post it answers, images of both
 * and a month marker. setData replaces or extends the backing list, and each bind reads one
 * ReplyItemBean by position and formats its creation time. The shared mMonthMap then decides
 * whether this row carries the month label. Each holder owns two horizontal photo strips, one for
 * reply images and one for post images; both are built once in its constructor and refilled on
 * every bind. Tapping a row opens the forum detail of that post.
 */
package com.evmetro.znj.mine.mainpage.adapter;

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
import com.evmetro.znj.mine.mainpage.model.ReplyItemBean;
import com.evmetro.znj.util.NavigationUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FMReplyAdapter extends RecyclerView.Adapter<FMReplyAdapter.ItemViewHolder> {

    /**
     * Backing list. It stays null until setData runs, and getItemCount reports that as zero rows.
     */
    private List<ReplyItemBean> data;

    /**
     * Maps a year-month prefix to the comment id of the row that shows that month's label. It is
     * emptied only when the list is replaced, not when items are appended.
     */
    private Map<String, Integer> mMonthMap = new HashMap<>();

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ItemViewHolder(inflater.inflate(R.layout.layout_my_page_fm_reply_item, parent, false));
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
     * With append false, the caller's list is stored as is and the month map is reset. With append
     * true, the items are added to the current list, which is created first if none exists yet.
     */
    public void setData(List<ReplyItemBean> data, boolean append) {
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

        private final MainPageHorizontalPhotoAdapter adapter;
        private final MainPageHorizontalPhotoAdapter replyAdapter;

        @BindView(R.id.me_community_box)
        View container;
        @BindView(R.id.me_community_month_tv)
        TextView monthTv;
        @BindView(R.id.me_community_month)
        TextView month;
        @BindView(R.id.me_community_date)
        TextView date;
        @BindView(R.id.me_community_reply)
        TextView reply;
        @BindView(R.id.me_community_original)
        View original;
        @BindView(R.id.me_community_title)
        TextView title;
        @BindView(R.id.me_community_content)
        TextView content;
        @BindView(R.id.me_community_reply_photos)
        RecyclerView replyPhotos;
        @BindView(R.id.me_community_photos)
        RecyclerView photos;
        @BindView(R.id.me_community_tag)
        AwesomeTextView tag;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Layout managers and adapters are set once here, so bindViewHolder only has to hand
            // new image lists to adapter and replyAdapter.
            photos.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            adapter = new MainPageHorizontalPhotoAdapter();
            photos.setAdapter(adapter);
            replyPhotos.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            replyAdapter = new MainPageHorizontalPhotoAdapter();
            replyPhotos.setAdapter(replyAdapter);
        }

        @Override
        public void bindViewHolder(int position) {
            final ReplyItemBean item = data.get(position);
            String dateString = TimeUtils.formatTime(item.getCreateTime(),
                    "yyyy-MM-dd HH:mm");
            date.setText(dateString);
            // The first seven characters of the "yyyy-MM-dd HH:mm" string are the year and month.
            // Characters 5 and 6, taken below, are the two-digit month.
            String dateKey = dateString.substring(0, 7);
            // The label is hidden only when a different comment already claimed this month; the
            // row that claimed it shows it again on rebind. Example: comment 11 is bound first and
            // stores 11 under its month. Comment 12 from the same month is then hidden, and
            // rebinding comment 11 shows the label again.
            if (mMonthMap.get(dateKey) != null && mMonthMap.get(dateKey).intValue() != item.getCommentId()) {
                monthTv.setVisibility(View.INVISIBLE);
                month.setVisibility(View.INVISIBLE);
            } else {
                monthTv.setVisibility(View.VISIBLE);
                month.setVisibility(View.VISIBLE);
                monthTv.setText(dateString.substring(5, 7));
                mMonthMap.put(dateKey, item.getCommentId());
            }
            // handlerEmojiText can throw IOException. The exception is only printed, and the tag
            // and photo strips below are still bound.
            try {
                EmojiUtil.handlerEmojiText(reply, item.getContent(), itemView.getContext());
                if (!TextUtils.isEmpty(item.getPostSubject())) {
                    title.setVisibility(View.VISIBLE);
                    EmojiUtil.handlerEmojiText(title, item.getPostSubject(), itemView.getContext());
                } else {
                    title.setVisibility(View.GONE);
                }
                EmojiUtil.handlerEmojiText(content, item.getPostContent(), itemView.getContext());
            } catch (IOException e) {
                e.printStackTrace();
            }
            tag.setText(item.getForumName());

            List<GlobalImageItemBean> images = item.getBcImgList();
            if (images != null && images.size() != 0) {
                replyPhotos.setVisibility(View.VISIBLE);
                replyAdapter.setData(images);
            } else {
                replyPhotos.setVisibility(View.GONE);
            }


            List<GlobalImageItemBean> postImages = item.getBcPostImgList();
            if (postImages != null && postImages.size() != 0) {
                photos.setVisibility(View.VISIBLE);
                adapter.setData(postImages);
            } else {
                photos.setVisibility(View.GONE);
            }

            // A new listener is set on every bind, so a recycled row opens the post of the item it
            // now shows.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationUtil.toRadioForumDetail(itemView.getContext(), item.getPostId());
                }
            });
            container.requestLayout();
        }

    }
}
