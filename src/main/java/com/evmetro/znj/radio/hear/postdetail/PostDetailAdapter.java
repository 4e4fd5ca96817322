/*
 * Shows the comments of a radio post as list rows. Each row has the author, date and floor number,
 * followed by one of three things: text with up to six images and a nested list of replies, a
 * playable audio clip, or a deleted notice. The constructor starts an asynchronous
 * forum-permission check, works out audio bar widths from the screen size, and builds one shared
 * copy/delete popup. A long press on a comment's text stores its id, position and delete status in
 * adapter fields, which the popup's delete action then passes to ForumCommentCallBack. Audio
 * playback remembers the last row in oldPosition and animView. A missing clip is downloaded
 * through the callback, and downloadComplate must then be called to play it.
 */
package com.evmetro.znj.radio.hear.postdetail;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.recyclerview.DividerItemDecoration;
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
import com.evmetro.znj.radio.formdetail.bean.BroadGlobal;
import com.evmetro.znj.radio.formdetail.manage.MediaManager;
import com.evmetro.znj.radio.hear.model.PostDetailInfo;
import com.evmetro.znj.radio.hear.model.PostDetailsComment;
import com.evmetro.znj.radio.hear.presenter.ReturnHearPresenter;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RecorderFileUitl;
import com.evmetro.znj.util.Util;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PostDetailAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder,PostDetailsComment,Void,Void> {
    private Context mContext;
    /**
     * Every bind of a row that has replies replaces this field with a new nested adapter, so it
     * holds only the one created most recently.
     */
    ForumDetailCommentAdapter mAdapter;
    /**
     * Stays false until the permission check emits, so rows bound before that behave as if the
     * user has no manager rights.
     */
    private boolean forumPermission = false;

    /**
     * Delete status for the popup's delete action. Only the long-press handler sets it: 2 when the
     * user has forum permission, 1 when the user wrote the comment. It is -1 before any long
     * press.
     */
    private int status = -1;
    private String deleteCommentId;
    private int deletePos;
    private int mMinItemWidth;
    private int mMaxItemWidth;
    /**
     * Position of the row last handled by preparedPlay. A tap on that same row while audio is
     * playing pauses instead of restarting.
     */
    private int oldPosition = -1;
    /**
     * Animation view of the row whose clip was started last. It is reset to the idle drawable when
     * another row starts or playback completes.
     */
    private View animView;
    private String mRecorderFileName;
    /**
     * Kept in a field so that downloadComplate can play the file after a download that
     * preparedPlay asked for.
     */
    private String mPlayPath;
    private int recommendPos=0;

    private ReturnHearPresenter mReturnHearPresenter;
    /**
     * Taken from the post. It is used for the permission check and sent to the all-comments
     * screen.
     */
    private final int mForumId;
    public ForumCommentCallBack mCallBack;

    private ForumStausLayout statusLayout;
    /**
     * Text that the popup's copy action puts on the clipboard. It is set each time the popup is
     * shown.
     */
    private String copyText;
    PostDetailInfo mPostDetailInfo;

    /**
     * mContext and mReturnHearPresenter must be assigned first, because the three setup calls
     * below use them.
     */
    public PostDetailAdapter(ReturnHearPresenter returnHearPresenter, Context context, PostDetailInfo postDetailInfo, ForumCommentCallBack callBack) {
        mContext = context;
        mReturnHearPresenter = returnHearPresenter;
        mCallBack = callBack;
        mPostDetailInfo=postDetailInfo;
        mForumId=postDetailInfo.getForumId();
        checkFmPermission(mForumId);
        getminAndMaxWidth();
        initPopVindow();
    }

    public View getAnimView() {
        return animView;
    }

    public interface ForumCommentCallBack {
        void forumCommentHandler(int position, String nickname);

        void downRecorder(String audiouUrl,String fileName,View view);

        void deleteComment(String commentIds,int status,int pos);
    }

    /**
     * Computes the audio bar width range. For example, on a 1080px-wide screen where 80dp is
     * 240px, width is 840, the maximum is 336, and the minimum is 216 (20% of the full width).
     */
    private void getminAndMaxWidth() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels - DensityUtils.dpToPixel(mContext, 80);
        mMaxItemWidth = (int) (width * 0.4f);
        mMinItemWidth = (int) (outMetrics.widthPixels * 0.2f);
    }
    /**
     * Grants permission only when the emitted value equals this forum's id; an error revokes it.
     * The observer is registered with the presenter through addSubscribe.
     */
    private void checkFmPermission(int forumId){
        DisposableObserver<Integer> disposableObserver = LoginManager.checkFmPermission(forumId).subscribeWith(new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer value) {
                forumPermission =  forumId == value;
            }

            @Override
            public void onError(Throwable e) {
                forumPermission = false;
            }

            @Override
            public void onComplete() {

            }
        });
        mReturnHearPresenter.addSubscribe(disposableObserver);
    }
    /**
     * Builds the single popup that every row shares. The left action copies copyText. The middle
     * action deletes using the id, status and position stored by the last long press, then clears
     * the id so it cannot be reused.
     */
    private void initPopVindow(){
        statusLayout = new ForumStausLayout(mContext, new ForumStausLayout.Listener() {
            @Override
            public void leftListener() {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(copyText);
                statusLayout.onDismiss();
            }

            @Override
            public void midListener() {
                mCallBack.deleteComment(deleteCommentId,status,deletePos);
                deleteCommentId="";
                statusLayout.onDismiss();
            }
        });
    }
    /**
     * Anchors the popup to the pressed text view and highlights that view until the popup is
     * dismissed. isShow is the manager-or-author flag computed in the long-press handler.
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
     * viewType is ignored, so every item gets the same comment row layout.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.layout_post_forum_fm_detail, null);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left untouched.
        if(holder instanceof ViewHolder){
            final ViewHolder vh= (ViewHolder) holder;
            final PostDetailsComment commentItem =getItem(position);
            vh.userLogo.setImageURI(Uri.parse(commentItem.getImgUrl()));
            vh.userLogo.setUid(commentItem.getUid() + "");
            vh.userName.setText(commentItem.getUserName());
            vh.userLevel.setText("LV " + commentItem.getMedalLevel());
            vh.tvDate.setText(TimeUtils.formatTime(commentItem.getCreateTime() + "", "yyyy-MM-dd HH:mm"));

            // This local status shadows the field of the same name. The adapter-level field is
            // written only in the long-press handler, through PostDetailAdapter.this.
            final int status = commentItem.getStatus();
            vh.tvFloor.setText(commentItem.getFloor() + " 楼");

            // Holders are recycled, so every optional part is hidden first. Without this, a row
            // reused from a different kind of comment would keep its old visibility.
            vh.contentContainer.setVisibility(View.GONE);
            vh.deleteFlag.setVisibility(View.GONE);
            vh.recyclerView.setVisibility(View.GONE);
            vh.tvContent.setVisibility(View.GONE);

            if (status == 1 || status == 2) {//本人删除或者管理删除
                vh.deleteFlag.setVisibility(View.VISIBLE);
                if (status == 1) {//用户自己删除
                    vh.deleteFlag.setText(mContext.getString(R.string.the_omment_has_been_deleted));
                    vh.imgContainer.setVisibility(View.GONE);
                } else if (status == 2) {
                    vh.deleteFlag.setText("该评论已被管理员删除");
                    vh.imgContainer.setVisibility(View.GONE);
                }
                // Deleted rows also hide the audio bar; the text, replies and content container
                // stay hidden from the reset above.
                vh.recoderLayout.setVisibility(View.GONE);
            }else {
                vh.contentContainer.setVisibility(View.VISIBLE);
                vh.tvContent.setVisibility(View.VISIBLE);
                vh.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Manager rights take priority over authorship. If the user is neither,
                        // the field keeps whatever value an earlier long press left in it.
                        if (forumPermission)
                            PostDetailAdapter.this.status = 2;
                        else if (commentItem.getUid() == LoginManager.getUid())
                            PostDetailAdapter.this.status = 1;
                        boolean isShow = forumPermission || commentItem.getUid() == LoginManager.getUid();
                        deleteCommentId = String.valueOf(commentItem.getCommentId());
                        // This is the position captured when the row was bound, and it is later
                        // passed to deleteComment.
                        deletePos = position;
                        showStatusLayout(vh.tvContent, commentItem.getContent().trim(), isShow);
                        // Returning false leaves the long click unconsumed.
                        return false;
                    }
                });
                try {
                    // If emoji rendering fails, the exception is only printed.
                    EmojiUtil.handlerEmojiText(vh.tvContent, commentItem.getContent().trim(), mContext);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                List<GbCommentImgItem> imgList = commentItem.getBcImgList();
                final ArrayList<String> imgLists = new ArrayList<>();
                imgLists.clear();
                // All image URLs are collected for the preview, even though at most six are shown.
                // With nine images, tapping the sixth opens the preview at index 5 of all nine.
                for (GbCommentImgItem item : imgList) {
                    imgLists.add(item.getImgUrl());
                }
                if (ListUtils.isEmpty(imgList)) {//图片数量
                    vh.imgContainer.setVisibility(View.GONE);
                } else {
                    vh.imgContainer.setVisibility(View.VISIBLE);
                    // Clears the image views left over from the previous comment bound to this
                    // recycled row.
                    vh.imgContainer.removeAllViews();
                    // The first image's size is handed to the layout before the child views are
                    // added.
                    vh.imgContainer.setFirstItemDimension(imgList.get(0).getWidth(), imgList.get(0).getHeight());
                    for (int i = 0; i < Math.min(6, imgList.size()); i++) {
                        SimpleDraweeView img = new SimpleDraweeView(vh.imgContainer.getContext());
                        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        vh.imgContainer.addView(img, params);
                        img.setImageURI(Uri.parse(imgList.get(i).getImgUrl()));
                        final int index = i;
                        img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NavigationUtil.toPreviewAlbum(mContext, imgLists, index);
                            }
                        });
                    }
                }


                // Nested replies are shown in an inner RecyclerView, and a new adapter is built on
                // every bind.
                List<PostDetailsComment> commentList = commentItem.getBcCommentList();
                if (ListUtils.isEmpty(commentList)) {
                    vh.recyclerView.setVisibility(View.GONE);
                } else {
                    vh.recyclerView.setVisibility(View.VISIBLE);
                    // The reply total comes from getSonCommentNum and is passed separately from
                    // the list actually shown.
                    final int listSize = commentItem.getSonCommentNum();
                    mAdapter = new ForumDetailCommentAdapter(mContext, new ForumDetailCommentAdapter.loadMore() {
                        @Override
                        public void loadMore() {
                            // Load-more opens the all-comments screen with the post id, the whole
                            // comment, and mForumId stored under the permission key.
                            Bundle bundle = new Bundle();
                            bundle.putInt("forum_post_id", commentItem.getPostId());
                            bundle.putParcelable("key_forum_all_comment", commentItem);
                            bundle.putInt("intent_key_forum_permission", mForumId);
                            NavigationUtil.toHearAllComment(mContext, bundle);
                        }
                    }, forumPermission, this);
                    mAdapter.setListSize(listSize);
                    mAdapter.addAll(commentList);
                    vh.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    // A recycled row keeps its decorations, so the divider is added only the first
                    // time; otherwise rebinding would stack dividers.
                    if (vh.recyclerView.getItemDecorationCount() == 0) {
                        DividerItemDecoration divider = new DividerItemDecoration(new ColorDrawable(
                                Util.resolveColor(R.color.divide_e1e1e1)), 1, false, Util.getDimensionPixelSize(R.dimen.dp_10));
                        vh.recyclerView.addItemDecoration(divider);
                    }
                    vh.recyclerView.setAdapter(mAdapter);
                    // Nested scrolling is turned off so the inner list does not scroll on its own
                    // inside the outer row.
                    vh.recyclerView.setNestedScrollingEnabled(false);
                    vh.recyclerView.setVerticalScrollBarEnabled(false);
                }
            }

            vh.hostFlag.setVisibility(commentItem.getIsHost() == 1? View.VISIBLE : View.GONE);//是否是主持人

            int isAudio = commentItem.getIsAudio();//是否是音频
            // The audio bar appears only for audio comments that are not deleted.
            vh.recoderLayout.setVisibility(isAudio == 1 && status != 1 && status != 2 ? View.VISIBLE : View.GONE);
            // This overrides the visibility set in the branch above: audio comments hide the
            // content container, and text comments show it, including deleted ones whose text and
            // images stay hidden.
            vh.contentContainer.setVisibility(isAudio == 0 ? View.VISIBLE : View.GONE);
            if (isAudio == 1 && status != 1 && status != 2) {
                vh.tvRecoderSeconds.setText(Math.round(commentItem.getAudioSecond()) + "s");
                // Bar width grows linearly from the minimum, adding the full maximum at 60
                // seconds. Using the 1080px example, a 30-second clip gives 216 + 336/60 × 30 =
                // 384px.
                int width = (int) (mMinItemWidth + (mMaxItemWidth / 60F * commentItem.getAudioSecond()));
                vh.recoderLength.setLayoutParams(new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            final View recoderView = vh.recoderAnim;
            // The click listener is set on every row; preparedPlay ignores comments that have no
            // audio URL.
            vh.recoderLength.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    preparedPlay(commentItem, position, recoderView);
                }
            });
            // Audio or deleted comments cannot be replied to
            if (vh.recoderLayout.getVisibility() == View.VISIBLE || vh.deleteFlag.getVisibility() == View.VISIBLE) {
                // INVISIBLE keeps the icon's space in the layout so the header does not shift
                // between rows.
                vh.ivReply.setClickable(false);
                vh.ivReply.setVisibility(View.INVISIBLE);
            } else {
                vh.ivReply.setClickable(true);
                vh.ivReply.setVisibility(View.VISIBLE);
            }
            vh.ivReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCallBack.forumCommentHandler(position, commentItem.getUserName());
                }
            });

        }
    }

    /**
     * A tap on the row that is currently playing pauses it and calls BroadGlobal.startPlayMusic.
     * Any other tap resets the previous row's animation, takes over this row's view, and either
     * plays the cached clip or asks the callback to download it. A tap on the same row while it is
     * paused goes down that second path.
     */
    private void preparedPlay(PostDetailsComment commentItem, final int position, final View recoderView) {
        String audiouUrl =commentItem.getAudioUrl();
        if (!TextUtils.isEmpty(audiouUrl)) {
            if (MediaManager.isPlaying() && oldPosition == position) {
                if (animView != null) {
                    animView.setBackgroundResource(R.drawable.ic_recoder_anim3);
                }
                MediaManager.pause();
                BroadGlobal.startPlayMusic();
            } else {
                if (animView != null) {
                    animView.setBackgroundResource(R.drawable.ic_recoder_anim3);
                    animView = null;
                }
                animView = recoderView;
                animView.setBackgroundResource(R.drawable.play_anim);
                // 判断文件是否存在
                mRecorderFileName = RecorderFileUitl.getRecorderFileName(audiouUrl);
                String recorderDir = RecorderFileUitl.getAppRecordDir(mContext).getAbsolutePath();
                boolean isFileExists = RecorderFileUitl.isFileExist(mRecorderFileName, recorderDir);
                mPlayPath = recorderDir + File.separator + mRecorderFileName;
                if (isFileExists) {
                    // The cast relies on play_anim, which was set as the background just above.
                    AnimationDrawable animation = (AnimationDrawable) animView.getBackground();
                    animation.start();
                    MediaManager.playSound(mPlayPath, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            animView.setBackgroundResource(R.drawable.ic_recoder_anim3);
                            BroadGlobal.startPlayMusic();
                        }
                    });
                } else {
                    downRecorderClient(audiouUrl, mRecorderFileName, animView);
                }
            }
            // Updated on both the pause and the play paths, but only when the comment has an audio
            // URL.
            oldPosition = position;
        }
    }

    /**
     * Passes the current animation view to the host, which should call downloadComplate once the
     * file has been saved.
     */
    private void downRecorderClient(String audiouUrl, String recorderFileName, View animView) {
        mCallBack.downRecorder(audiouUrl, recorderFileName, animView);
    }

    /**
     * Plays mPlayPath, the path from the most recent preparedPlay. It does nothing when the
     * download failed or no row animation is active.
     */
    public void downloadComplate(boolean downloadComplate) {
        if (downloadComplate && animView != null) {
            AnimationDrawable animation = (AnimationDrawable) animView.getBackground();
            animation.start();
            MediaManager.playSound(mPlayPath, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    animView.setBackgroundResource(R.drawable.ic_recoder_anim3);
                    BroadGlobal.startPlayMusic();
                }
            });
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind through the generated binding class and stay null
     * until that call returns.
     */
    class ViewHolder  extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_username)
        TextView userName;
        @BindView(R.id.tv_level)
        AwesomeTextView userLevel;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_floor)
        TextView tvFloor;
        @BindView(R.id.iv_reply)
        ImageView ivReply;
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
        @BindView(R.id.cv_comment)
        RecyclerView recyclerView;
        @BindView(R.id.iv_host)
        AwesomeTextView hostFlag;

        @BindView(R.id.gb_reoder_layout_rela)
        RelativeLayout recoderLayout;
        @BindView(R.id.id_recoder_anim)
        View recoderAnim;
        @BindView(R.id.id_recoder_lenght)
        LinearLayout recoderLength;
        @BindView(R.id.id_recoder_time)
        TextView tvRecoderSeconds;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
