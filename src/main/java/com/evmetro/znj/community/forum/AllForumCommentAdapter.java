/*
 * Renders the replies under one parent comment. Each row shows the author, level, host badge and
 * time, then either a deleted notice or emoji-processed text with up to six tappable images.
 * Long-pressing the text builds a DeleteBean with a delete status and the child and parent
 * positions. longClick then either sends a logged-out user to login or hands the bean to the
 * presenter, which shows a status layout. forumPermission, set through setPermisson, is read only
 * when a click happens, so later changes also apply to rows already bound.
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
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.community.forum.presenter.AllForumCommentPresenter;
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

/**
 * Rows come from the base adapter's getItem(position), and only holders of the inner ViewHolder
 * type are filled in here.
 */
public class AllForumCommentAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, GbCommentItem, String, String> {

    /**
     * Inner holder whose fields are filled by ButterKnife.bind when it is constructed.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_username)
        TextView userName;
        @BindView(R.id.tv_level)
        TextView userLevel;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.icon_user)
        MyImageView userLogo;
        @BindView(R.id.flag_delete)
        TextImageView deleteFlag;
        @BindView(R.id.tv_forum_content)
        TextView tvContent;
        @BindView(R.id.content_container)
        LinearLayout contentContainer;

        @BindView(R.id.img_container)
        IntelliAlignmentLayout imgContainer;

        @BindView(R.id.iv_host)
        ImageView iHost;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Copied into every DeleteBean so the presenter knows which parent row this reply list belongs
     * to.
     */
    private int parentPos;
    private Context mContext;
    private AllForumCommentPresenter mPresenter;

    /**
     * Starts false, so until setPermisson(true) is called only the user's own comments can be
     * acted on.
     */
    private boolean forumPermission = false;

    public AllForumCommentAdapter(Context context, AllForumCommentPresenter presenter, int parentPos) {
        this.mContext = context;
        this.parentPos = parentPos;
        mPresenter = presenter;
        // The presenter's status layout is prepared here, before any long click can call
        // showStatusLayout.
        mPresenter.initStatusLayout(mContext);
    }

    /**
     * True for users with forum permission or for the comment's author, for example a logged-in
     * uid 42 viewing a comment by uid 42.
     */
    protected boolean isShow(int uid) {
        return forumPermission || uid == LoginManager.getUid();
    }

    /**
     * Permission is checked first, so a user with forum permission gets 2 even on their own
     * comment. The author gets 1, and everyone else gets -1.
     */
    protected int getDeleteStatus(int uid) {
        int status = -1;
        if (forumPermission) {
            status = 2;
        } else if (uid == LoginManager.getUid()) {
            status = 1;
        }
        return status;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_forum_detail_comment, null);
        return new ViewHolder(view);
    }

    public void setPermisson(boolean forumPermission) {
        this.forumPermission = forumPermission;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;

            final GbCommentItem comment = getItem(position);
            // A null item returns before any view of the holder is changed.
            if (comment == null) {
                return;
            }
            viewHolder.userLogo.setImageURI(comment.getImgUrl());
            viewHolder.userLogo.setUid("" + comment.getUid());
            viewHolder.userLogo.setAnonymous(comment.getAnonymous());
            viewHolder.userName.setText(comment.getUserName());
            viewHolder.userLevel.setText("LV " + comment.getMedalLevel());

            viewHolder.iHost.setVisibility(comment.getIsHost() == 1 ? View.VISIBLE : View.GONE);

            viewHolder.tvDate.setText(TimeUtils.formatTime(comment.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

            int status = comment.getStatus();
            // Both parts are hidden first because recycled holders keep the visibility left by the
            // previous row.
            viewHolder.contentContainer.setVisibility(View.GONE);
            viewHolder.deleteFlag.setVisibility(View.GONE);

            // Status 1 shows "this comment has been deleted" and status 2 shows "deleted by an
            // administrator". Any other value shows the content.
            if (status == 1 || status == 2) {
                viewHolder.deleteFlag.setVisibility(View.VISIBLE);
                if (status == 1) {
                    viewHolder.deleteFlag.setText("该评论已被删除");
                } else if (status == 2) {
                    viewHolder.deleteFlag.setText("该评论已被管理员删除");
                }
            } else {
                viewHolder.contentContainer.setVisibility(View.VISIBLE);
                try {
                    EmojiUtil.handlerEmojiText(viewHolder.tvContent, comment.getContent(), mContext);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The listener is replaced on every bind. It captures the comment and the position
                // as they were at bind time.
                viewHolder.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (comment == null) {
                            return false;
                        }
                        DeleteBean bean = new DeleteBean();
                        // The status is computed at click time from the current forumPermission
                        // and logged-in uid.
                        bean.setStatus(getDeleteStatus(comment.getUid()));
                        bean.setContent(comment.getContent());
                        bean.setId(comment.getCommentId());
                        bean.setDeleteReply(true);
                        bean.setChildPos(position);
                        bean.setParentPos(parentPos);
                        // The return value decides whether the long click is consumed: true when
                        // login was requested, false otherwise.
                        return AllForumCommentAdapter.this.longClick(viewHolder.tvContent, bean, isShow(comment.getUid()));
                    }
                });

                List<GbCommentImgItem> imgList = comment.getBcImgList();
                // With no images the container is hidden and its old children stay detached from
                // view.
                if (ListUtils.isEmpty(imgList)) {
                    viewHolder.imgContainer.setVisibility(View.GONE);
                } else {
                    viewHolder.imgContainer.setVisibility(View.VISIBLE);
                    // Old image views from a recycled row are removed before the new ones are
                    // added.
                    viewHolder.imgContainer.removeAllViews();
                    // Only the first image's width and height are passed to the layout.
                    viewHolder.imgContainer.setFirstItemDimension(imgList.get(0).getWidth(), imgList.get(0).getHeight());
                    // preview list holds only this comment's images so pos matches
                    final ArrayList<String> imgUrl = new ArrayList<>();
                    // At most six images are shown. With eight images, views and preview URLs are
                    // made only for indices 0 to 5.
                    for (int i = 0; i < Math.min(6, imgList.size()); i++) {
                        final int pos = i;
                        SimpleDraweeView img = new SimpleDraweeView(viewHolder.imgContainer.getContext());
                        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        viewHolder.imgContainer.addView(img, params);
                        img.setImageURI(imgList.get(i).getImgUrl());
                        // All listeners share this one list, so by the time of a tap it holds
                        // every URL added in the loop, in view order.
                        imgUrl.add(imgList.get(i).getImgUrl());
                        img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The preview opens the album at the tapped image's index within
                                // this comment's list.
                                NavigationUtil.toPreviewAlbum(mContext, imgUrl, pos);
                            }
                        });
                    }

                }
            }
        }
    }

    /**
     * A logged-out user is sent to login with request code 3, which needs mContext to be a
     * BaseActivity. The method then returns true and consumes the press. Otherwise the bean is
     * stored on the presenter before the status layout is shown, and false is returned.
     */
    protected boolean longClick(TextView tvContent, DeleteBean bean, boolean isShow) {
        boolean isLongClick;
        if (!LoginManager.checkLoginState()) {
            NavigationUtil.toLogin((BaseActivity) mContext, 3);
            isLongClick = true;
        } else {
            mPresenter.setDeleteBean(bean);
            mPresenter.showStatusLayout(tvContent, bean.getContent(), isShow);
            isLongClick = false;
        }
        return isLongClick;
    }
}
