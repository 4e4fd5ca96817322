/*
 * Binds the child replies (GbCommentItem) under one parent comment into RecyclerView rows. Each
 * row shows the author, then either a deletion notice or the content with up to six images, and a
 * "more replies" footer on the last loaded row. Long-pressing the content builds a DeleteBean from
 * the item, its position and parentPos, and hands it to the shared ForumDetailPresenter, which
 * opens its status layout; a logged-out user is sent to login instead. setPermission and
 * setListSize are read during binding, so set them before the rows bind; a footer tap goes to the
 * handler callback.
 */
package com.evmetro.znj.community.forum;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.community.forum.presenter.ForumDetailPresenter;
import com.evmetro.znj.community.forum.widget.EmojiUtil;
import com.evmetro.znj.community.forum.widget.MyImageView;
import com.evmetro.znj.community.hot.bean.GbCommentImgItem;
import com.evmetro.znj.community.hot.bean.GbCommentItem;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.topic.widget.IntelliAlignmentLayout;
import com.evmetro.znj.util.NavigationUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ForumDetailCommentAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder,
        GbCommentItem, String, String> {
    private Context mContext;
    /**
     * Position of the parent comment that owns this list; it is copied into every DeleteBean so
     * the presenter knows which parent a reply belongs to.
     */
    private int parentPos;
    private handler mCallback;
    /**
     * Total number of replies reported by the caller, not the number of loaded items; only this
     * value drives the footer.
     */
    private int listSize;
    private ForumDetailPresenter mPresenter;
    /**
     * When true the viewer may delete any reply, giving delete status 2.
     */
    private boolean forumPermission = false;

    public ForumDetailCommentAdapter(Context context, handler handler, ForumDetailPresenter
            mPresenter, int parentPos) {
        mContext = context;
        mCallback = handler;
        this.mPresenter = mPresenter;
        this.parentPos = parentPos;
        // Prepares the presenter's status layout once per adapter, so mPresenter must be non-null
        // when the adapter is constructed.
        initPopWindow();
    }


    public void setPermission(boolean permission) {
        this.forumPermission = permission;
    }


    private void initPopWindow() {
        mPresenter.initStatusLayout(mContext);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .layout_forum_detail_comment, null);
        return new CommentViewHolder(view);
    }

    public void setListSize(int listSize) {
        this.listSize = listSize;
    }

    /**
     * True when the viewer has forum permission or wrote the reply; it is passed as isShow to the
     * presenter's status layout.
     */
    private boolean isShow(int uid) {
        return forumPermission || uid == LoginManager.getUid();
    }

    /**
     * Forum permission is checked first, so it yields 2 even on the viewer's own reply. The author
     * without permission gets 1, and anyone else gets -1. For example, reply uid 7 viewed by user
     * 7 without permission gives 1.
     */
    private int getDeleteStatus(int uid) {
        int status = -1;
        if (forumPermission) {
            status = 2;
        } else if (uid == LoginManager.getUid()) {
            status = 1;
        }
        return status;
    }

    /**
     * Returns true, consuming the long press, only when logged out and redirected to login. When
     * logged in, it returns false so the press is not consumed.
     */
    private boolean longClick(TextView textView, DeleteBean bean, boolean isShow) {
        if (!LoginManager.checkLoginState()) {
            NavigationUtil.toLogin((BaseActivity) mContext, 3);
            return true;
        } else {
            // The bean is stored before the layout is shown, so the layout's actions apply to this
            // reply.
            mPresenter.setDeleteBean(bean);
            mPresenter.showStatusLayout(textView, bean.getContent(), isShow);
            return false;
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CommentViewHolder) {
            final CommentViewHolder cvh = (CommentViewHolder) holder;
            final GbCommentItem commentItem = getItem(position);
            if (commentItem != null) {
                cvh.userLogo.setImageURI(commentItem.getImgUrl());
                cvh.userLogo.setUid(commentItem.getUid() + "");
                cvh.userLogo.setAnonymous(commentItem.getAnonymous());
                cvh.userName.setText(commentItem.getUserName());
                // Label is "LV " followed by the medal level, e.g. "LV 3".
                cvh.userLevel.setText("LV " + commentItem.getMedalLevel());
                cvh.tvDate.setText(TimeUtils.formatTime(commentItem.getCreateTime(),
                        "yyyy-MM-dd HH:mm:ss"));
                // The host badge shows only when getIsHost returns exactly 1.
                cvh.iHost.setVisibility(commentItem.getIsHost() == 1 ? View.VISIBLE :
                        View.GONE);
                int status = commentItem.getStatus();
                // Both views are hidden first because holders are recycled; the branch below makes
                // exactly one of them visible again.
                cvh.contentContainer.setVisibility(View.GONE);
                cvh.deleteFlagg.setVisibility(View.GONE);
                // Status 1 shows the user-deleted notice and status 2 the admin-deleted notice;
                // any other status shows the content.
                if (status == 1 || status == 2) {
                    cvh.deleteFlagg.setVisibility(View.VISIBLE);
                    if (status == 1) {
                        cvh.deleteFlagg.setText("该评论已被删除");
                    } else if (status == 2) {
                        cvh.deleteFlagg.setText("该评论已被管理员删除");
                    }
                } else {
                    cvh.contentContainer.setVisibility(View.VISIBLE);
                    try {
                        // Renders the text with emoji into tvContent; an IOException is only
                        // printed, so binding of images and the footer still proceeds.
                        EmojiUtil.handlerEmojiText(cvh.tvContent, commentItem.getContent(),
                                mContext);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    final List<GbCommentImgItem> imgList = commentItem.getBcImgList();
                    final ArrayList<String> imgUrl = new ArrayList<>();
                    if (ListUtils.isEmpty(imgList)) {
                        cvh.imgContainer.setVisibility(View.GONE);
                    } else {
                        cvh.imgContainer.setVisibility(View.VISIBLE);
                        // Image views left from a recycled row are removed before new ones are
                        // added.
                        cvh.imgContainer.removeAllViews();
                        // The container sizes its first child from the first image's width and
                        // height.
                        cvh.imgContainer.setFirstItemDimension(imgList.get(0).getWidth(),
                                imgList.get(0).getHeight());
                        // Adds at most six images; e.g. 8 images give 6 views, and imgUrl then
                        // holds those 6 URLs.
                        for (int i = 0; i < Math.min(6, imgList.size()); i++) {
                            // Copies i into a final local for the listener, so tapping the third
                            // image opens the preview at index 2.
                            final int pos = i;
                            SimpleDraweeView img = new SimpleDraweeView(cvh.imgContainer
                                    .getContext());
                            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                                    (FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout
                                            .LayoutParams.WRAP_CONTENT);
                            cvh.imgContainer.addView(img, params);
                            img.setImageURI(imgList.get(i).getImgUrl());
                            imgUrl.add(imgList.get(i).getImgUrl());
                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // imgUrl is complete by the time any tap arrives, since the
                                    // loop finishes during binding.
                                    NavigationUtil.toPreviewAlbum(mContext, imgUrl, pos);
                                }
                            });
                        }
                    }
                    // A fresh DeleteBean is built on each long press, using the position captured
                    // when the row was bound.
                    cvh.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            DeleteBean bean = new DeleteBean();
                            bean.setDeleteReply(true);
                            bean.setStatus(getDeleteStatus(commentItem.getUid()));
                            bean.setChildPos(position);
                            bean.setParentPos(parentPos);
                            bean.setContent(commentItem.getContent());
                            bean.setId(commentItem.getCommentId());
                            return longClick(cvh.tvContent, bean, isShow(commentItem.getUid()));
                        }
                    });
                }
                // With listSize 3 or more, only the last loaded row shows the footer, with a count
                // of listSize - 2; e.g. listSize 5 shows 3 in the child_assess_footer format.
                if (listSize < 3) {
                    cvh.loadMore.setVisibility(View.GONE);
                } else {
                    if (position == getAll().size() - 1) {
                        cvh.loadMore.setVisibility(View.VISIBLE);
                        cvh.loadMore.setText(String.format(mContext.getString(R.string
                                        .child_assess_footer),
                                (listSize - 2) + ""));
                    } else {
                        cvh.loadMore.setVisibility(View.GONE);
                    }
                }
                // The listener is set on every row, but it can only fire where the footer is
                // visible.
                cvh.loadMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCallback.loadMore();
                    }
                });
            }
        }
    }

    /**
     * Implemented by the owner to load further replies when the footer is tapped.
     */
    public interface handler {
        void loadMore();
    }

    /**
     * Its fields are filled by ButterKnife.bind through the matching view-binding class and
     * cleared by its unbind.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_username)
        TextView userName;
        @BindView(R.id.tv_level)
        AwesomeTextView userLevel;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.icon_user)
        MyImageView userLogo;
        @BindView(R.id.flag_delete)
        TextImageView deleteFlagg;
        @BindView(R.id.tv_forum_content)
        TextView tvContent;
        @BindView(R.id.content_container)
        LinearLayout contentContainer;
        @BindView(R.id.img_container)
        IntelliAlignmentLayout imgContainer;
        @BindView(R.id.flag_loadmore)
        TextView loadMore;
        @BindView(R.id.iv_host)
        ImageView iHost;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
