package com.evmetro.lib.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups what is typed into an EditText with spaces as the user types, e.g. a mobile phone number
 * as "138 1234 5678". It attaches itself to the EditText and limits its length (spaces included).
 * Readers of the text remove the spaces themselves.
 */
public class AddSpaceTextWatcher implements TextWatcher {

    public enum SpaceType {
        /** 3-4-4 digits: "138 1234 5678". */
        mobilePhoneNumberType
    }

    private final EditText editText;
    private SpaceType spaceType = SpaceType.mobilePhoneNumberType;
    private boolean formatting;
    /** Where a single space was just deleted, or -1. */
    private int deletedSpaceAt = -1;

    public AddSpaceTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(this);
    }

    public AddSpaceTextWatcher setSpaceType(SpaceType spaceType) {
        this.spaceType = spaceType;
        // Text already in the field is grouped at once.
        afterTextChanged(editText.getText());
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        deletedSpaceAt = !formatting && count == 1 && after == 0 && s.charAt(start) == ' '
                ? start : -1;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting || s == null) {
            return;
        }
        if (deletedSpaceAt > 0 && deletedSpaceAt <= s.length()) {
            // Deleting a space alone would only bring it back; the character before it goes too.
            int at = deletedSpaceAt - 1;
            deletedSpaceAt = -1;
            formatting = true;
            s.delete(at, at + 1);
            formatting = false;
            editText.setSelection(at);
        }
        String current = s.toString();
        String formatted = format(current);
        if (formatted.equals(current)) {
            return;
        }
        // Keep the cursor after the same number of non-space characters as before.
        int cursor = editText.getSelectionEnd();
        int charsBeforeCursor = 0;
        for (int i = 0; i < Math.min(Math.max(cursor, 0), current.length()); i++) {
            if (current.charAt(i) != ' ') {
                charsBeforeCursor++;
            }
        }
        formatting = true;
        s.replace(0, s.length(), formatted);
        formatting = false;
        int position = 0;
        int seen = 0;
        while (position < s.length() && seen < charsBeforeCursor) {
            if (s.charAt(position) != ' ') {
                seen++;
            }
            position++;
        }
        editText.setSelection(Math.min(position, s.length()));
    }

    /**
     * The text without its spaces, grouped again by the space type: a space after the 3rd and
     * 7th character for a mobile number.
     */
    String format(String text) {
        String plain = text.replace(" ", "");
        StringBuilder out = new StringBuilder(plain.length() + 2);
        for (int i = 0; i < plain.length(); i++) {
            if (spaceType == SpaceType.mobilePhoneNumberType && (i == 3 || i == 7)) {
                out.append(' ');
            }
            out.append(plain.charAt(i));
        }
        return out.toString();
    }
}
