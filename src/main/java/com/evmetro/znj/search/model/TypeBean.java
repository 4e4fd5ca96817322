package com.evmetro.znj.search.model;

import java.util.List;

/**
 * One filter row of the search results: a titled group of goods types.
 */
public class TypeBean {

    /** The group's id, given to each of its labels as parent id. */
    private int type;
    private String typeName;
    private List<TypeItemBean> strList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<TypeItemBean> getStrList() {
        return strList;
    }

    public void setStrList(List<TypeItemBean> strList) {
        this.strList = strList;
    }
}
