/*
 * Collects product reviews for the items of one order and submits them, either as new reviews or
 * as a follow-up to an existing review. parserIntent reads the order id and the item list from the
 * launching intent, and drops items of goods type 2 whose refunds cover their whole quantity.
 * onCreate adds one CommentFragment per remaining item, tagged by its index, and for new reviews
 * it also requests the label list. Each fragment reports through onInputChanged whether its input
 * is filled, and that gates the publish button. Publish clicks pass through a one-second throttle;
 * the activity then reads every fragment by tag and hands the data to PostCommentPresenter, whose
 * callbacks show labels, an existing comment or the success dialog.
 */
package com.evmetro.znj.mine.order.commment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.order.OrderItem;
import com.evmetro.znj.mine.order.commment.entity.CommentInfo;
import com.evmetro.znj.mine.order.commment.entity.CommentParam;
import com.evmetro.znj.mine.order.commment.entity.LabelInfo;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.PublishProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PostCommentActivity extends BaseActivity<PostCommentContract.Presenter> implements PostCommentContract.View,
        CommentFragment.InputChangeListener {

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.post_comment_publish)
    Button mPublishButton;

    private PostCommentPresenter mPresenter;
    private ArrayList<OrderItem> mOrderItems;
    private int orderId;
    private String tag;
    private boolean isNeedStartActivity;
    private boolean isAppend;
    private Disposable mDisposable;
    /**
     * Receives publish clicks. It is created in bindListener, so onConfirmClick relies on
     * bindListener having run in onCreate.
     */
    private PublishProcessor publishProcessor;
    /**
     * Maps each fragment position to whether that fragment last reported filled input; a newer
     * report for the same position replaces the older one.
     */
    private Map<Integer, Boolean> mClickableMap = new HashMap<>();
    /**
     * Holds the last non-empty label list received; fragments can read it through
     * getAllCommentLabelInfos.
     */
    private List<LabelInfo> allCommentLabelInfos = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle(isAppend ? R.string.post_comment_append : R.string.post_comment);
        // Publish stays disabled until onInputChanged has seen every item report filled input.
        mPublishButton.setClickable(false);
        mPresenter = new PostCommentPresenter(this);
        tag = CommentFragment.class.getSimpleName();
        if (!isAppend) {
            // Labels are requested only for new reviews, as page 1 with Integer.MAX_VALUE as the
            // page size; the result arrives in showLabels.
            mPresenter.getCommentKeyword(0, 1, Integer.MAX_VALUE);
        }
        bindListener();
        // Fragments are added only on a fresh start, because after recreation the fragment manager
        // restores them with their tags and adding them again would duplicate them.
        if (savedInstanceState == null) {
            populateCommentItems();
        }
    }

    private void bindListener() {
        publishProcessor = PublishProcessor.create();

        // throttleFirst lets the first click through and drops any further clicks in the next
        // second, so a double tap sends one request. An error only prints its stack trace, and it
        // ends this subscription.
        mDisposable = publishProcessor
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<android.view.View>() {
                               @Override
                               public void accept(@NonNull android.view.View view) throws Exception {
                                   FragmentManager fragmentManager = getSupportFragmentManager();
                                   // The params are built on both paths but used only for new
                                   // reviews; the append path reads fragment 0 directly.
                                   CommentParam commentParam = makePostCommentParams(fragmentManager);
                                   if (!isAppend) {
                                       mPresenter.batchComments(commentParam);
                                   } else {
                                       appendComment(fragmentManager);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        });
    }

    public int getOrderId(){
        return orderId;
    }

    /**
     * Tags are the fragment class's simple name plus the index, e.g. "CommentFragment0" and
     * "CommentFragment1". makePostCommentParams, showLabels and showComment look fragments up by
     * these same tags, so index i must stay matched to mOrderItems.get(i).
     */
    private void populateCommentItems() {
        if (ListUtils.isEmpty(mOrderItems)) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        for (int i = 0; i < mOrderItems.size(); i++) {
            OrderItem orderItem = mOrderItems.get(i);
            CommentFragment commentFragment = CommentFragment.newInstance(orderItem, i, isAppend);
            fragmentTransaction.add(R.id.comment_container, commentFragment, tag + i);
        }
        fragmentTransaction.commit();
    }
    @Override
    protected void parserIntent() {
        Intent intent = getIntent();
        // The order id falls back to -1 when the intent lacks it.
        orderId = intent.getIntExtra("intent_key_order_id", -1);
        ArrayList<OrderItem> orderItems = intent.getParcelableArrayListExtra("intent_key_order_list");

        mOrderItems = new ArrayList<>();
        //过滤掉【已退货或者已申请退货】的订单商品
        if (!ListUtils.isEmpty(orderItems)) {
            mOrderItems.clear();
            for (OrderItem item : orderItems) {
                // Example: num 3, refunding 1 and refunded 2 gives 3 >= 3, so a type-2 item is
                // left out. The same counts on any other goods type keep the item.
                if (item.getRefundingNum() + item.getRefundedNum() >= item.getNum() &&
                        2 == item.getGoodsType()) {
                    continue;
                }
                mOrderItems.add(item);
            }
        }
        isNeedStartActivity = intent.getBooleanExtra("intent_key_boolean", false);
        isAppend = intent.getBooleanExtra("intent_key_additional_evaluation", false);
    }

    @Nullable
    public PostCommentContract.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_post_comment);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The soft keyboard is hidden on every touch-down, before normal dispatch, so
                // tapping anywhere closes it.
                Util.hideSoftInputFromWindow((Activity) mContext);
                break;

            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @OnClick(R.id.post_comment_publish)
    public void onConfirmClick() {
        // Clicks go into the throttled processor rather than straight to the presenter.
        publishProcessor.onNext(mPublishButton);
    }

    @android.support.annotation.NonNull
    private CommentParam makePostCommentParams(FragmentManager fragmentManager) {
        CommentParam commentParam = new CommentParam();
        List<CommentParam.Item> items = new ArrayList<>();

        for (int i = 0; i < mOrderItems.size(); i++) {
            CommentFragment commentFragment = (CommentFragment) fragmentManager.findFragmentByTag(tag + i);
            String content = commentFragment.getContent();
            String keywordIds = commentFragment.getKeywordIds();
            List<String> pic = commentFragment.getPicPaths();
            int productId = commentFragment.getProductId();
            int rank = commentFragment.getRating();

            CommentParam.Item item = new CommentParam.Item();
            item.setContent(content);
            if (StringUtils.isEmpty(keywordIds)) {
                item.setRankLabelIds("");
            }
            item.setPicPaths(pic);
            // Product id and rank are set only when positive, so a value of 0 leaves that field
            // unset.
            if (productId > 0) {
                item.setProductId(String.valueOf(productId));
            }
            if (rank > 0) {
                item.setCommentRank(String.valueOf(rank));
            }
            // A null or empty keyword id string is sent as an empty string.
            if (StringUtils.isEmpty(keywordIds)) {
                keywordIds = "";
            }
            item.setRankLabelIds(keywordIds);

            items.add(item);
        }

        commentParam.setItems(items);
        // The order id is sent as a string, which is "-1" when the intent had none.
        commentParam.setOrderId(String.valueOf(orderId));
        return commentParam;
    }

    private void appendComment(FragmentManager fragmentManager) {
        // A follow-up review uses only the first item and fragment 0; orderItemId stays -1 when
        // the list is empty.
        int orderItemId = -1;
        if (!ListUtils.isEmpty(mOrderItems)) {
            orderItemId = mOrderItems.get(0).getOrderItemId();
        }
        CommentFragment commentFragment = (CommentFragment) fragmentManager.findFragmentByTag(tag + 0);
        mPresenter.appendComment(orderId, orderItemId, commentFragment.getCommentId(),
                commentFragment.getContent(), commentFragment.getPicPaths());
    }

    @Override
    public void showSuccessDialog() {
        DialogUtil.showPostCommentSuccessDialog(this, new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, android.view.View view) {
                // Only the continue button acts; other clicks in the dialog are ignored.
                switch (view.getId()) {
                    case R.id.dialog_continue_button:
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("intent_key_order_id", orderId);
                        // The result carries the order id back to the caller.
                        setResult(RESULT_OK, intent);

                        // When the intent flag is set, opens the comment center and posts 0 on
                        // RxBus; otherwise posts 3. Both paths finish the activity.
                        if (isNeedStartActivity) {
                            NavigationUtil.toCommentCenter(PostCommentActivity.this);
                            RxBus.getInstance().send(0);
                            finish();
                        } else {
                            RxBus.getInstance().send(3);
                            finish();
                        }

                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void showLabels(List<LabelInfo> labelInfos) {
        // Only a non-empty list replaces the cache, so an empty response keeps the earlier labels.
        // Fragments still receive the list exactly as given, with 5 as the second argument.
        if (!ListUtils.isEmpty(labelInfos)) {
            allCommentLabelInfos.clear();
            allCommentLabelInfos.addAll(labelInfos);
        }

        for (int i = 0; i < mOrderItems.size(); i++) {
            CommentFragment commentFragment = (CommentFragment) getSupportFragmentManager().findFragmentByTag(tag + i);
            if (commentFragment != null) {
                commentFragment.setLabels(labelInfos, 5);
            }
        }
    }

    @Override
    public void showComment(CommentInfo commentInfo) {
        // tag + "0" yields the same tag as the tag + 0 used when the fragment was added.
        CommentFragment commentFragment = (CommentFragment) getSupportFragmentManager().findFragmentByTag(tag + "0");
        commentFragment.setCommentedContext(commentInfo);
    }

    @Override
    public void onInputChanged(int position, boolean isInput) {
        // Example with two items: position 0 reports true, the map size is 1 and not 2, so the
        // button stays gray and unclickable. Position 1 then reports true, all values are true, so
        // it turns red and clickable. A later false from either position disables it again.
        mClickableMap.put(position, isInput);
        if (mClickableMap.size() == mOrderItems.size()) {
            for (Map.Entry<Integer, Boolean> entry : mClickableMap.entrySet()) {
                if (!entry.getValue()) {
                    mPublishButton.setClickable(false);
                    mPublishButton.setBackgroundColor(Util.resolveColor(R.color.bg_color_dddddd_gray));
                    return;
                }
            }
            mPublishButton.setClickable(true);
            mPublishButton.setBackgroundColor(Util.resolveColor(R.color.bg_color_e52f17_red));
        } else {
            mPublishButton.setClickable(false);
            mPublishButton.setBackgroundColor(Util.resolveColor(R.color.bg_color_dddddd_gray));
        }
    }

    public List<LabelInfo> getAllCommentLabelInfos () {
        return allCommentLabelInfos;
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter's subscriptions and disposes the click throttle, so no callback
        // reaches the destroyed activity.
        mPresenter.unSubscribe();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
