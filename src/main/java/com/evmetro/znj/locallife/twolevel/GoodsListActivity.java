/*
 * Shows one area's goods as a pull-to-refresh list with a category filter, a sort filter, a search
 * entry and an ad banner. The area id comes from the launch intent. onCreate builds the presenter,
 * wires the views, then asks for the categories and the first page. Each filter change, pull-down
 * or retry resets the presenter's page and queries again, while pull-up asks for the next page.
 * The presenter answers through showTypeList and showContent, which replace or append adapter
 * items. goodsTypeId and sortType hold the current filters, start at 0 and go out with every
 * query.
 */
package com.evmetro.znj.locallife.twolevel;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.CommonAdView;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.locallife.shop.ShopAllGoodsAdapter;
import com.evmetro.znj.locallife.twolevel.widget.GoodsListSelectLayout;
import com.evmetro.znj.main.model.AdEnum;
import com.evmetro.znj.search.model.TypeItemBean;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

import java.util.List;

public class GoodsListActivity extends BaseActivity<GoodListContract.Presenter> implements ItemClickSupport.OnItemClickListener, GoodListContract.View, PullToRefreshBase.OnRefreshListener2 {

    @BindView(R.id.goods_list_back)
    ImageView backIv;
    @BindView(R.id.goods_list_edittext)
    TextView searchEditText;
    @BindView(R.id.goodlsit_sel_layout)
    GoodsListSelectLayout goodsListSelectLayout;
    @BindView(R.id.common_ad_view_layout)
    CommonAdView adView;
    @BindView(R.id.ptr_goods_list)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    private RecyclerView mRecyclerView;
    private int areaId;
    private int sortType = 0;//排序方式
    private int goodsTypeId = 0;//商品分类
    /**
     * A typed reference is kept because refreshPage is not part of the contract interface.
     */
    GoodListPresenter glPresenter;
    ShopAllGoodsAdapter goodsAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter registers itself with this view in its constructor. goodsAdapter must
        // exist before initView gives it to the RecyclerView.
        glPresenter = new GoodListPresenter(this, this);
        goodsAdapter = new ShopAllGoodsAdapter(mContext);
        initView();
        // Categories and the first page are requested together; curPage is still 1 from the
        // presenter's initializer.
        glPresenter.getTypeByArea(areaId);
        glPresenter.queryGoodsList(areaId, goodsTypeId, sortType);
    }

    /**
     * The launching intent must carry extras, because getExtras() is dereferenced with no check.
     */
    @Override
    protected void parserIntent() {
        super.parserIntent();
        areaId = getIntent().getExtras().getInt("intent_key_forum_id");
    }

    public void initView() {
        // Rounded background for the search box, with a 20dp radius converted to pixels.
        Drawable searchBorder = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.color_eeeeee_white), DensityUtils.dpToPixel(mContext, 20.0F), AwesomeTextView.ViewGroupPosition.SOLO);
        ViewUtils.setBackgroundDrawable(searchEditText, searchBorder);
        adView.setVisibility(View.VISIBLE);
        // The ad request is scoped to this area by sending areaId as a string.
        adView.sendAdRequest(AdEnum.GOODS_LIST.getModule(), AdEnum.GOODS_LIST.getCode(), areaId + "");

        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(goodsAdapter);

        // There are two click paths: taps on goods rows go to this activity's onItemClicked, and
        // taps in the select layout's lists go to itemClickListener.
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
        goodsListSelectLayout.setTypeItemClick(itemClickListener);


    }

    //选择栏listview 单项点击监听
    ItemClickSupport.OnItemClickListener itemClickListener = new ItemClickSupport.OnItemClickListener() {
        @Override
        public void onItemClicked(RecyclerView recyclerView, int position, View v) {
            // Closes the dropdown first, then finds out from the RecyclerView's tag which list was
            // tapped.
            goodsListSelectLayout.dissMissByItemClick();
            // The tag must hold an Integer. 0 updates the category filter and 1 the sort filter;
            // any other value changes no filter but still reloads page 1.
            int viewTag = (int) recyclerView.getTag();
            TypeAdapter typeAdapter = (TypeAdapter) recyclerView.getAdapter();
            TypeItemBean itemBean = typeAdapter.getItem(position);

            switch (viewTag) {
                case 0:
                    List<TypeItemBean> itemBeanList = typeAdapter.getAll();
                    // Marks only the tapped category as selected, so TypeAdapter colors just that
                    // row red. The list is changed in place and then redrawn.
                    for (int i = 0; i < itemBeanList.size(); i++) {
                        itemBeanList.get(i).setSelect(i == position);
                    }
                    typeAdapter.notifyDataSetChanged();
                    goodsTypeId = itemBean.getGoodsTypeId();
                    goodsListSelectLayout.setTypeText(itemBean.getName());
                    break;
                case 1:
                    goodsListSelectLayout.setSortSelectPos(position);
                    // For sort entries the goodsTypeId field carries the code that is sent as
                    // orderBy.
                    sortType = itemBean.getGoodsTypeId();
                    goodsListSelectLayout.setSortText(itemBean.getName());
                    break;
                default:
                    break;
            }

            // Resetting to page 1 makes the filtered result replace the list instead of being
            // appended to it.
            glPresenter.refreshPage();
            glPresenter.queryGoodsList(areaId, goodsTypeId, sortType);
        }
    };


    /**
     * Disposes the presenter's tracked requests before teardown, then removes item click support
     * from the goods list.
     */
    @Override
    protected void onDestroy() {
        glPresenter.unSubscribe();
        super.onDestroy();
        ItemClickSupport.removeFrom(mRecyclerView);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_goods_list);
    }

    /**
     * Opens the tapped product's detail page, passing its goods id under intent_key_goods_id.
     */
    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        ProductInfo productInfo = goodsAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putInt("intent_key_goods_id", productInfo.getGoodsId());
        NavigationUtil.toProductDetail(mContext, bundle);

    }

    @OnClick(R.id.goods_list_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.goods_list_edittext)
    void toSearch() {
        Bundle bundle = new Bundle();
        bundle.putInt("intent_key_type", 1);
        NavigationUtil.toSearchHome(mContext, bundle);
    }

    /**
     * A first page replaces the adapter's items and later pages are appended; then the base class
     * chooses between the content view and the empty view.
     */
    @Override
    public void showContent(List<ProductInfo> dataList, boolean isLoadMore) {
        if (!isLoadMore) {
            goodsAdapter.addAll(dataList);
        } else {
            goodsAdapter.appendAll(dataList);
        }
        super.showContentOrEmptyView();
    }


    /**
     * Ends the pull-to-refresh state. The null check covers calls made after unbind has cleared
     * the field.
     */
    @Override
    public void loadComplete() {
        if (mPullToRefreshRecyclerView != null) {
            mPullToRefreshRecyclerView.onRefreshComplete();
        }
    }

    /**
     * Puts an "All" entry with type id 0 at the front, matching the default goodsTypeId of 0, so
     * choosing it clears the category filter. The given list is changed in place. An empty or null
     * list leaves the select layout as it was.
     */
    @Override
    public void showTypeList(List<TypeItemBean> items) {
        if (!ListUtils.isEmpty(items)) {
            TypeItemBean itemBean = new TypeItemBean();
            itemBean.setName("全部");
            itemBean.setGoodsTypeId(0);
            items.add(0, itemBean);
            goodsListSelectLayout.setTypeList(items);
        }
    }

    /**
     * Each time the loading indicator hides, the pull-to-refresh state ends too.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        loadComplete();
    }

    /**
     * Pull-down reloads page 1 with the current filters.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        glPresenter.refreshPage();
        glPresenter.queryGoodsList(areaId, goodsTypeId, sortType);
    }

    /**
     * Pull-up leaves curPage as it is, so the next page is requested and appended.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        glPresenter.queryGoodsList(areaId, goodsTypeId, sortType);
    }

    /**
     * Retry starts over at page 1, the same as a pull-down.
     */
    @Override
    protected void onRetryFetchData() {
        glPresenter.refreshPage();
        glPresenter.queryGoodsList(areaId, goodsTypeId, sortType);
    }

    /**
     * Content exists once the adapter holds at least one product.
     */
    @Override
    protected boolean hasContent() {
        return goodsAdapter.getItemCount() > 0;
    }
}
