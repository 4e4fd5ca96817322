/*
 * Shows one forum comment at the top and all replies to it below, with pull-to-refresh paging and
 * long-press deletion. parserIntent supplies the comment, post id, parent position and moderator
 * flag. onCreate creates the presenter, draws the header from that comment and requests the first
 * page. The presenter answers through showContent, which replaces or extends mList and redraws the
 * replies, and through updateUIbyDelete after a deletion. latestId links requests and responses:
 * empty means first page, otherwise it is the reply id to page from.
 */
package com.evmetro.znj.community.forum;

import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.widget.flexbox.FlexboxLayout;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshScrollView;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.community.forum.bean.ForumCommentItem;
import com.evmetro.znj.community.forum.presenter.AllForumCommentPresenter;
import com.evmetro.znj.community.forum.presenter.contract.AllForumCommentContract;
import com.evmetro.znj.community.forum.widget.EmojiUtil;
import com.evmetro.znj.community.forum.widget.MyImageView;
import com.evmetro.znj.community.forum.widget.SingleCommentInfoLayout;
import com.evmetro.znj.community.hot.bean.GbCommentImgItem;
import com.evmetro.znj.community.hot.bean.GbCommentItem;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.topic.widget.IntelliAlignmentLayout;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllForumCommentActivity extends BaseActivity<AllForumCommentContract.Presenter>
        implements AllForumCommentContract.View {
    @BindView(R.id.toolbar)
    ToolbarActionbar mTools;
    @BindView(R.id.tv_username)
    TextView userName;
    @BindView(R.id.tv_level)
    TextView userLevel;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_floor)
    TextView tvFloor;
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
    @BindView(R.id.iv_host)
    ImageView hostFlag;
    @BindView(R.id.refresh_srcollview)
    PullToRefreshScrollView scrollView;
    @BindView(R.id.flex_box_layout)
    FlexboxLayout mFlexBoxLayout;
    private int postId;
    /**
     * Comment taken from the intent. populateMap reads its id on every request, so it must be set
     * before onCreate asks for data.
     */
    private ForumCommentItem commentItem;
    /**
     * Every reply loaded so far, in page order. Its last entry gives the paging id for the next
     * pull-up.
     */
    private ArrayList<GbCommentItem> mList = new ArrayList<>();
    private AllForumCommentPresenter mPresenter;
    private String latestId;
    /**
     * Position of this comment in the screen that opened it, -1 when the intent lacks it. It is
     * passed into every DeleteBean and every reply row.
     */
    private int parentPos;
    /**
     * When true, the viewer may delete the comment and any reply, and deletions are marked with
     * status 2 instead of 1.
     */
    private boolean forumPermission;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_all_forum_comment);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView, whose refresh listeners and long-press handler
        // call it, and before the first request.
        mPresenter = new AllForumCommentPresenter(this);
        mPresenter.initStatusLayout(this);
        initView();
        // latestId is still unset here, so this asks for the first page.
        mPresenter.getAllComment(populateMap());
    }


    @Override
    protected void onDestroy() {
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    private void setHeaderView() {
        // With no comment in the intent, the header keeps whatever the layout shows.
        if (commentItem != null) {
            userLogo.setImageURI(commentItem.getImgUrl());
            userLogo.setUid("" + commentItem.getUid());
            userLogo.setAnonymous(commentItem.getAnonymous());
            userName.setText(commentItem.getUserName());
            userLevel.setText("LV " + commentItem.getMedalLevel());
            tvDate.setText(TimeUtils.formatTime(commentItem.getCreateTime(), "yyyy-MM-dd " +
                    "HH:mm:ss"));
            int status = commentItem.getStatus();
            tvFloor.setText(commentItem.getFloor() + " 楼");
            // A long press describes a deletion of the whole comment. getDeleteStatus gives the
            // bean status 2 for a moderator, 1 for the author and -1 otherwise. isShow tells the
            // presenter whether the viewer is one of those two.
            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (commentItem == null) {
                        return false;
                    }
                    DeleteBean bean = new DeleteBean();
                    bean.setParentPos(parentPos);
                    bean.setStatus(getDeleteStatus(commentItem.getUid()));
                    bean.setContent(commentItem.getContent());
                    bean.setDeleteComment(true);
                    bean.setId(commentItem.getCommentId());
                    return longClick(tvContent, bean, isShow(commentItem.getUid()));
                }
            });
            // Both areas start hidden. Status 1 or 2 means a deleted comment, which keeps the
            // content hidden and shows the notice text.
            contentContainer.setVisibility(View.GONE);
            deleteFlagg.setVisibility(View.GONE);
            if (status == 1 || status == 2) {
                deleteFlagg.setVisibility(View.VISIBLE);
                if (status == 1) {
                    deleteFlagg.setText("该评论已被删除");
                } else if (status == 2) {
                    deleteFlagg.setText("该评论已被管理员删除");
                }
            } else {
                contentContainer.setVisibility(View.VISIBLE);
                try {
                    EmojiUtil.handlerEmojiText(tvContent, commentItem.getContent(), mContext);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                List<GbCommentImgItem> imgList = commentItem.getBcImgList();
                final ArrayList<String> imgUrl = new ArrayList<>();
                // An empty image list hides the grid. Otherwise the old image views are removed
                // and the grid is sized from the first image's width and height.
                if (ListUtils.isEmpty(imgList)) {
                    imgContainer.setVisibility(View.GONE);
                } else {
                    imgContainer.setVisibility(View.VISIBLE);
                    imgContainer.removeAllViews();
                    imgContainer.setFirstItemDimension(imgList.get(0).getWidth(), imgList.get(0)
                            .getHeight());
                }
                // At most six images get a view. imgUrl collects the same URLs in order, and each
                // click opens the preview at its own index. With eight images, tapping the third
                // opens a six-URL album at index 2. All listeners share imgUrl, which is complete
                // before any click can happen.
                for (int i = 0; !ListUtils.isEmpty(imgList) && i < Math.min(6, imgList.size()); i++) {
                    final int pos = i;
                    SimpleDraweeView img = new SimpleDraweeView(imgContainer.getContext());
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup
                            .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    imgContainer.addView(img, params);
                    img.setImageURI(imgList.get(i).getImgUrl());
                    imgUrl.add(imgList.get(i).getImgUrl());
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NavigationUtil.toPreviewAlbum(mContext, imgUrl, pos);
                        }
                    });
                }
            }
            // The host badge appears only when isHost is exactly 1.
            hostFlag.setVisibility(commentItem.getIsHost() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    private void initView() {
        mTools.setTitle("全部回复");
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Clearing latestId makes populateMap omit the paging keys and makes showContent
                // replace the list instead of appending to it.
                latestId = "";
                mPresenter.getAllComment(populateMap());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pages from the last loaded reply's id. With no loaded reply it requests the
                // first page again.
                latestId = mList.isEmpty() ? "" : mList.get(mList.size() - 1).getCommentId();
                mPresenter.getAllComment(populateMap());
            }
        });
        setHeaderView();
    }

    /**
     * Rebuilds every reply row from scratch on each call. The loop index becomes the row's child
     * position, which updateUIbyDelete later passes to getChildAt, so row order must match mList
     * order.
     */
    private void setUpView(List<GbCommentItem> items) {
        mFlexBoxLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            SingleCommentInfoLayout singleCommentInfoLayout = (SingleCommentInfoLayout)
                    LayoutInflater
                            .from(this).inflate(R.layout.layout_single_comment_info, null);
            singleCommentInfoLayout.setData(items.get(i), forumPermission, i, parentPos,
                    mPresenter);
            mFlexBoxLayout.addView(singleCommentInfoLayout, new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A line drawable of thickness 1 in the resolved divider color is set as the separator
        // between reply rows.
        ShapeDrawable shapeDrawable = DrawableUtils.makeLine(1, Util.resolveColor(R.color
                .color_e1e1e1_white));
        mFlexBoxLayout.setDividerDrawable(shapeDrawable);
    }

    /**
     * Always sends postId, a fixed type of "3" and the comment id. latestId and limitType "2" are
     * added only when paging after an existing reply. After a pull-up whose last reply id is "57",
     * the map holds all five keys, with latestId "57".
     */
    private Map<String, String> populateMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("postId", "" + postId);
        map.put("type", "3");
        map.put("commentId", commentItem.getCommentId());
        if (!TextUtils.isEmpty(latestId)) {
            map.put("latestId", latestId);
            map.put("limitType", "2");
        }
        return map;
    }

    @Override
    protected void parserIntent() {
        // Missing extras fall back to post id 0, parent position -1 and no moderator rights. A
        // missing comment leaves commentItem null.
        super.parserIntent();
        commentItem = (ForumCommentItem) getIntent().getSerializableExtra
                ("key_forum_all_comment");
        postId = getIntent().getIntExtra("forum_post_id", 0);
        parentPos = getIntent().getIntExtra("pos", -1);
        forumPermission = getIntent().getBooleanExtra("forumPermission", false);
    }

    @Override
    public void showContent(List<GbCommentItem> commentList) {
        // The refresh indicator is stopped for every response, including an empty one.
        scrollView.onRefreshComplete();
        // An empty page keeps the current replies and only shows a no-more-data toast. A non-empty
        // page replaces mList when latestId is empty (first load or pull-down) and is appended
        // otherwise. The whole list is then redrawn.
        if (!ListUtils.isEmpty(commentList)) {
            if (TextUtils.isEmpty(latestId)) {
                mList.clear();
            }
            mList.addAll(commentList);
            setUpView(mList);
        } else {
            ToastUtil.showShortToast(R.string.toast_no_more_data);
        }
    }

    /**
     * Returns true, consuming the press, only when the user is not logged in and is sent to login.
     * Otherwise it hands the bean to the presenter and returns false.
     */
    protected boolean longClick(TextView tvContent, DeleteBean bean, boolean isShow) {
        if (!LoginManager.checkLoginState()) {
            NavigationUtil.toLogin((BaseActivity) mContext, 3);
            return true;
        }
        mPresenter.setDeleteBean(bean);
        mPresenter.showStatusLayout(tvContent, bean.getContent(), isShow);

        return false;
    }

    /**
     * True for a moderator or for the comment's own author.
     */
    protected boolean isShow(int uid) {
        return forumPermission || uid == LoginManager.getUid();
    }

    /**
     * Moderator rights are checked first, so a moderator deleting their own comment still gets 2.
     * A viewer who is neither moderator nor author gets -1.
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
    public void updateUIbyDelete(DeleteBean bean) {
        if (bean.isDeleteComment()) {
            RxBus.getInstance().send(bean);
            finish();
        } else if (bean.isDeleteReply()) {
            SingleCommentInfoLayout layout = (SingleCommentInfoLayout) mFlexBoxLayout
                    .getChildAt(bean
                            .getChildPos());
            layout.refreshUI();
            if (bean.getChildPos() < 2) {
                RxBus.getInstance().send(bean);
            }
        }
    }
}
