/*
 * Lists the user's forum replies, each row showing the reply text and photos together with the
 * post it answered, grouped under month headers. setData replaces or extends the ReplyItemBean
 * list and refreshes everything. Each bind runs through the holder's bindViewHolder, which reads
 * the adapter's data list and month map directly. Header ownership is keyed by comment ID, while
 * tapping a row opens the detail screen of the replied-to post.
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
import com.evmetro.znj.mine.mainpage.model.ReplyItemBean;
import com.evmetro.znj.util.NavigationUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityReplyAdapter extends RecyclerView.Adapter<CommunityReplyAdapter.ItemViewHolder> {

    private List<ReplyItemBean> data;
    /**
     * Maps a 'yyyy-MM' month key to the comment ID whose row carries that month's header. It is
     * cleared whenever the list is replaced and kept on append.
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
     * Replace mode adopts the given list object itself. Append mode adds its items to the current
     * list, starting a new list when there is none. Both end by redrawing the whole list.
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

        private final MainPageHorizontalPhotoAdapter adapter;
        private final MainPageHorizontalPhotoAdapter replyAdapter;

        /**
         * Two independent horizontal photo strips are built once per holder: replyAdapter for the
         * reply's images and adapter for the original post's images.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);

            photos.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            adapter = new MainPageHorizontalPhotoAdapter();
            photos.setAdapter(adapter);


            replyPhotos.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            replyAdapter = new MainPageHorizontalPhotoAdapter();
            replyPhotos.setAdapter(replyAdapter);
        }

        @Override
        public void bindViewHolder(final int position) {
            final ReplyItemBean item = data.get(position);
            String time = TimeUtils.formatTime(item.getCreateTime(), "yyyy-MM-dd HH:mm");
            date.setText(time);

            // This uses the same header rule as the post lists, matched on comment ID: a month
            // with no owner is claimed by this reply, and the owner shows the header again when
            // rebound. With comments 5 and 6 in one month bound in that order, 5 shows the header
            // and 6 hides it.
            String monthKye = time.substring(0, 7);
            if (mMonthMap.get(monthKye) == null || mMonthMap.get(monthKye) == item.getCommentId()) {
                monthTv.setVisibility(View.VISIBLE);
                month.setVisibility(View.VISIBLE);

                monthTv.setText(time.substring(5, 7));

                // 保存第一条
                mMonthMap.put(monthKye, item.getCommentId());
            } else {
                // INVISIBLE keeps the header's space, so rows with and without a header line up.
                monthTv.setVisibility(View.INVISIBLE);
                month.setVisibility(View.INVISIBLE);
            }

            // If an IOException is thrown here, the rest of this block is skipped and the error is
            // printed, but the tag, both photo strips and the click handler are still bound.
            try {
                EmojiUtil.handlerEmojiText(reply, item.getContent(), itemView.getContext());

                // The post title collapses entirely when the post has no subject.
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

            //reply
            List<GlobalImageItemBean> images = item.getBcImgList();
            // Each strip is hidden when its list is null or empty, so a recycled holder does not
            // keep showing a strip for an item without images.
            if (images == null || images.size() == 0) {
                replyPhotos.setVisibility(View.GONE);
            } else {
                replyPhotos.setVisibility(View.VISIBLE);
                replyAdapter.setData(images);
            }

            // original
            List<GlobalImageItemBean> postImages = item.getSqPostImgList();
            if (postImages == null || postImages.size() == 0) {
                photos.setVisibility(View.GONE);
            } else {
                photos.setVisibility(View.VISIBLE);
                adapter.setData(postImages);
            }

            // action
            container.setOnClickListener(new View.OnClickListener() {
                // Opens the replied-to post rather than the reply, passing getPostId under the
                // forum_post_id key.
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("forum_post_id", item.getPostId());
                    NavigationUtil.toForumDetail(container.getContext(), bundle);
                }
            });

            // Asks the original-post block to lay out again, since the title visibility, texts and
            // photo strip inside it may just have changed size.
            original.requestLayout();
        }
    }

}
