/*
 * Shows chat messages in a RecyclerView, newest first. Each row gets a nickname, a GMT+8 timestamp
 * and an avatar. It then shows either a picture in a 100dp-wide box that opens an album preview on
 * click, or emoji-rendered text that offers a copy popup on long press. The logged-in user's uid,
 * read at construction and again in refreshLoginStatus, decides whether a row gets the pink or the
 * gray background. add and appendAll keep the backing list sorted by creation time and redraw the
 * whole list.
 */
package com.evmetro.znj.broadcast.vdetail.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnefen.media.entity.ExtraInfo;
import com.galnefen.media.entity.MessageInfo;
import com.galnefen.media.entity.PictureInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.R;
import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.broadcast.vdetail.presenter.CopyPopWin;
import com.evmetro.znj.community.forum.widget.EmojiUtil;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.util.NavigationUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

public class MessageAdapter
        extends RecyclerArrayAdapter<MessageAdapter.ViewHolder, MessageInfo, Void, Void> {

    /**
     * Message type values compared with MessageInfo.getType(); only IMAGE is tested here, and any
     * other type, including TXT, is drawn as text.
     */
    public static final String TXT = "text2";
    public static final String IMAGE = "picture2";
    public static final String NORMAL_USER = "0";
    public static final String MODERATOR = "1";
    private Context mContext;
    /**
     * Width in pixels of 100dp, used as the fixed picture width and as the fallback picture
     * height.
     */
    private final int maxSize;
    /**
     * Logged-in user's uid as a string, or null when logged out; isSenter compares it with each
     * message's uid.
     */
    private String sendUid;
    private CopyPopWin mCopyWin;

    public MessageAdapter(Context context) {
        super();
        // Only a logged-in user gets a uid here; otherwise sendUid stays null and no row counts as
        // the user's own until refreshLoginStatus runs.
        if (LoginManager.checkLoginState()) {
            sendUid = "" + LoginManager.getUid();
        }
        this.mContext = context;
        maxSize = EmojiUtil.dip2px(ZNJApplication.getInstance(), 100.0F);
        mCopyWin = new CopyPopWin(context);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_live_detail_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(final ViewHolder holder, int position) {
        final MessageInfo item = getItem(position);
        holder.mNickName.setText(item.getNickName());
        holder.mDate.setText(formatTime(item.getCreateTime()));
        // The avatar is set on every bind, to null when the message has no extra info.
        String headImg = null;
        ExtraInfo info = item.getExtraInfo();
        if (info != null) {
            if (!TextUtils.isEmpty(info.getModerator())) {
                info.getModerator();
            }
            headImg = info.getHeadImg();
        }
        holder.mAvatar.setImageURI(headImg);
        // 发送者自己的昵称背景,颜色变粉色
        if (isSenter(item)) {
            holder.mDetailContainer.setBackgroundResource(R.drawable.bg_live_pink_selector);
        } else {
            holder.mDetailContainer.setBackgroundResource(R.drawable.bg_live_gray_selector);
        }
        final String imgUrl = getImageUrl(item);
        // Image rows fix the width at maxSize and take the height from the picture's aspect ratio
        // via getMaxHeight.
        if (IMAGE.equals(item.getType())) {
            holder.mImageView.setVisibility(View.VISIBLE);
            holder.mContent.setVisibility(View.GONE);
            //锁定照片容器 宽100dp 高按图片比例
            holder.mImageView.getLayoutParams().width = maxSize;
            holder.mImageView.getLayoutParams().height = getMaxHeight(item);
            holder.mImageView.setImageURI(imgUrl);
            // 点击预览大图
            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    previewBigPicture(item);
                }
            });
            // Holders are reused, so any long-press copy listener left on this container by an
            // earlier text message is cleared here.
            holder.mDetailContainer.setOnLongClickListener(null);
        } else {
            holder.mImageView.setVisibility(View.GONE);
            holder.mContent.setVisibility(View.VISIBLE);
            // Emoji rendering failures are only printed, so one bad message does not stop the row
            // from binding.
            try {
                EmojiUtil.handlerEmojiText(holder.mContent, item.getContent(), mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 长按弹出复制弹窗
            holder.mDetailContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mCopyWin.showCopy(holder.mContent, item.getContent());
                    return true;
                }
            });
        }
    }

    /**
     * 预览大图
     */
    private void previewBigPicture(final MessageInfo currentInfo) {
        PictureInfo currentPictureInfo = currentInfo.getPictureInfo();
        // 图片为空 不处理
        if (currentPictureInfo == null || TextUtils.isEmpty(currentPictureInfo.getUrl())) {
            return;
        }

        // Builds the album from every message whose picture URL is non-null, in list order (newest
        // first), so the preview can page through all the chat's pictures.
        ArrayList<String> imgUrls = new ArrayList<>();
        imgUrls.clear();
        List<MessageInfo> infos = getAll();
        for (int i = 0; i < infos.size(); i++) {
            PictureInfo pictureInfo = infos.get(i).getPictureInfo();
            if (pictureInfo == null || pictureInfo.getUrl() == null) {
                continue;
            }
            imgUrls.add(pictureInfo.getUrl());
        }
        int index = 0;
        String currentImgUrl = currentPictureInfo.getUrl();
        // indexOf gives the first match, so if the same URL appears twice the preview opens at the
        // earlier position; otherwise index stays 0.
        if (imgUrls.contains(currentImgUrl)) {
            index = imgUrls.indexOf(currentImgUrl);
        }
        NavigationUtil.toPreviewAlbum(mContext, imgUrls, index);
    }

    /**
     * Returns the full picture URL, or null when the message has no picture info.
     */
    private String getImageUrl(MessageInfo data) {
        String imgUrl = null;
        PictureInfo pictureInfo = data.getPictureInfo();
        if (pictureInfo != null) {
            pictureInfo.getThumbUrls();
            imgUrl = pictureInfo.getUrl();
        }
        return imgUrl;
    }

    /**
     * 区获取 图片最大高度 用于显示时 设置容器最大高度
     */
    private int getMaxHeight(MessageInfo data) {
        PictureInfo pictureInfo = data.getPictureInfo();
        // Missing picture info, an empty size or a zero size falls back to a square maxSize box,
        // which also avoids dividing by zero.
        if (pictureInfo == null) {
            return maxSize;
        }
        String pictureHeight = pictureInfo.getHeight();
        String pictureWidth = pictureInfo.getWidth();
        if (TextUtils.isEmpty(pictureWidth)
                || TextUtils.isEmpty(pictureHeight)
                || pictureWidth.equals("0")
                || pictureHeight.equals("0")) {
            return maxSize;
        }
        // Multiplying before dividing keeps integer precision: with maxSize 300 and a picture 400
        // wide and 300 high, 300 * 300 / 400 = 225. A non-numeric width or height makes
        // Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(pictureHeight) * maxSize / Integer.valueOf(pictureWidth);
    }

    /**
     * 复制文字信息
     */
    private void copyToClipboard(Context context, String content) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Surrounding whitespace is trimmed before copying.
        cmb.setText(content.trim());
    }

    /**
     * 是否是自己发
     */
    private boolean isSenter(MessageInfo data) {
        // True only when both uids are non-empty and equal, so logged-out users and messages
        // without a uid never match.
        return !TextUtils.isEmpty(sendUid) && !TextUtils.isEmpty(data.getUid()) && sendUid.equals(data.getUid());
    }

    public void appendAll(List<MessageInfo> items) {
        // Null or empty input returns without a redraw.
        if (items == null || items.isEmpty()) {
            return;
        }
        getAll().addAll(items);
        // Sorts newest first: a message at time 200 goes before one at 100. Collections.sort is
        // stable, so equal times keep their insertion order.
        Collections.sort(getAll(), new Comparator<MessageInfo>() {
            @Override
            public int compare(MessageInfo lhs, MessageInfo rhs) {
                return lhs.getCreateTime() > rhs.getCreateTime() ? -1 : (lhs.getCreateTime() == rhs.getCreateTime() ? 0 : 1);
            }
        });
        notifyDataSetChanged();
    }

    @Override
    public void add(MessageInfo messageInfo) {
        // A single new message also lands in time order, because the whole list is re-sorted and
        // redrawn on each call.
        getAll().add(messageInfo);
        Collections.sort(getAll(), new Comparator<MessageInfo>() {
            @Override
            public int compare(MessageInfo lhs, MessageInfo rhs) {
                return lhs.getCreateTime() > rhs.getCreateTime() ? -1 : (lhs.getCreateTime() == rhs.getCreateTime() ? 0 : 1);
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Re-reads the login state and rebinds every row so the pink or gray backgrounds follow the
     * current user.
     */
    public void refreshLoginStatus() {
        if (LoginManager.checkLoginState()) {
            sendUid = "" + LoginManager.getUid();
        } else {
            sendUid = null;
        }
        notifyDataSetChanged();
    }

    /**
     * Formats an epoch-millisecond time in fixed GMT+8 whatever the device zone. Calendar.MONTH is
     * zero-based, so values below 9 mean January to September and use the single-digit M pattern.
     * A March time on day 5 at 14:07 gives 3-05 14:07, while the same time in November gives 11-05
     * 14:07.
     */
    public static String formatTime(long time) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        c.setTimeInMillis(time);
        String patter = "MM-dd HH:mm";
        if (c.get(Calendar.MONTH) < 9) {
            patter = "M-dd HH:mm";
        }
        // The formatter needs its own GMT+8 zone because the Calendar's zone does not carry over
        // to the Date from c.getTime().
        SimpleDateFormat sdf = new SimpleDateFormat(patter);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sdf.format(c.getTime());
    }

    /**
     * Row views, filled in the constructor by ButterKnife.bind through
     * MessageAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_head_imageview)
        SimpleDraweeView mAvatar;
        @BindView(R.id.nickname_textview)
        TextView mNickName;
        // 用户权限
        @BindView(R.id.moderator_textview)
        TextView mModeRator;
        @BindView(R.id.msg_content_textview)
        TextView mContent;
        @BindView(R.id.date_textview)
        TextView mDate;
        @BindView(R.id.msg_content_imageview)
        SimpleDraweeView mImageView;
        @BindView(R.id.msg_image_container)
        FrameLayout mDetailContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
