/*
 * Draws a horizontally scrolling row of text tabs, one for each page of a ViewPager, with a
 * coloured line under the tab the pager is on. setViewPager registers a page-change listener and
 * builds the tabs from the adapter's page titles. The listener then writes the scroll position and
 * offset into fields that onDraw reads to slide the line, and passes them to scrollToChild to move
 * the row. Tab colours follow onPageSelected, and a tap on a tab sets the pager's current item,
 * which fires the listener in turn. notifyDataSetChanged must run after any change to the
 * adapter's pages, and only once a pager is set.
 */
package com.evmetro.znj.broadcast.radio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetro.znj.R;

/**
 * A scrollable row of tabs, one a page of a ViewPager (titled by the adapter's page titles), with
 * a line under the selected tab that follows the pager as it scrolls. Tapping a tab turns the
 * pager to its page; the row scrolls to keep the selected tab in view.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The only child of this scroll view; tabs are added at their page position, so child index i
     * is the tab of page i.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Indicator thickness: 2dp in pixels, e.g. 6 px at a density of 3.
     */
    private final int mIndicatorHeight;
    /**
     * Horizontal padding on each side of a tab's text (14dp); onDraw insets the indicator by the
     * same amount, so the line spans only the text area.
     */
    private final int mTabPadding;
    private final int mSelectedColor;
    private final int mNormalColor;
    /** When set, tabs share the row's width equally as long as they all fit. */
    protected boolean mShouldExpand;

    private ViewPager mPager;
    /**
     * Page that the pager's scroll is at, as ViewPager reports it; together with mCurrentOffset it
     * places the indicator in onDraw.
     */
    private int mCurrentPosition;
    /**
     * Fraction from 0 to 1 of the way from mCurrentPosition to the next page.
     */
    private float mCurrentOffset;
    /**
     * Page the pager last selected; only this tab gets the selected colour, which can differ from
     * mCurrentPosition in the middle of a swipe.
     */
    private int mSelectedPosition;

    /**
     * Ties the pager to the row: scrolls drive the line and the row's scroll position, a selection
     * drives the tab colours, and settling snaps the row to the current page.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentPosition = position;
            mCurrentOffset = positionOffset;
            scrollToChild(position, positionOffset);
            // Needed because onDraw reads the fields just set; when the row cannot scroll any
            // further, scrollTo changes nothing and would not redraw the line.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            mSelectedPosition = position;
            updateTabStyles();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the pager comes to rest, the current tab is centred with no offset, replacing
            // whatever partial position the last scroll frame left.
            if (state == ViewPager.SCROLL_STATE_IDLE && mPager != null) {
                scrollToChild(mPager.getCurrentItem(), 0);
            }
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the container to at least the view's width, so weighted tabs can fill the row.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the indicator would never be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mTabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        mSelectedColor = ContextCompat.getColor(context, R.color.font_color_e52f17_red);
        mNormalColor = ContextCompat.getColor(context, R.color.font_color_333333_gray);
        mIndicatorPaint.setColor(mSelectedColor);
    }

    /**
     * Builds one tab a page of the pager's adapter (which must be set) and follows the pager.
     */
    public void setViewPager(ViewPager pager) {
        if (mPager != null) {
            // Detaches from the earlier pager so its scrolling no longer moves this row.
            mPager.removeOnPageChangeListener(mPageListener);
        }
        mPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the adapter's current pages.
     */
    public void notifyDataSetChanged() {
        // Clears the old tabs first, so calling this again does not duplicate them.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        // Starts the line and the colours at the pager's current page with no partial offset.
        mCurrentPosition = mPager.getCurrentItem();
        mSelectedPosition = mCurrentPosition;
        mCurrentOffset = 0;
        updateTabStyles();
        // Tabs just added have not been laid out yet (getLeft and getWidth are 0), so the scroll
        // waits for a run posted after layout.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(mCurrentPosition, 0);
            }
        });
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setPadding(mTabPadding, 0, mTabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only turns the pager; the colour and scroll changes arrive through the
                // page-change listener.
                mPager.setCurrentItem(position);
            }
        });
        // Measured to its text width and the full row height, unless onMeasure gives it a weight
        // instead.
        mTabsContainer.addView(tab, position,
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == mSelectedPosition;
            tab.setSelected(selected);
            tab.setTextColor(selected ? mSelectedColor : mNormalColor);
        }
    }

    private void scrollToChild(int position, float offset) {
        // Ignores positions that have no tab, e.g. a pager event that arrives before the tabs are
        // built.
        if (position < 0 || position >= mTabsContainer.getChildCount()) {
            return;
        }
        View child = mTabsContainer.getChildAt(position);
        // Left edge advanced by the offset's share of this tab's width: a tab at left 300 and
        // width 200 with offset 0.5 gives 400. In a row 600 wide, the next line scrolls to 400 -
        // (600 - 200) / 2 = 200, and HorizontalScrollView clamps values past either end.
        int left = child.getLeft() + (int) (offset * child.getWidth());
        // Keeps the selected tab in the middle of the row where the row allows.
        scrollTo(left - (getWidth() - child.getWidth()) / 2, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        // Nothing is drawn in the layout editor, with no tabs, or when the position points past
        // the last tab.
        if (isInEditMode() || count == 0 || mCurrentPosition >= count) {
            return;
        }
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // Between two pages the line slides from one tab to the next.
        if (mCurrentOffset > 0f && mCurrentPosition < count - 1) {
            View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
            // Linear mix of the two tabs' edges: with offset 0.25 and lefts of 0 and 200, the
            // line's left is 50.
            left = mCurrentOffset * next.getLeft() + (1f - mCurrentOffset) * left;
            right = mCurrentOffset * next.getRight() + (1f - mCurrentOffset) * right;
        }
        int height = getHeight();
        // A bar mIndicatorHeight tall along the bottom edge, inset by the tab padding on both
        // sides.
        canvas.drawRect(left + mTabPadding, height - mIndicatorHeight, right - mTabPadding, height, mIndicatorPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mShouldExpand) {
            // Equal shares while every tab fits the row; otherwise the tabs keep their own widths
            // and the row scrolls.
            int totalWidth = 0;
            for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
                TextView tab = (TextView) mTabsContainer.getChildAt(i);
                // Estimates each tab's natural width from its text plus both paddings, without a
                // measure pass.
                totalWidth += (int) tab.getPaint().measureText(tab.getText().toString()) + 2 * mTabPadding;
            }
            // Checked against the width offered to the row: three tabs of 150 in a 600 row each
            // get an equal share of 200, but five such tabs (750) keep their own widths and the
            // row scrolls.
            boolean share = totalWidth <= MeasureSpec.getSize(widthMeasureSpec);
            for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTabsContainer.getChildAt(i).getLayoutParams();
                // Width 0 with weight 1 makes LinearLayout split the space equally; WRAP_CONTENT
                // with weight 0 restores the natural widths.
                params.width = share ? 0 : LayoutParams.WRAP_CONTENT;
                params.weight = share ? 1.0f : 0f;
            }
        }
        // Runs after the params change, so this same measure pass already uses them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
