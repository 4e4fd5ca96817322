/*
 * Shows one filter category: a title above a LabelLayout whose labels are sized to fit four per
 * row across the screen width. showContent builds a fresh StringLabelAdapter, marks as selected
 * the labels whose ids are keys in the shared map, and passes each item selection from the adapter
 * on to the LabalSelectListener. resetSelect cancels all selections in the current adapter.
 */
package com.evmetro.znj.search.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.widget.flexbox.FlexboxLayout;
import com.evmetro.lib.widget.label.LabelLayout;
import com.evmetro.lib.widget.label.LabelWithListener;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.productdetail.above.widget.StringLabelAdapter;
import com.evmetro.znj.locallife.productdetail.entity.Label;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FilterItemLayout extends LinearLayout {

    @BindView(R.id.filter_title_tv)
    TextView filter_title;
    LayoutInflater mLayoutInflater;
    @BindView(R.id.filter_label_layout)
    LabelLayout filter_label_layout;


    StringLabelAdapter adapter;

     LabalSelectListener labalSelectListener;
    /**
     * Screen width in pixels; only the two-argument constructor sets it, so the three-argument one
     * leaves it 0.
     */
    private int screenW;

    public FilterItemLayout(Context context) {
        this(context, null);
    }

    public FilterItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutInflater = LayoutInflater.from(context);
        // The width comes from the display metrics rather than from measuring, so it is known
        // before layout.
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        screenW = outMetrics.widthPixels;
    }

    public FilterItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLabalSelectListener(LabalSelectListener labalSelectListener) {
        this.labalSelectListener = labalSelectListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
        initView();
    }

    private void initView() {
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * With labels of ids 5, 7 and 9 and map keys {7}, returns only label 7; a null map gives null
     * rather than an empty list.
     */
    private List<Label> getSelectedItems(List<Label> items,Map<Integer, Label> map){
        List<Label> selectedList = new ArrayList<>();
        if(map != null){
             for (Label item:items){
                 if(map.containsKey(item.getId())){
                     selectedList.add(item);
                 }
             }
        }else{
            selectedList = null;
        }
        return selectedList;

    }

    public void showContent(String titleName,List<Label> labelList, Map<Integer, Label> map) {
        // The early return happens before the title and adapter are set, so adapter stays null or
        // keeps the one from a previous call.
        if (ListUtils.isEmpty(labelList)) return;

        // The screen width minus three 10dp gaps and two 15dp paddings is split into four. At
        // density 3 on a 1080 px screen, the margin is 30 and the padding is 45, giving (1080 - 90
        // - 90) / 4 = 225 px per label.
        int min_padding = 10;
        int margin = DensityUtils.dpToPixel(getContext(), min_padding);
        int padding = DensityUtils.dpToPixel(getContext(), 15);
        // 每行四个标签
        int weith = (screenW - margin * 3 - padding * 2) / 4;

        filter_title.setText(titleName);
        int size = Util.getDimensionPixelSize(R.dimen.dp_10);
        // A transparent square of dp_10 pixels serves as spacing, and SHOW_DIVIDER_MIDDLE puts it
        // only between labels.
        filter_label_layout.setDividerDrawable(DrawableUtils.makeLine(size, size, Util.resolveColor(R.color.transparent)));
        filter_label_layout.setShowDivider(SHOW_DIVIDER_MIDDLE);
        // A new adapter is made on each call, so selection state lives in the adapter and starts
        // from the map each time.
        adapter = new StringLabelAdapter(getContext(), labelList);
        adapter.setSelectItems(getSelectedItems(labelList,map));

        // Each label gets the computed width and wraps its height.
        filter_label_layout.setAdapter(adapter, new FlexboxLayout.LayoutParams(weith, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.setOnSubscribeListener(new LabelWithListener<Label>() {
            @Override
            public void onItemSelect(Label item) {
                // With no listener set, selections are dropped.
                if (labalSelectListener != null) {
                    labalSelectListener.onSelect(item);
                }
            }
        });


    }

    public void resetSelect(){
        if(adapter!= null){
            adapter.cancelAllOption();
        }
    }

    /**
     * FilterContentLayout implements this to keep the shared selection map.
     */
    interface LabalSelectListener {
        void onSelect(Label item);
    }
}
