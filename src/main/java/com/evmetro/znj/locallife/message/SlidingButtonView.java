package com.evmetro.znj.locallife.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.evmetro.znj.R;

/**
 * A message row whose delete button (R.id.msg_slide_delete) lies past its right edge. Dragging
 * the row left by more than half the button's width opens it (the button slides in), less closes
 * it again. The listener learns of each opened row and of each touch, so a list can keep at most
 * one row open.
 */
public class SlidingButtonView extends HorizontalScrollView {

    /**
     * Told when a row opens its menu and when a row is touched or dragged.
     */
    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(SlidingButtonView slidingButtonView);
    }

    private IonSlidingButtonListener mListener;
    private View mDeleteButton;
    /** How far the row scrolls to show the whole delete button. */
    private int mScrollWidth;
    private boolean mOpen;

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mDeleteButton = findViewById(R.id.msg_slide_delete);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // A (re)laid out row starts closed.
            scrollTo(0, 0);
            mOpen = false;
            mScrollWidth = mDeleteButton != null ? mDeleteButton.getWidth() : 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                notifyDownOrMove();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Opens or closes the row, whichever is nearer to where the drag ended. */
    private void settle() {
        if (mScrollWidth > 0 && getScrollX() >= mScrollWidth / 2) {
            openMenu();
        } else {
            closeMenu();
        }
    }

    public void openMenu() {
        smoothScrollTo(mScrollWidth, 0);
        if (!mOpen) {
            mOpen = true;
            notifyMenuIsOpen();
        }
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
        mOpen = false;
    }

    public boolean isOpen() {
        return mOpen;
    }

    /** Reports this row as the open one; subclasses report to their own listener type. */
    protected void notifyMenuIsOpen() {
        if (mListener != null) {
            mListener.onMenuIsOpen(this);
        }
    }

    /** Reports a touch or drag on this row; subclasses report to their own listener type. */
    protected void notifyDownOrMove() {
        if (mListener != null) {
            mListener.onDownOrMove(this);
        }
    }
}
