/*
 * Lists saved bank cards in a RecyclerView, each row a swipeable card. setData swaps the list and
 * redraws every row, and each holder copies one BankInfo into its views. Setting a card as default
 * or deleting it first closes the swipe, and the presenter call is made only in the close
 * callback. Outside view mode, tapping a card returns it as the result of MyBankCardActivity and
 * finishes it, so the context must be that activity.
 */
package com.evmetro.znj.mine.settings.bank.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.AbstractItemViewHolder;
import com.evmetro.znj.mine.refund.BankType;
import com.evmetro.znj.mine.settings.bank.model.BankInfo;
import com.evmetro.znj.mine.settings.bank.model.BankNameType;
import com.evmetro.znj.mine.settings.bank.presenter.BankPresenter;
import com.evmetro.znj.mine.settings.bank.ui.MyBankCardActivity;
import com.evmetro.znj.util.Util;

import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.BankItemViewHolder> {
    private List<BankInfo> mData;
    private BankPresenter mPresenter;
    private Context mContext;
    /**
     * Fixed at construction; when true, no tap listener is put on the card container, so rows
     * cannot be picked.
     */
    private boolean isViewMode;

    public BankListAdapter(Context context, BankPresenter presenter, boolean isViewMode) {
        this.mPresenter = presenter;
        this.mContext = context;
        this.isViewMode = isViewMode;
    }

    public void setData(List<BankInfo> data) {
        // notifyDataSetChanged redraws all rows; null data gives zero rows through getItemCount.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public BankItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new BankItemViewHolder(inflater.inflate(R.layout.layout_bank_card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BankItemViewHolder holder, int position) {
        holder.bindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    class BankItemViewHolder extends AbstractItemViewHolder {
        @BindView(R.id.bank_card_zhongxin)
        SwipeLayout bank_card_zhongxin;
        @BindView(R.id.bank_card_name)
        TextView name;
        @BindView(R.id.bank_card_type)
        TextView type;
        @BindView(R.id.bank_card_owner)
        TextView owner;
        @BindView(R.id.bank_card_number)
        TextView number;
        @BindView(R.id.bank_card_logo)
        SimpleDraweeView logo;
        @BindView(R.id.bank_card_default)
        View defaultText;
        @BindView(R.id.bank_card_set_default)
        TextView setDefault;
        @BindView(R.id.bank_card_del)
        TextView delete;
        @BindView(R.id.bank_container)
        RelativeLayout mBankContainer;

        /**
         * Card corner radius in pixels, derived from 5 dp once per holder and shared by the card
         * background and the delete button.
         */
        int corner;

        public BankItemViewHolder(View itemView) {
            super(itemView);
            corner = DensityUtils.dpToPixel(itemView.getContext(), 5.0F);
            // The listener is set once when the holder is created, which works because isViewMode
            // is final in practice after the constructor.
            if (!isViewMode) {
                mBankContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ListUtils.isEmpty(mData)) {
                            // The position is read at tap time rather than at binding, so it
                            // follows moves made after the row was bound.
                            int index = getAdapterPosition();
                            BankInfo bank = mData.get(index);

                            Intent intent = new Intent();
                            intent.putExtra("intent_key_object", bank);
                            intent.putExtra("intent_key_index", getItemCount());
                            // A context that is not a MyBankCardActivity makes this cast throw
                            // ClassCastException.
                            MyBankCardActivity myBankCardActivity = ((MyBankCardActivity) mContext);
                            myBankCardActivity.setResult(Activity.RESULT_OK, intent);
                            myBankCardActivity.finish();
                        }
                    }
                });
            }
        }

        @Override
        public void bindViewHolder(int position) {
            // Holders are reused, so this clears any scroll left from a row that was swiped open
            // before recycling.
            bank_card_zhongxin.scrollTo(0,0);
            BankInfo bankInfo = mData.get(position);
            logo.setImageURI(bankInfo.getImgUrl());
            name.setText(bankInfo.getBankName());
            type.setText(BankType.getBankTypeResId(bankInfo.getType()));
            owner.setText(bankInfo.getCardHolderName());
            number.setText(bankInfo.getAccount());
            // Only an isDefault value of 1 shows the default marker; every other value hides it.
            defaultText.setVisibility(bankInfo.getIsDefault() == 1 ? View.VISIBLE : View.GONE);
            // A fresh gradient is built on every bind, with the corner radius computed in the
            // constructor.
            GradientDrawable back = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    BankNameType.Gongshang.getColorList());
            back.setCornerRadius(corner);
            back.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            ViewUtils.setBackgroundDrawable(bank_card_zhongxin, back);

            // The delete button gets a rounded background shaped for the END position in its
            // group, using the same radius.
            ViewUtils.setBackgroundDrawable(delete, DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.color_cccccc_white),
                    corner, AwesomeTextView.ViewGroupPosition.END));
            setDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blocking recycling keeps this holder, and the bankInfo captured here, tied
                    // to the row until the close animation ends; onClose turns recycling back on
                    // before calling the presenter.
                    setIsRecyclable(false);
                    // Clearing listeners first keeps only one pending action per row, dropping any
                    // earlier set-default or delete listener.
                    bank_card_zhongxin.removeAllSwipeListener();
                    bank_card_zhongxin.addSwipeListener(new SimpleSwipeListener() {
                        @Override
                        public void onClose(SwipeLayout layout) {
                            super.onClose(layout);
                            setIsRecyclable(true);
                            // Uses the id captured when this row was bound, not the row's current
                            // position.
                            mPresenter.setBankAsDefault(bankInfo.getId());
                        }
                    });
                    bank_card_zhongxin.close();
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike set default, delete leaves recycling enabled while the row closes.
                    bank_card_zhongxin.removeAllSwipeListener();
                    bank_card_zhongxin.addSwipeListener(new SimpleSwipeListener() {
                        @Override
                        public void onClose(SwipeLayout layout) {
                            super.onClose(layout);
                            mPresenter.deleteBank(bankInfo.getId());
                        }
                    });
                    // Closing triggers onClose above, which is where the delete request is sent.
                    bank_card_zhongxin.close();
                }
            });
        }
    }
}
