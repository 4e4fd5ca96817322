package com.evmetro.znj.mine.collect.bean;

/**
 * A collected FM programme. itemname holds the programme as a JSON object.
 */
public class CollectFMItem extends CollectItem {
    private String itemid;
    private String itemname;
    /** Parsed from itemname by the presenter. */
    private CollectFMCartItem fmCartItem;

    public String getItemid() {
        return itemid;
    }

    public String getItemname() {
        return itemname;
    }

    public CollectFMCartItem getFmCartItem() {
        return fmCartItem;
    }

    public void setFmCartItem(CollectFMCartItem fmCartItem) {
        this.fmCartItem = fmCartItem;
    }
}
