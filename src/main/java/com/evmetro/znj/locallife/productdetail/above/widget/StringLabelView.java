/*
 * A label view for a single Label: the three constructors only pass their arguments to
 * BaseLabelView, and setItem stores the label in the base class and then shows its text in the
 * inherited mTextView.
 */
package com.evmetro.znj.locallife.productdetail.above.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.evmetro.lib.widget.label.BaseLabelView;
import com.evmetro.znj.locallife.productdetail.entity.Label;

public class StringLabelView extends BaseLabelView<Label> {

    public StringLabelView(@NonNull Context context) {
        super(context);
    }

    public StringLabelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StringLabelView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setItem(Label item) {
        super.setItem(item);
        // The text is set again on every setItem call, so reusing this view for another label
        // updates what it shows.
        mTextView.setText(item.getText());
    }
}
