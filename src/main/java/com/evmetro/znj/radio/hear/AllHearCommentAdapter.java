/*
 * Feeds a RecyclerView that shows one parent comment as a header and its replies as list items,
 * using parallel bind logic for both: user info, timestamp, and either a deleted notice or
 * emoji-processed text with up to six images. Long-pressing the text opens a shared popup that
 * offers copy and, when the user wrote the comment or holds forum permission, delete. The
 * long-press stores the comment id, position and delete mode in adapter fields, and the popup's
 * delete button later hands them to ForumCommentCallBack. Forum permission is fetched
 * asynchronously in the constructor, so it reads false until that result arrives.
 */
package com.evmetro.znj.radio.hear;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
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
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.community.forum.widget.EmojiUtil;
import com.evmetro.znj.community.forum.widget.ForumStausLayout;
import com.evmetro.znj.community.forum.widget.MyImageView;
import com.evmetro.znj.community.forum.widget.MyPopupWindow;
import com.evmetro.znj.community.hot.bean.GbCommentImgItem;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.topic.widget.IntelliAlignmentLayout;
import com.evmetro.znj.radio.hear.model.PostDetailsComment;
import com.evmetro.znj.radio.hear.presenter.AllHearCommentPresenter;
import com.evmetro.znj.util.NavigationUtil;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论adapter
 */
public class AllHearCommentAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder,PostDetailsComment,String,String> {
    /**
     * Comment picked by the latest long-press. The popup's delete action sends it and then resets
     * it to an empty string.
     */
    private String deleteCommentId;
    /**
     * Adapter position of the long-pressed reply; only long-presses on list items assign it.
     */
    private int deletePos;
    /**
     * A single popup instance shared by every row, created in initPopVindow.
     */
    private ForumStausLayout statusLayout;
    /**
     * Text that the popup's copy action puts on the clipboard; it is replaced on each long-press.
     */
    private String copyText;

    private int mPermissionId;//版块id
    /**
     * Parent comment rendered in the header. When it is null, both bind methods return without
     * filling any view.
     */
    private PostDetailsComment commentItem;
    private Context mContext;
    public AllHearCommentPresenter mAllHearCommentPresenter;
    public ForumCommentCallBack mCallBack;
    /**
     * Set by the observer in checkFmPermission; it is true only when the permission check emits
     * the same id as mPermissionId.
     */
    private boolean forumPermission = false;
    /**
     * Delete mode passed to the callback: 2 when the user has forum permission, 1 when they are
     * deleting their own comment, and -1 until a long-press assigns it. The bind methods declare a
     * local variable of the same name for the comment's own status, which leaves this field
     * untouched.
     */
    private  int status = -1;
    /**
     * Set to 1 after a long-press on the header and 2 after one on a list item; read through
     * getStatusDelete.
     */
    public int statusDelete = 1;

    /**
     * Order matters here: the presenter is stored before checkFmPermission registers its
     * subscription with it, and the context before initPopVindow builds the popup with it.
     */
    public AllHearCommentAdapter(AllHearCommentPresenter presenter, Context context, PostDetailsComment forumCommentItem, int permissionId,ForumCommentCallBack callBack) {
        this.commentItem = forumCommentItem;
        this.mAllHearCommentPresenter = presenter;
        mContext = context;
        this.mCallBack = callBack;
        this.mPermissionId = permissionId;
        checkFmPermission(mPermissionId);
        initPopVindow();
    }
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the XML root's layout attributes are not applied to the
        // returned view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_forum_detail_fm_comment, null);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ViewHolder)) {
            return;
        }
        final ViewHolder viewHolder = (ViewHolder) holder;

        final PostDetailsComment comment = getItem(position);
        // This checks the header comment, not the reply, so a null parent comment leaves every
        // reply row unbound as well.
        if (commentItem == null) {
            return;
        }

        // Applies the left indentation, the padding and a single divider line; see addBgView.
        addBgView(viewHolder);

        // Set on every bind because a recycled holder otherwise keeps the background from the
        // position it last showed.
        if (position == 1) {
            viewHolder.llAllParent.setBackgroundResource(R.drawable.gb_forum_reply_bg);
        } else {
            viewHolder.llAllParent.setBackgroundResource(R.drawable.bg_all_hear_list_child);
        }

        //获取评论用户频道ID，UserLogo、userName……
        viewHolder.userLogo.setImageURI(comment.getImgUrl());
        viewHolder.userLogo.setUid(comment.getUid() + "");
        viewHolder.userName.setText(comment.getUserName());
        // For example, medal level 5 is shown as "LV 5".
        viewHolder.userLevel.setText("LV " + comment.getMedalLevel());
        //添加评论的时间
        viewHolder.tvDate.setText(TimeUtils.formatTime(comment.getCreateTime() + "", "yyyy-MM-dd HH:mm:ss"));
        //设置状态，分为：正常、删除
        final int status = comment.getStatus();
        // 标志：楼主
        viewHolder.hostFlag.setVisibility(comment.getIsHost() == 1 ? View.VISIBLE : View.GONE);

        // Both blocks start hidden so that a recycled holder shows only the one the status branch
        // turns back on.
        viewHolder.contentContainer.setVisibility(View.GONE);
        viewHolder.deleteFlag.setVisibility(View.GONE);

        // 状态： 2:管理员或版主删除      1： 用户本人删除
        if (status == 1 || status == 2) {
            viewHolder.deleteFlag.setVisibility(View.VISIBLE);
            if (status == 1) {
                viewHolder.deleteFlag.setText("该评论已被删除");
            } else if (status == 2) {
                viewHolder.deleteFlag.setText("该评论已被管理员删除");
            }
        } else {
            // Any status other than 1 or 2 is treated as a visible comment.
            viewHolder.contentContainer.setVisibility(View.VISIBLE);

            //评论内容
            viewHolder.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Marks the latest long-press as coming from a reply row.
                    statusDelete = 2;
                    // Forum permission takes precedence, so a moderator long-pressing their own
                    // comment still gets status 2. If neither condition holds, the field keeps
                    // whatever value an earlier long-press left.
                    if (forumPermission) {
                        AllHearCommentAdapter.this.status = 2;
                    } else if (comment.getUid() == LoginManager.getUid()) {
                        AllHearCommentAdapter.this.status = 1;
                    }
                    // Uses the same two conditions as above to decide whether the popup offers
                    // deletion.
                    boolean ispermission = forumPermission || comment.getUid() == LoginManager.getUid() ? true : false;
                    deleteCommentId = String.valueOf(comment.getCommentId());
                    // Captured from the position this holder had when it was last bound.
                    deletePos = position;
                    showStatusLayout(viewHolder.tvContent, comment.getContent(), ispermission);
                    // Returning false leaves the event unconsumed, so other long-click handling on
                    // the view may still run.
                    return false;
                }
            });
            // Emoji conversion failures are only logged, and binding continues with the images.
            try {
                EmojiUtil.handlerEmojiText(viewHolder.tvContent, comment.getContent(), mContext);
            } catch (IOException e) {
                e.printStackTrace();
            }

            //评论图片的展示 imgContainer
            List<GbCommentImgItem> imgList = comment.getBcImgList();
            // Holds every image URL, including any beyond the sixth, so the preview can page
            // through all of them.
            final ArrayList<String> imgLists = new ArrayList<>();
            imgLists.clear();
            // This loop runs before the emptiness check, so getBcImgList must not return null.
            for (GbCommentImgItem imgItem : imgList) {
                imgLists.add(imgItem.getImgUrl());
            }
            if (ListUtils.isEmpty(imgList)) {
                viewHolder.imgContainer.setVisibility(View.GONE);
            } else {
                //先加载第一张图片显示最佳宽高，其他图片依赖此显示
                viewHolder.imgContainer.setVisibility(View.VISIBLE);
                // Removes the images from the previous item bound to this recycled holder before
                // new ones are added.
                viewHolder.imgContainer.removeAllViews();
                viewHolder.imgContainer.setFirstItemDimension(imgList.get(0).getWidth(), imgList.get(0).getHeight());
                // At most six thumbnails are shown. With 8 images, i runs from 0 to 5 while
                // imgLists still holds all 8 URLs, so tapping the third thumbnail opens the
                // preview at index 2 of all 8.
                for (int i = 0; i < Math.min(6, imgList.size()); i++) {
                    SimpleDraweeView img = new SimpleDraweeView(viewHolder.imgContainer.getContext());
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The container sizes the children from the first image's dimensions.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    viewHolder.imgContainer.addView(img, params);
                    img.setImageURI(imgList.get(i).getImgUrl());

                    // Copied into a final local so each click listener captures its own
                    // iteration's index.
                    final int index = i;
                    img.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NavigationUtil.toPreviewAlbum(mContext, imgLists, index);
                        }
                    });
                }
            }
        }
    }

    /**
     * Anchors the popup to the pressed text view, tells it whether to offer deletion, greys the
     * text background and stores the text for copying. The dismiss callback restores the
     * transparent background, so the highlight lasts as long as the popup is open.
     */
    private void showStatusLayout(final TextView conetnt, String text, boolean isShow) {
        statusLayout.showUpWindow(conetnt);
        statusLayout.isShow(isShow);
        conetnt.setBackgroundColor(0xffe0e0e0);
        this.copyText = text;
        statusLayout.setDismissCallBack(new MyPopupWindow.DismissCallBack() {
            @Override
            public void dismiss() {
                conetnt.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    /**
     * Lets callers tell whether the last long-press came from the header (1) or from a reply (2).
     */
    public int getStatusDelete() {
        return statusDelete;
    }

    //初始化弹窗
    private void initPopVindow() {
        // leftListener copies copyText to the clipboard. midListener forwards the stored id,
        // delete mode and position to mCallBack. Both rely on a long-press having set these fields
        // first, and delete requires a non-null callback.
        statusLayout = new ForumStausLayout(mContext, new ForumStausLayout.Listener() {
            @Override
            public void leftListener() {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(copyText);
                statusLayout.onDismiss();
            }
            @Override
            public void midListener() {
                mCallBack.deleteComment(deleteCommentId, status, deletePos);
                // Cleared after the callback so the sent id is not kept once the popup closes.
                deleteCommentId = "";
                statusLayout.onDismiss();
            }
        });
    }

    public interface ForumCommentCallBack {
        /**
         * 删除评论
         * @param comment_id 评论id
         * @param status 1:删除自己的评论   2: 有版块权限时删除
         * @param position 评论所在位置
         */
        void deleteComment(String comment_id,int status,int position);
    }


    /**
     * Subscribes to the login manager's permission check. Each emission overwrites
     * forumPermission, setting it to true only when the emitted value equals forumId, and an error
     * sets it to false. The observer is registered with the presenter so it can be disposed along
     * with the presenter's other subscriptions.
     */
    private void checkFmPermission(int forumId) {
        DisposableObserver<Integer> disposableObserver = LoginManager.checkFmPermission(forumId)
                .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        forumPermission = forumId == integer ? true : false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        forumPermission = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        mAllHearCommentPresenter.addSubscribe(disposableObserver);
    }

    /**
     * 添加分割线
     *
     * @param viewHolder
     */
    private void addBgView(ViewHolder viewHolder) {
        // Cast to LinearLayout.LayoutParams, so the parent of llAllParent in the item layout must
        // be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.llAllParent.getLayoutParams();//linearlayout
        // Indents the row 40dp from the left. With 10dp of padding on all sides, the content
        // starts 50dp in.
        layoutParams.setMargins(DensityUtils.dpToPixel(mContext, 40), 0, 0, 0);

        int padding = DensityUtils.dpToPixel(mContext, 10);
        viewHolder.llAllParent.setPadding(padding, padding, padding, padding);//到边的距离
        viewHolder.llAllParent.setLayoutParams(layoutParams);
        // The tag check means each holder gets the divider only once, while the margin and padding
        // above are reapplied on every bind.
        if (viewHolder.llAllParent.findViewWithTag("all_hear_divider") != null) {
            return;
        }
        // The divider is 0.6dp high; dpToPixel receives a float here.
        ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPixel(mContext, 0.6f));
        View view = new View(mContext);
        view.setTag("all_hear_divider");
        view.setLayoutParams(vlp);
        view.setBackgroundResource(R.color.divide_eeeeee);
        // Appended as the last child of llAllParent, so it comes after the existing content.
        viewHolder.llAllParent.addView(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_headerview_all_forum_fm_comment, null);
        return new HeaderViewHolder(headerView);

    }
    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base implementation runs first; the header is then filled from commentItem rather
        // than from the list data.
        super.onBindHeaderViewHolder(holder, position);

        if (!(holder instanceof HeaderViewHolder)) {
            return;
        }
        final HeaderViewHolder hvh = (HeaderViewHolder) holder;
        if (commentItem == null) {
            return;
        }
        hvh.userLogo.setImageURI(commentItem.getImgUrl());
        hvh.userLogo.setUid(commentItem.getUid() + "");
        hvh.userName.setText(commentItem.getUserName());
        hvh.userLevel.setText("LV " + commentItem.getMedalLevel());
        //添加评论的时间
        hvh.tvDate.setText(TimeUtils.formatTime(commentItem.getCreateTime() + "", "yyyy-MM-dd HH:mm:ss"));
        //获取评论楼数
        final int status = commentItem.getStatus();
        // Appends the floor suffix, so floor 3 becomes "3 楼".
        hvh.tvFloor.setText(commentItem.getFloor() + " 楼");

        // Uses the same reset-then-show pattern as the reply rows, with deleteFlagg as the notice
        // view.
        hvh.contentContainer.setVisibility(View.GONE);
        hvh.deleteFlagg.setVisibility(View.GONE);
        if (status == 1 || status == 2) {
            hvh.deleteFlagg.setVisibility(View.VISIBLE);
            if (status == 1) {
                hvh.deleteFlagg.setText("该评论已被删除");
            } else if (status == 2) {
                hvh.deleteFlagg.setText("该评论已被管理员删除");
            }
        } else {
            hvh.contentContainer.setVisibility(View.VISIBLE);

            //评论内容
            hvh.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Marks the latest long-press as coming from the header; deletePos is not
                    // assigned on this path.
                    statusDelete = 1;
                    if (forumPermission) {
                        AllHearCommentAdapter.this.status = 2;
                    } else if (commentItem.getUid() == LoginManager.getUid()) {
                        AllHearCommentAdapter.this.status = 1;
                    }
                    boolean ispermission = forumPermission || commentItem.getUid() == LoginManager.getUid() ? true : false;
                    deleteCommentId = String.valueOf(commentItem.getCommentId());
                    showStatusLayout(hvh.tvContent, commentItem.getContent(), ispermission);
                    return false;
                }
            });
            try {
                EmojiUtil.handlerEmojiText(hvh.tvContent, commentItem.getContent(), mContext);
            } catch (IOException e) {
                e.printStackTrace();
            }

            //评论图片的展示 imgContainer
            List<GbCommentImgItem> imgList = commentItem.getBcImgList();
            final ArrayList<String> imgLists = new ArrayList<>();
            imgLists.clear();
            for (GbCommentImgItem imgItem : imgList) {
                imgLists.add(imgItem.getImgUrl());
            }
            if (ListUtils.isEmpty(imgList)) {
                hvh.imgContainer.setVisibility(View.GONE);
            } else {
                //先加载第一张图片显示最佳宽高，其他图片依赖此显示
                hvh.imgContainer.setVisibility(View.VISIBLE);
                hvh.imgContainer.removeAllViews();
                hvh.imgContainer.setFirstItemDimension(imgList.get(0).getWidth(), imgList.get(0).getHeight());
            }
            // This loop sits outside the else, so with an empty list Math.min gives 0 and no
            // thumbnails are added.
            for (int i = 0; i < Math.min(6, imgList.size()); i++) {
                SimpleDraweeView img = new SimpleDraweeView(hvh.imgContainer.getContext());
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                hvh.imgContainer.addView(img, params);
                img.setImageURI(imgList.get(i).getImgUrl());

                final int index = i;
                img.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NavigationUtil.toPreviewAlbum(mContext, imgLists, index);
                    }
                });
            }
        }
        // 标志：楼主
        hvh.hostFlag.setVisibility(commentItem.getIsHost() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Holder for the parent comment. ButterKnife fills its fields through
     * AllHearCommentAdapter$HeaderViewHolder_ViewBinding, whose lookups throw if any id is missing
     * from the header layout.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_host)
        AwesomeTextView hostFlag;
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

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for reply rows. Compared with the header holder, it adds llAllParent, which addBgView
     * styles, and has no floor label.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_host)
        AwesomeTextView hostFlag;
        @BindView(R.id.tv_username)
        TextView userName;
        @BindView(R.id.tv_level)
        AwesomeTextView userLevel;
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
        @BindView(R.id.ll_all_parent)
        LinearLayout llAllParent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
