/*
 * A minus / count / plus stepper that keeps a quantity between 1 and the bound given to
 * setTotalNum. After inflation the three child views are bound and the count box gets a rounded,
 * bordered background. Each button click goes to numChange. numChange parses the shown count,
 * steps it by one and, if the result is in range, writes it back. It also greys out and disables
 * whichever button has reached its limit.
 */
package com.evmetro.znj.mine.returngoods.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

public class RegoodsAddnumLayout extends LinearLayout {


    @BindView(R.id.subtract_btn_tv)
    AwesomeTextView subButton;
    @BindView(R.id.regoods_nums_edittext)
    TextView numsEdit;
    @BindView(R.id.add_btn_tv)
    AwesomeTextView addButtonTv;
    /**
     * Upper bound for the count. It is 0 until setTotalNum is called, and while it is 0 any
     * positive result shows the toast instead of updating.
     */
    private int totalNum = 0;

    public RegoodsAddnumLayout(Context context) {
        super(context);
    }

    public RegoodsAddnumLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RegoodsAddnumLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to wait until here, when the inflated children exist, since the fields are
        // found by id inside this view's own hierarchy.
        ButterKnife.bind(this, this);
        initView();
    }


    private void initView() {
        Drawable drawable = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.white),
                Util.resolveColor(R.color.color_cccccc_white), 2,
                0, 2, AwesomeTextView.ViewGroupPosition.SOLO);

        ViewUtils.setBackgroundDrawable(numsEdit, drawable);

    }

    @OnClick(R.id.subtract_btn_tv)
    public void sub() {
        numChange(0);
    }

    @OnClick(R.id.add_btn_tv)
    public void add() {
        numChange(1);
    }

    /**
     * An addOrSub of 0 decrements and any other value increments. The shown text must parse as an
     * int, or Integer.parseInt throws. Example with totalNum 3: from 2, add gives 3, which is
     * written back. Minus stays enabled, and plus is disabled and greyed since 3 >= 3. From 1, sub
     * gives 0, which is dropped with no change. From 3, add gives 4, which only shows the toast.
     */
    public void numChange(int addOrSub) {
        String numStr = numsEdit.getText().toString();
        int num = Integer.parseInt(numStr);
        if (addOrSub == 0) {
            num--;
        } else {
            num++;
        }

        // Results of 0 or less are ignored silently and results above totalNum only toast, so this
        // method writes back only values in 1..totalNum.
        if (num > 0) {
            if (num > totalNum) {
                ToastUtil.showShortToast(R.string.regoods_num_tips);
            } else {
                subButton.setClickable(num != 1);
                int subColor = num == 1 ? R.color.color_cccccc_white : R.color.color_333333_gray;
                subButton.setDefaultColor(subColor, subColor);
                addButtonTv.setClickable(num >= totalNum ? false : true);
                int addColor = num >= totalNum ? R.color.color_cccccc_white : R.color.color_333333_gray;
                addButtonTv.setDefaultColor(addColor, addColor);
                numsEdit.setText("" + num);
            }
        }

    }
}
