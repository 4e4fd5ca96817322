/*
 * Shows exchangeable goods below a header in a RecyclerView. The header holder reads the
 * LpConvertHeadBean from getHeader() to fill an ad banner and two balance counts and wires both
 * balance buttons to navigation; each goods holder reads its ConvertGoodsBean through getItem and
 * sets an image, name and required amount. Goods cells alternate a 10dp margin on the right or
 * left by position parity.
 */
package com.evmetro.znj.mine.reward.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.AdBanner;
import com.evmetro.znj.common.AbstractItemViewHolder;
import com.evmetro.znj.mine.reward.bean.ConvertGoodsBean;
import com.evmetro.znj.mine.reward.bean.FoodstampCountBean;
import com.evmetro.znj.mine.reward.bean.LpConvertHeadBean;
import com.evmetro.znj.util.NavigationUtil;
import com.orhanobut.logger.Logger;

/**
 * 描述：兑换商品适配器
 */

public class LpConvertAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder,ConvertGoodsBean,LpConvertHeadBean,Void> {

    private Context mContext;
    private LayoutInflater mInflater;


    public LpConvertAdapter(Context context){
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false; the RecyclerView attaches the cell itself.
        View view = mInflater.inflate(R.layout.layout_lpconvert_good_item,parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder)holder).bindViewHolder(position);
    }

    /**
     * The header content itself comes from getHeader() at bind time, not from this method.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_lp_convert_header,parent,false);
        return new HeaderViewHolder(view);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base bind runs before the holder fills its views.
        super.onBindHeaderViewHolder(holder, position);
        ((HeaderViewHolder)holder).bindViewHolder(position);
    }

    class HeaderViewHolder extends AbstractItemViewHolder {
        @BindView(R.id.lp_convert_banner)
        AdBanner adBanner;
        @BindView(R.id.header_catfood_tv)
        TextView catFoodNum;
        @BindView(R.id.header_foodstamps_tv)
        TextView foodStampsNum;
        @BindView(R.id.header_catfood_btn_ll)
        LinearLayout catfoodBtn;
        @BindView(R.id.header_foodstamps_btn_ll)
        LinearLayout foodStampsBtn;
        @BindView(R.id.lp_convert_line)
        View convertLine;

        public HeaderViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindViewHolder(int position) {
            adBanner.isShowTitle(false);
            // The banner and its divider line are hidden together when the ad list is empty and
            // shown otherwise, so both follow the same check.
            adBanner.setVisibility(ListUtils.isEmpty(getHeader().getAdList())?View.GONE:View.VISIBLE);
            convertLine.setVisibility(ListUtils.isEmpty(getHeader().getAdList())?View.GONE:View.VISIBLE);
            adBanner.setData(getHeader().getAdList());
            FoodstampCountBean countBean = getHeader().getFoodstampNum();
            // Without count data the two labels keep whatever text they already hold, which on a
            // reused header is the earlier numbers.
            if(countBean!=null){
                // Concatenating with an empty string turns the counts into strings for setText.
                catFoodNum.setText(""+countBean.getCatFood());
                foodStampsNum.setText(""+countBean.getCatTicket());
                Logger.d("catFoodNum"+countBean.getCatFood());
            }

            // Listeners are set again on each bind; each replaces the previous one and opens its
            // page with the adapter's context.
            catfoodBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NavigationUtil.toMyCatFood(mContext);
                }
            });

            foodStampsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NavigationUtil.toMyFoodstamps(mContext);
                }
            });
        }
    }

    class ItemViewHolder extends AbstractItemViewHolder {
        @BindView(R.id.lpdh_good_iv)
        SimpleDraweeView goodsImg;
        @BindView(R.id.lpdh_good_name_tv)
        TextView goodNameTv;
        @BindView(R.id.lpdh_maoliang_need_tv)
        TextView needNumsTv;
        @BindView(R.id.lpdh_item_ll)
        LinearLayout itemLayout;
        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

        @Override
        public void bindViewHolder(int position) {
            ConvertGoodsBean bean = getItem(position);
            goodsImg.setImageURI(bean.getThumbnail());
            goodNameTv.setText(bean.getName());
            // The required amount is shown as plain text with no unit.
            needNumsTv.setText(""+bean.getCatFood());
            //左右间距10dp
            int column = position%2;
            int pixel = DensityUtils.dpToPixel(mContext,10.0F);
            // Fresh params on each bind mean a reused cell never keeps the margin from its
            // previous position; the opposite margin stays 0.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if(column==0){
                //左布局
                lp.rightMargin = pixel;
            }else {
                //奇数右布局
                lp.leftMargin = pixel;
            }
            itemLayout.setLayoutParams(lp);
        }
    }
}
