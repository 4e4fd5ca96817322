/*
 * Watches a fixed set of EditTexts and reports to one ZNJWatcher, on each change in any of them,
 * which fields are non-empty and whether all are. The constructor attaches one TextWatcher per
 * field; each change rebuilds the non-empty list from scratch, then calls onTextChanged before
 * onEditTextInput.
 */
package com.evmetro.znj.common;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.LinkedList;
import java.util.List;

public class ZNJEditTextListener {

    private List<EditText> mEditTexts = new LinkedList<>();
    ZNJWatcher mZNJWatcher;

    public ZNJEditTextListener(ZNJWatcher watcher, EditText... editTexts) {
        this.mZNJWatcher = watcher;
        for (EditText editText : editTexts) {
            mEditTexts.add(editText);
            editText.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                    List<EditText> list = getInputEditTexts();
                    // All-filled is judged by count: with three fields and two filled, the list
                    // has two entries and isAllInput is false.
                    ZNJEditTextListener.this.mZNJWatcher.onTextChanged(list, list.size() == mEditTexts.size());
                    ZNJEditTextListener.this.mZNJWatcher.onEditTextInput(list);
                }

                @Override public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    private List<EditText> getInputEditTexts() {
        List<EditText> editTexts = new LinkedList<>();
        for (EditText editText : mEditTexts) {
            // Whitespace counts as input; only zero-length text is treated as empty.
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                editTexts.add(editText);
            }
        }
        return editTexts;
    }

    public interface ZNJWatcher {
        void onEditTextInput(List<EditText> editTexts);

        void onTextChanged(List<EditText> editTexts, boolean isAllInput);
    }
}
