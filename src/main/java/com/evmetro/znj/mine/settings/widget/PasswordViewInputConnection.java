package com.evmetro.znj.mine.settings.widget;

import android.text.Editable;
import android.view.inputmethod.BaseInputConnection;

/**
 * Connects the soft keyboard to a {@link PasswordView}: typed text is appended to the password
 * and a delete removes its last digit; key events reach the view's onKeyDown as usual.
 */
public class PasswordViewInputConnection extends BaseInputConnection {
    private final PasswordView mPasswordView;

    public PasswordViewInputConnection(PasswordView passwordView) {
        super(passwordView, false);
        this.mPasswordView = passwordView;
    }

    @Override
    public Editable getEditable() {
        return mPasswordView.getEditableText();
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        if (text != null && text.length() > 0) {
            mPasswordView.insert(text.toString());
        }
        return true;
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        for (int i = 0; i < beforeLength; i++) {
            mPasswordView.delete();
        }
        return true;
    }
}
