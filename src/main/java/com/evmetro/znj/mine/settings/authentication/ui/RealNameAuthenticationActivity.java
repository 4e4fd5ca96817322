/*
 * Runs the real-name authentication form. The user enters a name and an ID number, CheckIdCard
 * validates the number locally, and a valid pair is sent through AuthenticationPresenter. A
 * TextWatcher on both fields keeps the submit button enabled only while both are non-empty, and
 * KeyboardHelper attaches a custom KeyboardView to the ID field. On success the activity opens the
 * result screen and finishes. Server errors with codes 11001, 11002 and 11003 replace the form
 * with a retry box showing a message and a code-specific set of buttons; other errors go to the
 * base handler.
 */
package com.evmetro.znj.mine.settings.authentication.ui;

import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.http.exception.ApiException;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.settings.authentication.model.CheckIdCard;
import com.evmetro.znj.mine.settings.authentication.presenter.AuthenticationPresenter;
import com.evmetro.znj.mine.settings.authentication.presenter.contract.AuthenticationContract;
import com.evmetro.znj.util.KeyboardHelper;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

public class RealNameAuthenticationActivity extends BaseActivity<AuthenticationContract.Presenter>
        implements AuthenticationContract.View {


    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.real_name_authentication_name)
    EditText name;
    @BindView(R.id.real_name_authentication_id_number)
    EditText identityId;
    @BindView(R.id.auth_do_it)
    AwesomeTextView doAuth;
    @BindView(R.id.custom_keyboard)
    KeyboardView mKeyboardView;
    @BindView(R.id.auth_retry_box)
    View retryBox;
    @BindView(R.id.auth_normal)
    View normalBox;
    @BindView(R.id.auth_error_text)
    TextView errorText;
    @BindView(R.id.auth_retry)
    AwesomeTextView authRetry;
    @BindView(R.id.auth_back)
    AwesomeTextView authBack;
    @BindView(R.id.auth_give_up)
    AwesomeTextView authGiveUp;

    @BindString(R.string.settings_auth_failed_11001)
    String error11001;
    @BindString(R.string.settings_auth_failed_11002)
    String error11002;
    @BindString(R.string.settings_auth_failed_11003)
    String error11003;

    /**
     * Concrete presenter, created in initData and used by doAuthentication.
     */
    private AuthenticationPresenter mPresenter;

    @Override
    protected void parserIntent() {
        super.parserIntent();
        // Defaults to false when the intent carries no key_from_refund; the flag is only passed on
        // to the result screen.
        isFromRefund = getIntent().getBooleanExtra("key_from_refund", false);
    }

    private boolean isFromRefund;

    /**
     * Both EditTexts share this watcher, so an edit in either field rechecks both.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only emptiness is checked here. For example, name "A" and ID "1" already enable the
            // button, and the format is left to CheckIdCard on submit.
            if (!TextUtils.isEmpty(name.getText().toString()) && !TextUtils.isEmpty(identityId.getText().toString())) {
                doAuth.setEnabled(true);
            } else {
                doAuth.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_real_name_authentication);
    }

    private void initData() {
        mPresenter = new AuthenticationPresenter(this);
    }

    private void initView() {
        mToolbar.setTitle(R.string.settings_real_name_auth);
        // Starts disabled because both fields are empty before the watcher has seen any text.
        doAuth.setEnabled(false);
        name.addTextChangedListener(textWatcher);
        identityId.addTextChangedListener(textWatcher);
        // Only the ID field is attached to the custom keyboard; the name field is not.
        KeyboardHelper helper = new KeyboardHelper(this, mKeyboardView);
        helper.attachTo(identityId);
    }

    @OnClick(R.id.auth_do_it)
    void doAuthentication() {
        String identityString = identityId.getText().toString();
        // Validation runs on an upper-cased copy, while the presenter receives identityString as
        // typed.
        CheckIdCard checkIdCard = new CheckIdCard(identityString.toUpperCase());
        if (!checkIdCard.validate()) {
            ToastUtil.showErrorWithMsg(Util.getString(R.string.toast_id_error));
        } else {
            mPresenter.doAuthentication(name.getText().toString(), identityString);
        }
    }

    @Override
    public void showLoading() {
        // Checks that the mProgressUtil inherited from BaseActivity is not null before showing the
        // loading indicator.
        if (mProgressUtil != null) {
            mProgressUtil.showLoading(this, false);
        }
    }

    @Override
    public void toResult() {
        // Passes true and the refund flag, then finishes, so Back from the result screen does not
        // return to this form.
        NavigationUtil.realNameAuthenticationResult(this, true, isFromRefund);
        finish();
    }

    @Override
    public void showErrorCallback(Throwable e) {
        // Only an ApiException carries a code; any other Throwable goes straight to the base
        // handler.
        if (e instanceof ApiException) {
            ApiException ex = (ApiException) e;
            switch (ex.getCode()) {
                // Codes 11001 and 11003 show their message with retry and give-up buttons; 11002
                // shows its message with only the back button, so the form cannot be retried from
                // that state.
                case 11001: {
                    retryBox.setVisibility(View.VISIBLE);
                    normalBox.setVisibility(View.GONE);

                    errorText.setText(error11001);
                    authRetry.setVisibility(View.VISIBLE);
                    authGiveUp.setVisibility(View.VISIBLE);
                    authBack.setVisibility(View.GONE);
                }
                break;
                case 11002: {
                    retryBox.setVisibility(View.VISIBLE);
                    normalBox.setVisibility(View.GONE);

                    errorText.setText(error11002);
                    authRetry.setVisibility(View.GONE);
                    authGiveUp.setVisibility(View.GONE);
                    authBack.setVisibility(View.VISIBLE);
                }
                break;
                case 11003: {
                    retryBox.setVisibility(View.VISIBLE);
                    normalBox.setVisibility(View.GONE);

                    errorText.setText(error11003);
                    authRetry.setVisibility(View.VISIBLE);
                    authGiveUp.setVisibility(View.VISIBLE);
                    authBack.setVisibility(View.GONE);
                }
                break;
                default: {
                    super.showErrorCallback(e);
                }
                break;
            }
        } else {
            super.showErrorCallback(e);
        }
    }

    @OnClick(R.id.auth_retry)
    void retry() {
        // Restores the form and clears both fields. Clearing fires the TextWatcher, which leaves
        // doAuth disabled until both fields are filled again.
        retryBox.setVisibility(View.GONE);
        normalBox.setVisibility(View.VISIBLE);
        name.setText("");
        identityId.setText("");
        name.requestFocus();
    }

    /**
     * Give-up and back both just finish the activity, without opening the result screen.
     */
    @OnClick({R.id.auth_give_up, R.id.auth_back})
    void giveUp() {
        finish();
    }
}
