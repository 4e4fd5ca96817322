/*
 * Holds the header data for one goods item's comment list: its name, thumbnail, label adapter, raw
 * label entries and an optional preset label text. Raw LabelInfo entries are turned into display
 * Label objects only when asked for. Each label text comes from the same formatted string resource
 * filled with a name and a count. Callers set the label entries and the checked text before
 * reading labels, because both getters read those fields directly.
 */
package com.evmetro.znj.mine.order.commment.entity;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.productdetail.above.widget.StringLabelAdapter;
import com.evmetro.znj.locallife.productdetail.entity.Label;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.List;

public class CommentItem {

    private String goodsName;

    private String thumbnail;

    private StringLabelAdapter labelAdapter;

    /**
     * Raw label entries as delivered; when null or empty, getLabelInfos returns null and
     * getCheckedLabel has no fallback text.
     */
    private List<LabelInfo> labelInfos;

    private String checkedLabelStr;

    public void setLabelInfos(List<LabelInfo> labelInfos) {
        this.labelInfos = labelInfos;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public StringLabelAdapter getLabelAdapter() {
        return labelAdapter;
    }

    public void setLabelAdapter(StringLabelAdapter labelAdapter) {
        this.labelAdapter = labelAdapter;
    }

    /**
     * An explicit checked text wins over the default; when both are missing, a Label is still
     * built, with null text.
     */
    public Label getCheckedLabel() {
        String labelStr = null;
        if (!StringUtils.isEmpty(checkedLabelStr)) {
            labelStr = checkedLabelStr;
        } else {
            if (!ListUtils.isEmpty(labelInfos)) {
                // The first entry is the default, formatted exactly as getLabelInfos formats it,
                // so the text matches one of the built labels.
                LabelInfo defaultLabel = labelInfos.get(0);
                labelStr = Util.getString(R.string.product_detail_lable_count, defaultLabel.getName(), defaultLabel.getNum());
            }
        }
        return new Label.Builder(labelStr).build();
    }

    public void setCheckedLabelStr(String labelStr) {
        this.checkedLabelStr = labelStr;
    }

    public List<Label> getLabelInfos() {
        // Stays null rather than becoming an empty list when there are no entries.
        List<Label> labels = null;
        if (!ListUtils.isEmpty(labelInfos)) {
            labels = new ArrayList<>();
            for (LabelInfo labelInfo : labelInfos) {
                String labelStr = Util.getString(R.string.product_detail_lable_count, labelInfo.getName(), labelInfo.getNum());
                int lableId = labelInfo.getRankLabelId();
                // Rank label id 1 or 2, or a rank of 3 or more, selects the red default fill; for
                // example id 5 with rank 3 is red, and id 5 with rank 2 is gray.
                boolean isRedColor = (lableId == 1 || lableId == 2 || labelInfo.getRank() >= 3);
                Label lable = new Label.Builder(labelStr)
                        .isRequired(true)
                        .defaultFontColor(R.color.font_color_333333_gray)
                        .defaultFillColor(isRedColor ? R.color.color_ffe7e4_red : R.color.divide_eeeeee)
                        .activeFillColor(R.color.color_e52f17_red)
                        .activeFontColor(R.color.font_color_white)
                        .id(labelInfo.getRankLabelId()).build();
                labels.add(lable);
            }
        }
        return labels;
    }
}
