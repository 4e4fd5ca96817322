/*
 * Shows a forum post list in a RecyclerView, with an ad banner as the header and one row per
 * ForumDetailPostItemBean. Each row is filled from its item: author, level, moderator badge and
 * time, a title decorated with permission, video and attribute markers, content with tags
 * stripped, counts, a recommendation badge, the forum name when source is 2, and up to six
 * thumbnails. Long-pressing the content checks login and saves the post's text, id and position on
 * the adapter. It then asks LoginManager for moderator rights and opens one shared popup, whose
 * copy and delete buttons read those saved values.
 */
package com.evmetro.znj.community.forum.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.AdBanner;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.common.AbstractItemViewHolder;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.community.forum.model.ForumDetailPostItemBean;
import com.evmetro.znj.community.forum.model.GlobalImageItemBean;
import com.evmetro.znj.community.forum.widget.EmojiUtil;
import com.evmetro.znj.community.forum.widget.ForumStausLayout;
import com.evmetro.znj.community.forum.widget.MyImageView;
import com.evmetro.znj.community.forum.widget.MyPopupWindow;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.topic.widget.IntelliAlignmentLayout;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ForumHomeItemAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, ForumDetailPostItemBean, List<AdInfo>, Void> {
    /**
     * Used for the clipboard, strings and drawables. It is also cast to BaseActivity when sending
     * a logged-out user to log in, so it must be an Activity of that type.
     */
    Context mContext;
    /**
     * Receives reward taps and delete requests. Set it through setCallBack before rows are tapped.
     */
    ClickCallBack callBack;
    /**
     * text, deletePostId and deletePosition hold the post last long-pressed. They are written
     * before the popup opens and read by its copy and delete buttons, so only one post's values
     * are kept at a time.
     */
    private String text;
    /**
     * Passed to EmojiUtil when the title and content are built. Rows already on screen keep the
     * keyword they were bound with until they are bound again.
     */
    private String keyWord;
    /**
     * One popup, built in the constructor and reused for every row.
     */
    private ForumStausLayout statusLayout;
    private String deletePostId;
    private int deletePosition;
    private int source;

    /**
     * @param source 为 2 时显示帖子所属的板块名
     */
    public ForumHomeItemAdapter(Context mContext, int source) {
        this.source = source;
        this.mContext = mContext;
        // The popup is created once here, so its listeners read the adapter fields rather than a
        // captured item.
        initPopVindow();
    }


    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    //弹出复制或删除按钮
    private void initPopVindow() {
        statusLayout = new ForumStausLayout(mContext, new ForumStausLayout.Listener() {
            @Override
            public void leftListener() {
                // Copies the content saved by the last long-press.
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(text);
                statusLayout.onDismiss();
            }

            @Override
            public void midListener() {
                if (callBack != null) {
                    callBack.deleteComment(deletePostId, deletePosition);
                    // Only the id is reset after it is handed on. deletePosition keeps its value
                    // until the next long-press.
                    deletePostId = "";
                    statusLayout.onDismiss();
                }
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_forum_home_item, parent, false);
        return new ForumHomeItemViewHolder(view);
    }

    public void setCallBack(ClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ForumHomeItemViewHolder) holder).bindViewHolder(position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_forum_adbanner_item, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class runs first, then the banner is filled.
        super.onBindHeaderViewHolder(holder, position);
        ((HeaderViewHolder) holder).bindViewHolder(position);
    }

    class HeaderViewHolder extends AbstractItemViewHolder {

        @BindView(R.id.news_banner)
        AdBanner mBanner;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewHolder(int position) {
            // Position is not used: every header bind gives the banner the adapter's whole header
            // data, with titles shown.
            mBanner.isShowTitle(true);
            mBanner.setData(getHeader());
        }
    }

    class ForumHomeItemViewHolder extends AbstractItemViewHolder {

        @BindView(R.id.forum_home_item_avatar)
        MyImageView mAvatar;
        @BindView(R.id.forum_home_item_nick_name)
        TextView mNickName;
        @BindView(R.id.forum_home_item_level)
        AwesomeTextView mUserLevel;
        @BindView(R.id.forum_home_item_moderator)
        View mIsHost;
        @BindView(R.id.forum_home_item_date)
        TextView mUpdateTime;
        @BindView(R.id.forum_home_item_report)
        TextView mReport;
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
        @BindView(R.id.tv_forum_name)
        TextView forumName;
        @BindView(R.id.iv_recommend)
        TextView ivRecommend;

        public ForumHomeItemViewHolder(View view) {
            super(view);
            // Fills the @BindView fields. The listeners below use those fields, so binding has to
            // come first.
            ButterKnife.bind(this, view);

            mRewardNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so the callback gets the row's
                    // current position.
                    callBack.rewardClick(getAdapterPosition());
                }
            });
            mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A short tap on the content is passed on as a tap on the whole row, so the
                    // row's own click listener handles it.
                    itemView.performClick();
                }
            });
            mContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A logged-out user is sent to login and no popup opens. Returning true
                    // consumes the long-press either way.
                    if (!LoginManager.checkLoginState()) {
                        NavigationUtil.toLogin((BaseActivity) mContext, 3);
                    } else {
                        int adapterPosition = getAdapterPosition();
                        ForumDetailPostItemBean item = getItem(adapterPosition);
                        text = item.getContent();
                        // The id is turned into a String by concatenation, so id 42 gives "42".
                        deletePostId = item.getId() + "";
                        deletePosition = adapterPosition;
                        // The fields above must be set before this call, because the popup it
                        // opens reads them.
                        getSqPermission(mContent, item);
                    }
                    return true;
                }
            });
        }

        @Override
        public void bindViewHolder(int position) {
            // Every view is set or hidden on each bind, because holders are reused for other
            // posts.
            final ForumDetailPostItemBean item = getItem(position);
            mAvatar.setImageURI(item.getImgUrl());
            mAvatar.setUid(item.getUid() + "");
            mAvatar.setAnonymous(item.getAnonymous());
            mNickName.setText(item.getUserName());
            mUserLevel.setText("LV" + item.getMedalLevel());
            // The badge shows only when isHost is exactly the string "1". Null or any other value
            // hides it.
            mIsHost.setVisibility("1".equals(item.getIsHost()) ? View.VISIBLE : View.GONE);
            mUpdateTime.setText(TimeUtils.formatTime(item.getCreateTime(), "yyyy-MM-dd HH:mm"));

            //帖子权限
            int forumPermiss = -1;
            // forumPermiss and formVideo stay -1 when the post has no view restriction or no
            // video, and are passed on as -1 to getGbLimitStrings.
            if ("1".equals(item.getSeeLevel())) {
                forumPermiss = R.drawable.gb_forum_primiss_icon;
            }
            //视频
            int formVideo = -1;
            if (!TextUtils.isEmpty(item.getVideoUrl())) {
                formVideo = R.drawable.gb_forum_video_icon;
            }
            //其它属性
            int attribute = item.getAttribute();
            String limitAttribute = null;
            // Attribute values outside 1 to 4 leave limitAttribute null, so no attribute label is
            // passed.
            switch (attribute) {
                case 1:
                    limitAttribute = mContext.getString(R.string.attribute_share);
                    break;
                case 2:
                    limitAttribute = mContext.getString(R.string.attribute_help);

                    break;
                case 3:
                    limitAttribute = mContext.getString(R.string.attribute_like);

                    break;
                case 4:
                    limitAttribute = mContext.getString(R.string.attribute_vote);
                    break;
            }
            // Only the title and content are inside the try. If EmojiUtil throws IOException, the
            // trace is printed and the counts, badges and images below are still bound.
            try {
                //标题
                if (StringUtils.isEmpty(item.getSubject())) {
                    mTitle.setVisibility(View.GONE);
                } else {
                    mTitle.setVisibility(View.VISIBLE);
                    // The trimmed subject is combined with the attribute label, both icons and the
                    // keyword into one styled string, which handlerEmojiText then puts into
                    // mTitle.
                    SpannableStringBuilder sqLimitTitle = EmojiUtil.getGbLimitStrings(mContext, item.getSubject().toString().trim(), limitAttribute, forumPermiss, formVideo, keyWord, mTitle);
                    EmojiUtil.handlerEmojiText(mTitle, sqLimitTitle, itemView.getContext());
                    //标题颜色
                    String color = item.getColor();
                    if (!TextUtils.isEmpty(color)) {
                        // Only the #RRGGBB form is applied. "#FF6600" is parsed, while "#F60", the
                        // eight-digit "#80FF6600" or an empty color fall back to the default gray.
                        if (color.startsWith("#") && color.length() == 7) {
                            mTitle.setTextColor(Color.parseColor(color));
                        } else {
                            mTitle.setTextColor(Util.resolveColor(R.color.font_color_333333_gray));
                        }
                    } else {
                        mTitle.setTextColor(Util.resolveColor(R.color.font_color_333333_gray));
                    }
                }
                //内容
                if (item.getContent() != null) {

                    String postContent = item.getContent().trim();
                    //去除帖子列表中的html标签和换行符
                    String strippedContent = postContent.replaceAll("\\<.*?>|\\n", "");
                    EmojiUtil.handlerEmojiText(mContent, strippedContent, itemView.getContext(), keyWord);
                } else {
                    // Cleared explicitly so a reused holder does not keep the previous post's
                    // content.
                    mContent.setText("");
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            mCommentNum.setText(item.getCommentNum());
            mRewardNum.setText(item.getRewardNum());
            Drawable rightDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_reward_sel);
            Drawable rightDrawable_nor = ContextCompat.getDrawable(mContext, R.drawable.ic_reward);
            Drawable drawable;
            // The selected reward icon is used only when isReward is "1". The icon is drawn to the
            // left of the count.
            if ("1".equals(item.getIsReward())) {
                drawable = rightDrawable;
            } else {
                drawable = rightDrawable_nor;
            }
            mRewardNum.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            // isRec 0 hides the badge. Values 1, 2 and 3 pick the recommend, essence and ad label
            // with their backgrounds.
            ivRecommend.setVisibility(item.getIsRec()== 0 ?View.GONE: View.VISIBLE);
            switch (item.getIsRec()) {
                case 1:
                    ivRecommend.setText(mContext.getString(R.string.post_recommend));
                    ivRecommend.setBackgroundResource(R.drawable.icon_post_recommend);
                    break;
                case 2:
                    ivRecommend.setText(mContext.getString(R.string.post_essence));
                    ivRecommend.setBackgroundResource(R.drawable.icon_post_essence);
                    break;
                case 3:
                    ivRecommend.setText(mContext.getString(R.string.post_ad));
                    ivRecommend.setBackgroundResource(R.drawable.icon_post_ad);
                    break;
            }

            //图片
            List<GlobalImageItemBean> images = item.getBcImgList();

            // The forum name is shown only when the constructor's source was 2, and hidden
            // otherwise.
            if (source == 2) {
                forumName.setVisibility(View.VISIBLE);
                forumName.setText(item.getForumName());
            } else {
                forumName.setVisibility(View.GONE);
            }
            if (images == null || images.size() == 0) {
                mImages.setVisibility(View.GONE);
            } else {
                mImages.setVisibility(View.VISIBLE);
                // Old thumbnails are removed first because the holder may last have shown another
                // post. Without this they would pile up.
                mImages.removeAllViews();
                // The layout is sized from the first image's width and height only.
                mImages.setFirstItemDimension(images.get(0).getWidth(), images.get(0).getHeight());
                // URLs of all images are collected, not just the ones shown, so the preview can
                // page through every image.
                final ArrayList<String> imageUrls = new ArrayList<>();
                for (GlobalImageItemBean globalImageItemBean : images) {
                    imageUrls.add(globalImageItemBean.getImgUrl());
                }
                // At most six thumbnails are added. With nine images, the sixth thumbnail opens
                // the preview at index 5 of all nine URLs.
                for (int i = 0; i < Math.min(6, images.size()); i++) {
                    // The listener needs a final copy of i to capture this thumbnail's index.
                    final int finalI = i;
                    SimpleDraweeView img = new SimpleDraweeView(mImages.getContext());
                    img.setBackgroundColor(0xffEEEEEE);
                    GenericDraweeHierarchy hierarchy = img.getHierarchy();
                    // default_pic is shown while loading and when loading fails.
                    hierarchy.setFailureImage(R.drawable.default_pic, ScalingUtils.ScaleType.CENTER_INSIDE);
                    hierarchy.setPlaceholderImage(R.drawable.default_pic, ScalingUtils.ScaleType.CENTER_INSIDE);
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NavigationUtil.toPreviewAlbum(itemView.getContext(), imageUrls, finalI);
                        }
                    });
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mImages.addView(img, params);
                    img.setImageURI(images.get(i).getImgUrl());
                }
            }
        }
    }

    //删除弹出框
    private void showStatusLayout(final TextView conetnt, final String text, boolean isShow) {
        // The whole content is shaded gray while the popup is open. Dismissing it sets the
        // previously shown text back.
        final CharSequence shownText = conetnt.getText();
        // Built from the text argument, which getSqPermission fills with the item's raw content.
        // Tags and line breaks removed in bindViewHolder therefore show again while the popup is
        // open.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        spannable.setSpan(new BackgroundColorSpan(0xFFE0E0E0), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        statusLayout.showUpWindow(conetnt);
        // isShow comes from getSqPermission. It is true for moderators and for the post's author.
        statusLayout.isShow(isShow);
        conetnt.setText(spannable);
        // Each call sets a new dismiss callback, capturing this row's TextView and its earlier
        // text.
        statusLayout.setDismissCallBack(new MyPopupWindow.DismissCallBack() {
            @Override
            public void dismiss() {
                //取消高亮
                conetnt.setText(shownText);
            }
        });
    }


    /**
     * rewardClick receives the tapped row's adapter position. deleteComment receives the id and
     * position saved by the last long-press.
     */
    public interface ClickCallBack {
        void rewardClick(int position);

        void deleteComment(String deletePostId, int position);
    }

    //获取版主权限,显示删除按钮
    public void getSqPermission(final TextView contentView, final ForumDetailPostItemBean item) {
        int forumId = item.getForumId();
        // The popup opens from onNext or onError. isShow is true when the returned value is above
        // 0 or the current user wrote the post, and false otherwise or on error.
        LoginManager.checkSqPermission(forumId)
                .subscribeWith(new DisposableObserver<Integer>() {

                    @Override
                    public void onNext(Integer integer) {
                        boolean isShow = false;
                        if (integer > 0 || item.getUid() == LoginManager.getUid()) {
                            isShow = true;
                        } else {
                            isShow = false;
                        }
                        showStatusLayout(contentView, item.getContent(), isShow);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showStatusLayout(contentView, item.getContent(), false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
