/*
 * Feeds a RecyclerView list of broadcast-live posts, with an ad banner header above the items.
 * Each item shows one of three sections chosen from isTop and type: a pinned row, a replay row, or
 * a full live post with author, images, reward count and up to two comments. Long-pressing a live
 * post's content opens a shared popup for copy and delete. That press stores the post id, position
 * and permission status in fields, and the popup's delete action later passes them to the
 * ClickCallBack. Forum-manager rights are fetched through an observer at construction, and until
 * it reports a match only a post's own author is offered delete.
 */
package com.evmetro.znj.radio.bcastlive.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.AdBanner;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.community.forum.widget.EmojiUtil;
import com.evmetro.znj.community.forum.widget.ForumStausLayout;
import com.evmetro.znj.community.forum.widget.MyImageView;
import com.evmetro.znj.community.forum.widget.MyPopupWindow;
import com.evmetro.znj.community.hot.bean.GbCardItem;
import com.evmetro.znj.community.hot.bean.GbCommentImgItem;
import com.evmetro.znj.community.hot.bean.GbCommentItem;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.topic.widget.IntelliAlignmentLayout;
import com.evmetro.znj.util.NavigationUtil;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Function:${服务直播的适配器}
 */
public class BroadCastLiveAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, GbCardItem, List<AdInfo>, Void> {
    private int status = -1;//删除的标志 1:发布者本人 2板块管理员
    /**
     * Stays false until checkFmPermission's observer reports a matching id; an error sets it false
     * again.
     */
    private boolean forumPermission = false;//是不是板块管理员
    public Context mContext;
    /**
     * Host callbacks for reward taps and delete confirmations; reward taps do nothing while this
     * is null.
     */
    public ClickCallBack mClickCallBack;
    private ForumStausLayout statusLayout;//复制/删除弹窗
    /**
     * Content of the last long-pressed post, which the popup's copy action puts on the clipboard.
     */
    private String copyText;
    /**
     * Reset to -1 after a delete has been reported to the host.
     */
    private int deletePostId;//删除的id
    private int deletePos;//删除的位置

    public void setClickCallBack(ClickCallBack clickCallBack) {
        mClickCallBack = clickCallBack;
    }

    /**
     * Both methods receive the position given to onBindItemViewHolder. deleteComment also gets the
     * post id and the status (1 or 2) captured at the long-press.
     */
    public interface ClickCallBack {
        void rewardClick(int potion, GbCardItem item);

        void deleteComment(int postId, int status, int position);
    }

    /**
     * mContext must be set before the other two calls, because initPopVindow builds the popup with
     * it. forumPermission keeps its default false until the check's observer sets it.
     */
    public BroadCastLiveAdapter(Context context, int forumId) {
        this.mContext = context;
        checkFmPermission(forumId);
        initPopVindow();
    }


    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every item uses this one layout; the three row styles are sections inside it, toggled in
        // onBindItemViewHolder.
        View view = View.inflate(mContext, R.layout.broadcast_live_item, null);
        return new ItemViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final GbCardItem item = getItem(position);
            // All three sections are hidden first because holders are reused; the branch below
            // then shows exactly one. For example, isTop "1" gives the pinned row whatever the
            // type, and isTop "0" with type "3" gives the replay row. Anything else, such as isTop
            // "0" with type "1", gives the live post.
            itemViewHolder.mLLTopParent.setVisibility(View.GONE);//置顶
            itemViewHolder.mLLReturnHearParent.setVisibility(View.GONE);//回听
            itemViewHolder.mRlItemParent.setVisibility(View.GONE);//普通直播
            //置顶布局处理
            String isTop = item.getIsTop();
            String type = item.getType();
            if ((isTop).equals("1")) {
                itemViewHolder.mLLTopParent.setVisibility(View.VISIBLE);//置顶
                itemViewHolder.mIvPlayVideo.setVisibility(View.VISIBLE);
                itemViewHolder.mIvPlayVideoLimit.setVisibility(View.VISIBLE);
                // The lock icon shows only when seeLevel is "1", and the play icon only when a
                // video URL is present.
                if (item.getSeeLevel().equals("1")) {
                    itemViewHolder.mIvPlayVideoLimit.setImageResource(R.drawable.gb_forum_primiss_icon);
                } else {
                    itemViewHolder.mIvPlayVideoLimit.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.getVideoUrl())) {
                    itemViewHolder.mIvPlayVideo.setImageResource(R.drawable.play_vido);
                } else {
                    itemViewHolder.mIvPlayVideo.setVisibility(View.GONE);
                }
                //标题显示
                itemViewHolder.mTvTopTitle.setText(item.getSubject().trim());
                String color = item.getColor();
                // The color is applied only for a seven-character "#RRGGBB" string: "#FF8800" is
                // parsed, while "#F80" or "FF8800" leave the current color as it is.
                if (!TextUtils.isEmpty(color)) {
                    if (color.startsWith("#")) {
                        if (color.length() == 7) {//#+六位数的颜色代码
                            itemViewHolder.mTvTopTitle.setTextColor(Color.parseColor(color));
                        }
                    }
                }
                itemViewHolder.mTvTopTim.setText(TimeUtils.formatTime(item.getCreateTime(), "MM-dd"));
                // The divider under a pinned row shows only when a next row exists and is not
                // pinned, so it marks the end of the pinned block. Example: pinned rows at 0 and 1
                // followed by a live post at 2 give a divider under row 1 only, and a pinned last
                // row gets none.
                itemViewHolder.mLLTopParentDivider.setVisibility(View.GONE);
                if (!(position == (getItemCount() - 1))) {
                    if ((getItem(position + 1) != null) && (!(getItem(position + 1).getIsTop().equals("1")))) {
                        itemViewHolder.mLLTopParentDivider.setVisibility(View.VISIBLE);
                    }
                }

            } else if ((isTop).equals("0") && type.equals("3")) {//回听显示 type 为3
                itemViewHolder.mLLReturnHearParent.setVisibility(View.VISIBLE);//回听
                // Replay rows show the program logo, the trimmed subject, and the start and end
                // strings joined as "(start~end)".
                itemViewHolder.mItemFmImage.setImageURI(item.getProgramLogo());//图标
                //标题显示
                itemViewHolder.mTvHearTitle.setText(item.getSubject().trim());
                itemViewHolder.mTvHearDesc.setText("(" + item.getStartTime() + "~" + item.getEndTime() + ")");
            } else {//直播显示
                itemViewHolder.mRlItemParent.setVisibility(View.VISIBLE);//普通直播
                itemViewHolder.mAvatar.setImageURI(item.getImgUrl());//用户头像
                itemViewHolder.mAvatar.setUid(item.getUid());//用户头像
                itemViewHolder.mNickName.setText(item.getUserName());//用户名
                // The medal level is prefixed with "LV", so a level of 5 reads "LV5".
                itemViewHolder.mUserLevel.setText("LV" + item.getMedalLevel());//用户等级
                itemViewHolder.ivRecommend.setVisibility(item.getIsRec().equals("1") ? View.VISIBLE : View.GONE);//显示是否显示推荐标签
                itemViewHolder.mIsHost.setVisibility("1".equals(item.getIsHost()) ? View.VISIBLE : View.GONE);//显示发布者标签
                itemViewHolder.mUpdateTime.setText(TimeUtils.formatTime(item.getCreateTime(), "yyyy-MM-dd HH:mm"));//更新时间
                //设置标题并显示
                if (TextUtils.isEmpty(item.getSubject())) {
                    itemViewHolder.mTitle.setVisibility(View.GONE);
                } else {
                    itemViewHolder.mTitle.setVisibility(View.VISIBLE);
                    itemViewHolder.mTitle.setText(item.getSubject().trim());
                    // Same seven-character "#RRGGBB" rule as the pinned title.
                    String color = item.getColor();
                    if (!TextUtils.isEmpty(color)) {
                        if (color.startsWith("#")) {
                            if (color.length() == 7) {//#+六位数的颜色代码
                                itemViewHolder.mTitle.setTextColor(Color.parseColor(color));
                            }
                        }
                    }
                }
                // Manager rights win over authorship, so a manager deleting their own post sends
                // status 2. The menu opens for everyone; isShow only decides whether the delete
                // action is offered. Returning true consumes the long-press.
                itemViewHolder.mContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (forumPermission) {//板块管理员
                            status = 2;
                        } else {
                            // The author check parses the post's uid string as an int and compares
                            // it with the logged-in uid.
                            if (Integer.parseInt(item.getUid()) == LoginManager.getUid()) {//发布者本人
                                status = 1;
                            }
                        }
                        boolean isShow = (forumPermission || Integer.parseInt(item.getUid()) == LoginManager.getUid());
                        // Id and position are kept in fields because the popup's delete action
                        // runs later and reads whatever the most recent long-press left there.
                        deletePostId = item.getPostId();
                        deletePos = position;
                        showStatusLayout(itemViewHolder.mContent, item.getContent(), isShow);
                        return true;
                    }
                });
                // A short tap on the content is forwarded to the row's itemView, so row click
                // handling still runs on the text that carries the long-press listener.
                itemViewHolder.mContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemViewHolder.itemView.performClick();//区分长按点击
                    }
                });
                //设置内容显示
                toEnmojiUtil(itemViewHolder.mContent, item.getContent(), mContext);
                //设置末尾的点赞评论等信息
                itemViewHolder.mCommentNum.setText(item.getCommentNum());
                itemViewHolder.mRewardNum.setText(item.getRewardNum());
                // The reward count gets the selected icon when isReward is "1" and the normal icon
                // otherwise, drawn on its left.
                Drawable rightDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_reward_sel);
                Drawable rightDrawable_nor = ContextCompat.getDrawable(mContext, R.drawable.ic_reward);
                itemViewHolder.mRewardNum.setCompoundDrawablesWithIntrinsicBounds(
                        "1".equals(item.getIsReward()) ? rightDrawable : rightDrawable_nor,
                        null, null, null
                );
                itemViewHolder.mRewardNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logged-out users are sent to login with request code 112 instead of
                        // rewarding. mContext is cast to Activity here, so the adapter must be
                        // built with an Activity context for this path.
                        if (!LoginManager.checkLoginState()) {
                            NavigationUtil.toLogin((Activity) mContext, 112);
                            return;
                        }
                        if (mClickCallBack != null) {
                            mClickCallBack.rewardClick(position, item);
                        }
                    }
                });
                // imgLists keeps every image URL, not only the six shown, so the preview gets the
                // full list plus the tapped thumbnail's index. Example: 8 images give 6
                // thumbnails, and tapping the third opens the preview at index 2 of all 8.
                final ArrayList<GbCommentImgItem> images = item.getGbImgList();//获取图片
                final ArrayList<String> imgLists = new ArrayList<>();
                imgLists.clear();
                if (images != null) {
                    for (GbCommentImgItem image : images) {
                        imgLists.add(image.getImgUrl());
                    }
                }
                if (images == null || images.size() == 0) {
                    itemViewHolder.mImages.setVisibility(View.GONE);
                } else {
                    itemViewHolder.mImages.setVisibility(View.VISIBLE);
                    // Thumbnails left from a reused holder are removed before new ones are added,
                    // and the first image's width and height are passed to setFirstItemDimension.
                    itemViewHolder.mImages.removeAllViews();
                    itemViewHolder.mImages.setFirstItemDimension(images.get(0).getWidth(), images.get(0).getHeight());

                    for (int i = 0; i < Math.min(6, images.size()); i++) {//最多显示六张
                        SimpleDraweeView img = new SimpleDraweeView(itemViewHolder.mImages.getContext());
                        GenericDraweeHierarchy hierarchy = img.getHierarchy();
                        hierarchy.setFailureImage(R.drawable.default_pic);
                        img.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        // Each thumbnail gets a failure placeholder, center-crop scaling and
                        // wrap_content layout params before its URI is set.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        itemViewHolder.mImages.addView(img, params);
                        img.setImageURI(images.get(i).getImgUrl());
                        // The loop index is copied to a final local so the click listener can
                        // capture it.
                        final int index = i;
                        img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NavigationUtil.toPreviewAlbum(mContext, imgLists, index);
                            }
                        });
                    }
                }
                //设置评论
                ArrayList<GbCommentItem> comments = item.getGbCommentsList();
                // Up to two comments are shown, each as "name:" followed by emoji-processed text.
                // The bottom row is hidden first and shown only when a second, non-null comment
                // exists. A null first comment hides only the top row; the block itself stays
                // visible.
                if (ListUtils.isEmpty(comments)) {
                    itemViewHolder.mLLconversation.setVisibility(View.GONE);
                } else {
                    itemViewHolder.mLLconversation.setVisibility(View.VISIBLE);//评论可见
                    itemViewHolder.mLLNamedesBottom.setVisibility(View.GONE);
                    //获取第一条
                    GbCommentItem gbCommentItem = comments.get(0);
                    if (gbCommentItem != null) {
                        itemViewHolder.mLLNamedesTop.setVisibility(View.VISIBLE);
                        itemViewHolder.mtvNameTop.setText(gbCommentItem.getUserName() + ":");
                        toEnmojiUtil(itemViewHolder.mtvDesTop, gbCommentItem.getContent(), mContext);
                    } else {
                        itemViewHolder.mLLNamedesTop.setVisibility(View.GONE);//不存在
                    }

                    if (comments.size() > 1) {//获取第二条
                        GbCommentItem gbCommentItem1 = comments.get(1);
                        if (gbCommentItem1 != null) {
                            itemViewHolder.mLLNamedesBottom.setVisibility(View.VISIBLE);
                            itemViewHolder.mtvNameBottom.setText(gbCommentItem1.getUserName() + ":");
                            toEnmojiUtil(itemViewHolder.mtvDesBottom, gbCommentItem1.getContent(), mContext);
                        } else {
                            itemViewHolder.mLLNamedesBottom.setVisibility(View.GONE);
                        }
                    }

                }
            }
        }
    }

    /**
     * forumPermission becomes true only when the emitted id equals forumId. For forumId 12, an
     * emission of 12 grants it and an emission of 7 clears it. Later emissions overwrite earlier
     * ones, and an error resets it to false. Long-presses read the field when they happen, so a
     * later answer still takes effect for them.
     */
    private void checkFmPermission(final int forumId) {
        LoginManager.checkFmPermission(forumId).subscribeWith(new DisposableObserver<Integer>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                forumPermission = false;
            }

            @Override
            public void onNext(Integer integer) {
                forumPermission = (forumId == integer);
            }
        });
    }

    /**
     * 初始化popWindows
     */

    private void initPopVindow() {
        // One popup instance is shared by all rows; its actions read copyText, deletePostId,
        // status and deletePos as set by the last long-press.
        statusLayout = new ForumStausLayout(mContext, new ForumStausLayout.Listener() {
            @Override
            public void leftListener() {
                // Copy puts the stored post text on the system clipboard, then closes the popup.
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(copyText);
                statusLayout.onDismiss();
            }

            @Override
            public void midListener() {
                // Delete reports the stored id, status and position to the host, sets the id to
                // -1, then closes the popup; the adapter itself removes no item.
                mClickCallBack.deleteComment(deletePostId, status, deletePos);
                deletePostId = -1;
                statusLayout.onDismiss();
            }
        });


    }

    /**
     * 展示删除菜单
     */
    private void showStatusLayout(final TextView content, String text, boolean isShow) {
        // Shows the popup anchored on the content view and sets whether delete is offered. The
        // content is tinted gray until the dismiss callback restores a transparent background. The
        // callback is replaced on every call, so it always clears the view that was pressed last.
        statusLayout.showUpWindow(content);
        statusLayout.isShow(isShow);
        content.setBackgroundColor(0xffe0e0e0);
        this.copyText = text;
        statusLayout.setDismissCallBack(new MyPopupWindow.DismissCallBack() {
            @Override
            public void dismiss() {
                content.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    /**
     * Renders the text with emoji through EmojiUtil; an IOException is printed and not rethrown,
     * so binding continues.
     */
    public void toEnmojiUtil(TextView view, String content, Context context) {
        try {
            EmojiUtil.handlerEmojiText(view, content, context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // The header uses its own layout and holder type, separate from the item layout.
        View inflate = View.inflate(mContext, R.layout.broadcast_live_head_item, null);
        return new HeadViewHolder(inflate);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A non-empty ad list shows the banner and both dividers, hands the ads to the banner and
        // starts auto-scrolling; otherwise all three views are hidden.
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            List<AdInfo> header = getHeader();
            if (!ListUtils.isEmpty(header)) {
                headViewHolder.mAdBanner.setVisibility(View.VISIBLE);
                headViewHolder.vADBottomDivider.setVisibility(View.VISIBLE);
                headViewHolder.vADTopDivider.setVisibility(View.VISIBLE);
                headViewHolder.mAdBanner.isShowTitle(true, false, false);
                headViewHolder.mAdBanner.setData(header);
                headViewHolder.mAdBanner.startAutoScroll();
            } else {
                headViewHolder.mAdBanner.setVisibility(View.GONE);
                headViewHolder.vADBottomDivider.setVisibility(View.GONE);
                headViewHolder.vADTopDivider.setVisibility(View.GONE);
            }
        }
    }


    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_top_parent)
        RelativeLayout mLLTopParent;
        @BindView(R.id.ll_top_parent_divider)
        View mLLTopParentDivider;
        @BindView(R.id.iv_play_video)
        ImageView mIvPlayVideo;
        @BindView(R.id.iv_play_video_limit)
        ImageView mIvPlayVideoLimit;

        @BindView(R.id.ll_return_hear_parent)//回听布局
                LinearLayout mLLReturnHearParent;
        @BindView(R.id.rl_item_parent)//直播布局
                RelativeLayout mRlItemParent;
        @BindView(R.id.item_fm_image)
        SimpleDraweeView mItemFmImage;
        @BindView(R.id.tv_hear_title)
        TextView mTvHearTitle;
        @BindView(R.id.tv_hear_desc)
        TextView mTvHearDesc;

        @BindView(R.id.tv_top_title)
        TextView mTvTopTitle;
        @BindView(R.id.tv_top_tim)
        TextView mTvTopTim;

        @BindView(R.id.forum_home_item_avatar)
        MyImageView mAvatar;
        @BindView(R.id.forum_home_item_nick_name)
        TextView mNickName;
        @BindView(R.id.forum_home_item_level)
        AwesomeTextView mUserLevel;
        @BindView(R.id.forum_home_item_moderator)
        View mIsHost;
        @BindView(R.id.iv_recommend)
        TextView ivRecommend;
        @BindView(R.id.forum_home_item_date)
        TextView mUpdateTime;
        @BindView(R.id.forum_home_item_title)
        TextView mTitle;
        @BindView(R.id.forum_home_item_content)
        TextView mContent;
        @BindView(R.id.forum_home_item_imgs)
        IntelliAlignmentLayout mImages;
        @BindView(R.id.forum_home_item_child_comment)
        TextView mCommentNum;
        @BindView(R.id.forum_home_item_reward)
        TextView mRewardNum;
        @BindView(R.id.tv_name_top)
        TextView mtvNameTop;
        @BindView(R.id.tv_name_bottom)
        TextView mtvNameBottom;
        @BindView(R.id.tv_des_top)
        TextView mtvDesTop;
        @BindView(R.id.tv_des_bottom)
        TextView mtvDesBottom;
        @BindView(R.id.view_diver)
        View mDiver;

        @BindView(R.id.ll_conversation)
        LinearLayout mLLconversation;//评论
        @BindView(R.id.ll_namedes_bottom)
        LinearLayout mLLNamedesBottom;
        @BindView(R.id.ll_namedes_top)
        LinearLayout mLLNamedesTop;
        View itemViewholder;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemViewholder = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the ad header; its three ids must exist in broadcast_live_head_item, and they are
     * bound the same way.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ad_banner)
        AdBanner mAdBanner;
        @BindView(R.id.v_play_top_divider)
        View vADTopDivider;
        @BindView(R.id.v_adbanner_bottom_divider)
        View vADBottomDivider;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
