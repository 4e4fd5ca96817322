/*
 * Attaches the bank card row's ten view fields to views inside the row's item view, and detaches
 * them. It is built with the holder and the view to search. unbind drops the holder reference and
 * nulls each field, and a second call throws.
 */
package com.evmetro.znj.mine.settings.bank.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;

public class BankListAdapter$BankItemViewHolder_ViewBinding implements Unbinder {
    private BankListAdapter.BankItemViewHolder target;

    @UiThread
    public BankListAdapter$BankItemViewHolder_ViewBinding(BankListAdapter.BankItemViewHolder target, View source) {
        this.target = target;

        target.bank_card_zhongxin = Utils.findRequiredViewAsType(source, R.id.bank_card_zhongxin, "field 'bank_card_zhongxin'", SwipeLayout.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.bank_card_name, "field 'name'", TextView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.bank_card_type, "field 'type'", TextView.class);
        target.owner = Utils.findRequiredViewAsType(source, R.id.bank_card_owner, "field 'owner'", TextView.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.bank_card_number, "field 'number'", TextView.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.bank_card_logo, "field 'logo'", SimpleDraweeView.class);
        // defaultText is declared as a plain View, so the untyped lookup suffices; it still throws
        // when the id is absent.
        target.defaultText = Utils.findRequiredView(source, R.id.bank_card_default, "field 'defaultText'");
        target.setDefault = Utils.findRequiredViewAsType(source, R.id.bank_card_set_default, "field 'setDefault'", TextView.class);
        target.delete = Utils.findRequiredViewAsType(source, R.id.bank_card_del, "field 'delete'", TextView.class);
        // The holder's constructor registers a click listener on mBankContainer right after super
        // returns, so this binding must have run by then.
        target.mBankContainer = Utils.findRequiredViewAsType(source, R.id.bank_container, "field 'mBankContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BankListAdapter.BankItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the reference is what the check above tests on a repeat call.
        this.target = null;

        target.bank_card_zhongxin = null;
        target.name = null;
        target.type = null;
        target.owner = null;
        target.number = null;
        target.logo = null;
        target.defaultText = null;
        target.setDefault = null;
        target.delete = null;
        target.mBankContainer = null;
    }
}
