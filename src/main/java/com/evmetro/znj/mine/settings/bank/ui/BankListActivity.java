/*
 * Shows a selectable list of banks and returns the chosen bank's id and name to the caller. The
 * caller's current choice arrives as intent extras. BankPresenter loads the items, and showContent
 * inflates one row per item into the container, ticking the row whose id matches. Tapping a row
 * moves the tick and overwrites bankId and bankName. The toolbar's Done action then returns them
 * with RESULT_OK, or shows a toast if no name is set.
 */
package com.evmetro.znj.mine.settings.bank.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.widget.DividerLinearLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.settings.bank.model.BankItem;
import com.evmetro.znj.mine.settings.bank.presenter.BankPresenter;
import com.evmetro.znj.mine.settings.bank.presenter.contract.BankContract;
import com.evmetro.znj.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BankListActivity extends BaseActivity<BankContract.Presenter> implements BankContract.BankListView {
    @BindView(R.id.bank_list_container)
    DividerLinearLayout mContainer;
    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;

    private List<BankItem> mBankItemsList;
    private BankPresenter mPresenter;

    /**
     * Defaults to -1 when the caller passes no id, so no row starts ticked unless an item's id is
     * -1.
     */
    private int bankId;
    private String bankName;
    /**
     * Holds one tick icon per row, in the same order as mBankItemsList, so a row's position
     * indexes both lists.
     */
    private List<ImageView> mCheckedViews = new ArrayList<>();

    @Override
    protected void parserIntent() {
        super.parserIntent();
        bankId = getIntent().getIntExtra("key_bank_id", -1);
        bankName = getIntent().getStringExtra("key_bank_name");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's request is issued before the toolbar is set up; its answer reaches
        // showContent.
        initData();
        initView();
    }

    private void initData() {
        mPresenter = new BankPresenter(this);
        mPresenter.getBankItemList();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bank_list);
    }

    private void initView() {
        mToolbar.setTitle(R.string.settings_bank_name);
        mToolbar.setRigthText(R.string.shopping_cart_done, R.color.font_color_e52f17_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name passed in by the caller counts as a selection, so Done can succeed
                // without any tap; TextUtils.isEmpty treats null and "" alike.
                if (TextUtils.isEmpty(bankName)) {
                    ToastUtil.showShortToast(R.string.toast_select_bankname);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("key_bank_name", bankName);
                    intent.putExtra("key_bank_id", bankId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void showBankList() {
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < mBankItemsList.size(); i++) {
            final BankItem bankItem = mBankItemsList.get(i);
            //item view
            View view = inflater.inflate(R.layout.layout_bank_item, mContainer, false);
            SimpleDraweeView logo = (SimpleDraweeView) view.findViewById(R.id.bank_icon);
            logo.setImageURI(bankItem.getImgUrl());
            TextView name = (TextView) view.findViewById(R.id.bank_name);
            name.setText(mBankItemsList.get(i).getName());
            ImageView check = (ImageView) view.findViewById(R.id.bank_selected);
            // Rows are matched by id, not by name.
            check.setImageResource(bankItem.getBankId() == bankId ? R.drawable.ic_selected : android.R.color.transparent);
            mCheckedViews.add(check);

            // The tag stores the row's position, which the click handler reads back to index both
            // mCheckedViews and mBankItemsList.
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    // Clears every tick except the tapped row's. For example, with three rows,
                    // tapping the second (tag 1) leaves only mCheckedViews[1] showing ic_selected,
                    // then copies that item's id and name.
                    for (int i = 0; i < mCheckedViews.size(); i++) {
                        mCheckedViews.get(i).setImageResource(i == index ? R.drawable.ic_selected :
                                android.R.color.transparent);
                    }
                    bankId = mBankItemsList.get(index).getBankId();
                    bankName = mBankItemsList.get(index).getName();
                }
            });
            if (mContainer != null) {
                mContainer.addView(view);
            }
        }
    }

    @Override
    public void showContent(List<BankItem> bankItems) {
        // Keeps the list so the row click handlers can turn a tapped position into its item.
        mBankItemsList = bankItems;
        showBankList();
    }
}
