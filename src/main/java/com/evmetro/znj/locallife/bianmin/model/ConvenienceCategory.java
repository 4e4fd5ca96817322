/*
 * Read-only pair of a group name and its item list; with no setters, nothing in the class itself
 * changes either.
 */
package com.evmetro.znj.locallife.bianmin.model;

import java.util.List;

/**
 * 便民服务分组: a titled group of convenience items.
 */
public class ConvenienceCategory {
    private String name;
    private List<ConvenienceCategoryItem> convenienceProjectList;

    public String getName() {
        return name;
    }

    public List<ConvenienceCategoryItem> getConvenienceProjectList() {
        return convenienceProjectList;
    }
}
