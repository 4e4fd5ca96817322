package com.evmetro.znj.locallife.productdetail.entity;

import com.evmetro.znj.mine.order.commment.entity.CommentInfo;

import java.util.List;

/**
 * The review summary of a goods (gdmmGoods/commentForGoodsDetail): average score, review count,
 * review labels and the latest reviews.
 */
public class ProductCommentItem {
    private float avgCommentRank;
    private int totalCommentNum;
    private List<LabelInfo> labelInfos;
    private List<CommentInfo> commentInfos;

    public float getAvgCommentRank() {
        return avgCommentRank;
    }

    public int getTotalCommentNum() {
        return totalCommentNum;
    }

    public List<LabelInfo> getLabelInfos() {
        return labelInfos;
    }

    public List<CommentInfo> getCommentInfos() {
        return commentInfos;
    }
}
