/*
 * Links the bank screens to one presenter through three view interfaces: the saved-card list, the
 * bank catalogue and the add-card form. A single Presenter interface holds the actions, and each
 * action reports back to one of those views.
 */
package com.evmetro.znj.mine.settings.bank.presenter.contract;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.settings.authentication.model.AuthenticationBean;
import com.evmetro.znj.mine.settings.bank.model.AddBankInfo;
import com.evmetro.znj.mine.settings.bank.model.BankInfo;
import com.evmetro.znj.mine.settings.bank.model.BankItem;

import java.util.HashMap;
import java.util.List;

public interface BankContract {

    interface View extends BaseView<Presenter> {
        void showContent(List<BankInfo> data);
    }

    /**
     * Separate from View because its showContent takes catalogue entries (BankItem), not saved
     * cards (BankInfo).
     */
    interface BankListView extends BaseView<Presenter> {
        void showContent(List<BankItem> data);
    }

    /**
     * Receives both the add result and the holder's authentication info. The form displays that
     * info and checks the typed holder name against it.
     */
    interface AddView extends BaseView<Presenter> {
        void addBankSuccess(AddBankInfo addBankInfo);

        void showContent(AuthenticationBean data);
    }

    interface Presenter extends BasePresenter {
        void getBankCardList();

        void setBankAsDefault(int id);

        void deleteBank(int id);

        void addBankCard(HashMap<String, String> map);

        void getAuthInfo();

        void getBankItemList();
    }


}
