/*
 * A flex layout that reads label styling and selection options from XML attributes and exposes
 * them through getters and setters for a LabelAdapter to copy. setAdapter binds the adapter to
 * this layout and has it rebuild the children, or removes all children when given null. The
 * adapter copies the values only in bindView, so setter changes reach the labels after the adapter
 * is bound again.
 */
package com.evmetro.lib.widget.label;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.evmetro.lib.R;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.widget.flexbox.FlexboxLayout;

public class LabelLayout extends FlexboxLayout {

    public LabelLayout(Context context) {
        this(context, null);
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Pixel size, 12dp by default; handed to the adapter's txtSize field.
     */
    private int txtSize;

    /**
     * Its lowest bit switches on click toggling in LabelAdapter.
     */
    private int mButtonMode;
    private boolean isMultiSelect;
    private int defaultFillColor;
    private int activeFillColor;
    private int defaultFontColor;
    private int activeFontColor;
    private int defaultEdgeColor;
    private int activeEdgeColor;
    private int strokeWidth;
    private int corner;

    private int horizontalPadding;
    private int verticalPadding;

    /**
     * When true, clicking a selected label deselects it.
     */
    private boolean isCancelable;

    public LabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Colours missing from XML default to 0, except the default font colour, which defaults to
        // white.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelLayout, defStyleAttr, 0);
        // The finally block recycles the TypedArray even if an attribute read throws.
        try {
            txtSize = a.getDimensionPixelSize(R.styleable.LabelLayout_txt_size, DensityUtils.dpToPixel(context, 12));
            mButtonMode = a.getInt(R.styleable.LabelLayout_button_mode, 0);
            isMultiSelect = a.getBoolean(R.styleable.LabelLayout_multi_select, false);
            defaultFillColor = a.getColor(R.styleable.LabelLayout_default_fill_color, 0);
            activeFillColor = a.getColor(R.styleable.LabelLayout_active_fill_color, 0);
            defaultFontColor = a.getColor(R.styleable.LabelLayout_default_font_color, Color.WHITE);
            activeFontColor = a.getColor(R.styleable.LabelLayout_active_font_color, 0);
            defaultEdgeColor = a.getColor(R.styleable.LabelLayout_default_edge_color, 0);
            activeEdgeColor = a.getColor(R.styleable.LabelLayout_active_edge_color, 0);
            strokeWidth = a.getDimensionPixelSize(R.styleable.LabelLayout_stroke_width, 0);
            corner = a.getDimensionPixelSize(R.styleable.LabelLayout_corner_radius, 0);

            horizontalPadding = a.getDimensionPixelSize(R.styleable.LabelLayout_horizontal_padding, 0);
            verticalPadding = a.getDimensionPixelSize(R.styleable.LabelLayout_vertical_padding, 0);

            isCancelable = a.getBoolean(R.styleable.LabelLayout_cancelable, false);

            // An active colour left at 0 takes the matching default colour, so selected labels
            // look like unselected ones unless set; an explicit 0, which is transparent, is
            // replaced the same way.
            if (activeFillColor == 0) {
                activeFillColor = defaultFillColor;
            }
            if (activeFontColor == 0) {
                activeFontColor = defaultFontColor;
            }
            if (activeEdgeColor == 0) {
                activeEdgeColor = defaultEdgeColor;
            }

        } finally {
            a.recycle();
        }
    }

    /**
     * bindView runs before addTags because addTags adds to the layout bound there and relies on
     * the styles copied there.
     */
    public void setAdapter(LabelAdapter adapter) {
        if (adapter == null) {
            // Clears the views directly; a previously bound adapter keeps its reference to this
            // layout.
            removeAllViews();
        } else {
            adapter.bindView(this);
            adapter.addTags();
        }
    }

    /**
     * Same as above, but every label is added with the given params.
     */
    public void setAdapter(LabelAdapter adapter, FlexboxLayout.LayoutParams params) {
        if (adapter == null) {
            removeAllViews();
        } else {
            adapter.bindView(this);
            adapter.addTags(params);
        }
    }

    public int getButtonMode() {
        return mButtonMode;
    }

    /**
     * Setters only store the value; an adapter that is already bound keeps its copy until
     * setAdapter is called again.
     */
    public void setButtonMode(int buttonMode) {
        this.mButtonMode = buttonMode;
    }

    public int getDefaultFillColor() {
        return defaultFillColor;
    }

    public void setDefaultFillColor(int defaultFillColor) {
        this.defaultFillColor = defaultFillColor;
    }

    public int getActiveFillColor() {
        return activeFillColor;
    }

    /**
     * Setting 0 here keeps a transparent active fill, since the fallback to the default colour
     * happens only at construction.
     */
    public void setActiveFillColor(int activeFillColor) {
        this.activeFillColor = activeFillColor;
    }

    public int getDefaultFontColor() {
        return defaultFontColor;
    }

    public void setDefaultFontColor(int defaultFontColor) {
        this.defaultFontColor = defaultFontColor;
    }


    public int getActiveFontColor() {
        return activeFontColor;
    }

    public void setActiveFontColor(int activeFontColor) {
        this.activeFontColor = activeFontColor;
    }

    public int getDefaultEdgeColor() {
        return defaultEdgeColor;
    }

    public void setDefaultEdgeColor(int defaultEdgeColor) {
        this.defaultEdgeColor = defaultEdgeColor;
    }

    public int getActiveEdgeColor() {
        return activeEdgeColor;
    }

    public void setActiveEdgeColor(int activeEdgeColor) {
        this.activeEdgeColor = activeEdgeColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getCorner() {
        return corner;
    }

    public void setCorner(int corner) {
        this.corner = corner;
    }


    public int getTxtSize() {
        return txtSize;
    }

    /**
     * Stored as given; the XML path stores a pixel size.
     */
    public void setTxtSize(int txtSize) {
        this.txtSize = txtSize;
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
    }

    public boolean isMultiSelect() {
        return isMultiSelect;
    }

    /**
     * The adapter reads this only in bindView, so it takes effect on the next setAdapter.
     */
    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    public boolean isCancelable() {
        return isCancelable;
    }

    public void setCancelable(boolean cancelable) {
        isCancelable = cancelable;
    }
}
