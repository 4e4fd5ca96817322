package com.evmetro.znj.locallife.shop;

/**
 * How one section of the shop home header looks: title, subtitle and the grid it lays its goods
 * out in (columns, spacings in pixels, image ratio).
 */
public class HeaderItemParam {
    private final String title;
    private final String dec;
    private final int column;
    private final int verticalSpacing;
    private final int horizontalSpacing;
    private final float ratio;

    public HeaderItemParam(String title, String dec, int column, int verticalSpacing,
                           int horizontalSpacing, float ratio) {
        this.title = title;
        this.dec = dec;
        this.column = column;
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
        this.ratio = ratio;
    }

    public String getTitle() {
        return title;
    }

    public String getDec() {
        return dec;
    }

    public int getColumn() {
        return column;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public float getRatio() {
        return ratio;
    }
}
