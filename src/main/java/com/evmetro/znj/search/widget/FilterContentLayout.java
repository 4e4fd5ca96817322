/*
 * Builds the filter panel: one FilterItemLayout row for each TypeBean category, with that
 * category's items shown as selectable labels. showContent inflates the rows into
 * filterContentView. It converts each category's items into Label objects whose parent id is the
 * category type and whose id is the goods type id. Every row receives the same mSelectedLabelMap
 * to preselect labels, and each row reports taps back through onSelect, which toggles entries in
 * that map. resetSelect clears the selection in each row's adapter, while clearMap empties the
 * shared map; the two are separate calls.
 */
package com.evmetro.znj.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.productdetail.entity.Label;
import com.evmetro.znj.search.model.TypeBean;
import com.evmetro.znj.search.model.TypeItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterContentLayout extends LinearLayout implements FilterItemLayout.LabalSelectListener {


    @BindView(R.id.filter_content_ll)
    LinearLayout filterContentView;

    private LayoutInflater mLayoutInflater;
    /**
     * Selected labels keyed by label id only, so labels in different categories with equal ids use
     * one entry.
     */
    private Map<Integer, Label> mSelectedLabelMap = new HashMap<Integer, Label>();

    /**
     * Rows built by the last showContent, in list order; resetSelect walks this list.
     */
    List<FilterItemLayout> layoutList = new ArrayList<>();

    public FilterContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutInflater = LayoutInflater.from(context);
    }

    public FilterContentLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come before initView so that filterContentView is set.
        ButterKnife.bind(this, this);
        initView();
    }

    private void initView() {
    }

    public void showContent(List<TypeBean> list) {
        // A null or empty list leaves the existing rows and layoutList as they were.
        if (list == null || list.isEmpty()) return;
        // Old rows are dropped so that a repeated call replaces the panel instead of adding to it.
        filterContentView.removeAllViews();
        layoutList.clear();
        for (TypeBean item : list) {
            List<Label> labels = convertToLabel(item);
            View childView = mLayoutInflater.inflate(R.layout.layout_filter_item, null);
            FilterItemLayout itemLayout = (FilterItemLayout) childView.findViewById(R.id.filter_item_layout);
            // The labels are null when a category has no items; FilterItemLayout.showContent then
            // returns at once and leaves that row's title unset.
            itemLayout.showContent(item.getTypeName(), labels, mSelectedLabelMap);
            itemLayout.setLabalSelectListener(this);
            filterContentView.addView(childView);
            layoutList.add(itemLayout);
        }
    }


    public void resetSelect() {
        for (FilterItemLayout layout : layoutList) {
            layout.resetSelect();
        }
    }

    /**
     * Returns null rather than an empty list when there are no items. For example, a type 3 with
     * one item named "A" with goods type id 12 yields one Label "A" with parentId 3 and id 12.
     */
    private List<Label> convertToLabel(TypeBean item) {
        List<Label> list = null;

        List<TypeItemBean> items = item.getStrList();
        if (ListUtils.isEmpty(items)) return null;

        list = new ArrayList<>();
        for (TypeItemBean info : items) {
            Label label = new Label.Builder(info.getName())
                    .parentId(item.getType())
                    .id(info.getGoodsTypeId())
                    .build();
            list.add(label);
        }
        return list;
    }

    @Override
    public void onSelect(Label item) {
        updateSelectedType(item);
    }

    /**
     * Toggles by id: tapping the label with id 12 once adds it, and a second tap removes it.
     */
    private void updateSelectedType(Label item) {
        if (mSelectedLabelMap.containsKey(item.getId())) {
            mSelectedLabelMap.remove(item.getId());
        } else {
            mSelectedLabelMap.put(item.getId(), item);
        }
    }

    public void clearMap() {
        mSelectedLabelMap.clear();
    }

    /**
     * Swaps the map reference; later onSelect toggles go to the new map, and rows read it only on
     * the next showContent.
     */
    public void setmSelectedLabelMap(Map<Integer, Label> mSelectedLabelMap) {
        this.mSelectedLabelMap = mSelectedLabelMap;
    }

    public Map<Integer, Label> getmSelectedLabelMap() {
        return mSelectedLabelMap;
    }
}
