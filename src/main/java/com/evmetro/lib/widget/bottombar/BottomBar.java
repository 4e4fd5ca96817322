/*
 * Turns a tab XML resource into BottomBarTab children and keeps a single selection among them. The
 * constructor reads the styled colours, parseTabs walks the XML into tab objects, and addTabs
 * numbers them, gives each the shared config and this bar as click listener, and lays them out
 * with equal weight. Taps reach onClick, which goes through selectTabAtPosition. That method is
 * the one place that moves the selection and fires the listeners, and mCurrentTabPosition is the
 * state every path reads. Tabs are only built outside edit mode, so a layout preview shows an
 * empty bar.
 */
package com.evmetro.lib.widget.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.evmetro.lib.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of equally wide tabs, built from a tab XML resource (attribute {@code bb_tabXmlResource},
 * {@code @xml/bottom_bar_tabs} when absent). Each {@code <tab>} element gives a {@code title},
 * an {@code icon} and an {@code activeIcon}. Exactly one tab is selected; tapping another selects
 * it and tells the {@link OnTabSelectListener}, tapping the selected one tells the
 * {@link OnTabReselectListener}.
 */
public class BottomBar extends LinearLayout implements View.OnClickListener {

    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }

    public interface OnTabReselectListener {
        void onTabReSelected(int position);
    }

    /**
     * Holds the tabs in position order; a tab's index here equals the index given to
     * setIndexInContainer, which onClick relies on.
     */
    private final List<BottomBarTab> mTabs = new ArrayList<>();
    /**
     * Starts at 0, so the first tab is the one addTabs selects; afterwards only
     * selectTabAtPosition changes it.
     */
    private int mCurrentTabPosition;
    private OnTabSelectListener mOnTabSelectListener;
    private OnTabReselectListener mOnTabReselectListener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        int tabXmlResource;
        BottomBarTab.Config config;
        // The TypedArray must be recycled, hence the finally block, so every value is copied out
        // before it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBar, defStyleAttr, 0);
        try {
            tabXmlResource = a.getResourceId(R.styleable.BottomBar_bb_tabXmlResource, R.xml.bottom_bar_tabs);
            // Colours are ARGB ints; when an attribute is missing, inactive tabs are grey and the
            // active tab and badge share one red default.
            config = new BottomBarTab.Config.Builder()
                    .inActiveTabColor(a.getColor(R.styleable.BottomBar_bb_inActiveTabColor, 0xFF999999))
                    .activeTabColor(a.getColor(R.styleable.BottomBar_bb_activeTabColor, 0xFFE52F17))
                    .badgeBackgroundColor(a.getColor(R.styleable.BottomBar_bb_badgeBackgroundColor, 0xFFE52F17))
                    .build();
        } finally {
            a.recycle();
        }
        // Skipping the XML work in edit mode leaves mTabs empty in a preview.
        if (!isInEditMode()) {
            addTabs(parseTabs(context, tabXmlResource), config);
        }
    }

    /**
     * Parses the tab elements in document order and steps over elements with any other name; a
     * resource with none gives an empty list.
     */
    private List<BottomBarTab> parseTabs(Context context, int tabXmlResource) {
        List<BottomBarTab> tabs = new ArrayList<>();
        XmlResourceParser parser = context.getResources().getXml(tabXmlResource);
        try {
            // Pull parsing: each next() advances one event, and the loop ends at END_DOCUMENT, so
            // nested and sibling tags are all visited.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    BottomBarTab tab = new BottomBarTab(context);
                    tab.setTitle(readText(context, parser, "title"));
                    // A missing icon attribute yields 0. The active icon defaults to this same
                    // icon, so a tab without activeIcon looks alike in both states.
                    int icon = parser.getAttributeResourceValue(null, "icon", 0);
                    tab.setInActiveIconResId(icon);
                    tab.setActiveIconResId(parser.getAttributeResourceValue(null, "activeIcon", icon));
                    tabs.add(tab);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Parse and I/O errors are rethrown unchecked, so a broken resource fails the
            // constructor instead of giving a partial bar.
            throw new IllegalStateException("Bad bottom bar tab resource", e);
        } finally {
            // Closing releases the parser whether parsing finished or threw.
            parser.close();
        }
        return tabs;
    }

    /**
     * A title given as a string resource resolves through the Context; a literal title is returned
     * as written, and a missing one gives null.
     */
    private static String readText(Context context, XmlResourceParser parser, String name) {
        int resId = parser.getAttributeResourceValue(null, name, 0);
        return resId != 0 ? context.getString(resId) : parser.getAttributeValue(null, name);
    }

    private void addTabs(List<BottomBarTab> tabs, BottomBarTab.Config config) {
        for (int i = 0; i < tabs.size(); i++) {
            BottomBarTab tab = tabs.get(i);
            // The index stored on the tab is what onClick later passes to selectTabAtPosition.
            tab.setIndexInContainer(i);
            tab.setConfig(config);
            tab.prepareLayout();
            tab.setOnClickListener(this);
            // Width 0 with weight 1 gives each tab an equal share: three tabs in a 360px bar get
            // 120px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mTabs.add(tab);
            // Only the tab at mCurrentTabPosition starts selected; each other tab is explicitly
            // deselected so its inactive look is applied.
            if (i == mCurrentTabPosition) {
                tab.select();
            } else {
                tab.deselect();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v instanceof BottomBarTab) {
            selectTabAtPosition(((BottomBarTab) v).getIndexInTabContainer());
        }
    }

    /**
     * An out-of-range position is ignored, the current one fires only the reselect listener, and
     * any other deselects the old tab, selects the new one, stores the position, then fires the
     * select listener.
     */
    private void selectTabAtPosition(int position) {
        if (position < 0 || position >= mTabs.size()) {
            return;
        }
        if (position == mCurrentTabPosition) {
            if (mOnTabReselectListener != null) {
                mOnTabReselectListener.onTabReSelected(position);
            }
            return;
        }
        // The old tab is deselected before the position is overwritten, because it is found by the
        // old index.
        mTabs.get(mCurrentTabPosition).deselect();
        mTabs.get(position).select();
        mCurrentTabPosition = position;
        if (mOnTabSelectListener != null) {
            mOnTabSelectListener.onTabSelected(position);
        }
    }

    /**
     * Selects the tab at the position, telling the select listener if the selection changes.
     * Positions without a tab are ignored.
     */
    public void setDefaultTabPosition(int defaultTabPosition) {
        // Unlike a tap, asking for the current position here fires no reselect callback, because
        // this returns before selectTabAtPosition.
        if (defaultTabPosition == mCurrentTabPosition || defaultTabPosition < 0
                || defaultTabPosition >= mTabs.size()) {
            return;
        }
        selectTabAtPosition(defaultTabPosition);
    }

    public int getCurrentTabPosition() {
        return mCurrentTabPosition;
    }

    /**
     * The listener is told the current tab at once, then every later change.
     */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mOnTabSelectListener = listener;
        // With no tabs (edit mode or an empty resource) there is no current tab to report, so the
        // listener is not called.
        if (listener != null && !mTabs.isEmpty()) {
            listener.onTabSelected(mCurrentTabPosition);
        }
    }

    /**
     * Replaces any earlier listener; null stops reselect callbacks.
     */
    public void setOnTabReselectListener(OnTabReselectListener listener) {
        mOnTabReselectListener = listener;
    }
}
