/*
 * Holds the data for a scrolling list of ten fixed sections followed by hot-recommended products,
 * and builds and fills the RecyclerView view holders that show them. getCount gives the row total,
 * getType maps each position to a section flag, and getViewHolder inflates the layout for that
 * flag. Each holder is an inner class that reads this model's lists when bindViewHolder runs, so a
 * list changed through a setter shows up on the next bind of that row. Most ad setters stamp every
 * AdInfo with its own id and a section module and code before storing the list. setData copies
 * another model through those same setters.
 */
package com.evmetro.znj.main.model;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.utils.recyclerview.DividerGridItemDecoration;
import com.evmetro.lib.widget.label.LabelLayout;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.AdBanner;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.common.AbstractItemViewHolder;
import com.evmetro.znj.locallife.productdetail.above.widget.StringLabelAdapter;
import com.evmetro.znj.locallife.productdetail.entity.Label;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.main.adapter.HorizontalRecommendAdapter;
import com.evmetro.znj.main.adapter.HotSellerAdapter;
import com.evmetro.znj.main.adapter.SixGridAdapter;
import com.evmetro.znj.main.widget.CategoryPager;
import com.evmetro.znj.main.widget.NoticeView;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.List;

public class LocalLifeModel {

    /**
     * The flags are powers of two, one per fixed row, so getType can compute each one as 1 shifted
     * left by the row's position. Their order here is the row order, from position 0 (banner) to
     * position 9 (product header).
     */
    private static final int TYPE_BANNER_AD = 1;//轮播广告
    private static final int TYPE_CATEGORY = 2;//分类
    private static final int TYPE_NANJING_HEADLINES = 4;//本地头条
    private static final int TYPE_RECOMMEND_HORIZONTAL = 8;//本地头条下的横向推荐

    private static final int TYPE_SIX_GRID_RECOMMEND = 16;//六宫格推荐

    private static final int TYPE_TODAY_PUSH = 32;
    private static final int TYPE_COLUMN_ADVERTISEMENT = 64;//栏目广告

    private static final int TYPE_EAT_DRINK_PUSH = 128;//吃喝玩乐
    private static final int TYPE_HOT_SELLER = 256;//热销店铺

    private static final int TYPE_HOT_RECOMMEND_HEADER = 512;//热推荐商品美食
    /**
     * Shared by every product row from position 10 on. It equals 1 << 10, the value the shift
     * pattern would give for position 10.
     */
    private static final int TYPE_HOT_RECOMMEND = 1024;//热推荐商品美食

    private List<AdInfo> mAdsInBanner;
    private List<CategoryBean> mCategoryList;
    private List<AdInfo> mAdsInHead;
    private List<ProductInfo> mRecommendHorizontalProducts;
    private List<AdInfo> mAdsInSix;
    private List<AdInfo> mAdsInToday;//今日推荐，分为两列8个
    private List<AdInfo> mAdsInColumn;//单个广告，图片需要自适应
    private List<AdInfo> mAdsInEat;//吃喝玩乐广告
    private List<AdInfo> mAdsInPopularShop;//热销店铺
    private List<ProductInfo> mHotRecommendProducts;//热推荐商品美食
    /**
     * Only stored, read and copied by setData here; nothing in this class branches on it.
     */
    private boolean fromNetwork;
    /**
     * Kept apart from the rows: no holder reads it, and setData does not copy it.
     */
    private List<PopupAdBean> mPopupAd;
    private List<AdInfo> mBigAction;//大活动

    /**
     * Maps positions 0 to 9 to the ten fixed flags by shifting 1 left by the position. For
     * example, position 0 gives 1 (banner), 3 gives 8 (horizontal recommend) and 9 gives 512
     * (product header); every later position is a product row.
     */
    public int getType(int position) {
        if (position > 9) {
            return TYPE_HOT_RECOMMEND;
        }
        return 1 << position;
    }

    /**
     * The ten fixed rows are always counted, even when their lists are empty, because their
     * holders hide content instead of removing rows. With 6 hot products the count is 16, and
     * positions 10 to 15 are product rows.
     */
    public int getCount(){
        return 10 + (mHotRecommendProducts == null ? 0 : mHotRecommendProducts.size());
    }

    /**
     * Inflates the layout for a flag from getType without attaching it to parent, since the
     * RecyclerView attaches rows itself. An unknown flag yields null.
     */
    public RecyclerView.ViewHolder getViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        AbstractItemViewHolder holder;
        switch (viewType) {
            case TYPE_BANNER_AD:
                holder = new BannerAdViewHolder(inflater.inflate(R.layout.layout_ad_banner_container, parent, false));
                break;
            case TYPE_CATEGORY:
                holder = new CategoryViewHolder(inflater.inflate(R.layout.layout_category_container, parent, false));
                break;
            case TYPE_NANJING_HEADLINES:
                holder = new NanjingHeadlinesViewHolder(inflater.inflate(R.layout.layout_nanjing_healines, parent, false));
                break;
            case TYPE_RECOMMEND_HORIZONTAL:
                holder = new RecommendHorizontalViewHolder(inflater.inflate(R.layout.layout_recommend_horizontal, parent, false));
                break;

            case TYPE_SIX_GRID_RECOMMEND:
                holder = new SixGridViewHolder(inflater.inflate(R.layout.layout_six_grid_recommend, parent, false));
                break;

            case TYPE_TODAY_PUSH:
                holder = new TodayPushViewHolder(inflater.inflate(R.layout.layout_today_push, parent, false));
                break;

            case TYPE_COLUMN_ADVERTISEMENT:
                holder = new ColumnAdViewHolder(inflater.inflate(R.layout.layout_column_ad, parent, false));
                break;

            case TYPE_EAT_DRINK_PUSH:
                holder = new EatDrinkViewHolder(inflater.inflate(R.layout.layout_eat_drink, parent, false));
                break;

            case TYPE_HOT_SELLER:
                holder = new HotSellerViewHolder(inflater.inflate(R.layout.layout_hot_seller, parent, false));
                break;
            case TYPE_HOT_RECOMMEND_HEADER:
                holder = new HotRecommendHeaderViewHolder(inflater.inflate(R.layout.layout_hot_recommend_header, parent, false));
                break;

            case TYPE_HOT_RECOMMEND:
                holder = new HotRecommendViewHolder(inflater.inflate(R.layout.layout_hot_recommend, parent, false));
                break;
            default:
                holder = null;
                break;
        }
        return holder;
    }


    /**
     * Stamps each banner ad in place, using its ad id as the action id plus the LOCAL_TOP module
     * and code, then stores that same list. A null or empty list is stored unchanged.
     */
    public void setAdsInBanner(List<AdInfo> mAdsInBanner) {
        if (!ListUtils.isEmpty(mAdsInBanner)) {
            for (AdInfo info : mAdsInBanner) {
                info.setActionId(info.getAdId());
                info.setActionModule(AdEnum.LOCAL_TOP.getModule());
                info.setActionCode(AdEnum.LOCAL_TOP.getCode());
            }
        }
        this.mAdsInBanner = mAdsInBanner;
    }

    /**
     * Each category gets its id as the action id and the fixed action type "area"; the objects in
     * the list are changed in place.
     */
    public void setCategoryList(List<CategoryBean> mCategoryList) {
        if (!ListUtils.isEmpty(mCategoryList)) {
            for (CategoryBean info : mCategoryList) {
                info.setActionId(info.getId());
                info.setActionType("area");
            }
        }
        this.mCategoryList = mCategoryList;
    }

    /**
     * Same in-place stamping, with LOCAL_HEAD, for the headline ads that the notice view shows in
     * row 2.
     */
    public void setAdsInHead(List<AdInfo> mAdsInHead) {
        if (!ListUtils.isEmpty(mAdsInHead)) {
            for (AdInfo info : mAdsInHead) {
                info.setActionId(info.getAdId());
                info.setActionModule(AdEnum.LOCAL_HEAD.getModule());
                info.setActionCode(AdEnum.LOCAL_HEAD.getCode());
            }
        }
        this.mAdsInHead = mAdsInHead;
    }


    /**
     * Stored as given; these products get no action stamping.
     */
    public void setRecommendHorizontalProducts(List<ProductInfo> recommendHorizontalProducts) {
        this.mRecommendHorizontalProducts = recommendHorizontalProducts;
    }

    public void setAdsInSix(List<AdInfo> mAdsInSix) {
        if (!ListUtils.isEmpty(mAdsInSix)) {
            for (AdInfo info : mAdsInSix) {
                info.setActionId(info.getAdId());
                info.setActionModule(AdEnum.LOCAL_SIX.getModule());
                info.setActionCode(AdEnum.LOCAL_SIX.getCode());
            }
        }
        this.mAdsInSix = mAdsInSix;
    }

    /**
     * Today-push ads are stored without stamping. The holder shows at most eight of them.
     */
    public void setAdsInToday(List<AdInfo> mAdsInToday) {
        this.mAdsInToday = mAdsInToday;
    }

    /**
     * Column ads are stamped with LOCAL_BANNER. Only the first one is ever displayed.
     */
    public void setAdsInColumn(List<AdInfo> mAdsInColumn) {
        if (!ListUtils.isEmpty(mAdsInColumn)) {
            for (AdInfo info : mAdsInColumn) {
                info.setActionId(info.getAdId());
                info.setActionModule(AdEnum.LOCAL_BANNER.getModule());
                info.setActionCode(AdEnum.LOCAL_BANNER.getCode());
            }
        }
        this.mAdsInColumn = mAdsInColumn;
    }


    /**
     * Stored without stamping. The holder shows at most four of these ads.
     */
    public void setAdsInEat(List<AdInfo> adsInEat) {
        this.mAdsInEat = adsInEat;
    }

    /**
     * Popular-shop ads get LOCAL_POPULAR_SHOP and feed the three-column hot-seller grid in row 8.
     */
    public void setAdsInPopularShop(List<AdInfo> adsInPopularShop) {
        if (!ListUtils.isEmpty(adsInPopularShop)) {
            for (AdInfo info : adsInPopularShop) {
                info.setActionId(info.getAdId());
                info.setActionModule(AdEnum.LOCAL_POPULAR_SHOP.getModule());
                info.setActionCode(AdEnum.LOCAL_POPULAR_SHOP.getCode());
            }
        }
        this.mAdsInPopularShop = adsInPopularShop;
    }

    /**
     * Without append, the given list replaces the current one; it may be null, which removes the
     * product rows from getCount. With append, the items are added to the list already held,
     * creating an ArrayList if there is none, and the given list must be non-null because addAll
     * is called on it. The held list may be the caller's own list from an earlier replace, so
     * appending writes into that caller's list too.
     */
    public void setHotRecommend(List<ProductInfo> hotRecProductInfos, boolean append) {
        if (!append) {
            this.mHotRecommendProducts = hotRecProductInfos;
        } else {
            if (this.mHotRecommendProducts == null) {
                this.mHotRecommendProducts = new ArrayList<>();
            }
            this.mHotRecommendProducts.addAll(hotRecProductInfos);
        }
    }

    /**
     * Converts an adapter position to a product index by subtracting the ten fixed rows; position
     * 12 returns the third product. It returns null only when no list is held, and positions below
     * 10 or past the end throw IndexOutOfBoundsException.
     */
    public ProductInfo getHotRecommendGoodItem(int position) {
        return this.mHotRecommendProducts != null ? this.mHotRecommendProducts.get(position - 10) : null;
    }
    /**
     * Works like setHotRecommend with append true: it creates the list if needed and appends to
     * it. infos must not be null.
     */
    public void addHotRecommendData(List<ProductInfo> infos) {
        if (this.mHotRecommendProducts == null) {
            this.mHotRecommendProducts = new ArrayList<>();
        }
        this.mHotRecommendProducts.addAll(infos);
    }

    public boolean isFromNetwork() {
        return fromNetwork;
    }

    public void setFromNetwork(boolean fromNetwork) {
        this.fromNetwork = fromNetwork;
    }

    /**
     * Copies another model's sections into this one through the setters, so ad stamping runs again
     * on the shared AdInfo objects. The product list is replaced rather than appended. The lists
     * themselves are shared, not copied, and popup ads are not taken over.
     */
    public void setData(LocalLifeModel localLifeModel) {
        setAdsInBanner(localLifeModel.mAdsInBanner);
        setCategoryList(localLifeModel.mCategoryList);
        setAdsInHead(localLifeModel.mAdsInHead);
        setRecommendHorizontalProducts(localLifeModel.mRecommendHorizontalProducts);
        setAdsInSix(localLifeModel.mAdsInSix);
        setAdsInToday(localLifeModel.mAdsInToday);
        setAdsInColumn(localLifeModel.mAdsInColumn);
        setAdsInEat(localLifeModel.mAdsInEat);
        setAdsInPopularShop(localLifeModel.mAdsInPopularShop);
        setHotRecommend(localLifeModel.mHotRecommendProducts, false);
        setBigAction(localLifeModel.mBigAction);
        setFromNetwork(localLifeModel.isFromNetwork());
    }

    public List<PopupAdBean> getPopupAd() {
        return mPopupAd;
    }

    public void setPopupAd(List<PopupAdBean> popupAd) {
        this.mPopupAd = popupAd;
    }

    public List<AdInfo> getBigAction() {
        return mBigAction;
    }

    /**
     * Big-action ads get the LOCAL_BIG_ACTION stamp. Only the first one is shown, inside the
     * banner row.
     */
    public void setBigAction(List<AdInfo> bigAction) {
        if (!ListUtils.isEmpty(bigAction)) {
            for (AdInfo info : bigAction) {
                info.setActionId(info.getAdId());
                info.setActionModule(AdEnum.LOCAL_BIG_ACTION.getModule());
                info.setActionCode(AdEnum.LOCAL_BIG_ACTION.getCode());
            }
        }
        this.mBigAction = bigAction;
    }

    /**
     * Row 0 shows the ad carousel, with either a big-action image or a white strip with rounded
     * top corners beneath it.
     */
    public class BannerAdViewHolder extends AbstractItemViewHolder {

        @BindView(R.id.ad_banner)
        public AdBanner mAdBanner;
        @BindView(R.id.top_round_for_category)
        View mTopForCategory;

        @BindView(R.id.big_action_image)
        SimpleDraweeView mBigActionImage;//大活动图片

        BannerAdViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewHolder(int position) {
            mAdBanner.setData(mAdsInBanner);
            // With no big-action ad, mTopForCategory gets a white drawable with a 10dp radius on
            // its top corners, and the image is hidden so the strip shows instead.
            if(ListUtils.isEmpty(mBigAction)) {
                ViewUtils.setBackgroundDrawable(mTopForCategory, DrawableUtils.makeRoundDrawable(Color.WHITE
                        , DensityUtils.dpToPixel(mTopForCategory.getContext(), 10.0f), AwesomeTextView.ViewGroupPosition.TOP));
                mTopForCategory.setVisibility(View.VISIBLE);
                mBigActionImage.setVisibility(View.GONE);
            } else {
                // Only the first big-action ad is used. The listener captures it, so a click opens
                // the ad that was bound even if mBigAction changes later.
                final AdInfo bigActionData = mBigAction.get(0);
                mBigActionImage.setImageURI(bigActionData.getImgUrl());
                mBigActionImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtil.toCommonAd(itemView.getContext(), bigActionData);
                    }
                });
                mTopForCategory.setVisibility(View.GONE);
                mBigActionImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Row 9 is a static header taken from its layout; there is nothing to bind.
     */
    private class HotRecommendHeaderViewHolder extends AbstractItemViewHolder {

        HotRecommendHeaderViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindViewHolder(int position) {

        }
    }

    /**
     * Row 8 shows popular-shop ads in a grid under a header.
     */
    class HotSellerViewHolder extends AbstractItemViewHolder {

        @BindView(R.id.hot_seller_top)
        View mHotSellerTop;
        @BindView(R.id.hot_seller_recycler)
        RecyclerView mRecyclerView;
        private final HotSellerAdapter adapter;

        /**
         * The grid layout (three items per row), the divider decoration and the adapter are set
         * once per holder, so each bind only hands over new data.
         */
        HotSellerViewHolder(View view) {
            super(view);
            mRecyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 3));// 每行显示3个
            mRecyclerView.addItemDecoration(new DividerGridItemDecoration(view.getContext()));
            adapter = new HotSellerAdapter();
            mRecyclerView.setAdapter(adapter);
        }

        @Override
        public void bindViewHolder(int position) {
            // When there are no shop ads, the header and the grid are both hidden. The adapter
            // still receives the list, null or empty included.
            if (ListUtils.isEmpty(mAdsInPopularShop)) {
                mHotSellerTop.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mHotSellerTop.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            adapter.setData(mAdsInPopularShop);
        }
    }

    /**
     * Row 7 shows up to four eat-and-drink ads in fixed image slots.
     */
    class EatDrinkViewHolder extends AbstractItemViewHolder {

        @BindView(R.id.eat_and_drink_image_1)
        SimpleDraweeView eatDrinkImage1;
        @BindView(R.id.eat_and_drink_image_2)
        SimpleDraweeView eatDrinkImage2;
        @BindView(R.id.eat_and_drink_image_3)
        SimpleDraweeView eatDrinkImage3;
        @BindView(R.id.eat_and_drink_image_4)
        SimpleDraweeView eatDrinkImage4;

        @BindView(R.id.eat_and_drink_image_container)
        View eatDrinkImageContainer;

        @BindView(R.id.eat_and_drink_header)
        View eatDrinkImageHeader;

        SimpleDraweeView[] eatDrinkImages;

        EatDrinkViewHolder(View view) {
            super(view);
            // The array fixes the slot order used in bindViewHolder: ad i goes into
            // eatDrinkImage(i+1).
            this.eatDrinkImages = new SimpleDraweeView[]{eatDrinkImage1, eatDrinkImage2, eatDrinkImage3, eatDrinkImage4};
            LinearLayout.LayoutParams paramsTop = (LinearLayout.LayoutParams) eatDrinkImageContainer.getLayoutParams();
            // The height follows a 750 by 400 ratio of the screen width; a 1080-pixel-wide screen
            // gives 1080 * 400 / 750 = 576 pixels. The cast requires the container's parent to be
            // a LinearLayout.
            paramsTop.height = (int) (DensityUtils.getScreenWidthPixel(itemView.getContext()) * 400.0f / 750.0f);
            eatDrinkImageContainer.setLayoutParams(paramsTop);
        }

        @Override
        public void bindViewHolder(int position) {
            // A missing or empty ad list hides both the header and the images.
            if (mAdsInEat == null || mAdsInEat.size() == 0) {
                eatDrinkImageHeader.setVisibility(View.GONE);
                eatDrinkImageContainer.setVisibility(View.GONE);
            } else {
                eatDrinkImageHeader.setVisibility(View.VISIBLE);
                eatDrinkImageContainer.setVisibility(View.VISIBLE);
                for (int i = 0; i < eatDrinkImages.length; i++) {
                    // Slots past the end of the list get an empty URI and no listener, so a
                    // recycled holder does not keep an earlier ad's picture or click target. Ads
                    // after the fourth are ignored.
                    if (i >= mAdsInEat.size()) {
                        eatDrinkImages[i].setImageURI("");
                        eatDrinkImages[i].setOnClickListener(null);
                        continue;
                    }
                    final AdInfo adInfo = mAdsInEat.get(i);
                    String imageUrl = adInfo.getImgUrl();
                    eatDrinkImages[i].setImageURI(imageUrl);
                    eatDrinkImages[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NavigationUtil.toCommonAd(itemView.getContext(), adInfo);
                        }
                    });
                }
            }
        }
    }

    /**
     * Row 6 shows only the first column ad, as a full-width image.
     */
    class ColumnAdViewHolder extends AbstractItemViewHolder {

        @BindView(R.id.column_ad)
        SimpleDraweeView image;
        @BindView(R.id.column_ad_box)
        View columnAdBox;

        ColumnAdViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindViewHolder(int position) {
            if (mAdsInColumn == null || mAdsInColumn.size() == 0) {
                // Only the image is hidden; columnAdBox keeps whatever visibility its layout gives
                // it.
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
                int screenWith = Util.getScreenW();
                // Integer math gives a 750 by 140 ratio of the screen width; 1080 * 140 / 750 =
                // 201.6 truncates to 201 pixels. New layout params with a dp_10 top margin are
                // built on every bind.
                int paramHeigh = screenWith * 140 / 750;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, paramHeigh);
                layoutParams.topMargin = Util.getDimensionPixelSize(R.dimen.dp_10);
                image.setLayoutParams(layoutParams);
                String imageUrl = mAdsInColumn.get(0).getImgUrl();
                image.setImageURI(imageUrl);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is read when the image is clicked, not when it is bound, so the
                        // click follows whatever mAdsInColumn holds at that moment.
                        NavigationUtil.toCommonAd(itemView.getContext(), mAdsInColumn.get(0));
                    }
                });
            }
        }
    }

    /**
     * Row 5 shows up to eight today-push ads across a top box and a bottom box.
     */
    class TodayPushViewHolder extends AbstractItemViewHolder {

        @BindView(R.id.today_push_image_1)
        SimpleDraweeView todayPushImage1;
        @BindView(R.id.today_push_image_2)
        SimpleDraweeView todayPushImage2;
        @BindView(R.id.today_push_image_3)
        SimpleDraweeView todayPushImage3;
        @BindView(R.id.today_push_image_4)
        SimpleDraweeView todayPushImage4;
        @BindView(R.id.today_push_image_5)
        SimpleDraweeView todayPushImage5;
        @BindView(R.id.today_push_image_6)
        SimpleDraweeView todayPushImage6;
        @BindView(R.id.today_push_image_7)
        SimpleDraweeView todayPushImage7;
        @BindView(R.id.today_push_image_8)
        SimpleDraweeView todayPushImage8;

        @BindView(R.id.today_push_content)
        View todayPushContent;
        @BindView(R.id.today_push_title)
        View todayPushTitle;

        @BindView(R.id.today_push_image_top)
        View topBox;
        @BindView(R.id.today_push_image_bottom)
        View bottomBox;

        SimpleDraweeView[] todayPushImages;

        TodayPushViewHolder(View view) {
            super(view);
            // The array order defines the slot order: ad i is shown in todayPushImage(i+1).
            todayPushImages = new SimpleDraweeView[]{
                    todayPushImage1, todayPushImage2, todayPushImage3, todayPushImage4,
                    todayPushImage5, todayPushImage6, todayPushImage7, todayPushImage8};

            LinearLayout.LayoutParams paramsTop = (LinearLayout.LayoutParams) topBox.getLayoutParams();
            // The top box is screen width * 400 / 750 tall and the bottom box is 40% of the width,
            // which gives 576 and 432 pixels on a 1080-pixel screen. Both casts need LinearLayout
            // parents.
            paramsTop.height = (int) (DensityUtils.getScreenWidthPixel(itemView.getContext()) * 400.0f / 750.0f);
            topBox.setLayoutParams(paramsTop);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomBox.getLayoutParams();
            params.height = (int) (DensityUtils.getScreenWidthPixel(itemView.getContext()) * 0.4);
            bottomBox.setLayoutParams(params);
        }

        @Override
        public void bindViewHolder(int position) {
            if (mAdsInToday == null || mAdsInToday.size() == 0) {
                todayPushTitle.setVisibility(View.GONE);
                todayPushContent.setVisibility(View.GONE);
            } else {
                todayPushTitle.setVisibility(View.VISIBLE);
                todayPushContent.setVisibility(View.VISIBLE);
                for (int i = 0; i < todayPushImages.length; i++) {
                    // Slots without an ad are blanked and lose their listener, so recycled views
                    // do not show earlier ads. Ads beyond the eighth are not shown.
                    if (i < mAdsInToday.size()) {
                        final AdInfo adInfo = mAdsInToday.get(i);
                        String imageUrl = adInfo.getImgUrl();
                        todayPushImages[i].setImageURI(imageUrl);
                        todayPushImages[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NavigationUtil.toCommonAd(itemView.getContext(), adInfo);
                            }
                        });
                    } else {
                        todayPushImages[i].setImageURI("");
                        todayPushImages[i].setOnClickListener(null);
                    }
                }
            }
        }
    }

    /**
     * Row 4 is a two-column grid of six-grid ads, set up once in the constructor.
     */
    class SixGridViewHolder extends AbstractItemViewHolder {

        @BindView(R.id.six_grid_recycler)
        RecyclerView recyclerView;
        private final SixGridAdapter adapter;

        SixGridViewHolder(View view) {
            super(view);
            recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 2));// 每行显示2个
            adapter = new SixGridAdapter();
            recyclerView.addItemDecoration(new DividerGridItemDecoration(view.getContext()));
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void bindViewHolder(int position) {
            // As with the hot sellers, the adapter gets the list even when the grid is hidden.
            if (ListUtils.isEmpty(mAdsInSix)) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }
            adapter.setData(mAdsInSix);
        }
    }

    /**
     * Row 3 is a horizontally scrolling product list. It never changes its own visibility, so an
     * empty or null list is left to the adapter.
     */
    class RecommendHorizontalViewHolder extends AbstractItemViewHolder {

        @BindView(R.id.horizontal_recommend_recycler)
        RecyclerView mRecyclerView;
        private final HorizontalRecommendAdapter adapter;

        RecommendHorizontalViewHolder(View view) {
            super(view);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));// 布局管理器。
            adapter = new HorizontalRecommendAdapter();
            mRecyclerView.setAdapter(adapter);
        }

        @Override
        public void bindViewHolder(int position) {
            adapter.setData(mRecommendHorizontalProducts);
        }
    }

    /**
     * Row 2 passes the headline ads to the notice view on every bind.
     */
    class NanjingHeadlinesViewHolder extends AbstractItemViewHolder {

        @BindView(R.id.notice)
        NoticeView mNotice;

        NanjingHeadlinesViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindViewHolder(int position) {
            mNotice.setData(mAdsInHead);
        }
    }

    /**
     * Row 1 passes the category list to the pager on every bind.
     */
    class CategoryViewHolder extends AbstractItemViewHolder {

        @BindView(R.id.category_container)
        CategoryPager mCategoryPager;

        CategoryViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewHolder(int position) {
            mCategoryPager.setData(mCategoryList);
        }
    }

    /**
     * Every position from 10 on is one of these rows, each showing a single product.
     */
    class HotRecommendViewHolder extends AbstractItemViewHolder {

        @BindView(R.id.hot_rec_image)
        SimpleDraweeView mHotRecImage;//商品图片
        @BindView(R.id.hot_rec_title)
        TextView mHotRecTitle;//商品名称
        @BindView(R.id.hot_rec_sub_title)
        TextView mHotRecDesc;//商品描述
        @BindView(R.id.hot_rec_price)
        TextView mHotRecPrice;//商品现价
        @BindView(R.id.hot_rec_original_price)
        TextView mHotRecMarketPrice;//商品市场价
        @BindView(R.id.hot_rec_count)
        TextView mHotRecSaleNum;//商品销量
        @BindView(R.id.hot_rec_tags)
        LabelLayout mLabelLayout;//商品标签
        @BindView(R.id.hot_rec_image_overlay)
        ImageView mSoldOut;//蒙层

        /**
         * The strike-through flag is ORed into the existing paint flags once here. The view stays
         * with this holder, so later binds do not need to set it again.
         */
        HotRecommendViewHolder(View view) {
            super(view);
            //使用中划线
            mHotRecMarketPrice.setPaintFlags(mHotRecMarketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        @Override
        public void bindViewHolder(int position) {
            // Position 10 is the first product, so position 13 shows index 3. getCount only
            // creates such positions when the product list holds items.
            ProductInfo productInfo = mHotRecommendProducts.get(position - 10);
            mHotRecImage.setImageURI(productInfo.getThumbnail());
            // The sold-out overlay shows only when stock is exactly 0.
            mSoldOut.setVisibility(productInfo.getStock() == 0 ? View.VISIBLE : View.GONE);
            mHotRecTitle.setText(productInfo.getName());
            mHotRecDesc.setText(productInfo.getDesc());
            mHotRecPrice.setText(Tool.getString(productInfo.getPrice()));
            // The original price is shown only when getShowOriginalPrice returns 0; any other
            // value hides it.
            if (productInfo.getShowOriginalPrice() == 0) {
                mHotRecMarketPrice.setVisibility(View.VISIBLE);
                mHotRecMarketPrice.setText(StringUtils.getString(mHotRecSaleNum.getContext(), R.string.hot_rec_original_price, Tool.getString(productInfo.getOriginalPrice())));
            } else {
                mHotRecMarketPrice.setVisibility(View.GONE);
            }
            mHotRecSaleNum.setVisibility(productInfo.isShowSalesNum() ? View.VISIBLE : View.GONE);
            // The sales text is filled in whether or not the sales view is visible.
            mHotRecSaleNum.setText(StringUtils.getString(mHotRecSaleNum.getContext(), R.string.hot_rec_sale_num, productInfo.getSalenum()));

            //产品标签
            List<Label> labels = productInfo.getLabelList();
            // A transparent dp_10 by dp_10 line serves as the divider drawable, leaving a gap
            // between labels. It is rebuilt on every bind.
            int size = Util.getDimensionPixelSize(R.dimen.dp_10);
            mLabelLayout.setDividerDrawable(DrawableUtils.makeLine(size, size, Util.resolveColor(R.color.transparent)));
            if (ListUtils.isEmpty(labels)) {
                mLabelLayout.setVisibility(View.GONE);
            } else {
                mLabelLayout.setVisibility(View.VISIBLE);
                // A new StringLabelAdapter holding this product's labels is created on each bind.
                mLabelLayout.setAdapter(new StringLabelAdapter(mLabelLayout.getContext(), labels));
            }
        }
    }
}
