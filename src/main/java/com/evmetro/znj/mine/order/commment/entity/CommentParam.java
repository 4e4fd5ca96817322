package com.evmetro.znj.mine.order.commment.entity;

import java.util.List;

/**
 * The comments on the goods of one order, sent as one JSON string.
 */
public class CommentParam {
    private String orderId;
    private List<Item> items;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * The comment on one goods item.
     */
    public static class Item {
        private String productId;
        private String content;
        private String commentRank;
        /** Ids of the chosen labels, comma separated. */
        private String rankLabelIds;
        /** Ids of the uploaded pictures. */
        private String imgIds;
        /** Local files of the pictures; uploaded first, so not part of the JSON. */
        private transient List<String> picPaths;

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCommentRank(String commentRank) {
            this.commentRank = commentRank;
        }

        public void setRankLabelIds(String rankLabelIds) {
            this.rankLabelIds = rankLabelIds;
        }

        public void setImgIds(String imgIds) {
            this.imgIds = imgIds;
        }

        public List<String> getPicPaths() {
            return picPaths;
        }

        public void setPicPaths(List<String> picPaths) {
            this.picPaths = picPaths;
        }
    }
}
