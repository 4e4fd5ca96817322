/*
 * Turns each Label into a StringLabelView for the LabelAdapter base class, styled with the
 * adapter's padding, text size, colors and drawables. Labels marked as required take their fill,
 * edge, dash and font colors from the label itself instead.
 */
package com.evmetro.znj.locallife.productdetail.above.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.widget.label.BaseLabelView;
import com.evmetro.lib.widget.label.LabelAdapter;
import com.evmetro.znj.locallife.productdetail.entity.Label;

import java.util.List;

public class StringLabelAdapter extends LabelAdapter<StringLabelView, Label> {


    public StringLabelAdapter(Context context, List<Label> source) {
        super(context, source);
    }

    public StringLabelAdapter(Context context, List<Label> source, Label selectItem) {
        super(context, source, selectItem);
    }

    @Override
    protected boolean checkIsItemSame(StringLabelView child, Label label) {
        // Two labels count as the same when their text matches, so labels with equal text but
        // different other fields are treated as one item.
        return child.getItem().getText().equals(label.getText());
    }

    @Override
    protected boolean checkIsItemNull(Label label) {
        // A label with no text is treated as null.
        return label == null || StringUtils.isEmpty(label.getText());
    }

    @Override
    protected BaseLabelView<Label> addTag(Label item) {
        StringLabelView childView;
        childView = new StringLabelView(getContext());
        childView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        TextView textView;
        textView = childView.getTextView();
        // txtSize is used as a pixel value and is not scaled.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) txtSize);
        textView.setGravity(Gravity.CENTER);
        // Long text stays on one line and ends in an ellipsis.
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        int defautTextColor = itemDefaultTextColor;
        int selectedTextColor = itemSelectTextColor;
        Drawable normalDrawable = itemDefaultDrawable;
        Drawable selectDrawable = itemSelectDrawable;
        // For a required label, both the normal and the selected backgrounds are rounded shapes
        // built from the label's colors and dash width, using the adapter's stroke width and
        // corner radius, and the text colors change to the label's own.
        if (item.isRequired()) {
            normalDrawable = DrawableUtils.makeRoundDrawable(item.getDefaultFillColor(), item.getDefaultEdgeColor(),
                    strokeWidth, item.getDashWidth(), corner);
            selectDrawable = DrawableUtils.makeRoundDrawable(item.getActiveFillColor(), item.getActiveEdgeColor(),
                    strokeWidth, item.getDashWidth(), corner);

            defautTextColor = item.getDefaultFontColor();
            selectedTextColor = item.getActiveFontColor();
        }
        childView.setItemDefaultDrawable(normalDrawable);
        childView.setItemSelectDrawable(selectDrawable);
        childView.setItemDefaultTextColor(defautTextColor);
        childView.setItemSelectTextColor(selectedTextColor);
        // setItem runs after the colors and drawables are set, and it also puts the label text
        // into the TextView.
        childView.setItem(item);
        return childView;
    }

}
