/*
 * Immutable description of a selectable label: its text, its fill, edge and font colors in a
 * default and an active state, and a dash width. It also carries identifying data such as id,
 * parent id, code, category and a required flag. Instances are made only through Builder, which
 * starts from the text, takes optional chained settings and copies them into a new Label on build.
 * The color setters take color resource ids and resolve them when called, so the getters return
 * ready color ints, while heightId is kept as given.
 */
package com.evmetro.znj.locallife.productdetail.entity;

import android.graphics.Color;
import android.support.annotation.ColorRes;

import com.evmetro.znj.util.Util;

public class Label {
    private final String text;
    private final int defaultFillColor;
    private final int activeFillColor;
    private final int defaultEdgeColor;
    private final int activeEdgeColor;
    private final int defaultFontColor;
    private final int activeFontColor;
    private final int dashWidth;
    private final int id;
    private final int parentId;
    private final boolean isRequired;
    private final String category;
    private final String code;
    private final int heightId;

    /**
     * Copies every builder field, so changing a builder after build does not affect labels already
     * built, and one builder can produce several labels.
     */
    private Label(Builder builder) {
        this.text = builder.text;
        this.defaultFillColor = builder.defaultFillColor;
        this.activeFillColor = builder.activeFillColor;
        this.defaultEdgeColor = builder.defaultEdgeColor;
        this.activeEdgeColor = builder.activeEdgeColor;
        this.defaultFontColor = builder.defaultFontColor;
        this.activeFontColor = builder.activeFontColor;
        this.dashWidth = builder.dashWidth;
        this.id = builder.id;
        this.isRequired = builder.isRequired;
        this.category = builder.category;
        this.heightId = builder.heightId;
        this.parentId = builder.parentId;
        this.code = builder.code;
    }

    public String getText() {
        return text;
    }

    public int getDefaultFillColor() {
        return defaultFillColor;
    }

    public int getActiveFillColor() {
        return activeFillColor;
    }

    public int getDefaultEdgeColor() {
        return defaultEdgeColor;
    }

    public int getActiveEdgeColor() {
        return activeEdgeColor;
    }

    public int getDefaultFontColor() {
        return defaultFontColor;
    }

    public int getActiveFontColor() {
        return activeFontColor;
    }

    public int getId() {
        return id;
    }

    public int getDashWidth() {
        return dashWidth;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public String getCategory() {
        return category;
    }

    public int getHeightId() {
        return heightId;
    }

    public String getCode() {
        return code;
    }

    public int getParentId() {
        return parentId;
    }

    public static class Builder {
        private String text;
        /**
         * Fill and edge colors default to 0, which Android treats as fully transparent, and font
         * colors default to white. A label built from text alone therefore shows white text with
         * no fill or edge.
         */
        private int defaultFillColor = 0;
        private int activeFillColor = 0;
        private int defaultEdgeColor = 0;
        private int activeEdgeColor = 0;
        private int defaultFontColor = Color.WHITE;
        private int activeFontColor = Color.WHITE;
        private int id;
        private String code;
        private int parentId;
        private int dashWidth;
        private boolean isRequired;
        private String category;
        private int heightId;

        /**
         * Text is the only value required up front; every other field keeps its default unless
         * set. Id, parent id, dash width and height id default to 0, and code and category default
         * to null.
         */
        public Builder(String text) {
            this.text = text;
        }

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        /**
         * The argument is a color resource id, not the label id, as in the other color setters. It
         * is resolved at once through Util.resolveColor and only the resulting color is kept, so
         * resources must be available when the builder is used.
         */
        public Builder defaultFillColor(@ColorRes int id) {
            this.defaultFillColor = Util.resolveColor(id);
            return this;
        }

        public Builder activeFillColor(@ColorRes int id) {
            this.activeFillColor = Util.resolveColor(id);
            return this;
        }

        public Builder defaultEdgeColor(@ColorRes int id) {
            this.defaultEdgeColor = Util.resolveColor(id);
            return this;
        }

        public Builder activeEdgeColor(@ColorRes int id) {
            this.activeEdgeColor = Util.resolveColor(id);
            return this;
        }

        public Builder defaultFontColor(@ColorRes int id) {
            this.defaultFontColor = Util.resolveColor(id);
            return this;
        }

        public Builder activeFontColor(@ColorRes int id) {
            this.activeFontColor = Util.resolveColor(id);
            return this;
        }

        public Builder code(String code) {
            this.code = code;
            return this;
        }

        public Builder parentId(int id) {
            this.parentId = id;
            return this;
        }

        public Builder dashWidth(int dashWidth) {
            this.dashWidth = dashWidth;
            return this;
        }

        public Builder isRequired(boolean required) {
            this.isRequired = required;
            return this;
        }

        public Builder category(String category) {
            this.category = category;
            return this;
        }

        /**
         * Unlike the color setters, this keeps the value unresolved, and getHeightId returns it
         * exactly as given.
         */
        public Builder heightId(int id) {
            this.heightId = id;
            return this;
        }

        public Label build() {
            return new Label(this);
        }
    }
}
