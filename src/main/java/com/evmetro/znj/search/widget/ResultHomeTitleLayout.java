/*
 * Search bar for the result screen, made of a type label, a keyword EditText with a clear icon,
 * and a cancel button. After inflation, initView wires the keyboard search action, shows the clear
 * icon only while the trimmed text is non-empty, and empties the text when the icon is tapped.
 * Pressing search on the keyboard hides the soft keyboard and hands the trimmed keyword to the
 * ResultHomeTitleEventListener; cancel clicks go to the same listener. The views are bound only in
 * onFinishInflate. setTypeVisible and setEditHint check for null, while setTypeName and setKeyWord
 * expect the views to be bound.
 */
package com.evmetro.znj.search.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmetro.znj.R;

public class ResultHomeTitleLayout extends LinearLayout implements TextView.OnEditorActionListener {

    @BindView(R.id.search_home_type_tv)
    TextView typeTv;

    @BindView(R.id.search_home_edit)
    EditText searchEditText;

    @BindView(R.id.search_home_del_iv)
    ImageView deleteIv;

    /**
     * May stay null, in which case both the search and the cancel callbacks are skipped.
     */
    ResultHomeTitleEventListener eventListener;


    public void setEventListener(ResultHomeTitleEventListener eventListener) {
        this.eventListener = eventListener;
    }


    public interface ResultHomeTitleEventListener {
        void inputSearchKey(String searchKey);

        void cancelClick();
    }

    public ResultHomeTitleLayout(Context context) {
        // Chaining to the two-argument constructor already runs init, so init runs twice on this
        // path; it has no body.
        this(context,null);
        init(context);
    }

    public ResultHomeTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ResultHomeTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come before initView, which uses searchEditText and deleteIv.
        ButterKnife.bind(this, this);
        initView();
    }

    public void setTypeVisible(boolean isVisible){
        if(typeTv != null) typeTv.setVisibility(isVisible? VISIBLE:GONE);

    }

    public void setEditHint(String hintStr){
        if(searchEditText != null) searchEditText.setHint(hintStr);
    }

    public void setEditHint(int hintResId){
        if(searchEditText != null) searchEditText.setHint(hintResId);
    }
    private void init(Context context) {
    }


    public void initView() {
        searchEditText.setOnEditorActionListener(this);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims the whole current text, so text of only spaces hides the icon.
                int length = searchEditText.getText().toString().trim().length();
                deleteIv.setVisibility(length > 0 ? VISIBLE : GONE);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        deleteIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which then hides the icon.
                searchEditText.setText("");
            }
        });


    }

    public void setTypeName(String typeName) {
        typeTv.setText(typeName);
    }

    /**
     * A null or empty keyword leaves the current text unchanged; otherwise the cursor is put at
     * the end.
     */
    public void setKeyWord(String keyWord) {
        if (!TextUtils.isEmpty(keyWord)) {
            searchEditText.setText(keyWord);
            searchEditText.setSelection(keyWord.length());
        }
    }

    /**
     * Wired by the generated binding through a debouncing click listener.
     */
    @OnClick(R.id.search_home_cancel_tv)
    public void cancelClick() {
        if (eventListener != null) {
            eventListener.cancelClick();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is handled; any other action returns false so normal
        // handling goes on.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The context is cast to Activity to get the focused view's window token, so this view
            // must sit in an Activity.
            imm.hideSoftInputFromWindow(((Activity) getContext()).
                    getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            String searchKey = searchEditText.getText().toString().trim();
            if (eventListener != null) {
                eventListener.inputSearchKey(searchKey);
            }
            // Returning true marks the search action as consumed.
            return true;
        }
        return false;
    }

}
