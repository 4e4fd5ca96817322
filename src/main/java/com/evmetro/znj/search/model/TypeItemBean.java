package com.evmetro.znj.search.model;

/**
 * One goods type (gdmmGoodsType) offered as a filter; the sort menus reuse it with the sort order
 * in goodsTypeId. select marks the row chosen in the list.
 */
public class TypeItemBean {

    private int goodsTypeId;
    private String name;
    private boolean select;

    public int getGoodsTypeId() {
        return goodsTypeId;
    }

    public void setGoodsTypeId(int goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
