/*
 * Builds a vertical stack of product specification rows, one per standard item that has options,
 * each showing the category name above a grid of selectable labels. The current choice per item is
 * kept in checkedMap, keyed by item code. setStandard seeds the map from the default product's
 * selected map, and each label pick updates it and then notifies the optional external listener.
 * The two string getters read the map in insertion order to build display text. Entries are never
 * removed, so choices from earlier setStandard calls stay in the map.
 */
package com.evmetro.znj.locallife.productdetail.standard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.MapUtils;
import com.evmetro.lib.widget.flexbox.FlexboxLayout;
import com.evmetro.lib.widget.label.LabelLayout;
import com.evmetro.lib.widget.label.LabelWithListener;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.productdetail.above.widget.StringLabelAdapter;
import com.evmetro.znj.locallife.productdetail.entity.Label;
import com.evmetro.znj.locallife.productdetail.entity.ProductDetailInfo;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.locallife.productdetail.entity.StandardInfo;
import com.evmetro.znj.locallife.productdetail.entity.StandardItem;
import com.evmetro.znj.util.Util;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品规格组件
 *
 */
public class GoodsStandardLayout extends FlexboxLayout {

    /**
     * Looked up by StandardItem code when a row is built and written under the picked label's
     * code. LinkedHashMap keeps first-insertion order, and replacing an existing code keeps its
     * original position.
     */
    private Map<String, Label> checkedMap = new LinkedHashMap<>();
    /**
     * One transparent square, dp_10 on each side, shared by every row's LabelLayout as the gap
     * between option labels.
     */
    private ShapeDrawable childDivider;
    private LabelWithListener listener;

    public GoodsStandardLayout(Context context) {
        this(context, null);
    }

    public GoodsStandardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsStandardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Divider drawable for the option rows that setStandard stacks in this layout.
        Drawable divider = DrawableUtils.makeDividerHorizontal(1, Util.getDimensionPixelSize(R.dimen.dp_10), 0, Util.resolveColor(R.color.divide_eeeeee));
        setDividerDrawable(divider);

        int size = Util.getDimensionPixelSize(R.dimen.dp_10);
        childDivider = DrawableUtils.makeLine(size, size, Util.resolveColor(R.color.transparent));
    }

    /**
     * A null info returns with nothing changed. Rows are only rebuilt when the standard item list
     * is non-empty, so an empty or null list leaves any earlier rows on screen.
     */
    public void setStandard(ProductDetailInfo info) {
        if (info == null) {
            return;
        }

        ProductInfo productInfo = info.getDefaultProductInfo();
        if (productInfo != null) {
            Map<String, Label> labelMap = productInfo.getSelectedStandardMap();
            if (!MapUtils.isEmpty(labelMap)) {
                // putAll overwrites choices with the same code but keeps codes already present.
                checkedMap.putAll(labelMap);
            }
        }

        List<StandardItem> list = info.getStandardItems();
        if (!ListUtils.isEmpty(list)) {

            // Clearing first stops repeated calls from adding duplicate rows.
            removeAllViews();

            for (StandardItem sItem : list) {
                List<StandardInfo> sList = sItem.getItems();
                // Items with no options get no row at all.
                if (!ListUtils.isEmpty(sList)) {
                    View itemView = inflateItemView(sItem);
                    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    addView(itemView, params);
                }
            }
        }
    }

    public View inflateItemView(StandardItem item) {
        // The null root means the row's layout params come from the addView call in setStandard.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_item_product_standard, null);
        LabelLayout mOptions = (LabelLayout) itemView.findViewById(R.id.dialog_product_standard_options);
        mOptions.setDividerDrawable(childDivider);
        TextView mName = (TextView) itemView.findViewById(R.id.dialog_product_standard_name);

        mName.setText(item.getCategory());

        StringLabelAdapter adapter = new StringLabelAdapter(getContext(), item.getLabels(item));
        // Preselects the label stored for this item's code, which may be null when nothing has
        // been chosen yet.
        adapter.setSelectItem(checkedMap.get(item.getCode()));

        mOptions.setAdapter(adapter);
        adapter.setOnSubscribeListener(new LabelWithListener<Label>() {
            @Override
            public void onItemSelect(Label item) {
                // The map is updated before the outer listener runs, so the getters already return
                // the new choice inside that callback.
                checkedMap.put(item.getCode(), item);
                if (listener != null) {
                    listener.onItemSelect(item);
                }
            }
        });
        return itemView;
    }

    public void setLabelWithListener(LabelWithListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the map field itself, so changes made by the caller alter this layout's selection
     * state.
     */
    public Map<String, Label> getCheckedStandardMap() {
        return checkedMap;
    }

    /**
     * Joins the label texts with a trailing space. For example, picks Red then XL give "Red XL ",
     * and an empty map gives "".
     */
    public String getCheckedStandardStr() {
        StringBuilder sbStr = new StringBuilder();
        for (Map.Entry<String, Label> entry : checkedMap.entrySet()) {
            Label label = entry.getValue();
            sbStr.append(label.getText()).append(" ");
        }
        return sbStr.toString();
    }

    /**
     * Like getCheckedStandardStr but prefixes each label with its category. For example, Color/Red
     * and Size/XL give "Color:Red Size:XL ".
     */
    public String getCheckedGoodsStandardStr() {
        StringBuilder sbStr = new StringBuilder();
        for (Map.Entry<String, Label> entry : checkedMap.entrySet()) {
            Label label = entry.getValue();
            sbStr.append(label.getCategory()).append(":").append(label.getText()).append(" ");
        }
        return sbStr.toString();
    }
}
