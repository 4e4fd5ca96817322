/*
 * A horizontal bar that shows a cat-food count beside a convert button and reports button taps to
 * a registered listener. Child views are bound once inflation finishes. After that, callers can
 * update the count and switch the button between an enabled red look and a disabled gray look.
 */
package com.evmetro.znj.mine.reward.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;

public class ConvertButtonLayout extends LinearLayout {
    private LayoutInflater mLayoutInflater;
    private final int screenW; //手机屏幕宽度

    public interface ConvertClickListener{
        void convertClick();
    }

    /**
     * Package-private and possibly null; taps are ignored until a listener is set.
     */
    ConvertClickListener convertListener;
    @BindView(R.id.convert_detail_btn)
    AwesomeTextView convertBtn;

    @BindView(R.id.convert_detail_catFoodNum_tv)
    TextView catFoodNum;

    public ConvertButtonLayout(Context context) {
        this(context,null);
    }

    public ConvertButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutInflater = LayoutInflater.from(context);
        screenW = context.getResources().getDisplayMetrics().widthPixels;
    }

    public void setConvertListener(ConvertClickListener convertListener) {
        this.convertListener = convertListener;
    }
    private String nums;

    /**
     * catFoodNum is bound only in onFinishInflate, so calling this before inflation completes hits
     * a null view.
     */
    public void setNums(String nums) {
        this.nums = nums;
        catFoodNum.setText(nums);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout serves as both the binding target and the view tree searched for the ids.
        ButterKnife.bind(this, this);
        initView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    private void initView() {
        convertBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (convertListener != null) {
                    convertListener.convertClick();
                }
            }
        });
    }

    /**
     * An empty or null btnText keeps the current label. isClick sets clickability and chooses the
     * red fill when true or the gray fill when false.
     */
    public void changeButtonState(boolean isClick,String btnText){
        if(!TextUtils.isEmpty(btnText)) {
            convertBtn.setText(btnText);
        }
        if(isClick){
            convertBtn.setClickable(isClick);
            convertBtn.setDefaultFillColor(R.color.color_e52f17_red);
        }else{
            convertBtn.setClickable(isClick);
            convertBtn.setDefaultFillColor(R.color.bg_color_dddddd_gray);
        }
    }
}
