/*
 * A four-button sort bar: the first two buttons pick a sort order, the third cycles a price order
 * and the fourth swaps list and grid display. Each tap goes through onClick, which updates the
 * shared state radioSelected, priceUpOrDown and isList, tells the ListChangeListener and then
 * redraws the price and style icons through priceUiUpdate. Sort choices reach the listener as
 * codes 1 to 4 through onSelectChange, and the display mode reaches it as 0 or 1 through onChange.
 * onFinishInflate must bind and wire the buttons before any tap, and a listener must be set before
 * the price button is pressed, because priceCheckUpdate calls it without checking.
 */
package com.evmetro.znj.locallife.shop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.znj.R;

import java.util.ArrayList;
import java.util.List;

public class ShopRadioLayout extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.shop_radio_btn_0)
    RadioButton shopRadio0;
    @BindView(R.id.shop_radio_btn_1)
    RadioButton shopRadio1;
    @BindView(R.id.shop_radio_btn_2)
    RadioButton shopRadio2;
    @BindView(R.id.shop_radio_btn_3)
    RadioButton shopRadio3;
    private LayoutInflater mLayoutInflater;

    ListChangeListener listChangeListener;
    private final int screenW;

    /**
     * Index of the last handled button; it starts at 0, so a first tap on button 0 is ignored,
     * while a tap on button 1 sets it to 1 and sends code 2.
     */
    private int radioSelected;
    private int priceUpOrDown =-1;  //0为至上而下  1为从下而上  -1为默认状态
    /**
     * Display mode toggled by button 3 between 1 and 0 and passed to onChange; 1 shows the grid
     * icon and 0 the list icon.
     */
    private int isList =1;
    public static final int RADIO_NO0 = 0;    //销售额
    public static final int RADIO_NO1 = 1;
    public static final int RADIO_NO2 = 2;
    public static final int RADIO_NO3 = 3;

    /**
     * Filled in initView in button order, so each list index equals the tag of its button.
     */
    List<RadioButton> radioList = new ArrayList<>();

    public ShopRadioLayout(Context context) {
        this(context, null);
    }

    public ShopRadioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutInflater = LayoutInflater.from(context);
        screenW = context.getResources().getDisplayMetrics().widthPixels;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come before initView, which dereferences all four button fields.
        ButterKnife.bind(this,this);

        initView();
    }

    public void setListChangeListener(ListChangeListener listChangeListener) {
        this.listChangeListener = listChangeListener;
    }

    /**
     *设置选中位置
     * @param postition
     */

    public void setCheckPosition(int postition) {
        // Any position outside 0 to 3 unchecks every button.
        for (int j = 0; j < radioList.size(); j++) {
            if (j == postition) {
                radioList.get(j).setChecked(true);
            } else {
                radioList.get(j).setChecked(false);
            }
        }
    }

    /**
     * Scans the list passed in, not the field, and returns the first checked index, or -1 when
     * none is checked.
     */
    public int getCheckPosition(List<RadioButton> radioList) {//判断当前选中的是第几个
        for (int j = 0; j < radioList.size(); j++) {
            if (radioList.get(j).isChecked()) {
                return j;
            }
        }
        return -1;
    }

    /**
     * 价格监听：
     * 当前不是选中价格不变，当前是选中价格，升序则变成降序，降序变成升序
     */

    public void priceCheckUpdate() {

        // Trace: from -1 it goes to 1 and sends 4; from 1 it goes to 0 and sends 3; from 0 it goes
        // back to 1 and sends 4.
        if(priceUpOrDown ==-1){  //当前如果是默认的状态
            priceUpOrDown =1;    //变成升序
            listChangeListener.onSelectChange(4);
        }
        else {
            priceUpOrDown = (priceUpOrDown ==0)?1:0; //0为至上而下  1为从下而上  -1为默认状态
            listChangeListener.onSelectChange((priceUpOrDown ==0) ? 3 : 4);
        }
    }

    /**
     * A priceUpOrDown or isList value outside the handled cases leaves the drawable null, which
     * removes that button's icon.
     */
    public void priceUiUpdate() {
        Drawable drawableRight = null;
        switch (priceUpOrDown){
            case -1:
                drawableRight = getResources().getDrawable(R.drawable.shop_price_defaul);
                break;
            case 0:
                drawableRight = getResources().getDrawable(R.drawable.shop_price_down);
                break;
            case 1:
                drawableRight = getResources().getDrawable(R.drawable.shop_price_up);
                break;
        }
        shopRadio2.setCompoundDrawablesWithIntrinsicBounds(null,null,drawableRight,null);

        Drawable drawableTop = null;
        switch (isList){
            case 1:
                drawableTop = getResources().getDrawable(R.drawable.shop_sort_grid);
                break;
            case 0:
                drawableTop = getResources().getDrawable(R.drawable.shop_sort_list);
                break;
        }
        shopRadio3.setCompoundDrawablesWithIntrinsicBounds(null,drawableTop,null,null);
    }

    private void initView() {
        shopRadio0.setOnClickListener(this);//当当前点中状态变化时，切换上下图片
        // onClick casts the tag back to int, so each button needs an Integer tag.
        shopRadio0.setTag(0);
        shopRadio1.setOnClickListener(this);
        shopRadio1.setTag(1);
        shopRadio2.setOnClickListener(this);
        shopRadio2.setTag(2);

        shopRadio3.setOnClickListener(this);
        shopRadio3.setTag(3);

        radioList.add(shopRadio0);
        radioList.add(shopRadio1);
        radioList.add(shopRadio2);
        radioList.add(shopRadio3);
    }

    @Override
    public void onClick(View v) {
        int currentPosition = (int) v.getTag();

        // Buttons 2 and 3 react to every tap because each tap toggles their state; buttons 0 and 1
        // react only when the selection changes. After a style tap radioSelected is 3, so a later
        // tap on a checked button 0 or 1 sends its code again.
        if(currentPosition>=2 || radioSelected != currentPosition){
            radioSelected = currentPosition;
            // The style button leaves the checked state alone, so the current sort button stays
            // checked.
            if(currentPosition !=3){
                setCheckPosition(currentPosition);
            }

            switch (currentPosition) {
                case RADIO_NO0://销量
                    // Leaving the price sort resets it, so the next price tap starts again from
                    // ascending.
                    priceUpOrDown = -1;
                    if(listChangeListener != null){
                        listChangeListener.onSelectChange(1);
                    }
                    break;
                case RADIO_NO1://新品推荐
                    priceUpOrDown = -1;
                    if (listChangeListener != null) {
                        listChangeListener.onSelectChange(2);
                    }
                    break;
                case RADIO_NO2://价格
                    priceCheckUpdate();
                    break;

                case RADIO_NO3://样式
                    isList = (isList == 0)?1:0;
                    if (listChangeListener != null) {
                        listChangeListener.onChange(isList);
                    }
                    break;

            }

            priceUiUpdate();
        }

    }

    /**
     * onChange receives isList as 0 or 1; onSelectChange receives a sort code from 1 to 4.
     */
    public interface ListChangeListener {
        void onChange(int view);

        void onSelectChange(int type);
    }

}
