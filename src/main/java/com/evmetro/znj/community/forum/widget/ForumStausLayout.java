/*
 * Shows a bubble popup with its arrow at the bottom and two buttons, a left one and a middle one.
 * The middle one is visible only after isShow(true). The constructor finds the buttons and then
 * attaches their click handlers, but it never builds the background. The bubble is drawn only when
 * isShow is called, so isShow must run before the popup looks finished. Tapping either button
 * calls onDismiss first and then the matching Listener method.
 */
package com.evmetro.znj.community.forum.widget;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.bubble.BubbleDrawable;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.util.Util;

/**
 * 帖子
 */
public class ForumStausLayout extends MyPopupWindow {

    public interface Listener {
        public void leftListener();
        public void midListener();
    }

    private Listener listener;
    LinearLayout forumStatus;
    TextView mLeftBtn;
    TextImageView mMiddleBtn;
    /**
     * Set only through isShow; it decides whether the middle button is visible.
     */
    private boolean isHost;

    private int width;
    public ForumStausLayout(Context mContext, Listener mListener) {
        super(mContext, R.layout.layout_forum_status);
        // The listener is assigned after this call but before bindLisener, which needs it inside
        // the click handlers.
        initPopupWindowWrap();
        listener = mListener;
        initViews();
        bindLisener();
    }

    @Override
    public void initViews() {
        forumStatus = (LinearLayout) view.findViewById(R.id.linear_forum_status);
        mLeftBtn = (TextView) view.findViewById(R.id.id_forum_copy);
        mMiddleBtn = (TextImageView) view.findViewById(R.id.id_forum_delete);
        mLeftBtn.setText(mContext.getResources().getString(R.string.id_forum_copy));
        mMiddleBtn.setText(mContext.getResources().getString(R.string.id_forum_delete));
    }

    public void isShow(boolean isShow) {
        isHost = isShow;
        initBuilder();
    }

    private void initBuilder() {
        if (isHost) { //楼主可以删除
            mLeftBtn.setVisibility(View.VISIBLE);
            mMiddleBtn.setVisibility(View.VISIBLE);
        } else {
            mLeftBtn.setVisibility(View.VISIBLE);
            mMiddleBtn.setVisibility(View.GONE);
        }

        // Visibility is read back here because the branch above has just set it.
        if (mMiddleBtn.getVisibility() == View.VISIBLE) {
            width = getWidth();
        } else  {
            // getMeasuredWidth reports the size from the last measure pass, so this width depends
            // on that button having been measured.
            width = mLeftBtn.getMeasuredWidth();
        }
        // The bubble is always 40dp high; only its width changes with the buttons shown.
        RectF re = new RectF(0, 0, width, Util.getDimensionPixelSize(R.dimen.dp_40));
        BubbleDrawable bubbleDrawable = new BubbleDrawable.Builder()
                .arrowCenter(true)
                .arrowHeight(Util.getDimensionPixelSize(R.dimen.dp_8))
                .arrowWidth(Util.getDimensionPixelSize(R.dimen.dp_14))
                .bubbleType(BubbleDrawable.BubbleType.COLOR)
                .bubbleColor(Util.resolveColor(R.color.black_95_alpha))
                .arrowLocation(BubbleDrawable.ArrowLocation.BOTTOM)
                .rect(re).angle(Util.getDimensionPixelSize(R.dimen.dp_3)).build();
        ViewUtils.setBackgroundDrawable(forumStatus, bubbleDrawable);
    }

    @Override
    public void bindLisener() {
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before the listener runs.
                onDismiss();
                listener.leftListener();
            }
        });

        mMiddleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
                listener.midListener();
            }
        });
    }
}
