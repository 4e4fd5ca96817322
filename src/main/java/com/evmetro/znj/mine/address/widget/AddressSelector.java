/*
 * Builds its whole view in code: a header with a title and close button, four tab cells each
 * holding a label over an indicator line, and a list below. The picks live in mProvince to mStreet
 * and mLevel marks the level on show; showLevel fills the shared adapter and updateTabs redraws
 * the tabs from those fields, so any change to them must be followed by one of these calls. Row
 * taps reach onItemClick, which stores the pick, clears deeper ones and opens the next level or
 * reports the finished choice. preselect runs from the constructor once every view exists.
 */
package com.evmetro.znj.mine.address.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.address.bean.AdressBean;
import com.evmetro.znj.mine.address.bean.City;
import com.evmetro.znj.mine.address.bean.County;
import com.evmetro.znj.mine.address.bean.Province;
import com.evmetro.znj.mine.address.bean.Street;
import com.evmetro.znj.mine.address.manager.AddressDictManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a region level by level (province, city, county, street) from the stored region
 * dictionary. One tab a level shows the name picked there, the tab being filled shows "please
 * select", and the list below offers that level's regions. Picking a region opens the next level;
 * when a region has no children the choice is complete and the listener is told. Tapping a tab
 * goes back to its level. A region id given at construction (the address being edited) opens the
 * selector with its chain of regions already picked.
 */
public class AddressSelector implements AdapterView.OnItemClickListener {
    /**
     * Levels double as indexes into mTabs and mIndicators and as depth in the preselect chain;
     * LEVEL_COUNT sizes both arrays and caps the chain.
     */
    private static final int LEVEL_PROVINCE = 0;
    private static final int LEVEL_CITY = 1;
    private static final int LEVEL_COUNTY = 2;
    private static final int LEVEL_STREET = 3;
    private static final int LEVEL_COUNT = 4;

    private final Context mContext;
    /**
     * Source of every region list; each selector makes its own manager.
     */
    private final AddressDictManager mDictManager = new AddressDictManager();
    private final View mView;
    /**
     * mTabs[i] and mIndicators[i] belong to level i; each pair sits in one tab cell, the tab's
     * parent, which updateTabs shows or hides as a unit.
     */
    private final TextView[] mTabs = new TextView[LEVEL_COUNT];
    private final View[] mIndicators = new View[LEVEL_COUNT];
    private final ListView mListView;
    private final RegionAdapter mAdapter = new RegionAdapter();

    /**
     * One pick per level, null when none; a pick made in onItemClick clears every level below it,
     * so deeper picks never outlive a changed parent.
     */
    private Province mProvince;
    private City mCity;
    private County mCounty;
    private Street mStreet;
    /** The level whose regions the list shows. */
    private int mLevel = LEVEL_PROVINCE;

    private OnAddressSelectedListener mAddressSelectedListener;
    private OnDialogCloseListener mDialogCloseListener;

    /**
     * mSelectedColor paints picked tab names and rows not picked; mUnSelectedColor paints the
     * "please select" tab and the picked row, and is the indicator colour until
     * setIndicatorBackgroundColor changes it.
     */
    private int mSelectedColor;
    private int mUnSelectedColor;
    private int mIndicatorColor;

    public AddressSelector(Context context, String regionId) {
        mContext = context;
        mSelectedColor = ContextCompat.getColor(context, R.color.color_333333_gray);
        mUnSelectedColor = ContextCompat.getColor(context, R.color.bg_color_e52f17_red);
        mIndicatorColor = mUnSelectedColor;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dpToPixel(context, 15);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(R.string.mine_address_region_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(mSelectedColor);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        close.setTextColor(mSelectedColor);
        // The close button only forwards to the listener; with none set the tap does nothing,
        // since the selector has no closing logic of its own.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogCloseListener != null) {
                    mDialogCloseListener.dialogclose();
                }
            }
        });
        header.addView(close);
        root.addView(header);

        LinearLayout tabs = new LinearLayout(context);
        tabs.setPadding(padding, 0, padding, 0);
        for (int i = 0; i < LEVEL_COUNT; i++) {
            // A final copy of the index for the click listener; tapping a tab redisplays its
            // level, or does nothing if the level above has no pick.
            final int level = i;
            LinearLayout tabCell = new LinearLayout(context);
            tabCell.setOrientation(LinearLayout.VERTICAL);
            tabCell.setPadding(0, 0, padding, 0);
            TextView tab = new TextView(context);
            tab.setSingleLine(true);
            tab.setPadding(0, padding / 2, 0, padding / 2);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(level);
                }
            });
            View indicator = new View(context);
            tabCell.addView(tab);
            tabCell.addView(indicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPixel(context, 2)));
            tabs.addView(tabCell);
            mTabs[i] = tab;
            mIndicators[i] = indicator;
        }
        root.addView(tabs);

        mListView = new ListView(context);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // Height 0 with weight 1 makes the list fill whatever height the header and tabs leave.
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mView = root;

        // Runs last because showLevel and updateTabs need the adapter, tabs and indicators already
        // built.
        preselect(regionId);
    }

    public View getView() {
        return mView;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.mAddressSelectedListener = listener;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener listener) {
        this.mDialogCloseListener = listener;
    }

    /**
     * @param sp text size of the tabs and the list
     */
    public void setTextSize(float sp) {
        // Tabs take the size at once; rows take it from the adapter field on the rebind that
        // notifyDataSetChanged triggers.
        for (TextView tab : mTabs) {
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
        mAdapter.textSize = sp;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * colorRes is a colour resource id, resolved once here; only the current level's indicator
     * shows it.
     */
    public void setIndicatorBackgroundColor(int colorRes) {
        mIndicatorColor = ContextCompat.getColor(mContext, colorRes);
        updateTabs();
    }

    /**
     * @param colorRes colour of a tab that shows a picked region, and of the rows not picked
     */
    public void setTextSelectedColor(int colorRes) {
        mSelectedColor = ContextCompat.getColor(mContext, colorRes);
        updateTabs();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * @param colorRes colour of the tab still to be filled, and of the picked row
     */
    public void setTextUnSelectedColor(int colorRes) {
        mUnSelectedColor = ContextCompat.getColor(mContext, colorRes);
        updateTabs();
    }

    /**
     * Walks from the given region up to its province and picks each region on the way.
     */
    private void preselect(String regionId) {
        List<AdressBean> chain = new ArrayList<>();
        // Anything empty or not all digits leaves the chain empty, so the selector opens on the
        // province list with no pick.
        if (!TextUtils.isEmpty(regionId) && TextUtils.isDigitsOnly(regionId)) {
            int id = Integer.parseInt(regionId);
            // Each step looks up the bean for id and moves to its parent id, stopping at a parent
            // id of 0 or less, an unknown id, or four beans; inserting at the front puts the
            // topmost region first, so a county id gives the list province, city, county.
            while (id > 0 && chain.size() < LEVEL_COUNT) {
                AdressBean bean = mDictManager.getparentIdById(id);
                if (bean == null) {
                    break;
                }
                chain.add(0, bean);
                id = bean.getParentId();
            }
        }
        // The position in the chain is taken as the level, so chain.get(0) fills the province and
        // a fourth entry the street.
        for (int level = 0; level < chain.size(); level++) {
            AdressBean bean = chain.get(level);
            switch (level) {
                case LEVEL_PROVINCE:
                    mProvince = new Province();
                    mProvince.id = bean.getId();
                    mProvince.code = bean.getCode();
                    mProvince.name = bean.getName();
                    break;
                case LEVEL_CITY:
                    mCity = new City();
                    mCity.id = bean.getId();
                    mCity.code = bean.getCode();
                    mCity.name = bean.getName();
                    break;
                case LEVEL_COUNTY:
                    mCounty = new County();
                    mCounty.id = bean.getId();
                    mCounty.code = bean.getCode();
                    mCounty.name = bean.getName();
                    break;
                default:
                    mStreet = new Street();
                    mStreet.id = bean.getId();
                    mStreet.code = bean.getCode();
                    mStreet.name = bean.getName();
                    break;
            }
        }
        // Opens on the deepest preselected level, so in the county example the list shows the
        // city's counties with the county highlighted and three tabs visible.
        showLevel(chain.isEmpty() ? LEVEL_PROVINCE : chain.size() - 1);
    }

    /**
     * Lists the regions of a level: the provinces, or the children of the region picked one
     * level up.
     */
    private void showLevel(int level) {
        List<Region> regions = new ArrayList<>();
        switch (level) {
            case LEVEL_PROVINCE:
                for (Province p : mDictManager.getProvinceList()) {
                    regions.add(new Region(p.id, p.name));
                }
                break;
            case LEVEL_CITY:
                // A level whose parent has no pick returns before mLevel changes, leaving the list
                // and tabs as they were.
                if (mProvince == null) {
                    return;
                }
                for (City c : mDictManager.getCityList(mProvince.id)) {
                    regions.add(new Region(c.id, c.name));
                }
                break;
            case LEVEL_COUNTY:
                if (mCity == null) {
                    return;
                }
                for (County c : mDictManager.getCountyList(mCity.id)) {
                    regions.add(new Region(c.id, c.name));
                }
                break;
            default:
                if (mCounty == null) {
                    return;
                }
                for (Street s : mDictManager.getStreetList(mCounty.id)) {
                    regions.add(new Region(s.id, s.name));
                }
                break;
        }
        // mLevel is set before the adapter and tabs are refreshed because updateTabs reads it to
        // choose the visible tabs and the coloured indicator.
        mLevel = level;
        // The level's own pick, or -1 when there is none, decides which row the adapter draws in
        // the picked colour.
        mAdapter.setRegions(regions, pickedId(level));
        updateTabs();
    }

    private int pickedId(int level) {
        switch (level) {
            case LEVEL_PROVINCE:
                return mProvince == null ? -1 : mProvince.id;
            case LEVEL_CITY:
                return mCity == null ? -1 : mCity.id;
            case LEVEL_COUNTY:
                return mCounty == null ? -1 : mCounty.id;
            default:
                return mStreet == null ? -1 : mStreet.id;
        }
    }

    /**
     * null means no pick, which updateTabs turns into the "please select" text.
     */
    private String pickedName(int level) {
        switch (level) {
            case LEVEL_PROVINCE:
                return mProvince == null ? null : mProvince.name;
            case LEVEL_CITY:
                return mCity == null ? null : mCity.name;
            case LEVEL_COUNTY:
                return mCounty == null ? null : mCounty.name;
            default:
                return mStreet == null ? null : mStreet.name;
        }
    }

    /**
     * Shows a tab for every level picked up to the current one; the current level's tab reads
     * "please select" when nothing is picked there.
     */
    private void updateTabs() {
        for (int level = 0; level < LEVEL_COUNT; level++) {
            TextView tab = mTabs[level];
            String name = pickedName(level);
            // Tabs below mLevel may still hold picks, for example after tapping back to the
            // province tab, but stay hidden until their level is shown again.
            boolean visible = level <= mLevel;
            ((View) tab.getParent()).setVisibility(visible ? View.VISIBLE : View.GONE);
            if (name != null) {
                tab.setText(name);
                tab.setTextColor(mSelectedColor);
            } else {
                tab.setText(R.string.mine_address_please_select);
                tab.setTextColor(mUnSelectedColor);
            }
            // Only the current level's indicator is coloured; 0 is a fully transparent colour,
            // which hides the others.
            mIndicators[level].setBackgroundColor(level == mLevel ? mIndicatorColor : 0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's list always belongs to mLevel, so mLevel tells which level this tap picks
        // for.
        Region region = mAdapter.getItem(position);
        switch (mLevel) {
            case LEVEL_PROVINCE:
                // A new pick stores only id and name, leaving code null, and clears every deeper
                // pick so no stale city or county survives a new province.
                mProvince = new Province();
                mProvince.id = region.id;
                mProvince.name = region.name;
                mCity = null;
                mCounty = null;
                mStreet = null;
                // The next level opens only when the dictionary has children for the pick; a
                // province with no cities finishes at once and reports (province, null, null,
                // null).
                openNextOrFinish(mDictManager.getCityList(region.id).isEmpty());
                break;
            case LEVEL_CITY:
                mCity = new City();
                mCity.id = region.id;
                mCity.name = region.name;
                mCounty = null;
                mStreet = null;
                openNextOrFinish(mDictManager.getCountyList(region.id).isEmpty());
                break;
            case LEVEL_COUNTY:
                mCounty = new County();
                mCounty.id = region.id;
                mCounty.name = region.name;
                mStreet = null;
                openNextOrFinish(mDictManager.getStreetList(region.id).isEmpty());
                break;
            default:
                mStreet = new Street();
                mStreet.id = region.id;
                mStreet.name = region.name;
                openNextOrFinish(true);
                break;
        }
    }

    private void openNextOrFinish(boolean lastLevel) {
        if (lastLevel) {
            // On finish the list keeps its level and rows, rebuilt only to highlight the new pick;
            // the selector stays open, and with no listener set nothing is reported.
            mAdapter.setRegions(mAdapter.regions, pickedId(mLevel));
            updateTabs();
            if (mAddressSelectedListener != null) {
                mAddressSelectedListener.onAddressSelected(mProvince, mCity, mCounty, mStreet);
            }
        } else {
            // Otherwise the next level's list replaces this one with no row highlighted, since the
            // deeper picks were just cleared.
            showLevel(mLevel + 1);
        }
    }

    /**
     * Told when the selector's close button is tapped.
     */
    public interface OnDialogCloseListener {
        void dialogclose();
    }

    private static class Region {
        final int id;
        final String name;

        Region(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private class RegionAdapter extends BaseAdapter {
        List<Region> regions = new ArrayList<>();
        int checkedId = -1;
        float textSize = 14;

        void setRegions(List<Region> regions, int checkedId) {
            this.regions = regions;
            this.checkedId = checkedId;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return regions.size();
        }

        @Override
        public Region getItem(int position) {
            return regions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return regions.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are always TextViews because this method creates every row, so the
            // cast holds; padding is set only when a row is first made.
            TextView row = (TextView) convertView;
            if (row == null) {
                row = new TextView(parent.getContext());
                int padding = DensityUtils.dpToPixel(parent.getContext(), 12);
                row.setPadding(padding, padding, padding, padding);
            }
            Region region = regions.get(position);
            row.setText(region.name);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // Colours are read on every bind, so colour changes show in rows as they are redrawn.
            row.setTextColor(region.id == checkedId ? mUnSelectedColor : mSelectedColor);
            return row;
        }
    }
}
