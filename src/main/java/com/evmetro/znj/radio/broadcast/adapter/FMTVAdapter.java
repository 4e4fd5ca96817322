/*
 * Feeds a RecyclerView that shows one header followed by a list of program entries. The header, a
 * GbFMTV, carries three optional sections: banner ads, a horizontal row of picked items and a
 * horizontal row of live TV channels. Each section is hidden when its list is empty. Program items
 * fill the rows below the header, and each is labelled as live or on demand. Clicks from the two
 * inner rows and from the "more" button all go to one FMHeadChildItemClickListener, which must be
 * set for any of them to have an effect.
 */
package com.evmetro.znj.radio.broadcast.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.AdBanner;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.broadcast.video.model.GbVideoLiveItem;
import com.evmetro.znj.broadcast.video.model.VideoLiveInfoItem;
import com.evmetro.znj.radio.broadcast.model.GbFMTV;

import java.util.List;

/**
 * Items are BcProgramLiveListBean objects, and getHeader() returns the GbFMTV. The adapter also
 * acts as the item click listener for the header's two inner rows.
 */
public class FMTVAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, VideoLiveInfoItem.BcProgramLiveListBean, GbFMTV, Void> implements ItemClickSupport.OnItemClickListener {
    /**
     * Receiver of every header click. While it is null, clicks are dropped, because each call site
     * checks it first.
     */
    private FMHeadChildItemClickListener mHeadChildItemClickListener;

    public FMHeadChildItemClickListener getHeadChildItemClickListener() {
        return mHeadChildItemClickListener;
    }

    public void setHeadChildItemClickListener(FMHeadChildItemClickListener headChildItemClickListener) {
        this.mHeadChildItemClickListener = headChildItemClickListener;
    }

    /**
     * For inner-row clicks, view is the clicked RecyclerView and position is the item index. The
     * RecyclerView's id (rv_selected_content or rv_live_tv) tells the two rows apart.
     */
    public interface FMHeadChildItemClickListener{
        void onItemClick(View view, int position);
    }

    private Context mContext;
    /**
     * Bit mask tested against getIsLive(); only the lowest bit decides live versus on demand.
     */
    private final int LIVE = 1;

    public FMTVAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.fm_hotinteract_view, null);
        return new FMHotInteractViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.fm_back_tv_view, null);
        return new FMHeadViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Skips binding when the item list is empty or the holder is of another type, so
        // getItem(position) is reached only with data present.
        if (holder != null && holder instanceof FMHotInteractViewHolder && !ListUtils.isEmpty(getAll())) {
            FMHotInteractViewHolder hotInteractViewHolder = (FMHotInteractViewHolder) holder;
            VideoLiveInfoItem.BcProgramLiveListBean item = getItem(position);
            // The anchor line is hidden on every program row, whatever the item holds.
            hotInteractViewHolder.mAnchor.setVisibility(View.GONE);

            hotInteractViewHolder.mThumbnail.setImageURI(item.getLogo());
            hotInteractViewHolder.mTitle.setText(item.getName());
            hotInteractViewHolder.mDesc.setText(item.getDescription());


            // Tests the lowest bit. getIsLive() of 1 or 3 gives 1 & 1 = 1 and shows the live
            // label, while 0 or 2 gives 0 and shows the on-demand label.
            boolean isLiving = (item.getIsLive() & LIVE) == LIVE;
            hotInteractViewHolder.mLiveOrDemand.setText(isLiving ? R.string.fm_living : R.string.fm_vod);
            // This is a color resource id, not a resolved color value. It is passed to the label's
            // fill setter to match the chosen text.
            int fillColor = isLiving ? R.color.app_label_2 : R.color.color_ababff_bule;
            hotInteractViewHolder.mLiveOrDemand.setDefaultFillColor(fillColor);
        }
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class runs its own header binding before the sections below are filled.
        super.onBindHeaderViewHolder(holder, position);

        if (holder != null && holder instanceof FMHeadViewHolder) {

            // The header object supplies all three sections. It is read on every bind, so new
            // header data appears once the adapter rebinds the header.
            GbFMTV mgbfmitem = getHeader();
            final FMHeadViewHolder fmHeadViewHolder = (FMHeadViewHolder) holder;
            // Banner 数据
            List<AdInfo> bannerAdInfos = mgbfmitem.getBannerAdInfos();
            // An empty banner list hides the whole banner. Otherwise the banner is shown with
            // titles, loaded with the ads and set scrolling.
            if (ListUtils.isEmpty(bannerAdInfos)){
                fmHeadViewHolder.mAdContainer.setVisibility(View.GONE);
            }else {
                fmHeadViewHolder.mAdContainer.setVisibility(View.VISIBLE);
                fmHeadViewHolder.mAdContainer.isShowTitle(true);
                fmHeadViewHolder.mAdContainer.setData(bannerAdInfos);
                fmHeadViewHolder.mAdContainer.startAutoScroll();
            }
            // The "more" listener is attached whether or not banners exist. It reports position 0
            // with the button as the view.
            fmHeadViewHolder.mTvMoreHotinteract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mHeadChildItemClickListener != null){
                        mHeadChildItemClickListener.onItemClick(view,0);
                    }
                }
            });

            // 精彩推荐数据
            List<AdInfo> pickOutList = mgbfmitem.getPickOutList();
            if(ListUtils.isEmpty(pickOutList)){
                fmHeadViewHolder.llCarefull.setVisibility(View.GONE);
            }else {
                // Each bind builds a new layout manager and a new adapter for the inner row, and
                // calls ItemClickSupport.addTo again. Nothing from a previous bind of this row is
                // reused.
                fmHeadViewHolder.llCarefull.setVisibility(View.VISIBLE);
                RecyclerView mCarefullyContentRecyclerView = fmHeadViewHolder.mPullCarefullyContentRecyclerView.getRefreshableView();
                // The fixed id lets the listener, which receives this RecyclerView as its view,
                // tell a picked-item click from a live TV click.
                mCarefullyContentRecyclerView.setId(R.id.rv_selected_content);
                // Horizontal and not reversed, so items run left to right in list order.
                LinearLayoutManager manager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
                mCarefullyContentRecyclerView.setLayoutManager(manager);
                SelectedTvContentAdapter scAdapter = new SelectedTvContentAdapter(mContext);
                mCarefullyContentRecyclerView.setAdapter(scAdapter);
                ItemClickSupport.addTo(mCarefullyContentRecyclerView).setOnItemClickListener(this);
                scAdapter.addAll(pickOutList);
            }

            // 直播电视数据
            List<GbVideoLiveItem.DataBean> liveTvInfo = mgbfmitem.getLiveTvInfo();
            if (ListUtils.isEmpty(liveTvInfo)){
                fmHeadViewHolder.mConstraintLayout.setVisibility(View.GONE);
            }else {
                fmHeadViewHolder.mConstraintLayout.setVisibility(View.VISIBLE);
                RecyclerView mLiveTvRecyclerView = fmHeadViewHolder.mPullLiveTvRecyclerView.getRefreshableView();
                // Same scheme as the picked row, with its own id so that the listener can tell the
                // live TV row apart.
                mLiveTvRecyclerView.setId(R.id.rv_live_tv);
                LinearLayoutManager manager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
                mLiveTvRecyclerView.setLayoutManager(manager);
                FmLiveTvAdapter fmLiveTvAdapter = new FmLiveTvAdapter(mContext);
                mLiveTvRecyclerView.setAdapter(fmLiveTvAdapter);
                ItemClickSupport.addTo(mLiveTvRecyclerView).setOnItemClickListener(this);
                fmLiveTvAdapter.addAll(liveTvInfo);
            }

            // 列表节目数据
            if (ListUtils.isEmpty(getAll())){
                // With no program items, the program section heading area and the background view
                // behind it are hidden together, while the header sections above stay as set.
                fmHeadViewHolder.rlLivingParent.setVisibility(View.GONE);
                fmHeadViewHolder.viewCarefullyBg.setVisibility(View.GONE);
            }else{
                fmHeadViewHolder.rlLivingParent.setVisibility(View.VISIBLE);
                fmHeadViewHolder.viewCarefullyBg.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // Both inner rows land here. The RecyclerView, not the clicked child v, is passed on, so
        // the listener identifies the row by that view's id and the item by position.
        if (mHeadChildItemClickListener != null){
            mHeadChildItemClickListener.onItemClick(recyclerView, position);
        }
    }


    /**
     * Row holder for program items. Its fields are package-private and are filled by
     * ButterKnife.bind in the constructor.
     */
    public static class FMHotInteractViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_fm_image)
        SimpleDraweeView mThumbnail;
        @BindView(R.id.item_fm_live_demand)
        AwesomeTextView mLiveOrDemand;
        @BindView(R.id.item_fm_title)
        TextView mTitle;
        @BindView(R.id.item_fm_anchor)
        TextView mAnchor;
        @BindView(R.id.item_fm_desc)
        TextView mDesc;
        @BindView(R.id.rl_item)
        RelativeLayout mRlItem;

        public FMHotInteractViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }
    }

    /**
     * Header holder. Unlike the program row holder's fields, its fields are public.
     */
    public static class FMHeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fm_header_banner)
        public AdBanner mAdContainer;
        @BindView(R.id.view_carefully_bg)
        public View viewCarefullyBg;
        @BindView(R.id.ll_carefull)
        public LinearLayout llCarefull;
        @BindView(R.id.cl_live_tv_parent)
        public ConstraintLayout mConstraintLayout;
        @BindView(R.id.rv_carefully_content_refresh)
        public PullToRefreshRecyclerView mPullCarefullyContentRecyclerView;
        @BindView(R.id.rl_live_tv)
        public PullToRefreshRecyclerView mPullLiveTvRecyclerView;
        @BindView(R.id.tv_more_back_hotinteract)
        public TextView mTvMoreHotinteract;
        @BindView(R.id.rl_living_parent)
        public RelativeLayout rlLivingParent;

        public FMHeadViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }


    }
}
