/*
 * Lists the user's bank cards in a RecyclerView and opens the add-card screen from a button.
 * initView creates the presenter and adapter, and initData then asks the presenter for the cards.
 * The cards arrive in showContent and go to the adapter. Any RESULT_OK from a child screen
 * triggers a reload. Leaving by the toolbar back arrow or the system back key returns
 * RESULT_CANCELED with the current item count.
 */
package com.evmetro.znj.mine.settings.bank.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.utils.recyclerview.DividerItemDecoration;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.settings.bank.adapter.BankListAdapter;
import com.evmetro.znj.mine.settings.bank.model.BankInfo;
import com.evmetro.znj.mine.settings.bank.presenter.BankPresenter;
import com.evmetro.znj.mine.settings.bank.presenter.contract.BankContract;
import com.evmetro.znj.util.NavigationUtil;

import java.util.ArrayList;
import java.util.List;

public class MyBankCardActivity extends BaseActivity<BankContract.Presenter> implements BankContract.View {
    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.add_bank_card_button)
    View mAddBankCardButton;
    private BankPresenter mPresenter;
    private BankListAdapter mAdapter;
    /**
     * Read from "key_view_bank", false if absent, and passed on to the adapter.
     */
    private boolean isViewMode;
    private List<BankInfo> bankInfos = new ArrayList<>();

    @Override
    protected void parserIntent() {
        super.parserIntent();
        isViewMode = getIntent().getBooleanExtra("key_view_bank", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because it creates mPresenter, which initData uses.
        initView();
        initData();
    }

    private void initView() {
        mToolbar.setTitle(R.string.settings_my_bank_card);
        mToolbar.setOnBackListener(new ToolbarActionbar.OnBackListener() {
            @Override
            public boolean onBackPressed(View view) {
                setResult();
                return true;
            }
        });
        // Gives the button a white rounded background with a 1-unit #DDDDDD border and 5dp
        // corners, converted to pixels for the screen density.
        ViewUtils.setBackgroundDrawable(mAddBankCardButton, DrawableUtils.makeRoundDrawable(Color.WHITE, Color
                .parseColor("#DDDDDD"), 1, DensityUtils.dpToPixel(this, 5.0F), AwesomeTextView.ViewGroupPosition.SOLO));
        mPresenter = new BankPresenter(this);
        mAdapter = new BankListAdapter(this, mPresenter, isViewMode);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(DrawableUtils.makeDividerHorizontal(26, 0, 0, 0)));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setResult() {
        Intent intent = new Intent();

        // Reports how many cards the adapter holds at exit, with a type value of 1, even though
        // the result code is RESULT_CANCELED.
        intent.putExtra("intent_key_index", mAdapter.getItemCount());
        intent.putExtra("intent_key_type", 1);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @OnClick(R.id.add_bank_card_button)
    void addBank() {
        NavigationUtil.toAddBank(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child screen returning RESULT_OK reloads the
        // list.
        if (resultCode == RESULT_OK) {
            mPresenter.getBankCardList();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_bank_card);
    }

    private void initData() {
        mPresenter.getBankCardList();
    }

    @Override
    public void showContent(List<BankInfo> data) {
        // Non-empty results are appended to bankInfos, which therefore grows with each reload,
        // while the adapter receives data as given, empty or not.
        if (!ListUtils.isEmpty(data)) {
            this.bankInfos.addAll(data);
        }
        mAdapter.setData(data);
    }

    @Override
    public void onBackPressed() {
        // super is not called; setResult finishes the activity itself.
        setResult();
    }
}
