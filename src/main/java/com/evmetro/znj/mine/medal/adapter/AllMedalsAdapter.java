/*
 * Fills a RecyclerView with every medal row from the list given to setData. For each row it uses
 * the medal code and its status number to choose the button label, whether the button is enabled,
 * what a tap does and whether a progress ring shows. Tapping a claimable row's button calls the
 * presenter's receiveMedal, and tapping a purchasable row's button opens the open-medal screen
 * through the fragment. Tapping any row's container opens the detail screen keyed by the code.
 * setMedalReceived changes one medal's status in the same list to received and redraws all rows.
 */
package com.evmetro.znj.mine.medal.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.AbstractItemViewHolder;
import com.evmetro.znj.mine.medal.model.MedalItemBean;
import com.evmetro.znj.mine.medal.model.MedalType;
import com.evmetro.znj.mine.medal.presenter.contract.MedalContract;
import com.evmetro.znj.mine.medal.ui.AllMedalsFragment;
import com.evmetro.znj.mine.medal.widget.RoundProgressBar;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.List;

public class AllMedalsAdapter extends RecyclerView.Adapter<AllMedalsAdapter.MyMedalItemViewHold> {
    /**
     * Held by reference, not copied, and edited in place by setMedalReceived; null until setData
     * is first called.
     */
    private List<MedalItemBean> mData;
    private MedalContract.Presenter mPresenter;
    private AllMedalsFragment allMedalsFragment;

    public AllMedalsAdapter(MedalContract.Presenter presenter, AllMedalsFragment allMedalsFragment) {
        mPresenter = presenter;
        this.allMedalsFragment = allMedalsFragment;
    }

    @Override
    public MyMedalItemViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new MyMedalItemViewHold(inflater.inflate(R.layout.layout_my_medal_item, parent, false));
    }

    /**
     * Stores the caller's list itself and redraws every row; there are no per-item change notices.
     */
    public void setData(List<MedalItemBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyMedalItemViewHold holder, int position) {
        holder.bindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before setData.
        return mData != null ? mData.size() : 0;
    }

    /**
     * Sets status 1 on the first medal whose id matches and stops; with no match nothing changes
     * but rows still redraw. setData must have been called first, since looping over a null list
     * throws.
     */
    public void setMedalReceived(int medalId) {
        for (MedalItemBean itemBean : mData) {
            if (itemBean.getMedalId() == medalId) {
                itemBean.setStatus(1);
                break;
            }
        }
        notifyDataSetChanged();
    }

    class MyMedalItemViewHold extends AbstractItemViewHolder {
        @BindView(R.id.my_medal_progress)
        RoundProgressBar mRoundProgressBar;// 进度
        @BindView(R.id.my_medal_btn)
        AwesomeTextView mBtn;// 按钮
        @BindView(R.id.my_medal_tips)
        TextView mTips;// 提示
        @BindView(R.id.my_medal_image)
        ImageView medalImage;//图标
        @BindView(R.id.my_medal_name)
        TextView medalName;//奖章名称
        @BindView(R.id.my_medal_container)
        View container;//layout

        public MyMedalItemViewHold(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewHolder(int position) {
            // Holders are reused, and several branches below leave the button without a new
            // listener, so clearing it first stops a recycled row from keeping the previous
            // medal's tap action.
            mBtn.setOnClickListener(null);
            MedalItemBean itemBean = mData.get(position);
            final MedalType medalType = MedalType.getMedalType(itemBean.getCode());
            final String code = itemBean.getCode();
            final int status = itemBean.getStatus();
            final int medalId = itemBean.getMedalId();
            // Every row opens the detail screen with the medal code, whatever its type or status.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_medal_code", code);
                    NavigationUtil.toMedalDetail(container.getContext(), bundle);
                }
            });

            medalImage.setImageResource(MedalType.getMedalType(code).getLogoResId());
            medalName.setText(itemBean.getName());
            if (MedalType.isPayType(code)) {
                mRoundProgressBar.setVisibility(View.GONE);
                if(medalType == MedalType.Gold){
                    mBtn.setText(R.string.mine_got_it);
                    mBtn.setEnabled(false);
                }else {
                    mBtn.setEnabled(true);
                    // Flags for the open-medal screen: status 0 keeps openedMedal 0 and
                    // choosedMedal 1; status 1 on Normal gives 1 and 16, on Silver 0x11 (17) and
                    // 256.
                    int openedMedal = 0;
                    int choosedMedal = 1;
                    Bundle bundle = new Bundle();
                    if (status == 0) {
                        mBtn.setText(R.string.mine_get_it_now);
                    } else if (status == 1) {
                        mBtn.setText(R.string.mine_upgrade_now);
                        if (medalType == MedalType.Normal) {
                            openedMedal |= 1;
                            choosedMedal = 16;
                        }
                        if (medalType == MedalType.Silver) {
                            openedMedal |= 0x11;
                            choosedMedal = 256;
                        }
                    }
                    bundle.putInt("key_opened_medal", openedMedal);
                    bundle.putInt("key_choosed_medal_type", choosedMedal);

                    // Copied into a final local because the anonymous listener can only capture
                    // final variables.
                    final int finalOpenedMedal = openedMedal;
                    mBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NavigationUtil.toOpenMedal(allMedalsFragment, finalOpenedMedal);
                        }
                    });
                }
            } else if (MedalType.isBalanceType(code) || MedalType.isConsumeType(code)) {
                // Balance and consume medals share a ring showing money; only the text color
                // differs, red for balance and grey for consume.
                mRoundProgressBar.setVisibility(View.VISIBLE);
                if(MedalType.isBalanceType(code)){
                    mRoundProgressBar.setTextColor(0xFFE52F17);
                }else{
                    mRoundProgressBar.setTextColor(0xFF999999);
                }
                // The ring is filled by finished over total, and its text is the finished amount,
                // e.g. 25000 becomes the ten-thousand form with 2.
                mRoundProgressBar.setProgressAndText(itemBean.getProgressFinished(), itemBean.getProgressTotal(), parseMoneyText(itemBean.getProgressFinished()));
                // Starts disabled with the receive label; status 1 only swaps the label, and only
                // status 2 enables the button and wires the claim.
                mBtn.setText(R.string.mine_receive_it_now);
                mBtn.setEnabled(false);
                if (status == 1) {
                    mBtn.setText(R.string.mine_received_it);
                } else if (status == 2) {//可领取
                    mBtn.setEnabled(true);
                    mBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.receiveMedal(medalId);
                        }
                    });
                }
            } else if (medalType == MedalType.Sincerity) {
                mRoundProgressBar.setVisibility(View.GONE);
                // Status 1 shows as received, 2 can be claimed. Other values show a disabled
                // "receive now" button.
                mBtn.setText(R.string.mine_receive_it_now);
                mBtn.setEnabled(false);
                if (status == 1) {
                    mBtn.setText(R.string.mine_received_it);
                    mBtn.setEnabled(false);
                } else if (status == 2) {
                    mBtn.setText(R.string.mine_receive_it_now);
                    mBtn.setEnabled(true);
                    mBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.receiveMedal(medalId);
                        }
                    });
                }
            } else if (medalType == MedalType.Recommend) {
                // Recommend rows show the finished count as people; unlike the money branch, any
                // status other than 0 or 1 is treated as claimable.
                mRoundProgressBar.setVisibility(View.VISIBLE);
                mRoundProgressBar.setTextColor(0xFF999999);
                mRoundProgressBar.setProgressAndText(itemBean.getProgressFinished(), itemBean.getProgressTotal(), parsePeopleNumberText(itemBean.getProgressFinished()));
                mBtn.setEnabled(false);
                if (status == 0) {
                    mBtn.setText(R.string.mine_receive_it_now);
                } else if (status == 1) {
                    mBtn.setText(R.string.mine_received_it);
                } else {
                    mBtn.setText(R.string.mine_receive_it_now);
                    mBtn.setEnabled(true);
                    mBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.receiveMedal(medalId);
                        }
                    });
                }
            } else if (medalType == MedalType.Comment) {
                mRoundProgressBar.setVisibility(View.VISIBLE);
                mRoundProgressBar.setTextColor(0xFF999999);
                // Percent text truncates to a whole number, e.g. finished 3 of total 8 gives 37%;
                // a total of 0 shows 0% instead of dividing by zero.
                mRoundProgressBar.setProgressAndText(itemBean.getProgressFinished(), itemBean.getProgressTotal(), (int)(itemBean.getProgressTotal() == 0 ? 0 : (100 * itemBean.getProgressFinished() / itemBean.getProgressTotal())) + "%");
                mBtn.setEnabled(false);
                if (status == 0) {
                    mBtn.setText(R.string.mine_receive_it_now);
                } else if (status == 1) {
                    mBtn.setText(R.string.mine_received_it);
                } else {
                    mBtn.setText(R.string.mine_receive_it_now);
                    mBtn.setEnabled(true);
                    mBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.receiveMedal(medalId);
                        }
                    });
                }
            }
            // The tips text is built from conditions and score, and its last score-length-plus-one
            // characters are colored red, e.g. a 20-character string with score "50" colors
            // characters 17 to 19. Score must not be null.
            String tipsStr = Util.getString(R.string.mine_medal_conditions, itemBean.getConditions(), itemBean.getScore());
            Spannable tipsSpannable = Spannable.Factory.getInstance().newSpannable(tipsStr);
            tipsSpannable.setSpan(new ForegroundColorSpan(Util.resolveColor(R.color.color_e52f17_red)), tipsStr.length() - 1 - itemBean.getScore().length(), tipsStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTips.setText(tipsSpannable);
        }
    }

    private String parseMoneyText(float progressTotal) {
        // Capped at 999999; values above 9999 are shown in units of ten thousand
        float max = 999999;
        progressTotal = Math.min(max, progressTotal);
        // E.g. 25000 shows 2 in ten-thousand units since the division is truncated, and 5000000 is
        // first capped to 999999 and shows 99.
        if (progressTotal > 9999) {
            return Util.getString(R.string.mine_fee_wan, (int)(progressTotal / 10000));
        }
        // Up to 9999 the amount itself is shown, formatted by Tool.getString.
        return Util.getString(R.string.amount_str, Tool.getString(progressTotal));
    }

    /**
     * Same cap and ten-thousand cut-off as parseMoneyText, but for a people count.
     */
    private String parsePeopleNumberText(float progress) {
        float max = 999999;
        progress = Math.min(max, progress);
        if (progress > 9999) {
            return Util.getString(R.string.mine_people_wan, (int)(progress / 10000));
        }
        // Below 10000 any fraction is dropped, e.g. 12.7 shows as 12.
        return Util.getString(R.string.people, (int)progress);
    }

}
