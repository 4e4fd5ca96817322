/*
 * The action bar at the bottom of an order list row, with three buttons that are shown, hidden or
 * relabelled according to the order state. setStatus first lets comment-center statuses 7 and 8
 * take over; otherwise it switches on the order status, with goods type and the source value
 * choosing between layouts. The helper methods assign a button its text, colors and a click
 * listener read from a field at that moment, so the listener setters must be called before
 * setStatus. A 2-pixel divider is drawn along the top, and the bar consumes touches that its
 * buttons do not handle.
 */
package com.evmetro.znj.mine.order.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.util.Util;

/**
 * Description: 订单列表条目底部操作按钮
 */

public class OrderStatusLayout extends LinearLayout {

    /**
     * The three buttons are bound only in onFinishInflate, which Android calls when this view is
     * itself inflated from XML.
     */
    @BindView(R.id.item_order_left_button)
    AwesomeTextView mLeftButton;
    @BindView(R.id.item_order_middle_button)
    AwesomeTextView mMiddleButton;
    @BindView(R.id.item_order_right_button)
    AwesomeTextView mRightButton;
    /**
     * Click handlers held until a setStatus call gives them to a button; they stay null until
     * their setter runs.
     */
    private View.OnClickListener onCommentListener;
    private View.OnClickListener onAppendCommentListener;
    private View.OnClickListener onLookCommentListener;

    public OrderStatusLayout(Context context) {
        this(context, null);
    }

    public OrderStatusLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderStatusLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // The button layout is inflated into this view here, while the ButterKnife binding waits
        // for onFinishInflate.
        inflate(context, R.layout.layout_order_status, this);
        // Paint for the top divider drawn in dispatchDraw.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Util.resolveColor(R.color.divide_eeeeee));
        mPaint.setStrokeWidth(2);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Read only for order status 10: 1 hides the whole bar, 2 shows a return goods button, and any
     * other value leaves the buttons as a previous call set them.
     */
    private int source = 1;

    public void setRSource(int source) {
        this.source = source;
    }

    /**
     * 根据不同的订单状态显示相应的操作按钮
     *
     * @param orderStatus 订单状态
     */
    public void setStatus(int orderStatus, int goodsType, int commentCenterStatus) {
        // Made visible first because an earlier call on a reused row may have hidden the bar.
        setVisibility(View.VISIBLE);
        // Comment-center statuses win over the order status; for example commentCenterStatus 7
        // with orderStatus 11 shows look and append comment, not logistics.
        if (setCommentCenterOrderStatus(commentCenterStatus)) return;
        switch (orderStatus) {
            case 0:
                // 删除订单
                mLeftButton.setVisibility(GONE);
                mMiddleButton.setVisibility(GONE);
                setDeleteOrderButton(mRightButton);
                break;
            case 10:
                // 待发货
                if (source == 1) {
                    setVisibility(View.GONE);
                } else if (source == 2) {
                    mLeftButton.setVisibility(View.GONE);
                    mMiddleButton.setVisibility(View.GONE);
                    setReturnGoodsButton(mRightButton);
                }
                break;
            case 11:
                // 待收货 -- 查看物流  确认收货
                mLeftButton.setVisibility(GONE);
                setQueryLogistics(mMiddleButton);
                setConfirmReceiveGoodsButton(mRightButton);
                break;
            case 12:
                // 待消费 -- 隐藏
                setVisibility(View.GONE);
                break;
            case 20:
            case 21:
            case 22:
                // 已取消 -- 删除订单
                mLeftButton.setVisibility(GONE);
                mMiddleButton.setVisibility(GONE);
                setDeleteOrderButton(mRightButton);
                break;
            case 19:
                // 删除订单
                mLeftButton.setVisibility(View.GONE);
                mMiddleButton.setVisibility(View.GONE);
                setDeleteOrderButton(mRightButton);
                break;
            // For 31 and 32, goodsType 1 gets delete and logistics; any other type gets delete
            // only.
            case 31:
            case 32:
                mLeftButton.setVisibility(View.GONE);
                if (goodsType == 1) {
                    setDeleteOrderButton(mMiddleButton);
                    setQueryLogistics(mRightButton);
                } else {
                    mMiddleButton.setVisibility(View.GONE);
                    setDeleteOrderButton(mRightButton);
                }
                break;
            // For trade complete, goodsType 2 gets delete and comment, goodsType 1 gets delete,
            // logistics and comment, and other types hide the bar.
            case 30:
                // 交易成功
                if (goodsType == 2) {
                    // 删除订单 立即评价
                    mLeftButton.setVisibility(View.GONE);
                    setDeleteOrderButton(mMiddleButton);
                    setCommentButton(mRightButton);
                } else if (goodsType == 1) {
                    // 删除订单 查看物流 立即评价
                    setDeleteOrderButton(mLeftButton);
                    setQueryLogistics(mMiddleButton);
                    setCommentButton(mRightButton);
                } else {
                    setVisibility(View.GONE);
                }
                break;
            // Any status not listed, such as 1, hides the bar.
            default:
                setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns true only for 7 or 8, after setting up the buttons itself. The middle button is
     * hidden in either case.
     */
    private boolean setCommentCenterOrderStatus(int commentCenterStatus) {
        if (commentCenterStatus != 7
                && commentCenterStatus != 8) {
            return false;
        }

        setVisibility(View.VISIBLE);
        // Both comment-center cases use only the left and right buttons.
        mMiddleButton.setVisibility(View.GONE);
        switch (commentCenterStatus) {
            case 7:
                // 查看评论 追加评论
                setLookCommentButton(mLeftButton);
                setAppendCommentButton(mRightButton);
                break;
            case 8:
                // 查看评论，隐藏右侧按钮
                setLookCommentButton(mLeftButton);
                hideCommentButton(mRightButton);
                break;

        }
        return true;
    }

    /**
     * 显示确认收货按钮
     *
     * @param confirmReceiveButton
     */
    private void setConfirmReceiveGoodsButton(AwesomeTextView confirmReceiveButton) {
        confirmReceiveButton.setVisibility(VISIBLE);
        confirmReceiveButton.setDefaultColor(R.color.font_color_e52f17_red, R.color.bg_color_e52f17_red);
        confirmReceiveButton.setText(R.string.user_order_confirm_receive);
        // The listener is whatever the field holds now; setting a new one later does not reach a
        // button already configured.
        confirmReceiveButton.setOnClickListener(onConfirmReceiptListener);
    }

    /**
     * 显示追加评论按钮
     *
     * @param appendCommentButton
     */
    private void setAppendCommentButton(AwesomeTextView appendCommentButton) {
        appendCommentButton.setVisibility(VISIBLE);
        appendCommentButton.setDefaultColor(R.color.font_color_333333_gray, R.color.bg_color_cccccc_white);
        appendCommentButton.setText(R.string.user_order_append_evaluation);
        appendCommentButton.setOnClickListener(onAppendCommentListener);
    }

    /**
     * 显示查看评论按钮
     *
     * @param lookCommentButton
     */
    private void setLookCommentButton(AwesomeTextView lookCommentButton) {
        lookCommentButton.setVisibility(VISIBLE);
        lookCommentButton.setDefaultColor(R.color.font_color_333333_gray, R.color.bg_color_cccccc_white);
        lookCommentButton.setText(R.string.user_order_look_evaluation);
        lookCommentButton.setOnClickListener(onLookCommentListener);
    }

    /**
     * 显示评论按钮
     *
     * @param commentButton
     */
    private void setCommentButton(AwesomeTextView commentButton) {
        commentButton.setVisibility(VISIBLE);
        commentButton.setDefaultColor(R.color.font_color_e52f17_red, R.color.bg_color_e52f17_red);
        commentButton.setText(R.string.user_order_evaluation);
        commentButton.setOnClickListener(onCommentListener);
    }

    /**
     * 隐藏评论按钮
     *
     * @param commentButton
     */
    private void hideCommentButton(AwesomeTextView commentButton) {
        commentButton.setVisibility(View.GONE);
    }

    /**
     * 显示查看物流按钮
     *
     * @param logisticsButton
     */
    private void setQueryLogistics(AwesomeTextView logisticsButton) {
        logisticsButton.setVisibility(VISIBLE);
        logisticsButton.setText(R.string.user_order_query_logistics);
        logisticsButton.setDefaultColor(R.color.font_color_333333_gray, R.color.bg_color_cccccc_white);
        logisticsButton.setOnClickListener(onLogisticsListener);
    }

    /**
     * 显示删除订单按钮
     *
     * @param delButton
     */
    private void setDeleteOrderButton(AwesomeTextView delButton) {
        delButton.setVisibility(VISIBLE);
        delButton.setText(R.string.user_order_delete);
        delButton.setDefaultColor(R.color.font_color_333333_gray, R.color.bg_color_cccccc_white);
        delButton.setOnClickListener(onDeleteListener);
    }

    /**
     * 显示申请退货按钮
     *
     * @param returnButton 申请退货
     */
    private void setReturnGoodsButton(AwesomeTextView returnButton) {
        returnButton.setVisibility(VISIBLE);
        returnButton.setText(R.string.user_order_return_goods);
        returnButton.setDefaultColor(R.color.font_color_333333_gray, R.color.bg_color_cccccc_white);
        returnButton.setOnClickListener(onReturnGoodsListener);
    }

    private View.OnClickListener onLogisticsListener;

    public void setQueryLogisticsListener(View.OnClickListener onLogisticsListener) {
        this.onLogisticsListener = onLogisticsListener;
    }

    private View.OnClickListener onDeleteListener;

    public void setDeleteListener(View.OnClickListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    private View.OnClickListener onConfirmReceiptListener;

    public void setCommentListener(OnClickListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    public void setAppendCommentListener(OnClickListener onAppendCommentListener) {
        this.onAppendCommentListener = onAppendCommentListener;
    }

    public void setOnLookCommentListener(OnClickListener onLookCommentListener) {
        this.onLookCommentListener = onLookCommentListener;
    }

    private OnClickListener onReturnGoodsListener;

    public void setConfirmReceiptListener(OnClickListener onConfirmReceiptListener) {
        this.onConfirmReceiptListener = onConfirmReceiptListener;
    }

    public void setOnReturnGoodsListener(OnClickListener onReturnGoodsListener) {
        this.onReturnGoodsListener = onReturnGoodsListener;
    }

    private Paint mPaint;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the line sits on top of them, 2 pixels down and across the
        // full width.
        canvas.drawLine(0, 2, getWidth(), 2, mPaint);
    }

    /**
     * 消耗所有触摸事件
     *
     * @param event 事件
     * @return 是否消耗该事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that the buttons do not consume end here, so they never reach the row or parent
        // behind the bar.
        return true;
    }
}
