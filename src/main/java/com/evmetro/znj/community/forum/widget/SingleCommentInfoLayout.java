/*
 * Renders a single reply inside a forum comment list: the author header, either a deleted-state
 * label or the text, and up to six image thumbnails. ButterKnife binds the child views once
 * inflation finishes, and setData then fills them for one item. A long press on the text builds a
 * DeleteBean carrying the permission level and the row positions and hands it to the presenter,
 * which shows the delete or copy layout. refreshUI switches a row to the deleted look in place.
 */
package com.evmetro.znj.community.forum.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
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
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.community.forum.DeleteBean;
import com.evmetro.znj.community.forum.presenter.AllForumCommentPresenter;
import com.evmetro.znj.community.hot.bean.GbCommentImgItem;
import com.evmetro.znj.community.hot.bean.GbCommentItem;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.topic.widget.IntelliAlignmentLayout;
import com.evmetro.znj.util.NavigationUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @package com.evmetro.znj.community.forum.widget
 */
public class SingleCommentInfoLayout extends LinearLayout {
    @BindView(R.id.icon_user)
    MyImageView userLogo;
    @BindView(R.id.tv_username)
    TextView userName;
    @BindView(R.id.tv_level)
    TextView userLevel;
    @BindView(R.id.iv_host)
    ImageView iHost;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_forum_content)
    TextView tvContent;
    @BindView(R.id.img_container)
    IntelliAlignmentLayout imgContainer;
    @BindView(R.id.flag_delete)
    TextImageView deleteFlag;
    @BindView(R.id.content_container)
    LinearLayout contentContainer;

    /**
     * Replaced on every setData and read at long-press time by getDeleteStatus and isShow.
     */
    private boolean forumPermission = false;
    /**
     * Shared by every thumbnail's click listener. It is cleared and refilled when an item with
     * images is bound, and a click opens the preview over the whole list at that image's position.
     */
    private ArrayList<String> imgUrl = new ArrayList<>();
    private AllForumCommentPresenter mPresenter;
    private Context mContext;

    public SingleCommentInfoLayout(Context context) {
        super(context);
        mContext = context;
    }

    public SingleCommentInfoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * The presenter and permission are stored before the null check, so a null item updates them
     * but leaves the previous display in place.
     */
    public void setData(GbCommentItem item, boolean forumPermission, final int position, final int parentPos, AllForumCommentPresenter presenter) {
        mPresenter = presenter;
        this.forumPermission = forumPermission;
        if(item == null) {
            return;
        }
        final GbCommentItem comment=item;
        userLogo.setImageURI(comment.getImgUrl());
        userLogo.setUid(comment.getUid() + "");
        userLogo.setAnonymous(comment.getAnonymous());
        userName.setText(comment.getUserName());
        userLevel.setText("LV " + comment.getMedalLevel());
        iHost.setVisibility(comment.getIsHost() == 1 ? View.VISIBLE : View.GONE);
        tvDate.setText(TimeUtils.formatTime(comment.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

        int status = comment.getStatus();
        // Both areas are hidden first and one is shown again below, so a reused row does not keep
        // its earlier state.
        contentContainer.setVisibility(View.GONE);
        deleteFlag.setVisibility(View.GONE);
        // Status 1 and status 2 each show the deleted flag with their own text; any other status
        // shows the content.
        if (status == 1 || status == 2) {//1 删除，2管理员删除
            deleteFlag.setVisibility(View.VISIBLE);
            if(status == 1) {
                deleteFlag.setText("\u8be5\u8bc4\u8bba\u5df2\u88ab\u5220\u9664");
            } else if(status == 2) {
                deleteFlag.setText("\u8be5\u8bc4\u8bba\u5df2\u88ab\u7ba1\u7406\u5458\u5220\u9664");
            }
        } else {
            contentContainer.setVisibility(View.VISIBLE);

            //内容
            try {
                EmojiUtil.handlerEmojiText(tvContent, comment.getContent(), mContext);
            } catch (IOException e) {
                e.printStackTrace();
            }

            tvContent.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (comment == null) {
                        return false;
                    }
                    DeleteBean deleteBean = new DeleteBean();
                    // Example: a viewer with forum permission gets 2 even on their own reply, the
                    // author without permission gets 1, and anyone else gets -1.
                    deleteBean.setStatus(getDeleteStatus(comment.getUid()));
                    deleteBean.setContent(comment.getContent());
                    deleteBean.setId(comment.getCommentId());
                    deleteBean.setDeleteReply(true);
                    deleteBean.setChildPos(position);
                    deleteBean.setParentPos(parentPos);

                    // The result decides whether the long press is consumed: true after
                    // redirecting to login, false once the presenter has been shown.
                    return longClick(tvContent, deleteBean, isShow(comment.getUid()));
                }
            });
            //图片列表
            List<GbCommentImgItem> imgList = comment.getBcImgList();
            if (ListUtils.isEmpty(imgList)) {
                imgContainer.setVisibility(View.GONE);
            } else {
                imgContainer.setVisibility(View.VISIBLE);
                imgContainer.removeAllViews();
                imgUrl.clear();
                // The container receives the first image's width and height.
                imgContainer.setFirstItemDimension(imgList.get(0).getWidth(), imgList.get(0).getHeight());
                // Shows at most six thumbnails. Example: with 9 images, 6 views are added and
                // imgUrl holds only those 6 URLs for the preview.
                for (int p = 0; p < Math.min(6, imgList.size()); p++) {
                    SimpleDraweeView img = new SimpleDraweeView(imgContainer.getContext());
                    // A per-iteration copy of the index, so each listener opens the preview at its
                    // own image.
                    final int pos =p;
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    imgContainer.addView(img, layoutParam);
                    img.setImageURI(imgList.get(p).getImgUrl());
                    imgUrl.add(imgList.get(p).getImgUrl());
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NavigationUtil.toPreviewAlbum(mContext, imgUrl, pos);
                        }
                    });
                }
            }
        }
    }

    /**
     * Switches to the deleted look without changing the flag text, so it shows whatever text was
     * set last.
     */
    public void refreshUI() {
        deleteFlag.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);
        postInvalidate();
    }
    /**
     * 当前评论是否是本人可删除或者管理员可删除
     * @param uid
     * @return
     */
    protected int getDeleteStatus(int uid) {
        int status = -1;
        if(forumPermission) {
            status = 2;
        } else if(uid == LoginManager.getUid()) {
            status = 1;
        }

        return status;
    }

    /**
     * 显示删除/复制布局
     * @param tvContent
     * @param bean
     */
    protected boolean  longClick(TextView tvContent, DeleteBean bean,boolean isShow) {
        // When logged out, the login screen opens with request code 3 and nothing is sent to the
        // presenter.
        if (!LoginManager.checkLoginState()) {
            NavigationUtil.toLogin((BaseActivity) mContext, 3);
            return true;
        }

        // The bean is stored before the layout is shown, so the presenter's later actions apply to
        // this reply.
        mPresenter.setDeleteBean(bean);
        mPresenter.showStatusLayout(tvContent,bean.getContent(),isShow);
        return false;
    }

    /**
     * 当前评论是否是本人或者管理员(用于屏蔽回复)
     * @param uid
     * @return
     */
    protected boolean isShow(int uid) {
        // True for a viewer with forum permission or for the reply's own author; otherwise false.
        return forumPermission || (uid == LoginManager.getUid());
    }

}
