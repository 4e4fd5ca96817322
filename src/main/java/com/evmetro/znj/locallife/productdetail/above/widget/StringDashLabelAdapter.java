/*
 * Adds nothing to StringLabelAdapter: both constructors pass the context, the label list and the
 * optional selected label straight through, so it builds the same label views.
 */
package com.evmetro.znj.locallife.productdetail.above.widget;

import android.content.Context;

import com.evmetro.znj.locallife.productdetail.entity.Label;

import java.util.List;

public class StringDashLabelAdapter extends StringLabelAdapter {

    public StringDashLabelAdapter(Context context, List<Label> source) {
        super(context, source);
    }

    public StringDashLabelAdapter(Context context, List<Label> source, Label selectItem) {
        super(context, source, selectItem);
    }

}
