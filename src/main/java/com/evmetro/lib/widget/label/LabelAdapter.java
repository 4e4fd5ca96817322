/*
 * Builds one label view for each non-null item of a source list inside a LabelLayout and tracks
 * which of those views are selected. bindView copies styling and selection rules from the layout
 * and must run before addTags. addTags clears the layout and creates views through the subclass's
 * addTag. It also marks preselected views and wraps each view's click so that toggle mode, single
 * or multi selection and cancelability apply before the outer listener is told. viewMap links each
 * live view to its item and is what selection queries and clearing walk over.
 */
package com.evmetro.lib.widget.label;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;

import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.widget.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class LabelAdapter<V extends BaseLabelView<T>, T> {

    /**
     * Bit flags tested against the layout's button mode; only the lowest bit enables toggling.
     */
    private static final int TOGGLE_MODE_OFF = 0;
    private static final int TOGGLE_MODE_ALLOWED = 1;

    private Context context;

    protected int strokeWidth;

    protected int corner;
    protected int itemDefaultTextColor;
    protected int itemSelectTextColor;

    protected Drawable itemDefaultDrawable;
    protected Drawable itemSelectDrawable;

    private List<T> source;
    /**
     * Cleared on every addTags call, so views from a previous build are forgotten.
     */
    private Map<V, T> viewMap;
    private LabelLayout rootView;
    private int toggleMode = TOGGLE_MODE_OFF;
    private boolean isMultiSelect = false;
    private LabelWithListener<T> listener;
    /**
     * Preselection target when not in multi-select mode, and afterwards the last clicked item.
     */
    private T selectItem;
    /**
     * Preselection list used only in multi-select mode; getSelectItems does not read it.
     */
    private List<T> selectItems;

    private boolean isCalcelable;
    protected int horizontalPadding;
    protected int verticalPadding;
    protected int txtSize;

    public LabelAdapter(Context context, List<T> source) {
        this.context = context;
        this.source = source;
        viewMap = new ArrayMap<>();
    }

    public LabelAdapter(Context context, List<T> source, T item) {
        this.context = context;
        this.source = source;
        this.selectItem = item;
        viewMap = new ArrayMap<>();
    }

    public void setOnSubscribeListener(LabelWithListener<T> listener) {
        this.listener = listener;
    }

    public void setSource(List<T> source) {
        this.source = source;
    }

    public void setSelectItem(T selectItem) {
        this.selectItem = selectItem;
    }

    public T getSelectItem() {
        return selectItem;
    }

    public List<T> getSelectItems() {
        List<T> result = new ArrayList<>();
        // Reads the views' own selected flags, so the result reflects clicks since the last build;
        // its order follows the map's iteration, which need not match the source order.
        for (Map.Entry<V, T> viewTEntry : viewMap.entrySet()) {
            if (viewTEntry.getKey().isItemSelected()) {
                result.add(viewTEntry.getValue());
            }
        }
        return result;
    }

    public void setSelectItems(List<T> items) {
        this.selectItems = items;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return source;
    }

    public void bindView(LabelLayout labelLayout) {
        if (labelLayout == null) {
            throw new IllegalArgumentException("rootView is null");
        }
        // addTags adds to rootView without a null check, so this method must run before it.
        rootView = labelLayout;
        toggleMode = labelLayout.getButtonMode();
        isMultiSelect = labelLayout.isMultiSelect();

        strokeWidth = labelLayout.getStrokeWidth();
        corner = labelLayout.getCorner();


        // The drawables, colours and sizes are left in protected fields for subclasses; this class
        // does not apply them to views itself.
        itemDefaultDrawable = DrawableUtils.makeRoundDrawable(labelLayout.getDefaultFillColor(),
                labelLayout.getDefaultEdgeColor(), labelLayout.getStrokeWidth(), 0, labelLayout.getCorner());


        itemSelectDrawable = DrawableUtils.makeRoundDrawable(labelLayout.getActiveFillColor(),
                labelLayout.getActiveEdgeColor(), labelLayout.getStrokeWidth(), 0, labelLayout.getCorner());

        isCalcelable = labelLayout.isCancelable();
        itemDefaultTextColor = labelLayout.getDefaultFontColor();
        itemSelectTextColor = labelLayout.getActiveFontColor();
        txtSize = labelLayout.getTxtSize();

        horizontalPadding = labelLayout.getHorizontalPadding();
        verticalPadding = labelLayout.getVerticalPadding();

    }

    public void addTags() {
        addTags(null);
    }

    public void addTags(final FlexboxLayout.LayoutParams params) {
        // Existing views are removed first, so each call rebuilds the whole set.
        if (rootView != null) {
            rootView.removeAllViews();
        }
        viewMap.clear();
        if (!ListUtils.isEmpty(source)) {
            // Null items get no view.
            for (T item : source) {
                if (item == null) {
                    continue;
                }

                // addTag must return a V, since the view is cast to V for preselection and for use
                // as a map key.
                final BaseLabelView<T> itemView = addTag(item);
                initSelectedViews((V) itemView);

                itemView.setListener(new LabelWithListener<T>() {
                    @Override
                    public void onItemSelect(T item) {
                        // Without toggle mode a click changes no selection state but is still
                        // recorded and forwarded.
                        if (isToggle()) {
                            updateSelectItem(itemView);
                        }
                        // Runs even when the click just cleared the label, so selectItem holds the
                        // last clicked item rather than a selected one.
                        setSelectItem(item);
                        if (LabelAdapter.this.listener != null)
                            LabelAdapter.this.listener.onItemSelect(item);
                    }
                });

                viewMap.put((V) itemView, item);

                if (params != null) {
                    rootView.addView(itemView, params);
                } else {
                    rootView.addView(itemView);
                }
            }
        }
    }

    private void updateSelectItem(BaseLabelView<T> itemView) {
        // A second click on a selected label clears it only when cancelable; otherwise it stays
        // selected.
        if (itemView.isItemSelected()) {
            if (isCalcelable) {
                itemView.setItemSelected(false);
            }
        } else {
            updateSelectOption(itemView);
        }
    }

    private void updateSelectOption(BaseLabelView<T> itemView) {
        if (!isMultiSelect) {
            // In single-select mode the first selected label found is cleared; the break relies on
            // at most one being selected in this mode.
            for (BaseLabelView<T> baseLabelView : viewMap.keySet()) {
                if (baseLabelView.isItemSelected()) {
                    baseLabelView.setItemSelected(false);
                    break;
                }
            }
            itemView.setItemSelected(true);
        } else {
            itemView.setItemSelected(true);
        }
    }

    public void cancelAllOption() {
        for (BaseLabelView<T> baseLabelView : viewMap.keySet()) {
            if (baseLabelView.isItemSelected()) {
                baseLabelView.setItemSelected(false);
            }
        }
    }

    private boolean isToggle() {
        // Mode 1 or 3 enables toggling (3 & 1 = 1); 0 or 2 does not.
        return (toggleMode & TOGGLE_MODE_ALLOWED) == TOGGLE_MODE_ALLOWED;
    }

    private void initSelectedViews(V v) {
        // In multi-select mode an empty or null selectItems list falls through to the single
        // selectItem check.
        if (isMultiSelect && !ListUtils.isEmpty(selectItems)) {
            for (T item : selectItems) {
                if (!checkIsItemNull(item) && checkIsItemSame(v, item)) {
                    // One match is enough, so the loop returns early.
                    v.setItemSelected(true);
                    return;
                }
            }
        } else {
            if (!checkIsItemNull(selectItem) && checkIsItemSame(v, selectItem)) {
                v.setItemSelected(true);
            }
        }
    }

    public void notifyDataSetChanged() {
        // Rebuilds without layout params, so labels get default params even if setAdapter passed
        // some.
        addTags();
    }

    protected int getCount() {
        // Counts null items too, although addTags skips them.
        return source == null ? 0 : source.size();
    }


    ////////////////////////////////////////////////////////
    // 需求里的自行实现这两个方法
    ///////////////////////////////////////////////////////


    /**
     * 检查item 是否为空
     */
    protected abstract boolean checkIsItemNull(T item);

    /**
     * 检查item 是否一致， 可在 {@link BaseLabelView} 里获取
     */
    protected abstract boolean checkIsItemSame(V v, T item);

    /**
     * 添加单个的 item  view 可为按钮， 可为圆点view 等
     */
    protected abstract BaseLabelView<T> addTag(T item);

}
