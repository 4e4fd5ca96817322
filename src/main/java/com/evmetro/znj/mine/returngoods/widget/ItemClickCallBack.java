package com.evmetro.znj.mine.returngoods.widget;

/**
 * Told the text of the item picked in a list dialog.
 */
public interface ItemClickCallBack {
    void itemClickCall(String stringName);
}
