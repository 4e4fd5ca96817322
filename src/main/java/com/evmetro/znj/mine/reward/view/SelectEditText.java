package com.evmetro.znj.mine.reward.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * An EditText that reports each move of its cursor, so the owner can keep the cursor out of a
 * part of the text.
 */
public class SelectEditText extends AppCompatEditText {
    private EditTextSelectChange mSelectChange;
    private int lastSelect;

    public SelectEditText(Context context) {
        super(context);
    }

    public SelectEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEditTextSelectChange(EditTextSelectChange selectChange) {
        this.mSelectChange = selectChange;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Called from the constructor too, before the listener can be set.
        if (mSelectChange != null) {
            int previous = lastSelect;
            lastSelect = selEnd;
            mSelectChange.change(previous, selEnd);
        } else {
            lastSelect = selEnd;
        }
    }

    /**
     * Told the cursor's previous and new position.
     */
    public interface EditTextSelectChange {
        void change(int lastSelect, int newSelect);
    }
}
