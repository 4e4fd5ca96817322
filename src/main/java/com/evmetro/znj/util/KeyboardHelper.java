/*
 * Drives one on-screen KeyboardView as a key pad for one input target at a time. Each attach
 * method loads a key layout into the KeyboardView through show, which turns key presses into text
 * or delete calls on a small handler. Calling show again replaces both the layout and the
 * listener, so only the target of the last attach call receives keys. attach needs the constructor
 * that takes a PasswordView; attachTo works with either constructor.
 */
package com.evmetro.znj.util;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.evmetro.znj.R;
import com.evmetro.znj.mine.settings.widget.PasswordView;

/**
 * Joins an on-screen number pad (a KeyboardView) to what it types into: a PasswordView (digits,
 * attach) or an EditText for an ID card number (digits and X, attachTo; the system keyboard stays
 * hidden for it).
 */
public class KeyboardHelper {

    private final Context mContext;
    private final KeyboardView mKeyboardView;
    /**
     * Set only by the three-argument constructor, which is the one attach needs.
     */
    private PasswordView mPasswordView;

    public KeyboardHelper(Context context, PasswordView passwordView, KeyboardView keyboardView) {
        this(context, keyboardView);
        mPasswordView = passwordView;
    }

    public KeyboardHelper(Context context, KeyboardView keyboardView) {
        mContext = context;
        mKeyboardView = keyboardView;
    }

    /**
     * Shows the digit pad; its keys type into the password view.
     */
    public void attach() {
        show(R.xml.keyboard_number, new KeyHandler() {
            @Override
            public void onText(String text) {
                mPasswordView.insert(text);
            }

            @Override
            public void onDelete() {
                mPasswordView.delete();
            }
        });
    }

    /**
     * Shows the ID card pad (digits and X) for editText and keeps the system keyboard from
     * opening for it; keys type at the cursor.
     */
    public void attachTo(final EditText editText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the field keeps its focus and cursor while the system keyboard
            // stays closed. Older versions drop the text input type instead, which also keeps the
            // system keyboard from opening.
            editText.setShowSoftInputOnFocus(false);
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The pad is shown again on each touch. Returning false lets the EditText still
                // handle the touch, so it takes focus and moves the cursor as usual.
                mKeyboardView.setVisibility(View.VISIBLE);
                return false;
            }
        });
        show(R.xml.keyboard_identity, new KeyHandler() {
            @Override
            public void onText(String text) {
                Editable editable = editText.getText();
                // A selection end of -1 (no selection) is clamped to 0, so text then goes in at
                // the start. min and max put the ends in order, because a backward selection has
                // start after end. For example, a selection of 5..2 replaces characters 2 to 5.
                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                editable.replace(Math.min(start, end), Math.max(start, end), text);
            }

            @Override
            public void onDelete() {
                Editable editable = editText.getText();
                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                // A selection is deleted whole. Otherwise the one character before the cursor is
                // removed, and nothing happens at position 0.
                if (start != end) {
                    editable.delete(Math.min(start, end), Math.max(start, end));
                } else if (start > 0) {
                    editable.delete(start - 1, start);
                }
            }
        });
    }

    private void show(int keyboardXml, final KeyHandler handler) {
        // A new Keyboard is built from the XML on every call, replacing any earlier layout.
        mKeyboardView.setKeyboard(new Keyboard(mContext, keyboardXml));
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setEnabled(true);
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                // KEYCODE_DELETE is negative, so it must be tested before the primaryCode > 0
                // branch, which would skip it. Other negative codes and 0 are ignored. Positive
                // codes are typed as that character; for example, code 55 types "7".
                if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    handler.onDelete();
                } else if (primaryCode > 0) {
                    handler.onText(String.valueOf((char) primaryCode));
                }
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
                // Keys that define output text pass the whole string at once.
                handler.onText(text.toString());
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
    }

    /**
     * Lets attach and attachTo share show while sending keys to different targets.
     */
    private interface KeyHandler {
        void onText(String text);

        void onDelete();
    }
}
