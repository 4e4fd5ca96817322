/*
 * Offers a fixed choice between two card types and returns the choice to the caller. initData
 * builds the string list before initView inflates one row per entry, so initData must run first.
 * The selection is kept as the row position in text form. A tap moves the tick and stores
 * String.valueOf(index), and Done returns that text under "key_bank_type" with RESULT_OK, or shows
 * a toast if nothing is selected.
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

import com.evmetro.lib.widget.DividerLinearLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BankTypeActivity extends BaseActivity {
    @BindView(R.id.bank_type_container)
    DividerLinearLayout mContainer;
    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;

    private List<String> mBankTypes;
    private List<ImageView> mCheckedViews;
    /**
     * Starts as the "key_bank_name" extra and holds "0" or "1" once a row is tapped; null or empty
     * means no selection.
     */
    private String bankType;

    @Override
    protected void parserIntent() {
        super.parserIntent();
        bankType = getIntent().getStringExtra("key_bank_name");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    private void initData() {
        mBankTypes = new ArrayList<>();
        // The list order defines the stored values: the saving card is "0" and the credit card is
        // "1".
        mBankTypes.add(getString(R.string.settings_saving_card));
        mBankTypes.add(getString(R.string.settings_credit_card));
        mCheckedViews = new ArrayList<>();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bank_type);
    }

    private void initView() {
        mToolbar.setTitle(R.string.settings_bank_card_type);
        mToolbar.setRigthText(R.string.shopping_cart_done, R.color.font_color_e52f17_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(bankType)) {
                    ToastUtil.showShortToast(R.string.toast_select_bankcard_type);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("key_bank_type", bankType);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < mBankTypes.size(); i++) {
            //item view
            View view = inflater.inflate(R.layout.layout_bank_type_item, mContainer, false);
            TextView name = (TextView) view.findViewById(R.id.bank_type_name);
            name.setText(mBankTypes.get(i));
            ImageView check = (ImageView) view.findViewById(R.id.bank_type_selected);
            // The incoming value is compared with the position as text, the value "Done" returns.
            check.setImageResource(String.valueOf(i).equals(bankType) ? R.drawable.ic_selected : android.R.color.transparent);
            mCheckedViews.add(check);

            // The position tag lets the shared click logic tell rows apart without capturing the
            // loop variable.
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    // Only the tapped row keeps the tick. For example, tapping the credit card row
                    // (tag 1) blanks row 0, ticks row 1 and sets bankType to "1".
                    for (int i = 0; i < mCheckedViews.size(); i++) {
                        mCheckedViews.get(i).setImageResource(i == index ? R.drawable.ic_selected :
                                android.R.color.transparent);
                    }
                    bankType = String.valueOf(index);
                }
            });
            mContainer.addView(view);
        }
    }
}
