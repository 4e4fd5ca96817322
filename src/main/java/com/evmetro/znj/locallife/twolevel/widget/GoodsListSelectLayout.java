/*
 * A filter bar with two tab buttons, one for a category menu and one for a sort menu. Tapping a
 * tab records it as selected, shows only that tab's arrow view and points its icon up, then opens
 * a full-width drop-down list below the tab. Both menus are built by showTypeContent and both
 * report item clicks to one listener passed in from outside, which can call dissMissByItemClick to
 * close the open popup. The caller must supply the category list and the listener before the tabs
 * do anything. Closing a popup in any way resets both icons to down and hides both arrows.
 */
package com.evmetro.znj.locallife.twolevel.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.popwindow.CustomPopWindow;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.twolevel.TypeAdapter;
import com.evmetro.znj.search.model.TypeItemBean;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsListSelectLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Each value is stored as a tab's view tag and also matches that tab's index in radioList.
     */
    public static final int RADIO_NO0 = 0;
    public static final int RADIO_NO1 = 1;

    @BindView(R.id.goodlsit_sel_btn_0)
    TextView  shopRadio0;
    @BindView(R.id.goodlsit_sel_btn_1)
    TextView shopRadio1;
    @BindView(R.id.goodslist_menu_layout)
    FrameLayout menuLayout;
    @BindView(R.id.type_arrow_iv)
    ImageView typeArrowIv;
    @BindView(R.id.sort_arrow_iv)
    ImageView sortArrowIv;


    /**
     * Holds -1 until a tab is tapped, and is not cleared when the popup closes.
     */
    private int selectRidio = -1;
    /**
     * Index of the sort entry that getSort marks as selected; -1 matches no index, so nothing is
     * marked.
     */
    private int sortSelectPos = -1;

    List<TypeItemBean> typeList;
    /**
     * One listener serves both menus; the RecyclerView's tag tells it whether the click came from
     * the category menu or the sort menu.
     */
    ItemClickSupport.OnItemClickListener typeItemClick;

    /**
     * The order must match the tags (category tab first) because iconUiUpdate treats the tab's tag
     * as a list index.
     */
    List<TextView> radioList = new ArrayList<>();
    /**
     * Only the most recent popup is kept, so dismiss calls reach just that one.
     */
    CustomPopWindow popWindow = null;
    private LayoutInflater mLayoutInflater;
    private final int screenW;


    /**
     * The label shows in the gray color only when it equals the literal for the unfiltered state,
     * and in the red one otherwise, so any real choice stands out.
     */
    public void setTypeText(String label) {
        shopRadio0.setTextColor("全部".equals(label) ? Util.resolveColor(R.color.color_333333_gray) : Util.resolveColor(R.color.color_e52f17_red));
        shopRadio0.setText(label);
    }

    public void setSortText(String label) {
        shopRadio1.setTextColor("默认排序".equals(label) ? Util.resolveColor(R.color.color_333333_gray) : Util.resolveColor(R.color.color_e52f17_red));
        shopRadio1.setText(label);
    }

    public void setTypeList(List<TypeItemBean> typeList) {
        this.typeList = typeList;
    }

    public void setTypeItemClick(ItemClickSupport.OnItemClickListener typeItemClick) {
        this.typeItemClick = typeItemClick;
    }

    public void setSortSelectPos(int sortSelectPos) {
        this.sortSelectPos = sortSelectPos;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to run before initView, which uses the bound buttons for listeners and tags.
        ButterKnife.bind(this, this);

        initView();

    }

    public GoodsListSelectLayout(Context context) {
        this(context, null);
    }

    public GoodsListSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutInflater = LayoutInflater.from(context);
        screenW = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Only the tab whose index equals tag gets the up icon; a tag that matches no index, such as
     * -1, sets every tab to down.
     */
    public void iconUiUpdate(int tag) {
        Drawable upDrawable = getResources().getDrawable(R.drawable.ic_twolevel_up);
        Drawable downDrawable = getResources().getDrawable(R.drawable.ic_twolevel_down);
        for (int i = 0; i < radioList.size(); i++) {
            if (tag == i) {
                radioList.get(i).setCompoundDrawablesWithIntrinsicBounds(null, null, upDrawable, null);
            } else {
                radioList.get(i).setCompoundDrawablesWithIntrinsicBounds(null, null, downDrawable, null);
            }
        }
    }

    /**
     * Builds the sort entries from a string array and gives each an id from its index, with
     * positions 2, 3 and 4 mapped to ids 5, 4 and 3. With five titles the ids are 0, 1, 5, 4, 3.
     * Only the entry at sortSelectPos is flagged as selected.
     */
    public List<TypeItemBean> getSort() {
        String[] titles = StringUtils.getStringArray(getContext(), R.array.goodlist_sort_titles);
        List<String> titleList = Arrays.asList(titles);
        List<TypeItemBean> itemList = new ArrayList<>();
        for (int i = 0; i < titleList.size(); i++) {
            TypeItemBean itemBean = new TypeItemBean();
            if (i == 2) {
                itemBean.setGoodsTypeId(5);
            } else if (i == 3) {
                itemBean.setGoodsTypeId(4);
            } else if (i == 4) {
                itemBean.setGoodsTypeId(3);
            } else {
                itemBean.setGoodsTypeId(i);
            }
            itemBean.setSelect(i == sortSelectPos);
            itemBean.setName(titleList.get(i));
            itemList.add(itemBean);
        }
        return itemList;
    }

    /**
     * Adds the tabs to radioList in tag order, so a tag can be used as an index into it.
     */
    private void initView() {
        shopRadio0.setOnClickListener(this);
        shopRadio0.setTag(RADIO_NO0);
        shopRadio1.setOnClickListener(this);
        shopRadio1.setTag(RADIO_NO1);

        radioList.add(shopRadio0);
        radioList.add(shopRadio1);
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in initView and unboxes to RADIO_NO0 or RADIO_NO1.
        int tag = (int) v.getTag();
        switch (tag) {
            case RADIO_NO0:
                selectRidio = RADIO_NO0;
                sortArrowIv.setVisibility(GONE);
                typeArrowIv.setVisibility(VISIBLE);
                // The category menu opens only if a non-empty list and a listener are both set;
                // otherwise the tap changes only the arrows and icons.
                if (!ListUtils.isEmpty(typeList) && typeItemClick != null) {
                    showTypeContent(v, typeList, typeItemClick, RADIO_NO0);
                }
                break;
            case RADIO_NO1:
                selectRidio = RADIO_NO1;
                sortArrowIv.setVisibility(VISIBLE);
                typeArrowIv.setVisibility(GONE);
                // The sort entries are built again on each tap, so they pick up the latest
                // sortSelectPos.
                if (typeItemClick != null) {
                    showSortContent(v, getSort(), typeItemClick, RADIO_NO1);
                }
                break;
            default:
                break;
        }

        // Runs even when no popup opened, so the tapped tab's icon still turns up.
        iconUiUpdate(selectRidio);
    }

    public void dissMissByItemClick() {
        if (popWindow != null) {
            popWindow.dissmiss();
        }
    }

    /**
     * Puts the entries in a new adapter, sets the RecyclerView's tag and item listener, and opens
     * a popup filling the width of the screen and the height below the anchor view. Each call
     * inflates a new content view and replaces popWindow.
     */
    public void showTypeContent(View view, List<TypeItemBean> list, ItemClickSupport.OnItemClickListener typeItemClick, int tag) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_type, null);
        TypeAdapter typeAdapter = new TypeAdapter(getContext());
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.pop_type_recycler);
        LinearLayout popLayout = (LinearLayout) contentView.findViewById(R.id.pop_layout_ll);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(typeAdapter);
        // Item clicks read this tag to tell the category menu (0) from the sort menu (1).
        recyclerView.setTag(tag);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(typeItemClick);
        // Taps on the outer layout outside the list close the popup.
        popLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) {
                    popWindow.dissmiss();
                }
            }
        });
        typeAdapter.addAll(list);

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Height is the space below the anchor: screen height minus the anchor's top on screen
        // minus its height. For a 1920 px screen, a top at 300 and a height of 120, this gives
        // 1500.
        int popHeigh = DensityUtils.getScreenHeightPixel(getContext()) - location[1] - view.getHeight();
        popWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(contentView)
                .setFocusable(true)
                .enableBackgroundDark(false)
                .setBgDarkAlpha(0.5f)
                .setOutsideTouchable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    // Any way of closing, whether an item click, an outside touch or a back press,
                    // puts the tab bar back into its idle look.
                    @Override
                    public void onDismiss() {
                        iconUiUpdate(-1);
                        sortArrowIv.setVisibility(GONE);
                        typeArrowIv.setVisibility(GONE);
                    }
                })
                .size(DensityUtils.getScreenWidthPixel(getContext()), popHeigh)//屏width高
                .create()
                .showAsDropDownZheng(view);


    }

    /**
     * Shares every step with the category menu; only the list and the tag differ.
     */
    public void showSortContent(View view, List<TypeItemBean> list, ItemClickSupport.OnItemClickListener sortItemClick, int tag) {
        showTypeContent(view, list, sortItemClick, tag);
    }

}
