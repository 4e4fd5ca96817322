/*
 * Shows a bank card inside a refund screen, either as an add-card placeholder or as the card's
 * name, category, holder and account. showRefundData(BankInfo) and setConfirmRefundData both send
 * null to the placeholder through checkBankExist and otherwise fill the fields; the first shows
 * the logo and arrow and keeps the card for getBankInfo, the second shows the text info line
 * instead. Child views are inflated in the constructor but bound only in onFinishInflate, so the
 * fields are usable once the view has been inflated from XML.
 */
package com.evmetro.znj.mine.refund;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.settings.bank.model.BankInfo;

public class BankCardLayout extends RelativeLayout {
    @BindView(R.id.refund_add_bank_card)
    TextImageView mAddBankAccount;
    @BindView(R.id.refund_info)
    TextView mBankInfo;
    @BindView(R.id.refund_logo)
    SimpleDraweeView mBankLogo;
    @BindView(R.id.refund_bank_name)
    TextView mBankName;
    @BindView(R.id.refund_bank_card_category)
    TextView mBankCardCategory;
    @BindView(R.id.refund_account_name)
    TextView mAccountName;
    @BindView(R.id.refund_account)
    TextView mBankAccount;
    @BindView(R.id.refund_arrow)
    ImageView mArrow;

    /**
     * Card last passed to showRefundData, or null; setConfirmRefundData leaves it unchanged.
     */
    private BankInfo bankInfo;

    public BankCardLayout(Context context) {
        this(context, null);
    }

    public BankCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BankCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_bank_card, this);
    }

    /**
     * On null, switches to the placeholder and clears the account text so getBankAccount returns
     * an empty string; otherwise passes the card through unchanged.
     */
    @Nullable
    private BankInfo checkBankExist(BankInfo bankInfo) {
        if (bankInfo == null) {
            showAddBankCard();
            mBankAccount.setText(null);
            return null;
        }else {
            return bankInfo;
        }
    }

    public void showRefundData(BankInfo bankInfo) {
        this.bankInfo = checkBankExist(bankInfo);
        if(bankInfo != null) {
            showRefundBankInfo();
            setBankData(bankInfo);
        }
    }

    public void setConfirmRefundData(BankInfo bankInfo) {
        checkBankExist(bankInfo);
        if (bankInfo != null) {
            showConfirmRefundInfo();
            setBankData(bankInfo);
        }
    }

    private void setBankData(BankInfo bankInfo) {
        mBankName.setText(bankInfo.getBankName());
        // getBankTypeResId returns -1 for an unknown category code, in which case the category
        // text keeps whatever it showed before.
        int bankTypeResId = BankType.getBankTypeResId(bankInfo.getType());
        if (bankTypeResId != -1) {
            mBankCardCategory.setText(bankTypeResId);
        }
        mAccountName.setText(bankInfo.getCardHolderName());
        mBankAccount.setText(bankInfo.getBankAccount());
        mBankLogo.setImageURI(bankInfo.getImgUrl());
    }

    /**
     * Fills the text fields from a refund record without changing visibility, the logo or the
     * stored card; null is ignored.
     */
    public void showRefundData(RefundInfo refundInfo) {
        if (refundInfo != null) {
            mBankName.setText(refundInfo.getBankName());
            int bankTypeResId = BankType.getBankTypeResId(refundInfo.getBankType());
            if (bankTypeResId != -1) {
                mBankCardCategory.setText(bankTypeResId);
            }
            mAccountName.setText(refundInfo.getAccountName());
            mBankAccount.setText(refundInfo.getBankAccount());
        }
    }

    public String getBankAccount() {
        return mBankAccount.getText().toString().trim();
    }

    /**
     * showBankTxtInfo and showBankLogo are opposites: one shows the text info line, the other the
     * logo with its arrow.
     */
    public void showBankTxtInfo() {
        mBankInfo.setVisibility(VISIBLE);
        mBankLogo.setVisibility(GONE);
        mArrow.setVisibility(GONE);
    }

    public void showBankLogo() {
        mBankInfo.setVisibility(GONE);
        mBankLogo.setVisibility(VISIBLE);
        mArrow.setVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void showRefundBankInfo() {
        showBankLogo();
        showBankInfo();
    }

    public void showConfirmRefundInfo() {
        showBankTxtInfo();
        showBankInfo();
    }

    private void showBankInfo() {
        mAddBankAccount.setVisibility(GONE);
        mAccountName.setVisibility(VISIBLE);
        mBankAccount.setVisibility(VISIBLE);
        mBankCardCategory.setVisibility(VISIBLE);
        mBankName.setVisibility(VISIBLE);
    }

    /**
     * Hides every card detail view, including the logo, arrow and info line, leaving only the
     * add-card entry.
     */
    public void showAddBankCard() {
        mAddBankAccount.setVisibility(VISIBLE);
        mArrow.setVisibility(GONE);
        mBankLogo.setVisibility(GONE);
        mAccountName.setVisibility(GONE);
        mBankAccount.setVisibility(GONE);
        mBankCardCategory.setVisibility(GONE);
        mBankInfo.setVisibility(GONE);
        mBankName.setVisibility(GONE);
    }

    public BankInfo getBankInfo() {
        return bankInfo;
    }
}
