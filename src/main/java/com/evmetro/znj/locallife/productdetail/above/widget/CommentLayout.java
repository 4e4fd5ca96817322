/*
 * Shows a product's review summary: a score line, a review count line, tappable review tags and up
 * to five review rows. setData is the entry point and fills every part from one
 * ProductCommentItem, after checkNonNull has ruled out a missing item or an empty review list.
 * Taps on the score, the "query all" view or a tag all go through toCommentList, which reads the
 * product from the hosting GoodsDetailActivity and opens the full review list. The child views are
 * looked up in onFinishInflate, so this view must come from an XML layout that holds those ids
 * before setData is called.
 */
package com.evmetro.znj.locallife.productdetail.above.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.widget.label.LabelLayout;
import com.evmetro.lib.widget.label.LabelWithListener;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.lib.widget.textview.BabushkaText;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.productdetail.GoodsDetailActivity;
import com.evmetro.znj.locallife.productdetail.entity.Label;
import com.evmetro.znj.locallife.productdetail.entity.LabelInfo;
import com.evmetro.znj.locallife.productdetail.entity.ProductCommentItem;
import com.evmetro.znj.locallife.productdetail.entity.ProductDetailInfo;
import com.evmetro.znj.mine.order.commment.entity.CommentInfo;
import com.evmetro.znj.mine.order.commment.list.CommentItemLayout;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.List;

public class CommentLayout extends LinearLayout {
    /**
     * Maximum number of review rows built inline; longer lists reveal the "query all" view
     * instead.
     */
    private static final int THRESHOLD = 5;
    private BabushkaText mEvaluationCount;
    private BabushkaText mSynthesizeScore;
    private LabelLayout mLabelLayout;
    private LinearLayout mCommentContainer;
    private AwesomeTextView mQueryAllComment;
    /**
     * Item from the last successful setData; the click handlers read its total count when they
     * fire.
     */
    private ProductCommentItem mCommentItem;

    public CommentLayout(Context context) {
        this(context, null);
    }

    public CommentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mEvaluationCount = (BabushkaText) findViewById(R.id.evaluate_user_evaluation_count);
        mSynthesizeScore = (BabushkaText) findViewById(R.id.evaluate_synthesize_score);
        mLabelLayout = (LabelLayout) findViewById(R.id.evaluate_label_layout);
        mCommentContainer = (LinearLayout) findViewById(R.id.evaluate_content_panel);
        // Rows in the review container are separated by a light divider drawn only between
        // children, not before the first or after the last.
        mCommentContainer.setDividerDrawable(DrawableUtils.makeDividerHorizontal(2, Util.getDimensionPixelSize(R.dimen.dp_10), 0, Util.resolveColor(R.color.divide_eeeeee)));
        mCommentContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        mQueryAllComment = (AwesomeTextView) findViewById(R.id.evaluate_query_all);
        mQueryAllComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No tag is preselected, so the list opens with a null tag and id 0.
                toCommentList(null, 0, getCommentCount());
            }
        });
        mSynthesizeScore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toCommentList(null, 0, getCommentCount());
            }
        });
    }

    /**
     * Yields the stored total or 0; going through checkNonNull also hides this layout when nothing
     * usable is stored.
     */
    private int getCommentCount() {
        ProductCommentItem productCommentItem = checkNonNull(mCommentItem);
        return productCommentItem == null ? 0 : productCommentItem.getTotalCommentNum();
    }

    /**
     * Opens the review list only when the host is a GoodsDetailActivity that has product details;
     * otherwise the tap does nothing.
     */
    private void toCommentList(String checkLabel, int labelId, int commentCount) {
        ProductDetailInfo detailInfo = getDetailInfo();
        if (detailInfo != null) {
            NavigationUtil.toGoodsCommentList((GoodsDetailActivity) getContext(), detailInfo.getGoodsId(),detailInfo.getThumbnail(),detailInfo.getName(), checkLabel,labelId,commentCount);
        }
    }

    /**
     * A null item or one with an empty review list hides the layout and leaves the earlier content
     * and stored item as they were.
     */
    public void setData(ProductCommentItem productCommentItem) {
        ProductCommentItem commentItem = checkNonNull(productCommentItem);
        if (commentItem != null) {
            mCommentItem = commentItem;
            setVisibility(View.VISIBLE);
            setScore(commentItem.getAvgCommentRank());
            setCommentCount(commentItem.getTotalCommentNum());
            setCommentLabels(commentItem);
            // Old rows are removed first so calling setData again replaces the rows instead of
            // adding to them.
            mCommentContainer.removeAllViews();
            List<CommentInfo> commentInfos = commentItem.getCommentInfos();
            if (null != commentInfos && !commentInfos.isEmpty() ) {
                // Builds min(size, THRESHOLD) rows: 3 reviews give 3 rows, 7 reviews give 5.
                for (int i = 0; i < commentInfos.size() && i < THRESHOLD; i++) {
                    CommentItemLayout itemLayout = (CommentItemLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_comment_list, null);
                    CommentInfo commentInfo = commentInfos.get(i);
                    itemLayout.setData(commentInfo,false);
                    itemLayout.setGoodsName(commentInfo.getGoodName());
                    mCommentContainer.addView(itemLayout);
                }
                // With 7 reviews the view shows; with exactly 5 or fewer it stays gone.
                mQueryAllComment.setVisibility(commentInfos.size() <= THRESHOLD ? GONE : VISIBLE);
            }

        }
    }

    /**
     * Turns an item without reviews into null and hides the whole layout as a side effect, so
     * callers need only a null check.
     */
    @Nullable
    private ProductCommentItem checkNonNull(ProductCommentItem commentItem) {
        if (commentItem == null || ListUtils.isEmpty(commentItem.getCommentInfos())) {
            setVisibility(View.GONE);
            commentItem = null;
        }
        return commentItem;
    }

    /**
     * Returns null whenever the context is not a GoodsDetailActivity.
     */
    private ProductDetailInfo getDetailInfo() {
        ProductDetailInfo detailInfo = null;
        if (getContext() instanceof GoodsDetailActivity) {
            GoodsDetailActivity activity = (GoodsDetailActivity) getContext();
            detailInfo = activity.getDetailInfo();
        }
        return detailInfo;
    }

    /**
     * Builds one tag per LabelInfo, gives it to a StringLabelAdapter and makes each tap open the
     * review list filtered on that tag; with no tags the layout is left untouched.
     */
    private void setCommentLabels(final ProductCommentItem commentItem) {
        final List<LabelInfo> labelInfos = commentItem.getLabelInfos();
        if (labelInfos != null && !labelInfos.isEmpty()) {
            List<Label> labels = new ArrayList<>();
            for (LabelInfo labelInfo : labelInfos) {
                // Tag text comes from a format string filled with the tag name and its count.
                final String labelText = Util.getString(R.string.product_detail_lable_count, labelInfo.getName(), labelInfo.getNum());
                int labelId = labelInfo.getId();
                // Tags with id 1 or 2, or with a rank of 3 or more, get the red fill; all others
                // get the grey fill.
                boolean isRedColor = labelId == 1 || labelId == 2 || labelInfo.getRank() >= 3;
                Label label = new Label.Builder(labelText)
                        .isRequired(true)
                        .defaultFontColor(R.color.font_color_333333_gray)
                        .defaultFillColor(isRedColor ? R.color.color_ffe7e4_red : R.color.divide_eeeeee)
                        .id(labelInfo.getId())
                        .build();
                labels.add(label);
            }
            //make a transparent divider to create gap of labels.
            int size = Util.getDimensionPixelSize(R.dimen.dp_10);
            ShapeDrawable divider = DrawableUtils.makeLine(size, size, Util.resolveColor(R.color.transparent));
            mLabelLayout.setDividerDrawable(divider);
            StringLabelAdapter adapter = new StringLabelAdapter(getContext(), labels);
            adapter.setOnSubscribeListener(new LabelWithListener<Label>() {
                @Override
                public void onItemSelect(Label label) {
                    // The tag's text and id go along as the filter, with the item's total count.
                    toCommentList(label.getText(), label.getId(), commentItem.getTotalCommentNum());

                }
            });
            mLabelLayout.setAdapter(adapter);
        }

    }

    /**
     * Draws a two-part line: a large dark label followed by the formatted count in small grey
     * text.
     */
    private void setCommentCount(int count) {
        String userCommentStr = Util.getString(R.string.product_detail_user_evaluation);
        String countStr = Util.getString(R.string.product_detail_comment_count, count);
        // Reset comes first so each call starts from empty text and pieces from an earlier call
        // are not kept.
        mEvaluationCount.reset();
        mEvaluationCount.addPiece(Util.createPiece(userCommentStr, R.color.font_color_333333_gray, R.dimen.font_size_big));
        mEvaluationCount.addPiece(Util.createPiece(countStr, R.color.font_color_999999_gray, R.dimen.font_size_small));
        mEvaluationCount.display();
    }

    /**
     * Draws the label in dark grey and the formatted average score in red, both at normal size.
     */
    private void setScore(float score) {
        String comprehensiveStr = Util.getString(R.string.product_detail_synthesize);
        String socreStr = Util.getString(R.string.product_detail_score, score);
        mSynthesizeScore.reset();
        mSynthesizeScore.addPiece(Util.createPiece(comprehensiveStr, R.color.font_color_333333_gray, R.dimen.font_size_normal));
        mSynthesizeScore.addPiece(Util.createPiece(socreStr, R.color.font_color_e52f17_red, R.dimen.font_size_normal));
        mSynthesizeScore.display();
    }


}
