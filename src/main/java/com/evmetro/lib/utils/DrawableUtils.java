/*
 * Builds backgrounds, dots, lines and state lists in code. Most makeRoundDrawable overloads fill
 * in defaults (no stroke, SOLO position) and forward to either the GradientDrawable builder or the
 * ShapeDrawable builder. A ViewGroupPosition other than SOLO turns one radius into per-corner
 * radii through getCornerFloats. getStateListDrawable makes three GradientDrawables for default,
 * active and disabled, sets their stroke and corners, then registers them in a StateListDrawable
 * whose entry order decides which one shows.
 */
package com.evmetro.lib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.evmetro.lib.widget.textview.AwesomeTextView;

/**
 * 创建 drawable ,考虑其他 shape 类型，可以扩展
 */
public class DrawableUtils {

    /**
     * Resources.getDrawable with a Theme exists only from API 21, so older devices use the
     * one-argument form.
     */
    public static Drawable getDrawable(Context context, @DrawableRes int resId) {
        Resources res = context.getResources();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return res.getDrawable(resId, context.getTheme());
        } else {
            return res.getDrawable(resId);
        }
    }

    /**
     * Returns a filled circle of size by size pixels, e.g. size 8 gives an 8x8 dot; the oval
     * stretches if the bounds it is drawn in are not square.
     */
    public static ShapeDrawable make(int size, @ColorInt int color) {
        ShapeDrawable indicator = new ShapeDrawable(new OvalShape());
        indicator.setIntrinsicWidth(size);
        indicator.setIntrinsicHeight(size);
        indicator.getPaint().setColor(color);
        return indicator;
    }

    public static Drawable makeGradientDrawable(GradientDrawable.Orientation orientation, int[] colors) {
        return new GradientDrawable(orientation, colors);
    }

    /**
     * Resolves to the five-argument GradientDrawable overload with edge color and stroke width 0,
     * so no border is drawn and all four corners are rounded.
     */
    public static Drawable makeRoundDrawable(@ColorInt int fillColor, int cornerRadius) {
        return makeRoundDrawable(fillColor, 0, 0, cornerRadius, AwesomeTextView.ViewGroupPosition.SOLO);
    }

    /**
     * groupposition picks which corners get cornerRadius; there is still no border.
     */
    public static Drawable makeRoundDrawable(@ColorInt int fillColor, int cornerRadius,
                                             AwesomeTextView.ViewGroupPosition groupposition) {
        return makeRoundDrawable(fillColor, 0, 0, cornerRadius, groupposition);
    }

    /**
     * Forwards to the six-argument builder with SOLO, so every corner is rounded and a positive
     * dashWidth draws a dashed border.
     */
    public static Drawable makeRoundDrawable(@ColorInt int fillColor, @ColorInt int edgeColor,
                                             int strokeWidth, int dashWidth, int cornerRadius) {
        return makeRoundDrawable(fillColor, edgeColor, strokeWidth, dashWidth, cornerRadius,
                AwesomeTextView.ViewGroupPosition.SOLO);
    }

    /**
     * Forwards to the ShapeDrawable variant with SOLO, so all eight radius values equal radius.
     */
    public static Drawable makeRoundDrawable(@ColorInt int fillColor, int width, int height, int radius) {
        return makeRoundDrawable(AwesomeTextView.ViewGroupPosition.SOLO, fillColor, width, height, radius);
    }

    public static Drawable makeRoundDrawable(AwesomeTextView.ViewGroupPosition viewGroupPosition, @ColorInt int fillColor, int width, int height, int radius) {
        // RoundRectShape takes eight values, an x and y radius for each corner, starting at
        // top-left and going clockwise.
        float[] cornerFloats = {radius, radius, radius, radius, radius, radius, radius, radius};
        if (viewGroupPosition != AwesomeTextView.ViewGroupPosition.SOLO) {
            cornerFloats = getCornerFloats(viewGroupPosition, radius);
        }
        // Null inner rect and inner radii make the shape solid rather than a ring.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(cornerFloats, null, null));
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.getPaint().setColor(fillColor);
        // A width or height of 0 or less leaves that intrinsic size at ShapeDrawable's default.
        if (height > 0) {
            shapeDrawable.setIntrinsicHeight(height);
        }
        if (width > 0) {
            shapeDrawable.setIntrinsicWidth(width);
        }
        return shapeDrawable;
    }

    /**
     * dashWidth is passed as 0, so any stroke is drawn as a continuous line.
     */
    public static GradientDrawable makeRoundDrawable(@ColorInt int fillColor, @ColorInt int edgeColor,
                                                     int strokeWidth, int cornerRadius, AwesomeTextView.ViewGroupPosition groupposition) {
        return makeRoundDrawable(fillColor, edgeColor, strokeWidth, 0, cornerRadius, groupposition);
    }


    /**
     * 生成背景圆角 drawable。
     *
     * @param fillColor 填充色
     * @param edgeColor 边框色，strokeWidth>0 时有效
     * @param strokeWidth 边框宽度
     * @param dashWidth 每一段虚线的宽度
     * @param cornerRadius 圆角半径
     * @param groupposition 需要设置圆角的角
     * @return 背景图
     */
    public static GradientDrawable makeRoundDrawable(@ColorInt int fillColor, @ColorInt int edgeColor,
                                                     int strokeWidth, int dashWidth, int cornerRadius, AwesomeTextView.ViewGroupPosition groupposition) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        // A dashed border needs both strokeWidth and dashWidth to be positive, and the gap equals
        // the dash, e.g. dashWidth 6 gives 6 px dashes 6 px apart. With strokeWidth 0 or less,
        // edgeColor is ignored.
        if (strokeWidth > 0) {
            if (dashWidth > 0) {
                drawable.setStroke(strokeWidth, edgeColor, dashWidth, dashWidth);
            } else {
                drawable.setStroke(strokeWidth, edgeColor);
            }
        }
        // A cornerRadius of 0 or less leaves square corners whatever the position. SOLO rounds all
        // four corners with one radius, and any other position uses per-corner radii.
        if (cornerRadius > 0) {
            if (groupposition == AwesomeTextView.ViewGroupPosition.SOLO) {
                drawable.setCornerRadius(cornerRadius);
            } else {
                float[] radius = getCornerFloats(groupposition, cornerRadius);
                drawable.setCornerRadii(radius);
            }
        }
        return drawable;
    }

    /**
     * makeLine gets size 0, so no intrinsic height is set and the line's thickness depends on the
     * bounds it is drawn in. The inset trims both ends by the same padding.
     */
    public static Drawable makeDivider(int padding, @ColorInt int color) {
        ShapeDrawable drawable = makeLine(0, color);
        // Inset the left and right of the drawable.
        return new InsetDrawable(drawable, padding, 0, padding, 0);
    }

    /**
     * 生成带边距的分割线 Drawable。
     *
     * @param height 线的高度/宽度
     * @param paddingLeft 边距左
     * @param paddingRight 边距右
     * @param color 颜色
     * @return 带边距分割线
     */
    public static Drawable makeDividerHorizontal(int height, int paddingLeft, int paddingRight, @ColorInt int color) {
        // height becomes the line's intrinsic height, e.g. height 1 with paddings 16 and 0 gives a
        // 1 px line inset 16 px from the left only.
        ShapeDrawable divider = makeLine(height, color);
        return new InsetDrawable(divider, paddingLeft, 0, paddingRight, 0);
    }

    public static ShapeDrawable makeLine(int size, @ColorInt int color) {
        return makeLine(0, size, color);
    }

    /**
     * Draws a plain filled rectangle; each size is applied only when it is positive.
     */
    public static ShapeDrawable makeLine(int width, int height, @ColorInt int color) {
        ShapeDrawable line = new ShapeDrawable(new RectShape());
        if (width > 0) {
            line.setIntrinsicWidth(width);
        }
        if (height > 0) {
            line.setIntrinsicHeight(height);
        }
        line.getPaint().setColor(color);
        return line;
    }

    /**
     * 创建一个 StateListDrawable,有默认、选中和禁用三种状态
     *
     * @param defaultFillColor   默认状态 shape 的填充色
     * @param activeFillColor    选中状态 shape 的填充色
     * @param disableFillColor   禁用状态 shape 的填充色
     * @param defaultEdgeColor   默认状态 shape 的边框色
     * @param activeEdgeColor    选中状态 shape 的边框色
     * @param disableEdgeColor   禁用状态 shape 的边框色
     * @param strokeWidth        shape 的边框宽度
     * @param cornerRadius       圆角半径
     * @param groupposition      圆角指定位置
     * @param isRadiusEffective  圆角半径 cornerRadius 是否生效
     * @return 创建的 StateListDrawable
     */
    public static Drawable getStateListDrawable(int defaultFillColor, int activeFillColor, int disableFillColor, int defaultEdgeColor,
                                                int activeEdgeColor, int disableEdgeColor, int strokeWidth, int cornerRadius,
                                                AwesomeTextView.ViewGroupPosition groupposition, boolean isRadiusEffective) {
        // 默认 drawable,选中 drawable,禁用 drawable
        final GradientDrawable defaultGradientDrawable = new GradientDrawable();
        final GradientDrawable activeGradientDrawable = new GradientDrawable();
        final GradientDrawable disabledGradientDrawable = new GradientDrawable();

        // Each state needs its own GradientDrawable because each keeps its own fill and edge
        // color.
        defaultGradientDrawable.setColor(defaultFillColor);
        activeGradientDrawable.setColor(activeFillColor);
        disabledGradientDrawable.setColor(disableFillColor);

        // All three drawables share one stroke width; when it is 0 or less, no state gets a border
        // and the edge colors have no effect.
        if (strokeWidth > 0) {
            defaultGradientDrawable.setStroke(strokeWidth, defaultEdgeColor);
            activeGradientDrawable.setStroke(strokeWidth, activeEdgeColor);
            disabledGradientDrawable.setStroke(strokeWidth, disableEdgeColor);
        }

        setupDrawableCorners(groupposition, isRadiusEffective, cornerRadius, defaultGradientDrawable,
                activeGradientDrawable, disabledGradientDrawable);
        return setupStateDrawable(groupposition, strokeWidth, defaultGradientDrawable, activeGradientDrawable,
                disabledGradientDrawable);
    }

    /**
     * StateListDrawable shows the first entry that matches, in the order the entries were added.
     * The active-state entries come before the not-enabled one, so a disabled view that is pressed
     * or focused still shows the active drawable. The empty set is added last as the default and
     * would hide every later entry if it were moved up.
     */
    private static StateListDrawable setupStateDrawable(AwesomeTextView.ViewGroupPosition groupposition, int strokeWidth, GradientDrawable defaultGradientDrawable, GradientDrawable activeGradientDrawable, GradientDrawable disabledGradientDrawable) {
        final StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable defaultDrawable = defaultGradientDrawable;
        Drawable activeDrawable = activeGradientDrawable;
        Drawable disableDrawable = disabledGradientDrawable;
        // state_hovered exists only from API 14, so it is registered only on those devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            stateListDrawable.addState(new int[]{android.R.attr.state_hovered}, activeDrawable);
        }
        stateListDrawable.addState(new int[]{android.R.attr.state_activated}, activeDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, activeDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, activeDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, activeDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disableDrawable);
        stateListDrawable.addState(new int[]{}, defaultDrawable);
        return stateListDrawable;
    }

    /**
     * With isRadiusEffective false, all three drawables keep square corners and cornerRadius is
     * not read. Otherwise all three get the same radii: one radius for SOLO, or a per-corner array
     * from getCornerFloats.
     */
    private static void setupDrawableCorners(AwesomeTextView.ViewGroupPosition groupposition, boolean isRadiusEffective, int cornerRadius, GradientDrawable defaultGradientDrawable, GradientDrawable activeGradientDrawable, GradientDrawable disabledGradientDrawable) {
        if (isRadiusEffective) {
            if (groupposition == AwesomeTextView.ViewGroupPosition.SOLO) {
                defaultGradientDrawable.setCornerRadius(cornerRadius);
                activeGradientDrawable.setCornerRadius(cornerRadius);
                disabledGradientDrawable.setCornerRadius(cornerRadius);
            } else {
                float[] radius = getCornerFloats(groupposition, cornerRadius);
                defaultGradientDrawable.setCornerRadii(radius);
                activeGradientDrawable.setCornerRadii(radius);
                disabledGradientDrawable.setCornerRadii(radius);
            }
        }
    }

    /**
     * Returns the eight values that setCornerRadii and RoundRectShape take, the x and y radii for
     * top-left, top-right, bottom-right and bottom-left in that order. For example, START with
     * radius 10 gives {10,10,0,0,0,0,10,10}, which rounds the two left corners, and TOP gives
     * {10,10,10,10,0,0,0,0}.
     */
    private static float[] getCornerFloats(AwesomeTextView.ViewGroupPosition groupPosition, int radius) {
        float[] radii;
        switch (groupPosition) {
            case START:
                radii = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
                break;
            case END:
                radii = new float[]{0, 0, radius, radius, radius, radius, 0, 0};
                break;
            case MIDDLE_VERT:
                radii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
                break;
            case MIDDLE_HORI:
                radii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
                break;
            case TOP:
                radii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
                break;
            case BOTTOM:
                radii = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
                break;
            case LEFT:
                radii = new float[]{0, 0, radius, radius, radius, radius, radius, radius};
                break;
            case RIGHT:
                radii = new float[]{radius, radius, 0, 0, radius, radius, radius, radius};
                break;
            // Any position without its own case, SOLO included, gets all zeros. Every caller shown
            // handles SOLO before reaching here, so a new position needs its own case or it loses
            // all rounding.
            default:
                radii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
                break;
        }
        return radii;
    }

    /**
     * Applies the same inset to layer 0 of every LayerDrawable in the array; other layers keep
     * their insets.
     */
    private static void setInsetOnLayers(LayerDrawable[] ary, int l, int t, int r, int b) {
        for (LayerDrawable ld : ary) {
            ld.setLayerInset(0, l, t, r, b);
        }
    }

    /**
     * setCompoundDrawablesWithIntrinsicBounds sets all four sides at once, with 0 meaning none, so
     * this clears any top, right or bottom drawable already on tv.
     */
    public static void setTextViewLeftDrawable(@NonNull TextView tv, @DrawableRes int resId) {
        tv.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public static void setTextViewTopDrawable(@NonNull TextView tv, @DrawableRes int resId) {
        tv.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public static void setTextViewRightDrawable(@NonNull TextView tv, @DrawableRes int resId) {
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }
}
