/*
 * Feeds a RecyclerView with the user's own forum posts, or with a single placeholder row when
 * there are none. setData fills or replaces the shared mData list. The item count and the view
 * type both depend only on whether that list has entries, so an empty or null list yields exactly
 * one no-data row. Each post row shows the author, time, forum, emoji-aware text, an image grid
 * and counters. A tap opens the post; a long press opens a popup that can copy the text or delete
 * the post through the presenter, whose callback removes the post from mData and refreshes the
 * list.
 */
package com.evmetro.znj.mine.topic.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.popwindow.CustomPopWindow;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.AbstractItemViewHolder;
import com.evmetro.znj.community.forum.model.GlobalImageItemBean;
import com.evmetro.znj.community.forum.widget.EmojiUtil;
import com.evmetro.znj.mine.mainpage.model.PostItemBean;
import com.evmetro.znj.mine.topic.presenter.TopicPresenter;
import com.evmetro.znj.mine.topic.widget.IntelliAlignmentLayout;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 我的帖子
 */

public class FMMyTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view type is chosen per list, not per row: either every row is a post or the single row
     * is the placeholder.
     */
    private final static int TYPE_NO_DATA = 0;
    private final static int TYPE_HAS_DATA = 1;

    /**
     * Stays null until setData first receives non-null data; it is read by the holders and by the
     * delete callback.
     */
    private ArrayList<PostItemBean> mData;
    /**
     * Used here only to delete a post from the long-press popup.
     */
    private TopicPresenter presenter;

    public FMMyTopicAdapter(TopicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than TYPE_HAS_DATA gets the placeholder layout.
        return viewType == TYPE_HAS_DATA ? new MyTopicItemViewHolder(inflater.inflate(R.layout.layout_my_topic_item, parent, false))
                : new NoDataItemViewHolder(inflater.inflate(R.layout.layout_forum_home_item_no_data, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored; for example, with 3 posts positions 0 to 2 are all
        // TYPE_HAS_DATA, and with none, the lone position 0 is TYPE_NO_DATA.
        return mData != null && mData.size() > 0 ? TYPE_HAS_DATA : TYPE_NO_DATA;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same test as getItemViewType, so the cast always matches the holder that was
        // created; the placeholder has nothing to bind.
        if (mData != null && mData.size() > 0) {
            ((MyTopicItemViewHolder) holder).bindViewHolder(position);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so the placeholder row still appears.
        return mData != null && mData.size() > 0 ? mData.size() : 1;
    }

    /**
     * A null list is ignored entirely, with no clear and no refresh. append false replaces the
     * content: if mData holds 10 posts, passing 5 with append true gives 15, and with append false
     * gives 5. An empty list with append false clears everything and shows the placeholder.
     */
    public void setData(List<PostItemBean> data, boolean append) {
        if (data != null) {
            if (mData == null) {
                mData = new ArrayList<>();
            }
            if (!append) {
                mData.clear();
            }
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Row shown when there are no posts; its layout is static, so binding does nothing.
     */
    class NoDataItemViewHolder extends AbstractItemViewHolder {

        public NoDataItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewHolder(int position) {

        }
    }

    /**
     * Its fields are filled by the matching ViewBinding class before any bind takes place.
     */
    class MyTopicItemViewHolder extends AbstractItemViewHolder {

        @BindView(R.id.my_topic_item_container)
        View container;
        @BindView(R.id.my_topic_item_avatar)
        SimpleDraweeView avatar;
        @BindView(R.id.my_topic_item_nick_name)
        TextView nickname;
        @BindView(R.id.my_topic_item_level)
        AwesomeTextView level;
        @BindView(R.id.my_topic_item_date)
        TextView date;
        @BindView(R.id.my_topic_item_from)
        TextView from;
        @BindView(R.id.my_topic_item_imgs)
        IntelliAlignmentLayout images;
        @BindView(R.id.my_topic_item_view_count)
        TextView viewNum;
        @BindView(R.id.my_topic_item_child_comment)
        TextView commentNum;
        @BindView(R.id.my_topic_item_up)
        TextView rewardNum;
        @BindView(R.id.my_topic_item_content)
        TextView content;
        @BindView(R.id.my_topic_item_activity)
        TextView subject;

        public MyTopicItemViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindViewHolder(int position) {
            // Only reached when mData is non-empty, and the position must lie within it.
            final PostItemBean itemBean = mData.get(position);
            avatar.setImageURI(itemBean.getImgUrl());
            nickname.setText(itemBean.getUserName());

            level.setText(Util.getString(R.string.product_detail_user_level, itemBean.getMedalLevel()));
            date.setText(TimeUtils.formatTime(itemBean.getCreateTime(), "yyyy-MM-dd HH:mm"));
            from.setText(itemBean.getForumName());

            // With no subject, the subject line is hidden and the content uses the darker color;
            // otherwise the content switches to the lighter gray under the subject.
            try {
                if (TextUtils.isEmpty(itemBean.getSubject())) {
                    subject.setVisibility(View.GONE);
                    content.setTextColor(Util.resolveColor(R.color.font_color_333333_gray));
                } else {
                    subject.setVisibility(View.VISIBLE);
                    content.setTextColor(Util.resolveColor(R.color.font_color_999999_gray));
                    EmojiUtil.handlerEmojiText(subject, itemBean.getSubject(), itemView.getContext());
                }
                EmojiUtil.handlerEmojiText(content, itemBean.getContent(), itemView.getContext());
            } catch(IOException e) {
                e.printStackTrace();
                // If emoji handling throws, both texts fall back to their raw strings.
                subject.setText(itemBean.getSubject());
                content.setText(itemBean.getContent());
            }

            // Holders are recycled, so images from the previously bound post must be removed
            // before new ones are added.
            images.removeAllViews();
            final List<GlobalImageItemBean> postImageList = itemBean.getBcImgList();
            if(!ListUtils.isEmpty(postImageList)) {
                images.setVisibility(View.VISIBLE);
                // The layout is given the first image's width and height; the other images carry
                // no size here.
                images.setFirstItemDimension(postImageList.get(0).getWidth(), postImageList.get(0).getHeight());
                // URLs are collected in the same order the image views are added, so each view's
                // index selects its own image in the preview.
                final ArrayList<String> postImages = new ArrayList<>();
                for (int i = 0; i < postImageList.size(); i++) {
                    final GlobalImageItemBean globalImageItemBean = postImageList.get(i);
                    postImages.add(globalImageItemBean.getImgUrl());
                    SimpleDraweeView postImage = new SimpleDraweeView(itemView.getContext());
                    postImage.setBackgroundColor(0xffeeeeee);
                    GenericDraweeHierarchy hierarchy = postImage.getHierarchy();
                    hierarchy.setFailureImage(R.drawable.default_pic, ScalingUtils.ScaleType.CENTER_INSIDE);
                    hierarchy.setPlaceholderImage(R.drawable.default_pic, ScalingUtils.ScaleType.CENTER_INSIDE);
                    postImage.setImageURI(globalImageItemBean.getImgUrl());
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    // A final copy of the loop index so the anonymous listener captures this
                    // iteration's value.
                    final int finalI = i;
                    postImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NavigationUtil.toPreviewAlbum(itemView.getContext(), postImages, finalI);
                        }
                    });
                    images.addView(postImage, params);
                }
            } else {
                images.setVisibility(View.GONE);
            }

            viewNum.setText(Util.getString(R.string.me_view_num, itemBean.getClickNum()));
            commentNum.setText(itemBean.getCommentNum());
            rewardNum.setText(itemBean.getRewardNum());

            // Listeners are set again on every bind, so they always refer to the post currently
            // shown in this holder.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationUtil.toRadioForumDetail(itemView.getContext(), itemBean.getId());
                }
            });

            container.setOnLongClickListener(new View.OnLongClickListener() {
                // Kept on the listener so the copy and delete handlers can dismiss the popup they
                // belong to.
                private CustomPopWindow popWindow;
                @Override
                public boolean onLongClick(View v) {
                    // The content is highlighted while the popup is open; the dismiss listener
                    // turns it back to white.
                    content.setBackgroundColor(0xffdddddd);
                    popWindow = new CustomPopWindow.PopupWindowBuilder(v.getContext())
                            .setView(R.layout.layout_pop_msg_delete_top)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    content.setBackgroundColor(0xffffffff);
                                }
                            }).create().showUpWindow(content);
                    popWindow.getContentView().findViewById(R.id.pop_copy_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the post body is copied, not the subject.
                            android.content.ClipboardManager cm = (ClipboardManager) itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setText(itemBean.getContent());
                            ToastUtil.showSuccessWithMsg(Util.getString(R.string.toast_copyed));
                            popWindow.dissmiss();
                        }
                    });
                    popWindow.getContentView().findViewById(R.id.pop_delete_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletion goes through the presenter; the Runnable it is handed is
                            // what updates the list and closes the popup.
                            presenter.deleteFMPost(itemBean.getId(), itemBean.getForumId(), new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showSuccessWithMsg(Util.getString(R.string.toast_deleted));
                                    // Removes only the first post whose id matches, then redraws
                                    // the whole list; if that was the last post, the placeholder
                                    // row appears.
                                    Iterator<PostItemBean> itemBeanIterator = mData.iterator();
                                    while (itemBeanIterator.hasNext()) {
                                        if (itemBeanIterator.next().getId() == itemBean.getId()) {
                                            itemBeanIterator.remove();
                                            break;
                                        }
                                    }
                                    notifyDataSetChanged();
                                    popWindow.dissmiss();
                                }
                            });
                        }
                    });
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire.
                    return true;
                }
            });

        }
    }
}
