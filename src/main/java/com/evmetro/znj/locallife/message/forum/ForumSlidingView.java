package com.evmetro.znj.locallife.message.forum;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evmetro.znj.locallife.message.SlidingButtonView;

/**
 * A row of the community notices whose delete button slides in, as {@link SlidingButtonView}; its
 * listener is told of ForumSlidingView rows.
 */
public class ForumSlidingView extends SlidingButtonView {

    /**
     * Told when a row opens its menu and when a row is touched or dragged.
     */
    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(ForumSlidingView slidingButtonView);
    }

    private IonSlidingButtonListener mListener;

    public ForumSlidingView(Context context) {
        super(context);
    }

    public ForumSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForumSlidingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        mListener = listener;
    }

    @Override
    protected void notifyMenuIsOpen() {
        if (mListener != null) {
            mListener.onMenuIsOpen(this);
        }
    }

    @Override
    protected void notifyDownOrMove() {
        if (mListener != null) {
            mListener.onDownOrMove(this);
        }
    }
}
