package com.evmetro.lib.widget.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evmetro.lib.R;

/**
 * Wraps a scrollable view (the "refreshable view") between a header and a footer
 * {@link LoadingLayout}. When the wrapped view is at its start (or end) and the user keeps dragging,
 * the whole layout is scrolled to reveal the header (or footer); releasing it past the header's
 * size starts a refresh and calls the listener. {@link #onRefreshComplete()} scrolls it back.
 *
 * <p>The header sits above the visible area and the footer below it (negative paddings), so a pull
 * is simply a scroll of this layout.</p>
 *
 * @param <T> type of the wrapped scrollable view
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Finger travel is divided by this, so the content follows at half the finger's speed.
     */
    static final float FRICTION = 2.0f;
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    /**
     * Where a pull or refresh stands; RESET is at rest.
     */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    /**
     * Which ends can be pulled. The int values are those of the ptrMode attribute.
     */
    public enum Mode {
        DISABLED(0x0), PULL_FROM_START(0x1), PULL_FROM_END(0x2), BOTH(0x3);

        private final int mIntValue;

        Mode(int value) {
            mIntValue = value;
        }

        static Mode mapIntToValue(int value) {
            for (Mode mode : values()) {
                if (mode.mIntValue == value) {
                    return mode;
                }
            }
            return getDefault();
        }

        static Mode getDefault() {
            return PULL_FROM_START;
        }

        boolean permitsPullToRefresh() {
            return this != DISABLED;
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /**
     * The look of the header and footer. The app's only look is the cat animation.
     */
    public enum AnimationStyle {
        CAT;

        static AnimationStyle getDefault() {
            return CAT;
        }

        LoadingLayout createLoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
            return new CatLoadingLayout(context, mode, scrollDirection, attrs);
        }
    }

    /**
     * Single callback for a refresh from either end.
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Separate callbacks for a pull from the start (down) and from the end (up).
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;

    private Mode mMode = Mode.getDefault();
    private Mode mCurrentMode;
    private State mState = State.RESET;
    private AnimationStyle mLoadingAnimationStyle = AnimationStyle.getDefault();

    private int mTouchSlop;
    private float mLastMotionX, mLastMotionY;
    private float mInitialMotionX, mInitialMotionY;
    private boolean mIsBeingDragged = false;
    private boolean mScrollingWhileRefreshingEnabled = false;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private SmoothScrollRunnable mCurrentSmoothScrollRunnable;
    private final Interpolator mScrollAnimationInterpolator = new DecelerateInterpolator();

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context);
        mMode = mode;
        mLoadingAnimationStyle = animStyle;
        init(context, null);
    }

    /**
     * @return the direction this view scrolls in, and so the direction of a pull
     */
    public abstract Orientation getPullToRefreshScrollDirection();

    /**
     * Creates the wrapped scrollable view. attrs are this layout's own XML attributes.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * @return true when the wrapped view shows its very first content, so a pull may start
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * @return true when the wrapped view shows its very last content, so a pull may start
     */
    protected abstract boolean isReadyForPullEnd();

    /**
     * Reads this layout's styled attributes. Subclasses that override it must call super.
     */
    protected void handleStyledAttributes(TypedArray a) {
        mScrollingWhileRefreshingEnabled = a.getBoolean(
                R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled, mScrollingWhileRefreshingEnabled);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        setGravity(Gravity.CENTER);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        try {
            if (a.hasValue(R.styleable.PullToRefresh_ptrMode)) {
                mMode = Mode.mapIntToValue(a.getInteger(R.styleable.PullToRefresh_ptrMode, 0));
            }

            mRefreshableView = createRefreshableView(context, attrs);
            addRefreshableView(context, mRefreshableView);

            mHeaderLayout = mLoadingAnimationStyle.createLoadingLayout(context, Mode.PULL_FROM_START,
                    getPullToRefreshScrollDirection(), a);
            mFooterLayout = mLoadingAnimationStyle.createLoadingLayout(context, Mode.PULL_FROM_END,
                    getPullToRefreshScrollDirection(), a);
            addViewInternal(mHeaderLayout, 0, createLoadingLayoutParams());
            addViewInternal(mFooterLayout, -1, createLoadingLayoutParams());

            handleStyledAttributes(a);
        } finally {
            a.recycle();
        }
        updateUIForMode();
    }

    private void addRefreshableView(Context context, T refreshableView) {
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addViewInternal(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private LinearLayout.LayoutParams createLoadingLayoutParams() {
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void addViewInternal(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    /**
     * Children declared in XML go into the refreshable view when it is a ViewGroup (a ScrollView's
     * single child, for example), not next to the header and footer.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * The end being pulled or refreshed now; PULL_FROM_START while idle in mode BOTH.
     */
    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    public final boolean isPullToRefreshEnabled() {
        return mMode.permitsPullToRefresh();
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    /**
     * When enabled, the wrapped view keeps taking touches while a refresh is running.
     */
    public void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    /**
     * Setting this listener clears an {@link OnRefreshListener2}; only one of the two is called.
     */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    /**
     * Setting this listener clears an {@link OnRefreshListener}; only one of the two is called.
     */
    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /**
     * Ends a refresh: the header or footer resets and the content scrolls back.
     */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /**
     * Starts a refresh from code, from the current end (the start in mode BOTH), and calls the
     * listener as a pull would.
     *
     * @param doScroll whether to scroll the header or footer into view
     */
    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    /**
     * @return true while any part of the header is on screen, being pulled or refreshing
     */
    public boolean isHeadViewVisible() {
        return getScrollOffset() < 0
                || (isRefreshing() && mCurrentMode == Mode.PULL_FROM_START && mMode.showHeaderLoadingLayout());
    }

    final void setState(State state, final boolean... params) {
        mState = state;
        switch (mState) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshing(params.length == 0 || params[0]);
                break;
        }
    }

    /**
     * Called when the pull is shorter than the header: the header shows the "pull" text.
     */
    protected void onPullToRefresh() {
        currentLoadingLayout().pullToRefresh();
    }

    /**
     * Called when the pull passes the header's size: releasing now refreshes.
     */
    protected void onReleaseToRefresh() {
        currentLoadingLayout().releaseToRefresh();
    }

    /**
     * Called when a refresh starts; the listener is told at once.
     */
    protected void onRefreshing(boolean doScroll) {
        if (mMode.showHeaderLoadingLayout()) {
            mHeaderLayout.refreshing();
        }
        if (mMode.showFooterLoadingLayout()) {
            mFooterLayout.refreshing();
        }
        if (doScroll) {
            int target = mCurrentMode == Mode.PULL_FROM_END ? getFooterSize() : -getHeaderSize();
            smoothScrollTo(target);
        }
        callRefreshListener();
    }

    /**
     * Called when the view goes back to rest after a pull or a refresh.
     */
    protected void onReset() {
        mIsBeingDragged = false;
        mHeaderLayout.reset();
        mFooterLayout.reset();
        smoothScrollTo(0);
        mCurrentMode = (mMode != Mode.BOTH) ? mMode : Mode.PULL_FROM_START;
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private LoadingLayout currentLoadingLayout() {
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    private void updateUIForMode() {
        mHeaderLayout.setVisibility(mMode.showHeaderLoadingLayout() ? View.VISIBLE : View.GONE);
        mFooterLayout.setVisibility(mMode.showFooterLoadingLayout() ? View.VISIBLE : View.GONE);
        refreshLoadingViewsSize();
        mCurrentMode = (mMode != Mode.BOTH) ? mMode : Mode.PULL_FROM_START;
    }

    private int getHeaderSize() {
        if (mHeaderLayout.getVisibility() == View.GONE) {
            return 0;
        }
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL
                ? mHeaderLayout.getMeasuredWidth() : mHeaderLayout.getMeasuredHeight();
    }

    private int getFooterSize() {
        if (mFooterLayout.getVisibility() == View.GONE) {
            return 0;
        }
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL
                ? mFooterLayout.getMeasuredWidth() : mFooterLayout.getMeasuredHeight();
    }

    /**
     * Hides the header before and the footer after the visible area with negative paddings.
     */
    private void refreshLoadingViewsSize() {
        int header = -getHeaderSize();
        int footer = -getFooterSize();
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            setPadding(header, 0, footer, 0);
        } else {
            setPadding(0, header, 0, footer);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wrapped view takes exactly this layout's own size; header and footer are measured
        // at their natural size and then hidden by the paddings.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRefreshableViewWrapper.getLayoutParams();
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && lp.width != width) {
                lp.width = width;
                lp.weight = 0;
            }
        } else if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && lp.height != height) {
            lp.height = height;
            lp.weight = 0;
        }
        measureLoadingLayout(mHeaderLayout, widthMeasureSpec, heightMeasureSpec);
        measureLoadingLayout(mFooterLayout, widthMeasureSpec, heightMeasureSpec);
        refreshLoadingViewsSize();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void measureLoadingLayout(LoadingLayout layout, int widthMeasureSpec, int heightMeasureSpec) {
        if (layout.getVisibility() != View.GONE) {
            measureChild(layout, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        final int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // While refreshing, touches are swallowed unless scrolling is allowed.
                if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
                    return true;
                }
                startDragIfPulled(event);
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = mInitialMotionX = event.getX();
                    mIsBeingDragged = false;
                }
                break;
            }
        }
        return mIsBeingDragged;
    }

    /**
     * Starts a pull when the finger moved past the touch slop, mainly along the scroll direction,
     * away from an end that is ready and enabled. The pulled end becomes the current mode.
     */
    private void startDragIfPulled(MotionEvent event) {
        if (!isReadyForPull()) {
            return;
        }
        final float y = event.getY(), x = event.getX();
        final float diff, oppositeDiff;
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            diff = x - mLastMotionX;
            oppositeDiff = y - mLastMotionY;
        } else {
            diff = y - mLastMotionY;
            oppositeDiff = x - mLastMotionX;
        }
        final float absDiff = Math.abs(diff);
        if (absDiff > mTouchSlop && absDiff > Math.abs(oppositeDiff)) {
            if (mMode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                mLastMotionY = y;
                mLastMotionX = x;
                mIsBeingDragged = true;
                mCurrentMode = Mode.PULL_FROM_START;
            } else if (mMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                mLastMotionY = y;
                mLastMotionX = x;
                mIsBeingDragged = true;
                mCurrentMode = Mode.PULL_FROM_END;
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // The wrapped view may have left the whole gesture to this layout (an empty list
                // does), so the pull can also start here.
                if (!mIsBeingDragged) {
                    startDragIfPulled(event);
                }
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    mLastMotionX = event.getX();
                    pullEvent();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = mInitialMotionX = event.getX();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == State.RELEASE_TO_REFRESH
                            && (mOnRefreshListener != null || mOnRefreshListener2 != null)) {
                        setState(State.REFRESHING, true);
                        return true;
                    }
                    // A release while refreshing just brings the header back to its full size.
                    if (isRefreshing()) {
                        smoothScrollTo(0);
                        return true;
                    }
                    setState(State.RESET);
                    return true;
                }
                break;
            }
        }
        return false;
    }

    private boolean isReadyForPull() {
        switch (mMode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullEnd() || isReadyForPullStart();
            default:
                return false;
        }
    }

    /**
     * Follows the finger: scrolls by the pulled distance divided by {@link #FRICTION} and moves
     * between PULL_TO_REFRESH and RELEASE_TO_REFRESH when it passes the header's size.
     */
    private void pullEvent() {
        final float initialMotionValue, lastMotionValue;
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            initialMotionValue = mInitialMotionX;
            lastMotionValue = mLastMotionX;
        } else {
            initialMotionValue = mInitialMotionY;
            lastMotionValue = mLastMotionY;
        }

        final int newScrollValue;
        final int itemDimension;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            newScrollValue = Math.round(Math.max(initialMotionValue - lastMotionValue, 0) / FRICTION);
            itemDimension = getFooterSize();
        } else {
            newScrollValue = Math.round(Math.min(initialMotionValue - lastMotionValue, 0) / FRICTION);
            itemDimension = getHeaderSize();
        }

        setHeaderScroll(newScrollValue);

        if (newScrollValue != 0 && !isRefreshing()) {
            float scale = itemDimension > 0 ? Math.abs(newScrollValue) / (float) itemDimension : 1f;
            currentLoadingLayout().onPull(scale);

            if (itemDimension >= Math.abs(newScrollValue)) {
                if (mState != State.PULL_TO_REFRESH) {
                    setState(State.PULL_TO_REFRESH);
                }
            } else if (mState != State.RELEASE_TO_REFRESH) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    private int getScrollOffset() {
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? getScrollX() : getScrollY();
    }

    /**
     * Scrolls this layout so that |value| pixels of header (negative) or footer (positive) show.
     */
    protected final void setHeaderScroll(int value) {
        // A pull never goes further than the visible size of this layout.
        final int maximumPullScroll = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL
                ? getWidth() : getHeight();
        if (maximumPullScroll > 0) {
            value = Math.min(maximumPullScroll, Math.max(-maximumPullScroll, value));
        }
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            scrollTo(value, 0);
        } else {
            scrollTo(0, value);
        }
    }

    private void smoothScrollTo(int newScrollValue) {
        if (mCurrentSmoothScrollRunnable != null) {
            mCurrentSmoothScrollRunnable.stop();
        }
        final int oldScrollValue = getScrollOffset();
        if (oldScrollValue != newScrollValue) {
            mCurrentSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, newScrollValue);
            post(mCurrentSmoothScrollRunnable);
        }
    }

    private final class SmoothScrollRunnable implements Runnable {
        private final int mScrollToY;
        private final int mScrollFromY;
        private boolean mContinueRunning = true;
        private long mStartTime = -1;
        private int mCurrentY = -1;

        SmoothScrollRunnable(int fromY, int toY) {
            mScrollFromY = fromY;
            mScrollToY = toY;
        }

        @Override
        public void run() {
            if (mStartTime == -1) {
                mStartTime = System.currentTimeMillis();
            } else {
                long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime)) / SMOOTH_SCROLL_DURATION_MS;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
                final int deltaY = Math.round((mScrollFromY - mScrollToY)
                        * mScrollAnimationInterpolator.getInterpolation(normalizedTime / 1000f));
                mCurrentY = mScrollFromY - deltaY;
                setHeaderScroll(mCurrentY);
            }
            if (mContinueRunning && mScrollToY != mCurrentY) {
                ViewCompat.postOnAnimation(PullToRefreshBase.this, this);
            }
        }

        void stop() {
            mContinueRunning = false;
            removeCallbacks(this);
        }
    }
}
