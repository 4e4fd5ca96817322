package com.evmetro.znj.locallife.productdetail.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One specification of a goods (e.g. "Colour", code "color") with its options. Parsed from the
 * detail's specificationItems JSON.
 */
public class StandardItem {
    private String code;
    private String category;
    private List<StandardInfo> items;

    public String getCode() {
        return code;
    }

    public String getCategory() {
        return category;
    }

    public List<StandardInfo> getItems() {
        return items;
    }

    /**
     * The options of the given specification as selectable labels, each carrying the
     * specification's category and code and the option's id (what the product lookup by
     * specification sends).
     */
    public List<Label> getLabels(StandardItem item) {
        List<Label> labels = new ArrayList<>();
        if (item != null && item.getItems() != null) {
            for (StandardInfo info : item.getItems()) {
                labels.add(new Label.Builder(info.getName())
                        .category(item.getCategory())
                        .code(item.getCode())
                        .id(info.getId())
                        .build());
            }
        }
        return labels;
    }
}
