/*
 * Shows the user's business subscriptions in a RecyclerView, one row per BusinessItemBean. Each
 * row shows a medal logo, the conditions text and a renewal note, plus a button whose state
 * depends on whether the business is already unsubscribed. Tapping the button on an active row
 * asks for confirmation and then passes the item's medal id to the presenter, which performs the
 * request.
 */
package com.evmetro.znj.mine.business.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.AbstractItemViewHolder;
import com.evmetro.znj.mine.business.model.BusinessItemBean;
import com.evmetro.znj.mine.business.presenter.contract.MyBusinessContract;
import com.evmetro.znj.mine.medal.model.MedalType;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;

import java.util.List;

public class MyBusinessAdapter  extends RecyclerView.Adapter<MyBusinessAdapter.MyBusinessItemViewHolder>{
    private List<BusinessItemBean> mData;
    private final MyBusinessContract.Presenter mPresenter;

    public MyBusinessAdapter(MyBusinessContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Replaces the list reference and redraws every row; passing null is allowed and shows zero
     * rows.
     */
    public void setData(List<BusinessItemBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public MyBusinessItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.layout_my_business_item, parent, false);
        return new MyBusinessItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyBusinessItemViewHolder holder, int position) {
        holder.bindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Rebinds its views on every bindViewHolder call because RecyclerView reuses holders across
     * positions.
     */
    class MyBusinessItemViewHolder extends AbstractItemViewHolder {
        @BindView(R.id.my_business_modal_image)
        ImageView logo;
        @BindView(R.id.my_business_medal_conditions)
        TextView conditions;
        @BindView(R.id.my_business_other_desc)
        TextView desc;
        @BindView(R.id.my_business_medal_unsubscribe)
        AwesomeTextView unSubscribe;
        public MyBusinessItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewHolder(int position) {
            // The item is captured as final so the click listener later refers to the item bound
            // at this moment.
            final BusinessItemBean itemBean = mData.get(position);
            // The logo is cleared first, so a recycled row never keeps the image it showed before.
            logo.setImageDrawable(null);
            // A null code leaves the logo empty; an unknown code makes getMedalType or the logo
            // lookup throw, which is caught here so the row still renders without a logo.
            if(itemBean.getCode() != null) {
                try {
                    MedalType medalType = MedalType.getMedalType(itemBean.getCode());
                    logo.setImageResource(medalType.getLogoResId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            conditions.setText(itemBean.getConditions());

            // Only the value 1 counts as unsubscribed; any other value shows the active state.
            if(itemBean.getIsUnsubscribe() == 1) {
                unSubscribe.setEnabled(false);
                unSubscribe.setText("已退订");
                // Clearing the listener stops a recycled row from firing the previous item's
                // unsubscribe action.
                unSubscribe.setOnClickListener(null);
                desc.setText("到期不再续费");
            } else {
                unSubscribe.setEnabled(true);
                unSubscribe.setText("退订");
                unSubscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The presenter is called only from the dialog's confirm callback, so
                        // dismissing the dialog sends no request.
                        DialogUtil.showConfirmDialog(itemView.getContext(), "确认退订当前业务吗？", new ConfirmCallBack() {
                            @Override
                            public void callBack() {
                                mPresenter.unsubscribeBusiness(itemBean.getMedalId());
                            }
                        });
                    }
                });
                desc.setText("到期自动续费");
            }
        }
    }
}
