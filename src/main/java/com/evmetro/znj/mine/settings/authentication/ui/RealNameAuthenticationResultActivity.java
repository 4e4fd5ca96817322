/*
 * Shows the outcome of a real-name authentication and, on a first success, offers a follow-up
 * button. Two boolean intent extras are read in parserIntent, and initView uses them to choose
 * which banner and button to show. initData then creates a presenter and asks it for the result
 * data. showContent is where this class takes that data and fills in the name, identity and date
 * views. initView reads the parsed flags and the bound views, so both must be set before onCreate
 * reaches it.
 */
package com.evmetro.znj.mine.settings.authentication.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.settings.authentication.model.AuthenticationBean;
import com.evmetro.znj.mine.settings.authentication.presenter.AuthenticationPresenter;
import com.evmetro.znj.mine.settings.authentication.presenter.contract.AuthenticationContract;
import com.evmetro.znj.util.NavigationUtil;

public class RealNameAuthenticationResultActivity extends BaseActivity<AuthenticationContract.Presenter>
        implements AuthenticationContract.ResultView {
    @BindView(R.id.auth_first_success_tv)
    TextView authFirstSuccessTv;
    @BindView(R.id.auth_success_tv)
    TextView successTv;
    @BindView(R.id.auth_success_name)
    TextView name;
    @BindView(R.id.auth_success_identity)
    TextView identity;
    @BindView(R.id.auth_success_date)
    TextView date;
    @BindView(R.id.auth_first_success_add_bank)
    AwesomeTextView addBank;
    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;

    /**
     * True selects the first-success banner with the action button; false shows only the plain
     * success text.
     */
    private boolean success;
    /**
     * Read only when success is true, where it picks between the add-bank action and a plain
     * return action.
     */
    private boolean isFromRefund;

    private AuthenticationPresenter mPresenter;

    @Override
    protected void parserIntent() {
        super.parserIntent();

        // A missing extra reads as false, so a launch without extras shows the ordinary success
        // view.
        success = getIntent().getBooleanExtra("key_first_authentication_success", false);
        isFromRefund = getIntent().getBooleanExtra("key_from_refund", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initView() {
        mToolbar.setTitle(R.string.settings_real_name_auth);

        // For example, success true and isFromRefund false gives the first-success text and a
        // button labelled as return that only finishes this screen.
        if (success) {
            authFirstSuccessTv.setVisibility(View.VISIBLE);
            successTv.setVisibility(View.GONE);
            addBank.setVisibility(View.VISIBLE);

            if (isFromRefund) {
                addBank.setText(R.string.settings_add_bank);
                addBank.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // finish() right after starting the add-bank screen removes this result
                        // screen from the back stack.
                        NavigationUtil.toAddBank(RealNameAuthenticationResultActivity.this);
                        finish();
                    }
                });
            } else {
                addBank.setText(R.string.return_page);
                addBank.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        } else {
            authFirstSuccessTv.setVisibility(View.GONE);
            successTv.setVisibility(View.VISIBLE);
            addBank.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // The presenter gets this activity as its view; getResultData is the only request made
        // here, and showContent is this class's entry point for the result.
        mPresenter = new AuthenticationPresenter(this);
        mPresenter.getResultData();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_real_name_authentication_result);
    }

    @Override
    public void showContent(AuthenticationBean data) {
        // Null data leaves the three fields showing whatever the layout set.
        if (data != null) {
            name.setText(data.getName());
            identity.setText(data.getIdentityId());
            date.setText(data.getCreateTime());
        }
    }
}
