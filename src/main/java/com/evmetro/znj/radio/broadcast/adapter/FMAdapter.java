/*
 * Drives a list that has one header row built from a GbFMItem followed by rows of GbForumInfo "hot
 * interact" entries. Binding the header shows or hides four sections (ad banner, radio stations,
 * selected content, hot-interact title), depending on whether their lists are empty. It also fills
 * the two horizontal lists with nested adapters. Clicks on the "more" label and on items in the
 * nested lists all come back through one FMHeadChildItemClickListener supplied by the caller;
 * while it is null, those clicks are ignored.
 */
package com.evmetro.znj.radio.broadcast.adapter;

import android.content.Context;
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
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.AdBanner;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.main.model.GbFMInfo;
import com.evmetro.znj.main.model.GbFMItem;
import com.evmetro.znj.main.model.GbForumInfo;
import com.evmetro.znj.main.ui.adapter.SelectedContentAdapter;

import java.util.List;

public class FMAdapter extends RecyclerArrayAdapter<
        RecyclerView.ViewHolder,GbForumInfo, GbFMItem, Void> implements ItemClickSupport.OnItemClickListener {
    /**
     * Used for inflating rows, formatting strings and building the nested adapters.
     */
    private Context mContext;
    /**
     * Bit mask tested against getIsLive(); only the lowest bit decides live versus on demand.
     */
    private final int LIVE =  1;

    /**
     * Optional; every call site checks it for null first.
     */
    private FMHeadChildItemClickListener mHeadChildItemClickListener;

    public FMHeadChildItemClickListener getHeadChildItemClickListener() {
        return mHeadChildItemClickListener;
    }

    public void setHeadChildItemClickListener(FMHeadChildItemClickListener headChildItemClickListener) {
        this.mHeadChildItemClickListener = headChildItemClickListener;
    }

    public FMAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout_ attributes on the root element of the row layout
        // are not applied.
        View view = View.inflate(mContext, R.layout.fm_hotinteract_view, null);
        return new FMHotInteractViewHolder(view);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.fm_head_view, null);
        return new FMHeadViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips binding when the holder is of another type or there is no item data.
        if (holder==null||!(holder instanceof  FMHotInteractViewHolder)||ListUtils.isEmpty(getAll())){
            return;
        }
        final FMHotInteractViewHolder hotInteractViewHolder= (FMHotInteractViewHolder) holder;
        /**
         * 渲染src列表
         */
       final GbForumInfo gbForumInfo=getItem(position);
        //主播id隐藏
        hotInteractViewHolder.mAnchor.setVisibility(View.GONE);
        // The anchor text is still filled below even though the view is hidden, so showing it
        // again needs no other change.
        hotInteractViewHolder.mThumbnail.setImageURI(gbForumInfo.getProgramLogo());
        hotInteractViewHolder.mTitle.setText(gbForumInfo.getName());
        hotInteractViewHolder.mDesc.setText(gbForumInfo.getDescription());
        // When StringUtils.isEmpty reports the user name empty, "" is passed to the format string
        // in its place.
        final String anchorId = StringUtils.isEmpty(gbForumInfo.getUserName()) ? "" : gbForumInfo.getUserName();
        hotInteractViewHolder.mAnchor.setText(mContext.getString(R.string.fm_anchor,anchorId));
        // For example, getIsLive() of 3 gives 3&1 = 1, so the row counts as live; 2 gives 2&1 = 0,
        // so it counts as on demand.
        boolean isLive = (gbForumInfo.getIsLive()&LIVE)==LIVE;
        hotInteractViewHolder.mLiveOrDemand.setText(isLive ? R.string.fm_living : R.string.fm_vod);
        // A color resource id, not a color value; the same one is used for both fill and outline.
        int color = isLive?R.color.app_label_2:R.color.color_ababff_bule;
        hotInteractViewHolder.mLiveOrDemand.setDefaultFillColor(color);
        hotInteractViewHolder.mLiveOrDemand.setDefaultColor(color);

    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base adapter binds first; the rest of this method fills the header from getHeader().
        super.onBindHeaderViewHolder(holder, position);
        if (holder==null||!(holder instanceof  FMHeadViewHolder)){
            return;
        }
        GbFMItem mgbfmitem=getHeader();
        FMHeadViewHolder mHeadViewHolder = (FMHeadViewHolder) holder;
        List<AdInfo> bannerAdInfos = mgbfmitem.getBannerAdInfos();
        if (ListUtils.isEmpty(bannerAdInfos)) {
            mHeadViewHolder.mAdContainer.setVisibility(View.GONE);
        } else {
            mHeadViewHolder.mAdContainer.setVisibility(View.VISIBLE);
            mHeadViewHolder.mAdContainer.isShowTitle(true);
            mHeadViewHolder.mAdContainer.setData(bannerAdInfos);
            // Auto-scroll starts only when there are banner ads; with none, the banner is just
            // hidden.
            mHeadViewHolder.mAdContainer.startAutoScroll();
        }

        //点击热门互动更多
        mHeadViewHolder.mTvMoreHotinteract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mHeadChildItemClickListener) {
                    // Position 0 has no list meaning here; the receiver tells this click apart by
                    // the view, which is the "more" label.
                    mHeadChildItemClickListener.onItemClick(v, 0);
                }
            }
        });

        //初始化广播台表头容器,用RecyclerView
        List<GbFMInfo> mFMInfoList = mgbfmitem.getRadioList();
        if (ListUtils.isEmpty(mFMInfoList)) {
            mHeadViewHolder.mLLNationalRadioParent.setVisibility(View.GONE);
        } else {
            mHeadViewHolder.mLLNationalRadioParent.setVisibility(View.VISIBLE);
            // The pull-to-refresh widget wraps the RecyclerView that actually holds the stations.
            RecyclerView mRecyclerView = mHeadViewHolder.mPullRecyclerView.getRefreshableView();
            // A fixed id lets the listener tell this list apart from the selected-content list,
            // because nested clicks pass the RecyclerView itself as the view.
            mRecyclerView.setId(R.id.rv_nj_people_broadcasting_station);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            // A new adapter is created each time the header is bound, so its items always come
            // from the current header data.
            NjPeopleBroadcastingStationAdapter adapter = new NjPeopleBroadcastingStationAdapter(mContext);
            mRecyclerView.setAdapter(adapter);
            // Station clicks go to onItemClicked below and then to the header listener.
            ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
            //赋值
            adapter.addAll(mFMInfoList);
        }
        //初始化精选内容表头,用RecyclerView
        List<AdInfo> mPickOutList = mgbfmitem.getPickOutList();
        if (ListUtils.isEmpty(mPickOutList)) {
            mHeadViewHolder.llCarefull.setVisibility(View.GONE);
        } else {
            mHeadViewHolder.llCarefull.setVisibility(View.VISIBLE);
            RecyclerView mCarefullyContentRecyclerView = mHeadViewHolder.mPullCarefullyContentRecyclerView.getRefreshableView();
            // Gives this list its own id, distinct from the stations list, for the same click
            // routing.
            mCarefullyContentRecyclerView.setId(R.id.rv_selected_content);
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mCarefullyContentRecyclerView.setLayoutManager(layoutManager2);

            SelectedContentAdapter mSelectedContentAdapter = new SelectedContentAdapter(mContext);
            mCarefullyContentRecyclerView.setAdapter(mSelectedContentAdapter);
            // Both nested lists share this adapter as their click handler.
            ItemClickSupport.addTo(mCarefullyContentRecyclerView).setOnItemClickListener(this);
            mSelectedContentAdapter.addAll(mPickOutList);
        }
        // The hot-interact heading is shown only when there are item rows below it.
        if (ListUtils.isEmpty(getAll())){
            mHeadViewHolder.mRlHotInteractParents.setVisibility(View.GONE);
        }else {
            mHeadViewHolder.mRlHotInteractParents.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        if (null != mHeadChildItemClickListener) {
            // Passes the nested RecyclerView rather than the clicked item view, so the receiver
            // can check its id to learn which header list was used.
            mHeadChildItemClickListener.onItemClick(recyclerView, position);
        }
    }

    /**
     * Receives every click from the header: the "more" label with position 0, and nested list
     * items with their adapter position.
     */
    public interface FMHeadChildItemClickListener {
        //所有头部item的点击事件的接口回调
        void onItemClick(View v, int position);
    }

    /**
     * Holds one hot-interact row; its fields are filled by ButterKnife.bind through the matching
     * ViewBinding class.
     */
    public static class FMHotInteractViewHolder extends RecyclerView.ViewHolder{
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
        public FMHotInteractViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Holds the single header row; fields are public and are cleared again when the ViewBinding is
     * unbound.
     */
    public static class FMHeadViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.fm_header_banner)
        public AdBanner mAdContainer;
        //头部精选内容
        @BindView(R.id.ll_carefull)
        public LinearLayout llCarefull;
        @BindView(R.id.view_carefully_bg)
        public View viewCarefullyBg;

        @BindView(R.id.national_radio_parent)
        public LinearLayout mLLNationalRadioParent;
        //热门中的flag
        @BindView(R.id.rl_hot_interact_parents)
        public RelativeLayout mRlHotInteractParents;
        //更多热门
        @BindView(R.id.tv_more_hotinteract)
        public TextView mTvMoreHotinteract;
        //用于初始化广播台头部
        @BindView(R.id.rv_refresh)
        public PullToRefreshRecyclerView mPullRecyclerView;
        //识别精选表头
        @BindView(R.id.rv_carefully_content_refresh)
        public PullToRefreshRecyclerView mPullCarefullyContentRecyclerView;
        public FMHeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
