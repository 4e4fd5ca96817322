/*
 * Lists a user's forum posts in a RecyclerView and shows a single no-data row when there are none.
 * setData replaces or appends posts. Each post row shows the author, time, forum, subject with its
 * attribute label, content with emoji, tappable images that open a preview album, and the counts.
 * Tapping a row opens the post detail. Long-pressing highlights the content and opens a popup that
 * copies the text or deletes the post through TopicPresenter, whose callback removes the post from
 * the list. mData is shared by the adapter and every row holder, and the view type depends only on
 * whether it has items.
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

public class CommunityMyPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until the first non-null setData call; it is the only backing store for post rows, and
     * each holder reads from it by position.
     */
    private ArrayList<PostItemBean> mData;
    private TopicPresenter presenter;

    /**
     * View type of the single placeholder row shown when there are no posts.
     */
    private static final int TYPE_NO_DATA = 0;
    private static final int TYPE_HAS_DATA = 1;

    /**
     * In this adapter, the presenter is used only to delete a post from the long-press popup.
     */
    public CommunityMyPostAdapter(TopicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Example: with posts present, every row gets TYPE_HAS_DATA and inflates the post layout;
        // with none, the one row inflates the no-data layout.
        return viewType == TYPE_HAS_DATA
            ? new MyPostItemViewHolder(inflater.inflate(R.layout.layout_my_post_item, parent, false))
            : new NoDataItemViewHolder(inflater.inflate(R.layout.layout_forum_home_item_no_data, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows have nothing to bind, and the cast holds only because getItemViewType
        // returns TYPE_HAS_DATA for every row whenever data exists.
        if (mData != null && mData.size() > 0) {
            ((MyPostItemViewHolder) holder).bindViewHolder(position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: a null or empty list gives 1, the placeholder row; a list of three posts gives
        // 3.
        return mData != null && mData.size() > 0 ? mData.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the list, not on the position, so all rows share one type at
        // any moment.
        return mData != null && mData.size() > 0 ? TYPE_HAS_DATA : TYPE_NO_DATA;
    }

    public void setData(List<PostItemBean> data, boolean append) {
        // A null argument is ignored entirely, leaving the current rows with no refresh. An empty
        // list with append false clears the rows, so the placeholder appears.
        if (data != null) {
            if (mData == null) {
                mData = new ArrayList<>();
            }
            if (!append) {
                mData.clear();
            }
            // Example: with 5 posts loaded, setting 3 new posts gives 8 rows if append is true and
            // 3 rows if it is false.
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Holder for the placeholder row; it shows its layout as inflated and binds nothing.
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
     * Holder for one post row; its view fields are filled by the matching ViewBinding class.
     */
    class MyPostItemViewHolder extends AbstractItemViewHolder {

        @BindView(R.id.my_post_item_container)
        View container;

        @BindView(R.id.my_post_item_avatar)
        SimpleDraweeView avatar;

        @BindView(R.id.my_post_item_nick_name)
        TextView nickname;

        @BindView(R.id.my_post_item_level)
        AwesomeTextView level;

        @BindView(R.id.my_post_item_date)
        TextView date;

        @BindView(R.id.my_post_item_from)
        TextView from;

        @BindView(R.id.my_post_item_imgs)
        IntelliAlignmentLayout images;

        @BindView(R.id.my_post_item_view_count)
        TextView viewNum;

        @BindView(R.id.my_post_item_child_comment)
        TextView commentNum;

        @BindView(R.id.my_post_item_up)
        TextView rewardNum;

        @BindView(R.id.my_post_item_content)
        TextView content;

        @BindView(R.id.my_post_item_activity)
        TextView subject;

        public MyPostItemViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindViewHolder(int position) {
            // position indexes mData directly, which is valid only while the list holds posts.
            final PostItemBean itemBean = mData.get(position);
            avatar.setImageURI(itemBean.getImgUrl());
            nickname.setText(itemBean.getUserName());
            level.setText(Util.getString(R.string.product_detail_user_level, itemBean.getMedalLevel()));
            date.setText(TimeUtils.formatTime(itemBean.getCreateTime(), "yyyy-MM-dd HH:mm"));
            from.setText(itemBean.getForumName());
            try {
                // The subject line is hidden when the post has no subject; its text is still set
                // further down.
                if (TextUtils.isEmpty(itemBean.getSubject())) {
                    subject.setVisibility(View.GONE);
                } else {
                    subject.setVisibility(View.VISIBLE);
                }

                // getContent() must not be null here. An IOException from emoji handling is
                // logged, and the content view shows the plain text instead.
                EmojiUtil.handlerEmojiText(content, itemBean.getContent().toString().trim(), itemView.getContext());
            } catch (IOException e) {
                e.printStackTrace();
                content.setText(itemBean.getContent().toString().trim());
            }

            // Attribute codes 1 to 4 choose a label; any other code leaves attributeValue null
            // when it is passed to setAttributeStr.
            int attribute = itemBean.getAttribute();
            String attributeValue = null;
            switch (attribute) {
                case 1:
                    attributeValue = itemView.getContext().getString(R.string.attribute_share);
                    break;
                case 2:
                    attributeValue = itemView.getContext().getString(R.string.attribute_help);
                    break;
                case 3:
                    attributeValue = itemView.getContext().getString(R.string.attribute_like);
                    break;
                case 4:
                    attributeValue = itemView.getContext().getString(R.string.attribute_vote);
                    break;
            }
            subject.setText(Util.setAttributeStr(itemBean.getSubject(), attributeValue));
            // Holders are reused, so image views left from a previous post are removed before this
            // post's images are added.
            images.removeAllViews();
            List<GlobalImageItemBean> postImageList = itemBean.getBcImgList();
            if (!ListUtils.isEmpty(postImageList)) {
                images.setVisibility(View.VISIBLE);
                // The layout is sized from the first image's width and height only.
                images.setFirstItemDimension(postImageList.get(0).getWidth(), postImageList.get(0).getHeight());
                // Holds the URLs of all images in order; every image's listener shares this list
                // so the preview can open at the tapped index.
                final ArrayList<String> postImages = new ArrayList<>();
                for (int i = 0; i < postImageList.size(); i++) {
                    final GlobalImageItemBean globalImageItemBean = postImageList.get(i);
                    postImages.add(globalImageItemBean.getImgUrl());
                    SimpleDraweeView postImage = new SimpleDraweeView(itemView.getContext());
                    // Each image gets a light gray background and the default picture, scaled
                    // center-inside, as both placeholder and failure image.
                    postImage.setBackgroundColor(0xFFEEEEEE);
                    GenericDraweeHierarchy hierarchy = postImage.getHierarchy();
                    hierarchy.setFailureImage(R.drawable.default_pic, ScalingUtils.ScaleType.CENTER_INSIDE);
                    hierarchy.setPlaceholderImage(R.drawable.default_pic, ScalingUtils.ScaleType.CENTER_INSIDE);
                    postImage.setImageURI(globalImageItemBean.getImgUrl());
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // The loop index is copied for the listener; example: tapping the third image
                    // opens the preview album at index 2.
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

            // Listeners are set again on every bind so they capture this post's bean rather than
            // one from a recycled row.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("forum_post_id", itemBean.getId());
                    NavigationUtil.toForumDetail(itemView.getContext(), bundle);
                }
            });

            container.setOnLongClickListener(new View.OnLongClickListener() {
                // Kept as a field so the copy and delete handlers below can dismiss the popup
                // built on each long press.
                private CustomPopWindow popWindow;
                @Override
                public boolean onLongClick(View v) {
                    // The content is highlighted while the popup is open, and the dismiss listener
                    // sets it back to white.
                    content.setBackgroundColor(0xFFDDDDDD);
                    popWindow = new CustomPopWindow.PopupWindowBuilder(v.getContext())
                            .setView(R.layout.layout_pop_msg_delete_top)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    content.setBackgroundColor(0xFFFFFFFF);
                                }
                            })
                            .create()
                            .showUpWindow(content);
                    popWindow.getContentView().findViewById(R.id.pop_copy_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The clipboard receives the post's full content, not the trimmed text
                            // shown in the row.
                            ClipboardManager cm = (ClipboardManager) itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setText(itemBean.getContent());
                            ToastUtil.showSuccessWithMsg(Util.getString(R.string.toast_copyed));
                            popWindow.dissmiss();
                        }
                    });
                    popWindow.getContentView().findViewById(R.id.pop_delete_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The Runnable handed to the presenter shows a toast, removes the post
                            // locally, refreshes the list and closes the popup; the list is not
                            // changed until the presenter runs it.
                            presenter.deleteCommunityPost(itemBean.getId(), new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showSuccessWithMsg(Util.getString(R.string.toast_deleted));
                                    // Only the first entry with the same id is removed, through
                                    // the iterator so the list is not changed during a plain loop.
                                    // If the list ends up empty, the refresh shows the placeholder
                                    // row.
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
                    // Returning true consumes the long press, so the container's click listener
                    // does not also fire.
                    return true;
                }
            });

        }
    }
}
