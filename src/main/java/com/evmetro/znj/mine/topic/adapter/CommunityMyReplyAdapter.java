/*
 * Shows the user's community replies in a RecyclerView, or a single placeholder row when there is
 * nothing to show. setData fills or extends mData. getItemCount and getItemViewType both depend
 * only on whether mData has items, so onCreateViewHolder inflates either reply rows or one no-data
 * row. Each reply row shows the avatar, a level label, either a post image or post text, the reply
 * with emoji handling, the time and the forum name. A tap opens the post, and a long press opens a
 * copy/delete popup. A delete goes through the presenter and then removes the row from mData.
 */
package com.evmetro.znj.mine.topic.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.popwindow.CustomPopWindow;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.AbstractItemViewHolder;
import com.evmetro.znj.community.forum.widget.EmojiUtil;
import com.evmetro.znj.mine.mainpage.model.ReplyItemBean;
import com.evmetro.znj.mine.topic.presenter.TopicPresenter;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommunityMyReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for the placeholder row, used whenever mData is null or empty.
     */
    private static final int TYPE_NO_DATA = 0;
    private static final int TYPE_HAS_DATA = 1;
    /**
     * Stays null until setData first receives a non-null list; null and empty are treated the
     * same, as one placeholder row.
     */
    private ArrayList<ReplyItemBean> mData;
    /**
     * Used only to send delete requests from the long-press popup.
     */
    private TopicPresenter presenter;

    public CommunityMyReplyAdapter(TopicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType comes from getItemViewType, so a reply layout is inflated only while mData has
        // items.
        if (viewType == TYPE_HAS_DATA) {
            return new MyReplyItemViewHolder(inflater.inflate(R.layout.layout_my_reply_item, parent, false));
        }
        return new NoDataItemViewHolder(inflater.inflate(R.layout.layout_forum_home_item_no_data, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When the list is empty the holder is the placeholder and has nothing to bind; the cast
        // depends on getItemViewType testing this same condition.
        if (mData != null && mData.size() > 0) {
            ((MyReplyItemViewHolder) holder).bindViewHolder(position);
        }
    }

    @Override
    public int getItemCount() {
        // Reporting 1 here is what makes the placeholder appear; an empty list gives a count of 1,
        // and three replies give 3.
        if (mData == null || mData.size() <= 0) {
            return 1;
        }
        return mData.size();
    }

    /**
     * A null list is ignored with no clearing and no refresh. With append false, a list holding 5
     * and a call with 2 items leaves 2; with append true it leaves 7. An empty list with append
     * false clears everything and brings back the placeholder.
     */
    public void setData(List<ReplyItemBean> data, boolean append) {
        if (data != null) {
            if (mData == null) {
                mData = new ArrayList<>();
            }
            if (!append) {
                mData.clear();
            }
            mData.addAll(data);
            // A full refresh is used because the count can switch between the single placeholder
            // and real rows.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, because the choice depends only on the list, not the
        // position.
        if (mData != null && mData.size() > 0) {
            return TYPE_HAS_DATA;
        }
        return TYPE_NO_DATA;
    }

    /**
     * One reply row; its view fields are filled by the matching ViewBinding class.
     */
    class MyReplyItemViewHolder extends AbstractItemViewHolder {
        @BindView(R.id.my_reply_item_container) View container;
        @BindView(R.id.my_reply_item_avatar) SimpleDraweeView avatar;
        @BindView(R.id.my_reply_item_to_who) TextView postUser;
        @BindView(R.id.my_reply_item_content) TextView replyContent;
        @BindView(R.id.my_reply_item_preview_image) SimpleDraweeView postImage;
        @BindView(R.id.me_reply_item_preview_text) TextView postContent;
        @BindView(R.id.my_reply_item_date) TextView date;
        @BindView(R.id.my_reply_item_from) TextView from;

        public MyReplyItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewHolder(int position) {
            // Final so the click and delete handlers below keep this row's bean even after the
            // holder is rebound.
            final ReplyItemBean itemBean = mData.get(position);
            avatar.setImageURI(itemBean.getImgUrl());
            // Level 1 gets the first label and every other level gets the second.
            postUser.setText(itemBean.getLevel() == 1 ? "主题" : "评论");
            // Exactly one preview is visible: text when the post image URL is null or empty,
            // otherwise the image.
            if (TextUtils.isEmpty(itemBean.getPostImgUrl())) {
                postImage.setVisibility(View.GONE);
                postContent.setVisibility(View.VISIBLE);
                // If the emoji rendering throws IOException, the same trimmed text is shown
                // without emoji processing.
                try {
                    EmojiUtil.handlerEmojiText(postContent, itemBean.getPostContent().toString().trim(), itemView.getContext());
                } catch (IOException e) {
                    e.printStackTrace();
                    postContent.setText(itemBean.getPostContent().toString().trim());
                }
            } else {
                postImage.setVisibility(View.VISIBLE);
                postContent.setVisibility(View.GONE);
                postImage.setImageURI(itemBean.getPostImgUrl());
            }
            try {
                // The reply text follows the same pattern, with emoji rendering first and plain
                // trimmed text as the fallback.
                EmojiUtil.handlerEmojiText(replyContent, itemBean.getContent().toString().trim(), itemView.getContext());
            } catch (IOException e) {
                e.printStackTrace();
                replyContent.setText(itemBean.getContent().toString().trim());
            }
            // Creation time is shown to the minute, with the date first and a 24-hour clock.
            date.setText(TimeUtils.formatTime(itemBean.getCreateTime(),"yyyy-MM-dd HH:mm"));
            from.setText(itemBean.getForumName());
            // A tap opens the post detail screen, passing the post id in a Bundle under
            // "forum_post_id".
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("forum_post_id", itemBean.getPostId());
                    NavigationUtil.toForumDetail(itemView.getContext(), bundle);
                }
            });
            container.setOnLongClickListener(new View.OnLongClickListener() {

                // Keeps the popup built by the latest long press so the copy and delete handlers
                // can dismiss it.
                private CustomPopWindow popWindow;

                @Override
                public boolean onLongClick(View v) {
                    // The reply is highlighted grey while the popup is open, and the dismiss
                    // listener turns it back to white.
                    replyContent.setBackgroundColor(0xFFDDDDDD);
                    popWindow = new CustomPopWindow.PopupWindowBuilder(v.getContext())
                            .setView(R.layout.layout_pop_msg_delete_top)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    replyContent.setBackgroundColor(0xFFFFFFFF);
                                }
                            })
                            .create()
                            .showUpWindow(replyContent);
                    popWindow.getContentView().findViewById(R.id.pop_copy_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardManager cm = (ClipboardManager) itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            // The untrimmed reply content is copied, not the text shown in the
                            // view.
                            cm.setText(itemBean.getContent());
                            ToastUtil.showSuccessWithMsg(Util.getString(R.string.toast_copyed));
                            popWindow.dissmiss();
                        }
                    });
                    popWindow.getContentView().findViewById(R.id.pop_delete_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The Runnable is handed to the presenter with the comment id; the
                            // list is changed only when the presenter runs it.
                            presenter.deleteCommunityReply(itemBean.getCommentId(), new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showSuccessWithMsg(Util.getString(R.string.toast_deleted));
                                    popWindow.dissmiss();
                                    // Removes the first entry with the same comment id rather than
                                    // using the bound position, which may be stale once other rows
                                    // have been removed.
                                    for (Iterator<ReplyItemBean> iterator = mData.iterator(); iterator.hasNext(); ) {
                                        ReplyItemBean item = iterator.next();
                                        if (item.getCommentId() == itemBean.getCommentId()) {
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                    // If the last reply was removed, the count goes back to 1 and
                                    // the placeholder row is shown.
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    });
                    // Returning true consumes the long press, so the tap handler does not also
                    // fire.
                    return true;
                }
            });
        }
    }

    /**
     * Placeholder row for an empty list; it has no views to fill, so binding does nothing.
     */
    class NoDataItemViewHolder extends AbstractItemViewHolder {

        public NoDataItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewHolder(int position) {

        }
    }
}
