package com.evmetro.znj.mine.collect.bean;

/**
 * A collected goods item.
 */
public class CollectLocalItem extends CollectItem {
    private String groupid;
    private String goodname;
    private String groupimage;
    private String shopprice;
    private String marketprice;
    /** 0 shows the market price. */
    private int showMarketPrice;
    /** 1 on sale, 2 off the shelf, 3 and others see the adapter. */
    private int productStatus;

    public String getGroupid() {
        return groupid;
    }

    public String getGoodname() {
        return goodname;
    }

    public String getGroupimage() {
        return groupimage;
    }

    public String getShopprice() {
        return shopprice;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public int getShowMarketPrice() {
        return showMarketPrice;
    }

    public int getProductStatus() {
        return productStatus;
    }
}
