/*
 * Edits the user's nickname. The text field is prefilled from the intent, typing is capped at 15
 * chars by MottoActivity's length filter, and the toolbar's confirm action validates the name
 * before asking the presenter to save it. Checks run in order and stop at the first failure with a
 * toast: at least 2 and at most 15 chars, characters accepted by Tool.isValidChar, no spaces, and
 * no sensitive word found by the Realm helper. On success the callback dismisses the progress
 * indicator and returns the name with RESULT_OK.
 */
package com.evmetro.znj.mine.mainpage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.db.RealmHelper;
import com.evmetro.znj.mine.mainpage.presenter.MainPagePresenter;
import com.evmetro.znj.mine.mainpage.presenter.contract.MainPageContract;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

public class EditUserNameActivity extends BaseActivity<MainPageContract.Presenter> implements MainPageContract.EditUserNameView {

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.username_et)
    EditText mUserName;
    /**
     * Bounds are inclusive: names of 2 and 15 chars pass, while 1 and 16 fail.
     */
    private static final int MIN_USERNAME_LENGTH = 2;
    private static final int MAX_USERNAME_LENGTH = 15;
    private String initString;
    private MainPagePresenter mPresenter;
    private RealmHelper helper;
    private TextView mRightMenu;

    @Override
    protected void parserIntent() {
        super.parserIntent();
        initString = getIntent().getStringExtra("KEY_EDIT_USER_INFO");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        mToolbar.setTitle(R.string.edit_user_name);
        mToolbar.setRigthText(R.string.bianmin_confirm, R.color.font_color_ababab_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String userNameString = mUserName.getText().toString();

                if (userNameString != null) {
                    // Length counts UTF-16 chars, so a single emoji stored as a surrogate pair
                    // counts as 2 and passes the minimum.
                    if (userNameString.length() < MIN_USERNAME_LENGTH) {
                        ToastUtil.showShortToast(R.string.tips_user_name_min_length, MIN_USERNAME_LENGTH);
                    } else if (userNameString.length() > MAX_USERNAME_LENGTH) {
                        ToastUtil.showShortToast(R.string.tips_user_name_max_length, MAX_USERNAME_LENGTH);
                    } else if (!Tool.isValidChar(userNameString)) {
                        ToastUtil.showShortToast(R.string.register_nickname_illegal_1);
                    } else if (userNameString.indexOf(" ") >= 0) {
                        ToastUtil.showShortToast(R.string.register_nickname_illegal);
                    } else {
                        // The Realm helper is fetched lazily for the first name that passes the
                        // earlier checks and reused after that.
                        if (helper == null) {
                            helper = Util.getRealmHelper();
                        }
                        String senWord = helper.getSensitiveWord(userNameString);
                        // A non-empty result is the sensitive word that was found, and the toast
                        // quotes it.
                        if (!TextUtils.isEmpty(senWord)) { // 有敏感词
                            ToastUtil.showShortToast(Util.getString(R.string.toast_submit_error_sensitive_word, senWord));
                        } else {
                            mPresenter.editUserName(userNameString, new Runnable() {
                                @Override
                                public void run() {
                                    mProgressUtil.dismiss();
                                    Intent intent = new Intent();
                                    intent.putExtra("key_edit_user_info_back", userNameString);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });
                        }
                    }
                }
            }
        });
        // The confirm text is enabled and recoloured right away, so confirm is available before
        // any edit.
        mRightMenu = mToolbar.getRightText();
        mRightMenu.setEnabled(true);
        mRightMenu.setTextColor(Util.resolveColor(R.color.font_color_e52f17_red));
        mUserName.setText(initString);
        // Puts the cursor at the end; the intent must carry KEY_EDIT_USER_INFO, since its length
        // is read here.
        mUserName.setSelection(initString.length());
        // The filter is set after setText, so it limits only later edits, not the prefilled name.
        mUserName.setFilters(new InputFilter[]{new MottoActivity.LengthFilter(MAX_USERNAME_LENGTH)});
    }

    private void initData() {
        mPresenter = new MainPagePresenter(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_edit_user_name);
    }
}
