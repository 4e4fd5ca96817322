/*
 * Renders one user comment row: avatar, nickname, level, rating, comment text and images, the
 * seller's reply, the user's appended comment with its images, the seller's reply to that, the
 * spec text, the date and a reward button. Child views are looked up once in onFinishInflate.
 * setData then fills them from a CommentInfo and keeps it for the reward click. The
 * isFromCommentList flag picks a full or a compact form: compact clamps the text to two lines,
 * shows at most three images, and hides the appended comment, its images and both seller replies.
 * Image tiles are square and are sized in init so that three fit across the screen.
 */
package com.evmetro.znj.mine.order.commment.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.view.RatingBar;
import com.evmetro.lib.widget.bubble.BubbleTextView;
import com.evmetro.lib.widget.flexbox.FlexboxLayout;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.lib.widget.textview.BabushkaText;
import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.community.forum.widget.MyImageView;
import com.evmetro.znj.mine.order.commment.entity.CommentInfo;
import com.evmetro.znj.mine.refund.RewardPermissions;
import com.evmetro.znj.mine.reward.bean.RewardBean;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class CommentItemLayout extends LinearLayout {

    /**
     * Highest image index shown in compact form, so at most three tiles appear.
     */
    private final int MAX_INDEX = 2;
    /**
     * Side of each square image tile in pixels, used both for the tile layout and for the decode
     * size.
     */
    private int width;
    private MyImageView mAvatar;
    private TextView mNickname;
    private RatingBar mRatingBar;
    private TextView mCommentText;
    private FlexboxLayout mCommentImages;
    private BubbleTextView mSellerReply;
    private BabushkaText mAppendComment;
    private FlexboxLayout mAppendImgComment;
    private BubbleTextView mSellerAppendReply;
    private TextView mCommentDate;
    private AwesomeTextView mLevel;
    private PlaceHolderTextView mStandard;
    private TextImageView mReward;
    private ShapeDrawable dividerDrawable;
    private String goodsName;

    /**
     * Comment last passed to setData; toReward reads it, so the reward button expects setData to
     * have run with a non-null comment.
     */
    private CommentInfo mCommentInfo;

    RewardPermissions rewardPermissions;

    public CommentItemLayout(Context context) {
        super(context);
        init();
    }

    public CommentItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor, before inflation finishes, so it uses only resources and screen
     * size and touches no child views.
     */
    private void init() {
        rewardPermissions = new RewardPermissions();
        final int margin = Util.getDimensionPixelSize(R.dimen.dp_5);
        final int padding = margin * 2;
        dividerDrawable = DrawableUtils.makeLine(margin, margin, Util.resolveColor(R.color.transparent));
        // Removes two paddings and two margins, six margins in all, then splits the rest by three;
        // with a 1080 px screen and a 15 px margin, (1080 - 60 - 30) / 3 gives 330 px tiles.
        width = (Util.getScreenW() - padding * 2 - margin * 2) / 3;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views are only available after inflation, so setData must not be called before this
        // has run.
        mAvatar = (MyImageView) findViewById(R.id.comment_item_user_head_img);
        mNickname = (TextView) findViewById(R.id.comment_item_nickname);
        mLevel = (AwesomeTextView) findViewById(R.id.comment_item_level);
        mRatingBar = (RatingBar) findViewById(R.id.comment_item_ratingbar);
        mCommentText = (TextView) findViewById(R.id.comment_item_comment_text);
        mCommentImages = (FlexboxLayout) findViewById(R.id.comment_item_comment_images);
        mSellerReply = (BubbleTextView) findViewById(R.id.comment_item_seller_reply);
        mAppendComment = (BabushkaText) findViewById(R.id.comment_item_appended);
        mAppendImgComment = (FlexboxLayout) findViewById(R.id.comment_item_appended_images);
        mSellerAppendReply = (BubbleTextView) findViewById(R.id.comment_item_seller_appended_reply);
        mCommentDate = (TextView) findViewById(R.id.comment_item_date);
        mStandard = (PlaceHolderTextView) findViewById(R.id.comment_item_standard);
        mReward = (TextImageView) findViewById(R.id.comment_item_prise);
        mReward.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toReward();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any pending reward-permission work when the row leaves the window.
        rewardPermissions.cancel();
    }

    private void toReward() {

        // The payee is the comment's author, and the resource id is the comment id, so each reward
        // is tied to this specific comment.
        RewardBean rewardBean = new RewardBean(String.valueOf(mCommentInfo.getUid()), mCommentInfo.getNickName(),
                mCommentInfo.getHeadImg(), goodsName);
        rewardBean.setType(3);
        rewardBean.setResourceId(String.valueOf(mCommentInfo.getId()));
        // Casting the context requires this view to be hosted in a BaseActivity.
        rewardPermissions.toReward((BaseActivity) getContext(), rewardBean);

    }

    public void setData(CommentInfo commentInfo) {
        setData(commentInfo, true);
    }

    /**
     * A null comment leaves every view as it was, including the previous mCommentInfo.
     */
    public void setData(CommentInfo commentInfo, boolean isFromCommentList) {
        if (commentInfo != null) {
            mCommentInfo = commentInfo;
            mAvatar.setImageURI(commentInfo.getHeadImg());
            mAvatar.setUid(String.valueOf(commentInfo.getUid()));
            mNickname.setText(commentInfo.getNickName());
            int level = commentInfo.getUserLevel();
            mLevel.setTxt(level);
            mRatingBar.setRating(commentInfo.getCommentRank());
            setUserComment(commentInfo, isFromCommentList);

            // The same helper serves both seller replies; only the target view and the reply field
            // differ.
            setSellerAppendReply(mSellerReply, commentInfo.getShopComment(), isFromCommentList);
            setUserAppendComment(commentInfo, isFromCommentList);
            setSellerAppendReply(mSellerAppendReply, commentInfo.getShopComment1(), isFromCommentList);
            // Only the lowest bit of hasPraise counts; for example 3 means rewarded and 2 means
            // not.
            boolean isReward = (1 & commentInfo.getHasPraise()) == 1;
            Drawable rewardDraw = Util.getDrawable(isReward ? R.drawable.ic_reward_press : R.drawable.ic_reward_normal);
            mReward.setLeftDrawable(rewardDraw);
            int rewardNum = commentInfo.getPraiseNum();
            // A count of 0 or less shows no text, while 7 shows "(7)".
            mReward.setText(rewardNum > 0 ? "(" + rewardNum + ")" : "");
            mReward.setTextColor(Util.resolveColor(isReward ? R.color.font_color_e52f17_red : R.color.font_color_999999_gray));
            mStandard.setTxt(StringUtils.getSpecificationString(commentInfo.getSpecificationString()));
            mCommentDate.setText(TimeUtils.formatTime(commentInfo.getCreateTime(), "yyyy-MM-dd"));
        }
    }

    private void setUserComment(CommentInfo commentInfo, boolean isFromCommentList) {
        setUserTextComment(commentInfo, isFromCommentList);
        setUserImgComment(mCommentImages, commentInfo.getImgUrls(), isFromCommentList);
    }


    private void setUserTextComment(CommentInfo data, boolean isFromCommentList) {
        String content = data.getContent();
        if (StringUtils.isEmpty(content)) {
            mCommentText.setVisibility(GONE);
        } else {
            mCommentText.setVisibility(VISIBLE);
            mCommentText.setText(content);
            // Only compact mode clamps the text; full mode sets no line limit here.
            if (!isFromCommentList) {
                mCommentText.setMaxLines(2);
                mCommentText.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    private void setUserImgComment(FlexboxLayout flexboxLayout, List<String> imgUrl, boolean isFromCommentList) {
        setImageComment(flexboxLayout, imgUrl, isFromCommentList);
    }

    private void setUserAppendComment(CommentInfo commentInfo, boolean isFromCommentList) {
        setUserAppendTextComment(commentInfo, isFromCommentList);
        setUseAppendImgComment(mAppendImgComment, commentInfo.getAppendImgUrls(), isFromCommentList);
    }

    /**
     * Compact mode hides appended images outright, even when URLs exist.
     */
    private void setUseAppendImgComment(FlexboxLayout mImages, List<String> imgUrl, boolean isFromCommentList) {
        if (!isFromCommentList) {
            mImages.setVisibility(GONE);
        } else {
            setImageComment(mImages, imgUrl, isFromCommentList);
        }
    }

    private void setUserAppendTextComment(CommentInfo data, boolean isFromCommentList) {
        String userAppendText = data.getUserComment1();
        // Hidden when there is no appended text or when in compact mode; otherwise it shows a red
        // prefix followed by the text.
        if (StringUtils.isEmpty(userAppendText) || !isFromCommentList) {
            mAppendComment.setVisibility(GONE);
        } else {
            mAppendComment.setVisibility(VISIBLE);
            // Reset clears earlier pieces, so a reused view does not repeat text.
            mAppendComment.reset();
            mAppendComment.addPiece(Util.createPiece(Util.getString(R.string.product_detail_append_comment), R.color.font_color_e52f17_red, R.dimen.font_size_small));
            mAppendComment.addPiece(Util.createPiece(userAppendText, R.color.font_color_333333_gray, R.dimen.font_size_small));
            mAppendComment.display();
        }
    }

    /**
     * Takes a BubbleTextView as its target, since both reply views are passed in; it shows a gray
     * label prefix followed by the reply in a lighter gray.
     */
    private void setSellerAppendReply(BabushkaText textView, String content, boolean isFromCommentList) {
        if (StringUtils.isEmpty(content) || !isFromCommentList) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.reset();
            textView.addPiece(Util.createPiece(Util.getString(R.string.product_detail_merchants_reply), R.color.font_color_333333_gray, R.dimen.font_size_small));
            textView.addPiece(Util.createPiece(content, R.color.font_color_666666_gray, R.dimen.font_size_small));
            textView.display();
        }
    }

    /**
     * Builds one image tile; item is the URL to load, and data with position are only handed to
     * the album preview on click.
     */
    private View inflateView(final List<String> data, final String item, final int position) {
        View tileView = LayoutInflater.from(getContext()).inflate(R.layout.layout_image, null);
        SimpleDraweeView mImage = (SimpleDraweeView) tileView.findViewById(R.id.image);
        Uri uri = Uri.parse(item);

        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Decodes at tile size, so large originals are downsampled to width by width.
        imageRequestBuilder.setResizeOptions(new ResizeOptions(width, width));
        if (isDebug()) {
            Logger.d("mImage width :%d , height :%d", width, width);
        }
        // Passing the old controller lets the drawee reuse its existing controller where possible.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequestBuilder.build())
                .setOldController(mImage.getController())
                .build();
        mImage.setController(draweeController);

        mImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preview opens on the whole list at the tapped index, not only on the shown
                // tiles.
                NavigationUtil.toPreviewAlbum(getContext(), (ArrayList<String>) data, position);
            }
        });

        return tileView;
    }

    private void setImageComment(FlexboxLayout flexboxLayout, List<String> imgUrl, boolean isFromCommentList) {
        // Null or empty hides the container and returns before clearing it.
        if (imgUrl == null || imgUrl.isEmpty()) {
            flexboxLayout.setVisibility(GONE);
            return;
        }
        // Clearing first keeps a reused row from stacking tiles from an earlier comment.
        flexboxLayout.removeAllViews();
        flexboxLayout.setVisibility(VISIBLE);

        // outside the full comment list only the first MAX_INDEX + 1 images are shown
        for (int i = 0; i < imgUrl.size(); i++) {
            // In compact form with five URLs, i = 0, 1 and 2 add tiles and i = 3 breaks; the full
            // form adds all five.
            if (isFromCommentList || i <= MAX_INDEX) {
                String url = imgUrl.get(i);
                View tileView = inflateView(imgUrl, url, i);
                flexboxLayout.addView(tileView, new FlexboxLayout.LayoutParams(width, width));
            } else {
                break;
            }
        }
        // The transparent, margin-sized divider spaces the tiles apart.
        flexboxLayout.setDividerDrawable(dividerDrawable);
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    private boolean isDebug() {
        return false;
    }
}
