/*
 * Collects a new bank card's details and submits them. On creation it loads the user's
 * authenticated name and ID into read-only fields. The bank and the card type are picked on other
 * screens, and their results arrive in onActivityResult. The toolbar's complete button checks each
 * field in turn, shows a toast for the first problem, and otherwise sends a parameter map through
 * the presenter. On success the activity returns a BankInfo, built from its fields and the server
 * reply, to its caller and finishes.
 */
package com.evmetro.znj.mine.settings.bank.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.settings.authentication.model.AuthenticationBean;
import com.evmetro.znj.mine.settings.bank.model.AddBankInfo;
import com.evmetro.znj.mine.settings.bank.model.BankInfo;
import com.evmetro.znj.mine.settings.bank.presenter.BankPresenter;
import com.evmetro.znj.mine.settings.bank.presenter.contract.BankContract;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.HashMap;

public class AddBankCardActivity extends BaseActivity<BankContract.Presenter> implements BankContract.AddView {

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.add_bank_auth_name)
    TextView authName;
    @BindView(R.id.add_bank_choose_bank)
    TextView chooseBankName;
    @BindView(R.id.add_bank_auth_identity)
    TextView identity;
    @BindView(R.id.add_bank_input_number)
    EditText bankNumber;
    @BindView(R.id.add_bank_choose_bank_type)
    TextView chooseBankType;
    @BindView(R.id.add_bank_holder_name)
    EditText holder;
    @BindView(R.id.add_bank_place)
    EditText place;


    /**
     * -1 and the empty name both mean no bank has been chosen; the complete button will not submit
     * while either holds.
     */
    private int bankId = -1;
    private String bankName = "";
    //银行卡类型,0储蓄卡, 1信用卡, 2其他
    private String type;
    /**
     * bankNum, ownerName and bankPlace are captured when the form is submitted. addBankSuccess
     * reuses them to build the returned BankInfo.
     */
    private String bankNum;
    private String ownerName;
    private String bankPlace;
    private BankPresenter mPresenter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_add_bank_card);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        // Built through the AddView constructor, so only addBankCard and getAuthInfo report to
        // this activity.
        mPresenter = new BankPresenter(this);
        mPresenter.getAuthInfo();//获取真实姓名和身份证号
    }

    private void initView() {
        mToolbar.setTitle(R.string.settings_add_bank);
        mToolbar.setRigthText(R.string.complete, R.color.font_color_e52f17_red, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order: bank, number, card type, holder name, place, then
                // name match. Only the first failure is shown.
                if (TextUtils.isEmpty(bankName) || bankId == -1) {
                    ToastUtil.showShortToast(R.string.toast_select_bankname);
                } else {
                    bankNum = bankNumber.getText().toString();
                    if (TextUtils.isEmpty(bankNum)) {
                        ToastUtil.showShortToast(R.string.toast_input_bankno);
                    } else if (bankNum.length() < 15 || bankNum.length() > 19) {
                        ToastUtil.showShortToast(R.string.toast_input_bankno_error);
                    } else {
                        if (TextUtils.isEmpty(type)) {
                            ToastUtil.showShortToast(R.string.toast_select_bankcard_type);
                        } else {
                            ownerName = holder.getText().toString();
                            if (TextUtils.isEmpty(ownerName)) {
                                ToastUtil.showShortToast(R.string.toast_input_account_name);
                            } else {
                                bankPlace = place.getText().toString();
                                if (TextUtils.isEmpty(bankPlace)) {
                                    ToastUtil.showShortToast(R.string.toast_input_bank_holder);
                                } else {
                                    // The typed holder name must equal the authenticated name
                                    // shown in authName.
                                    if (!ownerName.equals(authName.getText()))
                                        ToastUtil.showShortToast(R.string.toast_account_name_error);
                                    else {
                                        // bankId is sent as decimal text. type is the "0", "1" or
                                        // "2" code returned by the type picker.
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("service_name", "gdmmUserBank");
                                        map.put("bankId", String.valueOf(bankId));
                                        map.put("bankNum", bankNum);
                                        map.put("type", type);
                                        map.put("ownerName", ownerName);
                                        map.put("bankPlace", bankPlace);
                                        mPresenter.addBankCard(map);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        // Removes emoji from the holder name while the user types.
        holder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int countr) {
                String content = holder.getText().toString().trim();
                String filterContent = Tool.filterEmoji(content);
                // The compared text is trimmed, so when an emoji is removed, leading and trailing
                // spaces go too. Text whose only difference is spaces is left unchanged.
                if (!content.equals(filterContent)) {
                    // The watcher is removed around setText because setText would otherwise call
                    // onTextChanged again and re-enter this handler. Afterwards the cursor is
                    // moved to the end.
                    holder.removeTextChangedListener(this);
                    holder.setText(filterContent);
                    holder.addTextChangedListener(this);
                    holder.setSelection(filterContent.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Applies the same emoji filter, with the same re-entry guard, to the bank place field.
        place.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int countr) {
                String content = place.getText().toString().trim();
                String filterContent = Tool.filterEmoji(content);
                if (!content.equals(filterContent)) {
                    place.removeTextChangedListener(this);
                    place.setText(filterContent);
                    place.addTextChangedListener(this);
                    place.setSelection(filterContent.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.add_bank_choose_bank_box)
    void chooseBank() {
        // Passes the current choice to the picker; its result is handled in onActivityResult under
        // request code 1.
        NavigationUtil.toChooseBankName(this, bankName, bankId);
    }

    @OnClick(R.id.add_bank_choose_bank_type_box)
    void chooseBankType() {
        // Passes the current type to the picker; its result is handled under request code 2.
        NavigationUtil.toChooseBankType(this, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous choice unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                bankName = data.getStringExtra("key_bank_name");
                // If the extra is missing, bankId becomes -1, which the submit check treats as no
                // bank chosen.
                bankId = data.getIntExtra("key_bank_id", -1);
                chooseBankName.setText(bankName);
                chooseBankName.setTextColor(0xFF333333);
            }
            if (requestCode == 2) {
                type = data.getStringExtra("key_bank_type");
                if (!TextUtils.isEmpty(type)) {
                    // Maps the string code to a label. A non-empty code other than "0", "1" or "2"
                    // leaves typeRes at -1 and the label text unchanged, while type still holds
                    // that code.
                    int typeRes = -1;
                    switch (type) {
                        case "0":
                            typeRes = 0;
                            break;
                        case "1":
                            typeRes = 1;
                            break;
                        case "2":
                            typeRes = 2;
                            break;
                    }
                    switch (typeRes) {
                        case 0:
                            chooseBankType.setText(R.string.settings_saving_card);
                            break;
                        case 1:
                            chooseBankType.setText(R.string.settings_credit_card);
                            break;
                        case 2:
                            chooseBankType.setText(R.string.settings_other_card);
                            break;
                    }
                    chooseBankType.setTextColor(0xFF333333);
                }
            }
        }
    }

    @Override
    public void addBankSuccess(AddBankInfo addBankInfo) {
        ToastUtil.showSuccessWithMsg(Util.getString(R.string.toast_add_bancard_success));
        Intent intent = new Intent();
        BankInfo bankInfo = new BankInfo();
        // Integer.valueOf needs type to be numeric text; for example, "1" becomes 1.
        bankInfo.setType(Integer.valueOf(type));
        bankInfo.setAccount(bankNum);
        bankInfo.setAccountName(ownerName);
        bankInfo.setBankPlace(bankPlace);
        bankInfo.setBankName(bankName);
        // The id and logo come from the server reply; the other values are the ones captured at
        // submit time.
        bankInfo.setId(addBankInfo.getBankId());
        bankInfo.setImgUrl(addBankInfo.getLogo());
        intent.putExtra("intent_key_object", bankInfo);
        // The caller receives the new card under these two keys together with RESULT_OK.
        intent.putExtra("intent_key_index", 1);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showContent(AuthenticationBean data) {
        // authName is both displayed and used by the submit check as the required holder name.
        authName.setText(data.getName());
        identity.setText(data.getIdentityId());
    }
}
