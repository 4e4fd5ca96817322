package com.evmetro.znj.locallife.productdetail.above.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * The left pane of {@link SlidingLayout}: holds the image pager. On the last image a further drag
 * to the left is taken over here: the pane follows the finger, the right pane slides in, and the
 * enclosing SlidingLayout is told the distance ({@link SlidingLayout#scrollRightTo(int)}). Released
 * beyond {@link SlidingLayout#MIN_DISTANCE} it opens the details ({@link SlidingLayout#slidTo()});
 * either way both panes spring back. Its height follows its width through the aspect ratio.
 */
public class CustomViewLeft extends FrameLayout {

    private static final long SPRING_BACK_MILLIS = 200;

    private float aspectRatio = 1f;
    private CustomViewRight customViewRight;
    private boolean lastPage;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private int distance;

    public CustomViewLeft(Context context) {
        this(context, null);
    }

    public CustomViewLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCustomViewRight(CustomViewRight customViewRight) {
        this.customViewRight = customViewRight;
    }

    public void setAspectRatio(float aspectRatio) {
        if (aspectRatio > 0) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    /**
     * Replaces the pane's content (the image pager).
     */
    public void setContent(View child) {
        removeAllViews();
        addView(child, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Whether the pager shows its last image: only then is a left drag taken over.
     */
    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (lastPage && -dx > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    downX = ev.getX();
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return lastPage;
            case MotionEvent.ACTION_MOVE:
                // getX is relative to this pane, which moves with the finger: add its offset back.
                float x = ev.getX() + getTranslationX();
                moveTo((int) Math.max(0, downX - x));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && distance > SlidingLayout.MIN_DISTANCE) {
                    SlidingLayout slidingLayout = getSlidingLayout();
                    if (slidingLayout != null) {
                        slidingLayout.slidTo();
                    }
                }
                springBack();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void moveTo(int newDistance) {
        distance = newDistance;
        setTranslationX(-newDistance);
        if (customViewRight != null) {
            customViewRight.showDistance(newDistance);
        }
        SlidingLayout slidingLayout = getSlidingLayout();
        if (slidingLayout != null) {
            slidingLayout.scrollRightTo(newDistance);
        }
    }

    private void springBack() {
        if (distance == 0) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(distance, 0);
        animator.setDuration(SPRING_BACK_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private SlidingLayout getSlidingLayout() {
        ViewParent parent = getParent();
        return parent instanceof SlidingLayout ? (SlidingLayout) parent : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = (int) (width / aspectRatio);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
