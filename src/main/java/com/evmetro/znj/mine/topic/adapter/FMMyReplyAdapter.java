/*
 * Lists the user's replies to FM radio posts in a RecyclerView, falling back to one placeholder
 * row when there is no data. setData replaces or appends to mData. getItemCount and
 * getItemViewType both depend only on whether mData has items, which decides what
 * onCreateViewHolder inflates. Reply rows show the avatar, a level label, either a post image or
 * post text, the emoji-rendered reply, the time and the forum name. A tap opens the radio post,
 * and a long press offers copy or delete; a delete goes through the presenter, after which the row
 * is removed from mData.
 */
package com.evmetro.znj.mine.topic.adapter;

import android.content.ClipboardManager;
import android.content.Context;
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

public class FMMyReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_NO_DATA = 0;
    private static final int TYPE_HAS_DATA = 1;
    /**
     * Null until setData first receives a non-null list; null or empty both produce a single
     * placeholder row.
     */
    private ArrayList<ReplyItemBean> mData;
    /**
     * Used only for delete requests from the popup.
     */
    private TopicPresenter presenter;

    public FMMyReplyAdapter(TopicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HAS_DATA) {
            return new MyReplyItemViewHolder(inflater.inflate(R.layout.layout_my_reply_item, parent, false));
        }
        return new NoDataItemViewHolder(inflater.inflate(R.layout.layout_forum_home_item_no_data, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder has nothing to bind; the cast relies on getItemViewType using this same
        // non-empty test.
        if (mData != null && mData.size() > 0) {
            ((MyReplyItemViewHolder) holder).bindViewHolder(position);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 for a null or empty list so the placeholder shows; four replies return 4.
        if (mData == null || mData.size() <= 0) {
            return 1;
        }
        return mData.size();
    }

    /**
     * A null list is ignored. With append false, existing items are cleared first, so 5 held plus
     * 2 passed leaves 2, while append true leaves 7. An empty list without append brings back the
     * placeholder.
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
            // A full refresh covers the switch between the placeholder row and real rows.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, since the choice depends only on the list.
        if (mData != null && mData.size() > 0) {
            return TYPE_HAS_DATA;
        }
        return TYPE_NO_DATA;
    }

    class MyReplyItemViewHolder extends AbstractItemViewHolder {
        @BindView(R.id.my_reply_item_container)
        View container;
        @BindView(R.id.my_reply_item_avatar)
        SimpleDraweeView avatar;
        @BindView(R.id.my_reply_item_to_who)
        TextView postUser;
        @BindView(R.id.my_reply_item_content)
        TextView replyContent;
        @BindView(R.id.my_reply_item_preview_image)
        SimpleDraweeView postImage;
        @BindView(R.id.me_reply_item_preview_text)
        TextView postContent;
        @BindView(R.id.my_reply_item_date)
        TextView date;
        @BindView(R.id.my_reply_item_from)
        TextView from;

        public MyReplyItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewHolder(int position) {
            // Final so the tap and popup handlers keep this row's bean even after the holder is
            // rebound.
            final ReplyItemBean itemBean = mData.get(position);
            avatar.setImageURI(itemBean.getImgUrl());
            // Level 1 shows the first label; any other level shows the second.
            postUser.setText(itemBean.getLevel() == 1 ? "主题" : "评论");
            // Text preview when the post image URL is null or empty, image preview otherwise; the
            // other view is hidden.
            if (TextUtils.isEmpty(itemBean.getPostImgUrl())) {
                postImage.setVisibility(View.GONE);
                postContent.setVisibility(View.VISIBLE);
                try {
                    // The post text is passed untrimmed, and if emoji rendering throws IOException
                    // it is set as plain text instead.
                    EmojiUtil.handlerEmojiText(postContent, itemBean.getPostContent(), itemView.getContext());
                } catch (IOException e) {
                    e.printStackTrace();
                    postContent.setText(itemBean.getPostContent());
                }
            } else {
                postImage.setVisibility(View.VISIBLE);
                postContent.setVisibility(View.GONE);
                postImage.setImageURI(itemBean.getPostImgUrl());
            }
            try {
                // The reply gets the same emoji rendering, with a plain-text fallback on
                // IOException.
                EmojiUtil.handlerEmojiText(replyContent, itemBean.getContent(), itemView.getContext());
            } catch (IOException e) {
                e.printStackTrace();
                replyContent.setText(itemBean.getContent());
            }
            // Creation time is shown to the minute, with the date first and a 24-hour clock.
            date.setText(TimeUtils.formatTime(itemBean.getCreateTime(), "yyyy-MM-dd HH:mm"));
            from.setText(itemBean.getForumName());
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap opens the radio post detail, passing the post id directly rather than
                    // in a Bundle.
                    NavigationUtil.toRadioForumDetail(itemView.getContext(), itemBean.getPostId());
                }
            });
            container.setOnLongClickListener(new View.OnLongClickListener() {

                // Holds the popup from the latest long press so the nested click handlers can
                // dismiss it.
                private CustomPopWindow popWindow;

                @Override
                public boolean onLongClick(View v) {
                    // Grey highlight while the popup is open; the dismiss listener restores white.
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
                            cm.setText(itemBean.getContent());
                            ToastUtil.showSuccessWithMsg(Util.getString(R.string.toast_copyed));
                            popWindow.dissmiss();
                        }
                    });
                    popWindow.getContentView().findViewById(R.id.pop_delete_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The Runnable goes to the presenter with the comment id, and the list
                            // changes only when the presenter runs it.
                            presenter.deleteFMReply(itemBean.getCommentId(), new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showSuccessWithMsg(Util.getString(R.string.toast_deleted));
                                    popWindow.dissmiss();
                                    // Matches on comment id rather than position, removing only
                                    // the first match, because the bound position can be stale
                                    // after earlier removals.
                                    for (Iterator<ReplyItemBean> iterator = mData.iterator(); iterator.hasNext(); ) {
                                        ReplyItemBean item = iterator.next();
                                        if (item.getCommentId() == itemBean.getCommentId()) {
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                    // Removing the last reply brings the count back to 1 and shows
                                    // the placeholder.
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    });
                    // Returning true consumes the long press so the tap listener does not also
                    // run.
                    return true;
                }
            });
        }
    }

    /**
     * Placeholder row shown when there are no replies; binding it does nothing.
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
