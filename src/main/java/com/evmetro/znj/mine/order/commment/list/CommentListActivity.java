/*
 * Shows the paged comments for one goods item under a header that holds the item's thumbnail, name
 * and a row of filter labels. The fields read by init and setHeader are the ones parserIntent
 * fills from the Intent extras. The presenter fetches the labels and the pages, then calls back
 * into showLabelList and showContent. The pair curPage and labelId decides which page and filter
 * the next fetch asks for. A pull-down or a label pick resets the page to 1.
 */
package com.evmetro.znj.mine.order.commment.list;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.recyclerview.DividerItemDecoration;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.label.LabelWithListener;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseRecyclerViewActiivty;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.locallife.productdetail.above.widget.StringLabelAdapter;
import com.evmetro.znj.locallife.productdetail.entity.Label;
import com.evmetro.znj.mine.order.commment.entity.CommentInfo;
import com.evmetro.znj.mine.order.commment.entity.CommentItem;
import com.evmetro.znj.mine.order.commment.entity.LabelInfo;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.util.List;

public class CommentListActivity extends BaseRecyclerViewActiivty<CommentListContract.Presenter> implements CommentListContract.View {

    private CommentItem mCommentItem;
    private CommentListPresenter mPresenter;
    /**
     * Next page to request; starts at 1 and only rises after a non-empty page arrives.
     */
    private int curPage = 1;

    private int goodsId;
    private String goodsName;
    private String thumbnail;
    private int commentNum;
    private String checkedLabelStr;

    @BindView(R.id.comment_header_thumbnail)
    SimpleDraweeView mThumbnail;

    @BindView(R.id.comment_header_title)
    TextView mTitle;

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;

    /**
     * Filter for the list; 0 unless the Intent supplies one, and it is replaced by the id of
     * whichever label the user picks.
     */
    private int labelId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle(R.string.user_comment);
        init();
        setHeader();
        getData();
    }

    private void init() {
        mPresenter = new CommentListPresenter(this);
        mPresenter.getCommentLabels(goodsId, commentNum);
    }

    private void setHeader() {

        // The header item exists before labels arrive, so showLabelList can fill it in later.
        mCommentItem = new CommentItem();
        mThumbnail.setImageURI(thumbnail);
        mTitle.setText(goodsName);
        if (!StringUtils.isEmpty(checkedLabelStr)) {
            mCommentItem.setCheckedLabelStr(checkedLabelStr);
        }
        mAdapter.setHeader(mCommentItem);

    }

    private void getData() {
        // Pages hold 10 comments.
        mPresenter.getCommentList(goodsId, labelId, curPage, 10);
    }

    @Override
    protected void parserIntent() {
        Intent intent = getIntent();
        goodsId = intent.getIntExtra("intent_key_goods_id", -1);
        labelId = intent.getIntExtra("key_tag_id", 0);
        commentNum = intent.getIntExtra("intent_key_count", 0);
        goodsName = intent.getStringExtra("intent_key_string");
        thumbnail = intent.getStringExtra("key_tag_link_url");
        checkedLabelStr = intent.getStringExtra("intent_key_checked_string");
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        Drawable divider = DrawableUtils.makeDividerHorizontal(1, Util.getDimensionPixelSize(R.dimen.dp_10),
                0, Util.resolveColor(R.color.divide_eeeeee));
        return new DividerItemDecoration(divider);
    }

    @Override
    protected RecyclerArrayAdapter createListAdapter() {
        return new CommentListAdapter();
    }

    @Override
    public void showContent(List<CommentInfo> commentInfos) {
        // Page 1 replaces the list and later pages append; for example, page 1 with 10 items moves
        // curPage to 2, and an empty page 2 leaves it at 2 and shows the no-more-data toast.
        if (curPage == 1) {
            mAdapter.addAll(commentInfos);
        } else {
            mAdapter.appendAll(commentInfos);
        }
        if (!ListUtils.isEmpty(commentInfos)) {
            curPage++;
        }
        super.showContentOrEmptyView();
        if (curPage > 1 && ListUtils.isEmpty(commentInfos)) {
            ToastUtil.showShortToast(R.string.toast_no_more_data);
        }
    }

    @Override
    public void showLabelList(List<LabelInfo> list) {
        mCommentItem.setLabelInfos(list);
        // The preset text is set again so that getCheckedLabel can match it against the newly
        // loaded labels.
        mCommentItem.setCheckedLabelStr(checkedLabelStr);
        StringLabelAdapter adapter = new StringLabelAdapter(mContext, mCommentItem.getLabelInfos());
        adapter.setSelectItem(mCommentItem.getCheckedLabel());
        adapter.setOnSubscribeListener(new LabelWithListener<Label>() {
            @Override
            public void onItemSelect(Label item) {
                // A label pick starts over from the first page with the new filter.
                curPage = 1;
                labelId = item.getId();
                getData();
            }
        });
        mCommentItem.setLabelAdapter(adapter);
        // Setting the header again makes the list show the new label adapter.
        mAdapter.setHeader(mCommentItem);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        curPage = 1;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Reuses the current curPage, which showContent already advanced past the last loaded
        // page.
        getData();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_goods_comment_list);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes the presenter before the activity is torn down.
        mPresenter.unSubscribe();
        super.onDestroy();
    }
}
