/*
 * Adapter for a list of FM program rows topped by one header built from a GbFMItemBack. Each row
 * shows logo, name and description, and a label reading live or on demand chosen from one bit of
 * the row's live flag. The header shows an ad banner, a horizontal picks list, a horizontal TV
 * list and a "more" link, hiding each section whose data is empty. Clicks on the "more" link and
 * on items of both nested lists all go to the single FMHeadChildItemClickListener, so they have no
 * effect until one is set.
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
import com.evmetro.znj.main.model.GbFMItemBack;
import com.evmetro.znj.main.ui.adapter.SelectedContentAdapter;

import java.util.List;

public class FMBackAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, VideoLiveInfoItem.BcProgramLiveListBean, GbFMItemBack, Void> implements
        ItemClickSupport.OnItemClickListener {

    private Context mContext;
    /**
     * Bit mask for the live flag: a value of 3 gives 3 & 1 == 1, so the row is live; 2 gives 2 & 1
     * == 0, so it is on demand.
     */
    private final int LIVE = 1;

    public FMBackAdapter(Context context) {
        mContext = context;
    }

    /**
     * Null until set; every forwarding point checks for null before calling it.
     */
    private FMHeadChildItemClickListener mHeadChildItemClickListener;

    public FMHeadChildItemClickListener getHeadChildItemClickListener() {
        return mHeadChildItemClickListener;
    }

    public void setHeadChildItemClickListener(FMHeadChildItemClickListener headChildItemClickListener) {
        mHeadChildItemClickListener = headChildItemClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // All rows use this one layout whatever the viewType.
        View view = View.inflate(mContext, R.layout.fm_hotinteract_view, null);
        return new FMHotInteractViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.fm_back_head_view, null);
        return new FMHeadViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips binding when the holder is missing, of another holder type, or the row list is
        // empty.
        if (holder == null || (!(holder instanceof FMHotInteractViewHolder)) || ListUtils.isEmpty(getAll())) {
            return;
        }

        FMHotInteractViewHolder hotViewHolder = ((FMHotInteractViewHolder) holder);
        VideoLiveInfoItem.BcProgramLiveListBean live = getItem(position);
        // The anchor line is hidden on every row.
        hotViewHolder.mAnchor.setVisibility(View.GONE);
        hotViewHolder.mThumbnail.setImageURI(live.getLogo());
        hotViewHolder.mTitle.setText(live.getName());
        hotViewHolder.mDesc.setText(live.getDescription());
        // Only the lowest bit counts, so other bits in getIsLive() do not change the label.
        boolean isLive = (live.getIsLive() & LIVE) == LIVE;
        hotViewHolder.mLiveOrDemand.setText(isLive ? R.string.fm_living : R.string.fm_vod);
        // The label text and its fill color follow the same flag, so they always agree.
        int bg = isLive ? R.color.app_label_2 : R.color.color_ababff_bule;
        hotViewHolder.mLiveOrDemand.setDefaultFillColor(bg);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindHeaderViewHolder(holder, position);
        if (holder == null || (!(holder instanceof FMHeadViewHolder))) {
            return;
        }
        // The header must be set before this bind runs, since its lists are read without a null
        // check.
        GbFMItemBack mgbfmitem = getHeader();
        FMHeadViewHolder fmHeadViewHolder = ((FMHeadViewHolder) holder);

        // 设置广告栏
        List<AdInfo> bannerAdInfos = mgbfmitem.getBannerAdInfos();
        // A null or empty banner list hides the banner; otherwise it is shown with titles, filled
        // and set scrolling.
        if (ListUtils.isEmpty(bannerAdInfos)) {
            fmHeadViewHolder.mAdContainer.setVisibility(View.GONE);
        }else{
            fmHeadViewHolder.mAdContainer.setVisibility(View.VISIBLE);
            fmHeadViewHolder.mAdContainer.isShowTitle(true);
            fmHeadViewHolder.mAdContainer.setData(bannerAdInfos);
            fmHeadViewHolder.mAdContainer.startAutoScroll();
        }
        //更多热点互动
        fmHeadViewHolder.mTvMoreHotinteract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHeadChildItemClickListener != null) {
                    mHeadChildItemClickListener.onItemClick(v, 0);
                }
            }
        });

        List<AdInfo> pickOutList = mgbfmitem.getPickOutList();
        // The picks section is hidden when the list is null or empty.
        if (ListUtils.isEmpty(pickOutList)){
            fmHeadViewHolder.llCarefull.setVisibility(View.GONE);
        }else{
            fmHeadViewHolder.llCarefull.setVisibility(View.VISIBLE);
            // 小编精选
            RecyclerView mCarefullyContentRecyclerView = fmHeadViewHolder.mPullCarefullyContentRecyclerView.getRefreshableView();
            // The listener receives this RecyclerView as its view, so this id tells it that the
            // click came from the picks list.
            mCarefullyContentRecyclerView.setId(R.id.rv_selected_content);
            // A fresh layout manager and adapter are created on each header bind, replacing any
            // from the last bind.
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mCarefullyContentRecyclerView.setLayoutManager(manager);
            SelectedContentAdapter scAdapter = new SelectedContentAdapter(mContext);
            mCarefullyContentRecyclerView.setAdapter(scAdapter);
            // Item clicks in this list come back to this adapter's onItemClicked.
            ItemClickSupport.addTo(mCarefullyContentRecyclerView).setOnItemClickListener(this);
            scAdapter.addAll(pickOutList);
        }

        // Hidden on every bind, whatever the header data holds.
        fmHeadViewHolder.mConstraintLayout.setVisibility(View.GONE);
        // 横向列表
        List<GbVideoLiveItem.DataBean> tvList = mgbfmitem.getTvList();
        if (ListUtils.isEmpty(tvList)) {
            fmHeadViewHolder.mLLHotLiveParent.setVisibility(View.GONE);
        } else {
            fmHeadViewHolder.mLLHotLiveParent.setVisibility(View.VISIBLE);
            RecyclerView mRecyclerView = fmHeadViewHolder.mPullRecyclerView.getRefreshableView();
            // A different id from the picks list, so the listener can tell clicks from the two
            // lists apart.
            mRecyclerView.setId(R.id.rv_hot_live);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);
            HotLiveAdapter hotLiveAdapter = new HotLiveAdapter(mContext);
            mRecyclerView.setAdapter(hotLiveAdapter);
            hotLiveAdapter.addAll(tvList);
            ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
        }


        // These two depend on the program rows, not on the header: with no rows they are hidden.
        if (ListUtils.isEmpty(getAll())) {
            fmHeadViewHolder.rlLivingParent.setVisibility(View.GONE);
            fmHeadViewHolder.viewCarefullyBg.setVisibility(View.GONE);
        } else {
            fmHeadViewHolder.rlLivingParent.setVisibility(View.VISIBLE);
            fmHeadViewHolder.viewCarefullyBg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        if (mHeadChildItemClickListener != null) // 处理两个RecyclerView的点击
            mHeadChildItemClickListener.onItemClick(recyclerView, position);
    }

    /**
     * Row holder; its fields are filled by ButterKnife.bind in the constructor.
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

        public FMHotInteractViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Header holder; the fields are public and filled on construction from the header layout.
     */
    public static class FMHeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fm_header_banner)
        public AdBanner mAdContainer;
        @BindView(R.id.hot_live_parent)
        public LinearLayout mLLHotLiveParent;
        @BindView(R.id.ll_carefull)
        public LinearLayout llCarefull;
        @BindView(R.id.view_carefully_bg)
        public View viewCarefullyBg;
        @BindView(R.id.rl_living_parent)
        public RelativeLayout rlLivingParent;
        @BindView(R.id.cl_live_tv_parent)
        public ConstraintLayout mConstraintLayout;

        //更多热点互动
        @BindView(R.id.tv_more_back_hotinteract)
        public TextView mTvMoreHotinteract;
        //横向播放列表
        @BindView(R.id.rv_refresh)
        public PullToRefreshRecyclerView mPullRecyclerView;

        // 小编精选
        @BindView(R.id.rv_carefully_content_refresh)
        public PullToRefreshRecyclerView mPullCarefullyContentRecyclerView;
        // 直播
        @BindView(R.id.rl_live_tv)
        public PullToRefreshRecyclerView mPullLiveTvRecyclerView;

        public FMHeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Gets either the "more" TextView with position 0, or one of the two nested RecyclerViews with
     * the clicked item position.
     */
    public interface FMHeadChildItemClickListener {
        void onItemClick(View childView, int position);
    }
}
