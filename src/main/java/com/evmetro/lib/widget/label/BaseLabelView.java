/*
 * Wraps one centered TextView in a frame that carries a data item and a selected flag. When
 * setItemSelected is called, it switches the background and text colour between a default pair and
 * a selected pair. Clicks on the frame only report the item to the listener, and that listener
 * decides whether the selection changes.
 */
package com.evmetro.lib.widget.label;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evmetro.lib.utils.ViewUtils;

public class BaseLabelView<T> extends FrameLayout implements View.OnClickListener {

    protected TextView mTextView;
    private LabelWithListener<T> listener;
    private T item;
    private boolean isItemSelected;

    public void setListener(LabelWithListener<T> listener) {
        this.listener = listener;
    }

    private int itemDefaultTextColor;
    private int itemSelectTextColor;

    private Drawable itemDefaultDrawable;
    private Drawable itemSelectDrawable;

    public BaseLabelView(@NonNull Context context) {
        this(context, null);
    }

    public BaseLabelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLabelView(@NonNull Context context, @Nullable AttributeSet attrs,
                         @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        addView(mTextView);
        // The frame listens to its own clicks, so the whole label area, not just the text,
        // triggers onClick.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener a click does nothing; the selected state is never toggled here.
        if (listener != null) {
            listener.onItemSelect(item);
        }
    }

    public void setItemSelected(boolean itemSelected) {
        isItemSelected = itemSelected;
        // Applies the drawables and colours stored by the setters below, so those should be set
        // before selection changes.
        if (itemSelected) {
            ViewUtils.setBackgroundDrawable(this, itemSelectDrawable);
            mTextView.setTextColor(itemSelectTextColor);
        } else {
            ViewUtils.setBackgroundDrawable(this, itemDefaultDrawable);
            mTextView.setTextColor(itemDefaultTextColor);

        }
    }

    /**
     * Applies the default background at once as well as storing it, since a new label starts
     * unselected; the select-state setters only store.
     */
    public void setItemDefaultDrawable(Drawable itemDefaultDrawable) {
        this.itemDefaultDrawable = itemDefaultDrawable;
        ViewUtils.setBackgroundDrawable(this, itemDefaultDrawable);
    }

    public void setItemSelectDrawable(Drawable itemSelectDrawable) {
        this.itemSelectDrawable = itemSelectDrawable;
    }

    public void setItemDefaultTextColor(@ColorInt int itemDefaultTextColor) {
        this.itemDefaultTextColor = itemDefaultTextColor;
        mTextView.setTextColor(itemDefaultTextColor);
    }

    public void setItemSelectTextColor(@ColorInt int itemSelectTextColor) {
        this.itemSelectTextColor = itemSelectTextColor;
    }

    public void setItem(T item) {

        // This item is what onClick passes to the listener.
        this.item = item;
    }

    public T getItem() {
        return item;
    }

    public boolean isItemSelected() {
        return isItemSelected;
    }

    public TextView getTextView() {
        return mTextView;
    }
}
