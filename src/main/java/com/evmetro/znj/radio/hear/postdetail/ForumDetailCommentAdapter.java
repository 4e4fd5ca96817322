/*
 * Shows the comments of a post detail screen as RecyclerView rows. Each row shows either a
 * deleted-comment notice or the comment text with up to six image thumbnails, plus a host badge
 * and, on the last row, a load-more footer. A long press on a comment's text stores the pressed
 * comment's id, position, text and a delete status in adapter fields, then opens one shared popup
 * built in the constructor. The popup's copy action puts the stored text on the clipboard, and its
 * delete action passes the stored id, status and position to the post adapter's callback. These
 * fields therefore hold whatever the latest long press stored.
 */
package com.evmetro.znj.radio.hear.postdetail;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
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
import com.evmetro.znj.community.forum.widget.EmojiUtil;
import com.evmetro.znj.community.forum.widget.ForumStausLayout;
import com.evmetro.znj.community.forum.widget.MyImageView;
import com.evmetro.znj.community.forum.widget.MyPopupWindow;
import com.evmetro.znj.community.hot.bean.GbCommentImgItem;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.topic.widget.IntelliAlignmentLayout;
import com.evmetro.znj.radio.hear.model.PostDetailsComment;
import com.evmetro.znj.util.NavigationUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ForumDetailCommentAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, PostDetailsComment, String, String> {

    private ForumStausLayout statusLayout;
    private Context mContext;
    private boolean forumPermission = false;

    /**
     * Value handed to deleteComment. It starts at -1 and is set only by a long press: to 2 when
     * forumPermission is on, or to 1 when the pressed comment's uid matches the logged-in uid.
     * Otherwise it keeps its previous value.
     */
    private int status = -1;   // 1是自己删除   2是管理员删除
    private String copyText;
    private String deleteCommentId;
    private int deletePos;

    /**
     * Invoked when a row's load-more footer is clicked; this adapter loads nothing itself.
     */
    public interface loadMore{
        void loadMore();
    }

    private loadMore mCallback;
    /**
     * Its mCallBack receives the delete request from the popup's middle action.
     */
    PostDetailAdapter postAdapter;


    public ForumDetailCommentAdapter(Context context, loadMore callback, boolean forumPermission,  PostDetailAdapter postAdapter) {
        this.mContext = context;
        this.mCallback = callback;
        this.forumPermission = forumPermission;
        this.postAdapter = postAdapter;
        // The popup is built once here, so every long press reuses it and its listeners read the
        // adapter fields at the moment they fire.
        initPopVindow();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params of the layout file's root are not
        // applied during inflation.
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_forum_detail_fm_comment, null);
        return new CommentViewHolder(itemLayout);
    }

    /**
     * Comment count supplied from outside, separate from the number of items this adapter holds.
     * It controls only the footer below.
     */
    private int listSize;

    public void setListSize(int size) {
        this.listSize = size;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CommentViewHolder) {

            final CommentViewHolder cvh = (CommentViewHolder) holder;
            final PostDetailsComment commentItem = getItem(position);

            if (commentItem != null) {
                cvh.userLogo.setImageURI(commentItem.getImgUrl());
                cvh.userLogo.setUid("" + commentItem.getUid());
                cvh.userName.setText(commentItem.getUserName());
                cvh.userLevel.setText("LV " + commentItem.getMedalLevel());
                cvh.tvDate.setText(TimeUtils.formatTime("" + commentItem.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                int status = commentItem.getStatus();
                // Both sections are hidden first because holders are recycled; the one matching
                // the status is then shown again.
                cvh.contentContainer.setVisibility(View.GONE);
                cvh.deleteFlagg.setVisibility(View.GONE);
                if (status == 1 | status == 2) {
                    cvh.deleteFlagg.setVisibility(View.VISIBLE);
                    if (status == 1) {
                        cvh.deleteFlagg.setText("该评论已被删除");
                    } else if (status == 2) {
                        cvh.deleteFlagg.setText("该评论已被管理员删除");
                    }
                } else {
                    cvh.contentContainer.setVisibility(View.VISIBLE);
                    cvh.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (forumPermission) {
                                //管理员删除
                                ForumDetailCommentAdapter.this.status = 2;
                            } else if (commentItem.getUid() == LoginManager.getUid()) {
                                //自己删除
                                ForumDetailCommentAdapter.this.status = 1;
                            }
                            boolean show = true;
                            // True when forumPermission is on or the comment's uid equals the
                            // logged-in uid. The result is handed to the popup through isShow.
                            show = forumPermission
                                    || commentItem.getUid() == LoginManager.getUid() ? true : false;
                            deleteCommentId = String.valueOf(commentItem.getCommentId());
                            // The position captured at bind time is stored as is and passed back
                            // later as deletePos.
                            deletePos = position;
                            showStatusLayout(cvh.tvContent, commentItem.getContent(), show);
                            // Returning false reports the long press as not consumed.
                            return false;
                        }
                    });
                    try {
                        EmojiUtil.handlerEmojiText(cvh.tvContent, commentItem.getContent(), mContext);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    final List<GbCommentImgItem> imgList = commentItem.getBcImgList();
                    // Full URL list for the preview screen. It holds every image URL, although at
                    // most six thumbnails are added below.
                    final ArrayList<String> imgLists = new ArrayList<>();
                    imgLists.clear();
                    for (GbCommentImgItem imgItem: imgList ) {
                        imgLists.add(imgItem.getImgUrl());
                    }
                    if (ListUtils.isEmpty(imgList)) {
                        cvh.imgContainer.setVisibility(View.GONE);
                    } else {
                        cvh.imgContainer.setVisibility(View.VISIBLE);
                        cvh.imgContainer.removeAllViews();

                        // The first image's width and height go to the container before any child
                        // views are added.
                        cvh.imgContainer.setFirstItemDimension(imgList.get(0).getWidth(), imgList.get(0).getHeight());

                        // Example: with nine images, i runs from 0 to 5, so six thumbnails appear,
                        // and tapping the fourth opens the preview at index 3 of all nine URLs.
                        for (int i = 0; i < Math.min(6, imgList.size()); i++) {
                            final SimpleDraweeView img = new SimpleDraweeView(cvh.imgContainer.getContext());
                            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            cvh.imgContainer.addView(img, params);
                            img.setImageURI(Uri.parse(imgList.get(i).getImgUrl()));
                            // Copied into a final local so the click listener can capture this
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
                cvh.hostFlag.setVisibility(commentItem.getIsHost() == 1 ? View.VISIBLE : View.GONE);
                // The footer appears only when listSize is at least 3, and only on the row at the
                // last position of the held items. Example: with listSize 5, the footer string is
                // formatted with 3, which is listSize minus 2.
                if (listSize < 3) {
                    cvh.loadMore.setVisibility(View.GONE);
                } else {
                    if (position == getAll().size() - 1) {
                        cvh.loadMore.setVisibility(View.VISIBLE);
                        cvh.loadMore.setText(String.format(mContext.getString(R.string.child_assess_footer), (listSize - 2) + ""));
                    } else {
                        cvh.loadMore.setVisibility(View.GONE);
                    }
                }
                // Attached on every row, including rows whose footer is hidden.
                cvh.loadMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.loadMore();
                    }
                });
            }
        }
    }

    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor, which matches each
     * field to its id in the row layout.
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
        TextImageView deleteFlagg;//被删除  等提示
        @BindView(R.id.tv_forum_content)
        TextView tvContent;
        @BindView(R.id.content_container)
        LinearLayout contentContainer;
        @BindView(R.id.img_container)
        IntelliAlignmentLayout imgContainer;
        @BindView(R.id.flag_loadmore)
        TextView loadMore;
        @BindView(R.id.iv_host)
        AwesomeTextView hostFlag;

        public CommentViewHolder(View itemView) {
            super(itemView);
            // Binds every annotated field from itemView; each id has to be present in the inflated
            // layout.
            ButterKnife.bind(this, itemView);
        }
    }


    private void initPopVindow() {
        statusLayout = new ForumStausLayout(mContext, new ForumStausLayout.Listener() {
            @Override
            public void leftListener() {
                // Copies copyText, the text stored by the latest showStatusLayout call, then
                // closes the popup.
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(copyText);
                statusLayout.onDismiss();
            }

            @Override
            public void midListener() {
                //删除

                postAdapter.mCallBack.deleteComment(deleteCommentId, status, deletePos);

                // Only the id is emptied after the request. status and deletePos keep their values
                // until the next long press.
                deleteCommentId = "";
                statusLayout.onDismiss();
            }
        });

    }

    /**
     * Opens the shared popup at the pressed text view and tints that view grey. It also stores the
     * text for the copy action and registers a dismiss callback tied to this view.
     */
    private void showStatusLayout(final TextView conetnt, String text, boolean show) {
        statusLayout.showUpWindow(conetnt);
        statusLayout.isShow(show);
        //popwindow消失时，还原对应的item背景色
        conetnt.setBackgroundColor(0xffe0e0e0);
        this.copyText = text;
        // Registered again on each show, using the view from this call.
        statusLayout.setDismissCallBack(new MyPopupWindow.DismissCallBack() {

            @Override
            public void dismiss() {
                conetnt.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }
}
