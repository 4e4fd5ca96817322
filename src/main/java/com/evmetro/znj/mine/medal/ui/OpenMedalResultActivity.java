/*
 * Shows a fixed layout with the open-medal title, and gives its top and bottom boxes one rounded
 * background: white fill, light grey border of width 1 and 15dp corners.
 */
package com.evmetro.znj.mine.medal.ui;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;

public class OpenMedalResultActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.open_medal_pay_result_top_box)
    View mTopBox;
    @BindView(R.id.open_medal_pay_result_bottom_box)
    View mBottomBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mToolbar.setTitle(R.string.mine_open_medal);
        // A single drawable instance backs both boxes, so any change made to it shows on both.
        GradientDrawable drawable = DrawableUtils.makeRoundDrawable(0xFFFFFFFF, 0xFFE1E1E1, 1, DensityUtils.dpToPixel(this, 15), AwesomeTextView.ViewGroupPosition.SOLO);
        mTopBox.setBackground(drawable);
        mBottomBox.setBackground(drawable);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_open_medal_result);
    }
}
