/*
 * Renders one product comment: product image and name, star rating, the buyer's text and photo
 * grid, the seller's reply, an optional appended comment with its own photos and seller reply, and
 * the dates. Child views are looked up once in onFinishInflate, so the layout must be inflated
 * from XML before setData is called. init fixes a square tile size for the photo grids at
 * construction. setOrderCreateTime must be called before setData so the appended-comment day count
 * uses the right base.
 */
package com.evmetro.znj.mine.evaluation;

import android.content.Context;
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
import com.evmetro.lib.widget.textview.BabushkaText;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.order.commment.entity.CommentInfo;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailLayout extends LinearLayout {

    private SimpleDraweeView mGoodImg;
    private TextView mGoodName;
    private RatingBar mRatingBar;
    private TextView mCommentText;
    private FlexboxLayout mCommentImages;
    private BubbleTextView mSellerReply;
    private BabushkaText mAppendComment;
    private FlexboxLayout mAppendImgComment;
    private BubbleTextView mSellerAppendReply;
    private TextView mCommentDate;
    private TextView mCommentAppendedDate;
    private View mCommentLine;

    /**
     * Side length in pixels of each square photo tile, shared by the grid layout params and the
     * image resize request.
     */
    private int width;
    private ShapeDrawable dividerDrawable;

    /**
     * Order creation time in seconds, the base for the day count shown next to an appended
     * comment.
     */
    private int orderCreateTime;

    public CommentDetailLayout(Context context) {
        super(context);
        init();
    }

    public CommentDetailLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentDetailLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOrderCreateTime(int orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    /**
     * Fits three tiles across the screen after subtracting six dp_5 gaps: with dp_5 as 10 px on a
     * 1080 px screen, width is (1080 - 40 - 20) / 3 = 340. The divider is a transparent drawable
     * sized from dp_5, placed between tiles.
     */
    private void init() {
        int divider = Util.getDimensionPixelSize(R.dimen.dp_5);
        int d = divider * 2;
        dividerDrawable = DrawableUtils.makeLine(divider, divider, Util.resolveColor(R.color.transparent));
        width = (Util.getScreenW() - d * 2 - divider * 2) / 3;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mGoodImg = (SimpleDraweeView) findViewById(R.id.comment_detail_goodimg);
        mGoodName = (TextView) findViewById(R.id.comment_detail_goodname);
        mRatingBar = (RatingBar) findViewById(R.id.comment_item_ratingbar);
        mCommentText = (TextView) findViewById(R.id.comment_item_comment_text);
        mCommentImages = (FlexboxLayout) findViewById(R.id.comment_item_comment_images);
        mSellerReply = (BubbleTextView) findViewById(R.id.comment_item_seller_reply);
        mAppendComment = (BabushkaText) findViewById(R.id.comment_item_appended);
        mAppendImgComment = (FlexboxLayout) findViewById(R.id.comment_item_appended_images);
        mSellerAppendReply = (BubbleTextView) findViewById(R.id.comment_item_seller_appended_reply);
        mCommentDate = (TextView) findViewById(R.id.comment_detail_date);
        mCommentLine = findViewById(R.id.comment_detail_line);
        // The date is always visible in this layout, unlike the appended date, whose visibility
        // setData switches.
        mCommentDate.setVisibility(VISIBLE);

        mCommentAppendedDate = (TextView) findViewById(R.id.comment_item_appended_time);
    }

    public void setData(CommentInfo commentInfo) {
        if (commentInfo != null) {
            mGoodImg.setImageURI(commentInfo.getGoodImg());
            mGoodName.setText(commentInfo.getGoodName());

            mRatingBar.setRating(commentInfo.getCommentRank());

            setUserComment(commentInfo);
            // The same method fills both the first seller reply and the reply to the appended
            // comment; each one hides itself when its text is empty.
            setSellerAppendReply(mSellerReply, commentInfo.getShopComment());
            setUserAppendComment(commentInfo);
            setSellerAppendReply(mSellerAppendReply, commentInfo.getShopComment1());
            mCommentDate.setText(TimeUtils.formatTime(commentInfo.getCreateTime(), "yyyy-MM-dd HH:mm"));

            // Both the appended date and the separating line follow whether an appended comment
            // exists.
            mCommentAppendedDate.setVisibility(TextUtils.isEmpty(commentInfo.getUserComment1()) ? GONE : VISIBLE);
            mCommentLine.setVisibility(!TextUtils.isEmpty(commentInfo.getUserComment1()) ? VISIBLE : GONE);

            if (!TextUtils.isEmpty(commentInfo.getUserComment1())) {
                String commentTime = commentInfo.getUserComment1Date();
                // The appended-comment date arrives as a string of seconds; parseInt throws
                // NumberFormatException if it is not a plain integer.
                int commentSeconds = Integer.parseInt(commentTime);

                mCommentAppendedDate.setText(Util.getString(R.string.comment_add_time, getDTime(commentSeconds, orderCreateTime)));
            }
        }
    }

    /**
     * Counts whole days from the stored order creation time to commentTime; orderTime is not read.
     * Anything under one day shows as "1": 200000 s apart gives 200000 / 86400 = 2, and 50000 s
     * apart gives 0, which is shown as "1".
     */
    public String getDTime(int commentTime, int orderTime) {
        int value = commentTime - orderCreateTime;
        int day = value / (60 * 60 * 24);
        return day <= 0 ? "1" : "" + day;
    }

    private void setUserComment(CommentInfo commentInfo) {
        setUserTextComment(commentInfo);
        setUserImgComment(mCommentImages, commentInfo.getImgUrls());
    }

    private void setUserTextComment(CommentInfo commentInfo) {
        String userComment = commentInfo.getContent();
        if (StringUtils.isEmpty(userComment)) {
            mCommentText.setVisibility(GONE);
        } else {
            mCommentText.setText(userComment);
        }
    }

    private void setUserAppendComment(CommentInfo commentInfo) {
        setUserAppendTextComment(commentInfo);
        setUserImgComment(mAppendImgComment, commentInfo.getAppendImgUrls());
    }

    /**
     * Adds one width-by-width tile per URL, in list order, and hides the grid when the list is
     * null or empty.
     */
    private void setUserImgComment(FlexboxLayout flexboxLayout, final List<String> urls) {
        if (urls != null && !urls.isEmpty()) {
            flexboxLayout.setVisibility(VISIBLE);
            for (int i = 0; i < urls.size(); i++) {
                View view = inflateView(urls, i);
                flexboxLayout.addView(view, new FlexboxLayout.LayoutParams(width, width));
            }

            flexboxLayout.setDividerDrawable(dividerDrawable);
        } else {
            flexboxLayout.setVisibility(GONE);
        }
    }


    private void setUserAppendTextComment(CommentInfo commentInfo) {
        String userComment1 = commentInfo.getUserComment1();
        if (StringUtils.isEmpty(userComment1)) {
            mAppendComment.setVisibility(GONE);
        } else {
            mAppendComment.setVisibility(VISIBLE);
            // Clears previously added pieces before adding the text and displaying it.
            mAppendComment.reset();
            mAppendComment.addPiece(Util.createPiece(userComment1, R.color.font_color_333333_gray, R.dimen.font_size_small));
            mAppendComment.display();
        }
    }

    private void setSellerAppendReply(BabushkaText textView, String shopReply) {
        if (StringUtils.isEmpty(shopReply)) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.reset();
            // The reply text is two pieces: a label from a string resource, then the reply itself,
            // each with its own color resource.
            textView.addPiece(Util.createPiece(Util.getString(R.string.product_detail_merchants_reply),
                    R.color.font_color_333333_gray, R.dimen.font_size_small));
            textView.addPiece(Util.createPiece(shopReply, R.color.font_color_666666_gray, R.dimen.font_size_small));
            textView.display();
        }
    }

    private View inflateView(final List<String> urls, final int pos) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_image, null);
        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.image);

        String url = urls.get(pos);
        Uri uri = Uri.parse(url);

        // Tapping a tile opens the album preview over the whole URL list, starting at this tile's
        // position; the list is cast to ArrayList for that call.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationUtil.toPreviewAlbum(CommentDetailLayout.this.getContext(), (ArrayList<String>) urls, pos);
            }
        });

        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Decodes at tile size rather than full resolution, and reuses the view's previous
        // controller.
        imageRequestBuilder.setResizeOptions(new ResizeOptions(width, width));
        if (isDebug()) Logger.d("mImage width :%d , height :%d", width, width);

        DraweeController draweeController = Fresco.newDraweeControllerBuilder().
                setImageRequest(imageRequestBuilder.build()).
                setOldController(imageView.getController()).build();
        imageView.setController(draweeController);

        return view;
    }

    /**
     * Fixed at false, so the size log above is never written.
     */
    private boolean isDebug() {
        return false;
    }
}
