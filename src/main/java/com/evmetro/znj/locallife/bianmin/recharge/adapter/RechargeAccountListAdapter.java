/*
 * Lists saved utility-payment accounts for one recharge type in swipeable rows. Each bound row
 * shows the account number and group name and wires three actions. Tapping the content calls
 * NavigationUtil.toWaterPayActivity. The edit icon closes the swipe and then calls
 * toWaterRechargeCreateAccount. The delete icon shows a confirm dialog whose callback calls the
 * presenter's deleteAccount. The constructor's type is forwarded to both screens under
 * key_recharge_type, and setData replaces the list and rebinds all rows.
 */
package com.evmetro.znj.locallife.bianmin.recharge.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.common.AbstractItemViewHolder;
import com.evmetro.znj.locallife.bianmin.recharge.model.RechargeAccount;
import com.evmetro.znj.locallife.bianmin.recharge.presenter.RechargePresenter;
import com.evmetro.znj.locallife.bianmin.recharge.ui.WaterRechargeActivity;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;

import java.util.List;

/**
 * 水电煤缴费户号
 */

public class RechargeAccountListAdapter extends RecyclerView.Adapter<RechargeAccountListAdapter.ItemViewHolder> {

    /**
     * Host activity, used as the context for every navigation call.
     */
    private WaterRechargeActivity activity;
    private RechargePresenter mPresenter;
    private List<RechargeAccount> mData;
    /**
     * Recharge type supplied by the caller and put into every navigation bundle.
     */
    private int mType;

    public RechargeAccountListAdapter(WaterRechargeActivity activity, RechargePresenter presenter, int type) {
        this.activity = activity;
        mPresenter = presenter;
        mType = type;
    }

    public void setData(List<RechargeAccount> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ItemViewHolder(inflater.inflate(R.layout.layout_bianmin_recharge_account, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        // Null data means no rows until setData is called.
        return mData != null? mData.size() : 0;
    }

    class ItemViewHolder extends AbstractItemViewHolder {

        @BindView(R.id.recharge_swipe)
        SwipeLayout swipeLayout;

        @BindView(R.id.recharge_account_number)
        TextView number;

        @BindView(R.id.recharge_account_group)
        TextView group;

        @BindView(R.id.recharge_account_content)
        View content;

        @BindView(R.id.recharge_account_edit)
        ImageView edit;

        @BindView(R.id.recharge_account_del)
        ImageView del;


        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewHolder(final int position) {
            // Holders are reused, so the swipe layout's scroll offset is reset to the origin
            // before new data is shown.
            swipeLayout.scrollTo(0, 0);

            // Requires a non-null entry at this position; its getters feed the text views
            // directly.
            final RechargeAccount rechargeAccount = mData.get(position);

            number.setText(rechargeAccount.getAccount());
            group.setText(rechargeAccount.getGroupName());

            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toWaterPayActivity(rechargeAccount);
                }
            });

            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dropping earlier listeners stops one left over from a previous click or
                    // binding from firing for this row.
                    swipeLayout.removeAllSwipeListener();
                    swipeLayout.addSwipeListener(new SimpleSwipeListener(){
                        // Guards the navigation so that repeated onClose calls on this listener
                        // start the editor at most once.
                        private boolean handled;

                        @Override
                        public void onClose(SwipeLayout layout) {
                            super.onClose(layout);
                            if (handled) {
                                return;
                            }
                            handled = true;
                            Bundle extra = new Bundle();
                            extra.putInt("key_account_id", rechargeAccount.getId());
                            extra.putInt("key_recharge_type", mType);
                            // Both the create-mode and edit-mode flags are set to true, together
                            // with the account's id, number, group name and group id as a string.
                            extra.putBoolean("key_create_mode", true);
                            extra.putString("key_recharge_account", rechargeAccount.getAccount());
                            extra.putString("key_recharge_group_name", rechargeAccount.getGroupName());
                            extra.putString("key_recharge_group_id", String.valueOf(rechargeAccount.getGroupId()));
                            extra.putBoolean("key_edit_mode", true);

                            NavigationUtil.toWaterRechargeCreateAccount(activity, extra);
                        }
                    });
                    // Navigation happens in the listener, after the close has been reported,
                    // rather than here.
                    swipeLayout.close();
                }
            });


            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showConfirmDialog(itemView.getContext(), "确认删除该条信息吗？", new ConfirmCallBack() {
                        @Override
                        public void callBack() {
                            // Inside the dialog callback, the holder is excluded from recycling
                            // and the delete request is sent by account id.
                            setIsRecyclable(false);
                            mPresenter.deleteAccount(rechargeAccount.getId());
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds the payment bundle with the id, type, account number and group id (as a string),
     * without the group name or the mode flags that the editor receives.
     */
    private void toWaterPayActivity(RechargeAccount rechargeAccount) {
        Bundle extra = new Bundle();
        extra.putInt("key_account_id", rechargeAccount.getId());
        extra.putInt("key_recharge_type", mType);
        extra.putString("key_recharge_account", rechargeAccount.getAccount());
        extra.putString("key_recharge_group_id", String.valueOf(rechargeAccount.getGroupId()));
        NavigationUtil.toWaterPayActivity(activity, extra);
    }
}
