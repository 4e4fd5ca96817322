/*
 * Sort bar with four radio buttons: two plain sort options, a price sort that switches between
 * ascending and descending, and a button that switches between list and grid display. onClick
 * checks the tapped button, except for the display one, then updates priceUpOrDown or isList and
 * notifies the ShopRadioLayout.ListChangeListener. It then redraws the price and display icons
 * through priceUiUpdate. Each button's tag holds its RADIO_NO constant, and radioList holds the
 * buttons at indexes 0 to 3, so the display button's index differs from its tag of 4. The listener
 * must be set before the price button is clicked, because priceCheckUpdate calls it without a null
 * check.
 */
package com.evmetro.znj.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.znj.R;
import com.evmetro.znj.locallife.shop.ShopRadioLayout;
import com.evmetro.znj.search.ui.SearchResultPresenter;

import java.util.ArrayList;
import java.util.List;

public class ResultRadioLayout extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.result_radio_btn_0)
    RadioButton shopRadio0;
    @BindView(R.id.result_radio_btn_1)
    RadioButton shopRadio1;
    @BindView(R.id.result_radio_btn_2)
    RadioButton shopRadio2;
    @BindView(R.id.result_radio_btn_4)
    RadioButton shopRadio4;
    private LayoutInflater mLayoutInflater;

    ShopRadioLayout.ListChangeListener listChangeListener;

    SearchResultPresenter presenter;
    /**
     * Button tags. The listener also receives 3 for descending price, which has no constant.
     */
    public static final int RADIO_NO0 = 0;
    public static final int RADIO_NO1 = 1;
    public static final int RADIO_NO2 = 2;
    public static final int RADIO_NO4 = 4;
    private final int screenW;
    /**
     * 当前的升降序
     * -1 为默认
     * 0代表降序
     * 1代表升序
     */
    private int priceUpOrDown = -1;
    /**
     * Display mode, starting at 1; the display button toggles it, 1 draws the grid icon and 0 the
     * list icon, and the value is passed to onChange.
     */
    private int isList = 1;

    /**
     * Filled in initView in the order 0, 1, 2, 4, so positions run from 0 to 3.
     */
    List<RadioButton> radioList = new ArrayList<>();

    public ResultRadioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutInflater = LayoutInflater.from(context);
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        screenW = outMetrics.widthPixels;
    }

    public ResultRadioLayout(Context context) {
        this(context,null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
        initView();
    }

    public void setListChangeListener(ShopRadioLayout.ListChangeListener listChangeListener) {
        this.listChangeListener = listChangeListener;
    }

    public void setPresenter(SearchResultPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 设置选中的menu
     */
    public void setCheckPosition(int postition) {
        // The position is a list index: the tags 0, 1 and 2 passed by onClick match their indexes,
        // and an out-of-range value unchecks every button.
        for (int i = 0;i<radioList.size() ;i++) {
            if (i == postition) {
                radioList.get(i).setChecked(true);
            } else {
                radioList.get(i).setChecked(false);
            }
        }

    }


    /**
     * 返回menu选中项的下标，无选中项时返回 -1
     */
    public int getCheckPosition(List<RadioButton> radioList) {
        // Scans the list given as an argument, not the field of the same name.
        for (int i = 0;i<radioList.size() ;i++) {

            boolean isChecked = radioList.get(i).isChecked();
            if (isChecked ) {
                return i;
            }

        }
        return -1;
    }

    /**
     * 首次点击价格为升序，之后在升序和降序之间切换
     */
    public  void priceCheckUpdate(){
        // The first click goes from -1 to 1 and reports 4 (ascending), the second goes from 1 to 0
        // and reports 3 (descending), and the third goes from 0 back to 1 and reports 4.
        if(priceUpOrDown == -1){
            priceUpOrDown = 1;
            listChangeListener.onSelectChange(RADIO_NO4);

        }else{
            priceUpOrDown = priceUpOrDown != 0? 0 : 1;
            listChangeListener.onSelectChange(priceUpOrDown == 0? 3:RADIO_NO4);
        }
    }



    public void priceUiUpdate(){
        // Price icon: -1 draws the default, 0 the down arrow and 1 the up arrow.
        switch (priceUpOrDown) {
            case -1:
                shopRadio2.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.shop_price_defaul),null);
                break;
            case 0:
                shopRadio2.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.shop_price_down),null);
                break;
            case 1:
                shopRadio2.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.shop_price_up),null);
                break;
        }



        // Display icon: 0 shows the list drawable and 1 the grid drawable.
        switch (isList) {
            case 0:
                shopRadio4.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.shop_sort_list),null,null);
                break;
            case 1:
                shopRadio4.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.shop_sort_grid),null,null);
                break;
        }
    }

    private void initView() {



        // Tags are stored as Integer and read back with an int cast in onClick.
        shopRadio0.setOnClickListener(this);
        shopRadio0.setTag(RADIO_NO0);
        shopRadio1.setOnClickListener(this);
        shopRadio1.setTag(RADIO_NO1);
        shopRadio2.setOnClickListener(this);
        shopRadio2.setTag(RADIO_NO2);
        shopRadio4.setOnClickListener(this);
        shopRadio4.setTag(RADIO_NO4);

        radioList.add(shopRadio0);
        radioList.add(shopRadio1);
        radioList.add(shopRadio2);
        radioList.add(shopRadio4);
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();
        // The display button leaves the checked state alone, so the current sort option stays
        // checked.
        if(index != RADIO_NO4){
            setCheckPosition(index);
        }

            switch (index) {
                // Both plain options reset the price direction to -1; tag 0 reports code 2 and tag
                // 1 reports code 1 to the listener.
                case RADIO_NO0:
                    priceUpOrDown = -1;
                    if (listChangeListener != null) {
                        listChangeListener.onSelectChange(RADIO_NO2);
                    }
                    break;
                case RADIO_NO2:
                    priceCheckUpdate();
                    break;
                case RADIO_NO1:
                    priceUpOrDown = -1;
                    if (listChangeListener != null) {
                        listChangeListener.onSelectChange(RADIO_NO1);
                    }
                    break;
                case 3:
                    priceUpOrDown = -1;
                    break;
                case RADIO_NO4: //展示样式
                    // Toggles 1 to 0 and 0 to 1 and reports the new value.
                    if(isList == 0){
                        isList = 1;
                    }else{
                        isList = 0;
                    }

                    if (listChangeListener != null) {
                        listChangeListener.onChange(isList);
                    }
                    break;
            }
        // Icons are redrawn after every click, so a reset to -1 brings back the default price
        // icon.
        priceUiUpdate();
    }



}
