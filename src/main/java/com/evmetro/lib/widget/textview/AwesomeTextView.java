/*
 * Styles a TextImageView as a button. Three colour sets (default, active, disabled) for fill, text
 * and edge, together with stroke width, corner radius and group position, become a text
 * ColorStateList and a state-list background. Every setter writes its fields and then calls
 * updateTextViewState, which rebuilds both from the current fields. In toggle mode each touch-down
 * flips the selected state, and the setSelected override reports every change to an optional
 * listener. Builder collects resource ids and pixel sizes, and build() resolves and applies them
 * in one pass.
 */
package com.evmetro.lib.widget.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evmetro.lib.R;
import com.evmetro.lib.utils.ColorUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ViewUtils;

/**
 * button-like TextView with custom style options
 */
@SuppressLint("AppCompatCustomView")
public class AwesomeTextView extends TextImageView{

    /**
     * These match the integer read from the button_mode attribute into modeOrdinal.
     */
    public static final int REGULAR = 0;
    public static final int TOGGLE = 1;

    public enum ViewGroupPosition {
        SOLO,
        MIDDLE_HORI,
        MIDDLE_VERT,
        TOP,
        BOTTOM,
        START,
        RIGHT,
        LEFT,
        END
    }

    /**
     * Package-private, so classes in this package can write it directly. The background changes
     * only after the next rebuild, which setViewGroupPosition triggers.
     */
    ViewGroupPosition viewGroupPosition = ViewGroupPosition.SOLO;
    private int defaultFillColor, activeFillColor, disabledFillColor;
    private int defaultTextColor, activeTextColor, disabledTextColor;
    private int defaultEdgeColor, activeEdgeColor, disabledEdgeColor;
    private int strokeWidth;
    private boolean roundedCorners;
    private int cornerRadius;
    /**
     * Only TOGGLE changes touch handling. Every other value behaves as REGULAR.
     */
    private int modeOrdinal;
    private OnCheckedChangedListener onCheckedChangedListener;

    public AwesomeTextView(Context context) {
        this(context, null);
    }

    public AwesomeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AwesomeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.AwesomeTextView, defStyleAttr, 0);
        try {
            defaultFillColor = t.getColor(R.styleable.AwesomeTextView_default_fill_color, 0);
            activeFillColor = t.getColor(R.styleable.AwesomeTextView_active_fill_color, 0);
            disabledFillColor = t.getColor(R.styleable.AwesomeTextView_disabled_fill_color, 0);
            // Fill and edge colours default to 0, which is transparent. Text defaults to white.
            defaultTextColor = t.getColor(R.styleable.AwesomeTextView_default_font_color, Color.WHITE);
            activeTextColor = t.getColor(R.styleable.AwesomeTextView_active_font_color, 0);
            disabledTextColor = t.getColor(R.styleable.AwesomeTextView_disabled_font_color, 0);
            defaultEdgeColor = t.getColor(R.styleable.AwesomeTextView_default_edge_color, 0);
            activeEdgeColor = t.getColor(R.styleable.AwesomeTextView_active_edge_color, 0);
            disabledEdgeColor = t.getColor(R.styleable.AwesomeTextView_disabled_edge_color, 0);
            strokeWidth = t.getDimensionPixelSize(R.styleable.AwesomeTextView_stroke_width, 0);
            roundedCorners = t.getBoolean(R.styleable.AwesomeTextView_rounded_corners, false);
            cornerRadius = t.getDimensionPixelSize(R.styleable.AwesomeTextView_corner_radius, 0);
            modeOrdinal = t.getInt(R.styleable.AwesomeTextView_button_mode, REGULAR);
            // A colour of 0 counts as unset, so the active and disabled variants fall back to the
            // default. Example: a default fill of 0xFF2196F3 with no active fill makes the pressed
            // fill 0xFF2196F3 too. A deliberately transparent active or disabled colour therefore
            // cannot be given in XML.
            if (activeFillColor == 0) activeFillColor = defaultFillColor;
            if (disabledFillColor == 0) disabledFillColor = defaultFillColor;
            if (activeTextColor == 0) activeTextColor = defaultTextColor;
            if (disabledTextColor == 0) disabledTextColor = defaultTextColor;
            if (activeEdgeColor == 0) activeEdgeColor = defaultEdgeColor;
            if (disabledEdgeColor == 0) disabledEdgeColor = defaultEdgeColor;
        } finally {
            // Recycled in finally, so the TypedArray is returned even if a lookup throws.
            t.recycle();
        }
        // Runs after every field is filled, so the first drawables already reflect the fallbacks
        // above.
        updateTextViewState();
    }

    private void updateTextViewState() {
        setTextColor(ColorUtils.getColorStateList(defaultTextColor, activeTextColor, disabledTextColor));

        Drawable backgroundDrawable = DrawableUtils.getStateListDrawable(defaultFillColor,
                                                                         activeFillColor,
                                                                         disabledFillColor,
                                                                         defaultEdgeColor,
                                                                         activeEdgeColor,
                                                                         disabledEdgeColor,
                                                                         strokeWidth,
                                                                         cornerRadius,
                                                                         viewGroupPosition,
                                                                         roundedCorners);
        ViewUtils.setBackgroundDrawable(this, backgroundDrawable);
    }

    /**
     * Toggle handling runs first, and super.onTouchEvent always runs afterwards, so click
     * listeners still fire in toggle mode. handleToggle's result is discarded.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (modeOrdinal) {
            case TOGGLE:
                handleToggle(ev);
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean handleToggle(@NonNull MotionEvent ev) {
        // Only ACTION_DOWN flips the state, so one tap toggles once and move or up events do
        // nothing.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            setSelected(!isSelected());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // The listener is called on every setSelected call, including calls from code and calls
        // that do not change the value.
        super.setSelected(selected);
        if (onCheckedChangedListener != null) {
            onCheckedChangedListener.OnCheckedChanged(this, selected);
        }
    }

    /**
     * 设置TextView正常背景色
     */
    public void setDefaultFillColor(@ColorRes int defaultFillColor) {
        // The setters take colour resource ids and resolve them with the view's context before
        // rebuilding.
        this.defaultFillColor = ColorUtils.resolveColor(defaultFillColor, getContext());
        updateTextViewState();
    }

    /**
     * 设置TextView按下背景色
     */
    public void setActiveFillColor(@ColorRes int activeFillColor) {
        // Only the pressed fill changes. The disabled fill keeps its current value.
        this.activeFillColor = ColorUtils.resolveColor(activeFillColor, getContext());
        updateTextViewState();
    }

    public void setActiveEdgeColor(@ColorRes int activeEdgeColor) {
        this.activeEdgeColor = ColorUtils.resolveColor(activeEdgeColor, getContext());
        updateTextViewState();
    }

    /**
     * 同时设置TextView背景色
     */
    public void setDefaultColor(int defaultFill) {
        // All three fill states get one colour, so pressing or disabling no longer changes the
        // fill.
        defaultFillColor = activeFillColor = disabledFillColor = ColorUtils.resolveColor(defaultFill, getContext());
        updateTextViewState();
    }

    /**
     * 设置TextView正常字体颜色
     */
    public void setDefaultTextColor(@ColorRes int defColor) {
        // Only the default text colour changes. Example: the constructor copied white into the
        // active slot, so after setDefaultTextColor with a red resource the text turns red but
        // still shows white while pressed.
        defaultTextColor = ColorUtils.resolveColor(defColor, getContext());
        updateTextViewState();
    }

    /**
     * 设置TextView正常边界颜色
     */
    public void setDefaultEdgeColor(@ColorRes int defaultEdgeColor) {
        this.defaultEdgeColor = ColorUtils.resolveColor(defaultEdgeColor, getContext());
        updateTextViewState();
    }

    /**
     * 设置TextView正常字体颜色和边框颜色
     */
    public void setDefaultColor(@ColorRes int defColor, @ColorRes int edgeColor) {
        Context context = getContext();
        // Text and edge colours are each set for all three states, and the fill is left alone.
        defaultTextColor = activeTextColor = disabledTextColor = ColorUtils.resolveColor(defColor, context);
        defaultEdgeColor = activeEdgeColor = disabledEdgeColor = ColorUtils.resolveColor(edgeColor, context);
        updateTextViewState();
    }

    public void setViewGroupPosition(ViewGroupPosition viewGroupPosition) {
        this.viewGroupPosition = viewGroupPosition;
        updateTextViewState();
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        this.onCheckedChangedListener = listener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * Holds raw colour resource ids and pixel sizes. Nothing is resolved until build().
     */
    public static class Builder {
        private int defaultFillColor;
        private int defaultTextColor;
        private int defaultEdgeColor;
        private int strokeWidth;
        private boolean roundedCorners;
        private int cornerRadius;

        public Builder defaultFillColor (@ColorRes int rid) {
            defaultFillColor = rid;
            return this;
        }

        public Builder defaultTextColor (@ColorRes int rid) {
            defaultTextColor = rid;
            return this;
        }

        public Builder defaultEdgeColor (@ColorRes int rid) {
            defaultEdgeColor = rid;
            return this;
        }

        public Builder strokeWidth (int px) {
            strokeWidth = px;
            return this;
        }

        public Builder roundedCorners (boolean use) {
            roundedCorners = use;
            return this;
        }

        public Builder cornerRadius (int px) {
            cornerRadius = px;
            return this;
        }
    }

    /**
     * Zero values are skipped, so unset options keep the current styling. Text colour goes to all
     * three states, while fill and edge set only the default state.
     */
    public void build(Builder options) {
        Context c = getContext();
        if (options.defaultFillColor != 0) {
            defaultFillColor = ColorUtils.resolveColor(options.defaultFillColor, c);
        }
        if (options.defaultTextColor != 0) {
            defaultTextColor = activeTextColor = disabledTextColor = ColorUtils.resolveColor(options.defaultTextColor, c);
        }
        if (options.defaultEdgeColor != 0) {
            defaultEdgeColor = ColorUtils.resolveColor(options.defaultEdgeColor, c);
        }
        if (options.strokeWidth != 0) {
            strokeWidth = options.strokeWidth;
        }
        // Applied unconditionally. A Builder that never calls roundedCorners(true) turns rounding
        // off.
        roundedCorners = options.roundedCorners;
        if (options.cornerRadius != 0) {
            cornerRadius = options.cornerRadius;
        }
        updateTextViewState();
    }

    /**
     * Invoked from setSelected with the view and its new selected value.
     */
    public interface OnCheckedChangedListener {
        void OnCheckedChanged(AwesomeTextView source, boolean isChecked);
    }
}
