/*
 * Shows the comment for one product of an order. It reads the order id and product item from the
 * intent extras and asks CommentDetailPresenter for the comment. The reply goes to
 * CommentDetailLayout with the product's name, thumbnail and creation time filled in.
 */
package com.evmetro.znj.mine.evaluation;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.order.OrderItem;
import com.evmetro.znj.mine.order.commment.entity.CommentInfo;

public class CommentDetailActivity extends BaseActivity<CommentDetailContract.Presenter>
        implements CommentDetailContract.View {

    @BindView(R.id.toolbar)
    ToolbarActionbar toolbarActionbar;
    @BindView(R.id.layout_comment_detail)
    CommentDetailLayout commentDetailLayout;

    private int orderId;
    private OrderItem productItem;

    CommentDetailPresenter commentPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        commentPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getInt("intent_key_order_id");
        // initView calls getProductId on this item, so the intent must carry it.
        productItem = (OrderItem) bundle.getParcelable("intent_key_key_product_id");
    }

    private void initView() {
        toolbarActionbar.setTitle(R.string.comment_detail_title);
        // The activity keeps its own presenter reference here; setPresenter below ignores the
        // callback from the presenter's constructor.
        commentPresenter = new CommentDetailPresenter(this, this);
        commentPresenter.getCommentDetail(orderId, productItem.getProductId());
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_comment_detail);
    }

    @Override
    public void setPresenter(CommentDetailContract.Presenter presenter) {

    }

    @Override
    public void showContent(CommentInfo commentInfo) {
        // The layout takes the name and image from CommentInfo, so they are copied in from the
        // order item. The creation time must be set before setData, which uses it for the
        // appended-comment day count.
        if (productItem != null) {
            commentInfo.setGoodName(productItem.getGoodsName());
            commentInfo.setGoodImg(productItem.getThumbnail());

            commentDetailLayout.setOrderCreateTime(productItem.getCreateTime());
            commentDetailLayout.setData(commentInfo);
        }
    }
}
