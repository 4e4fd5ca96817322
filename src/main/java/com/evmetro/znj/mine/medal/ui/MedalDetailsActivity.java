/*
 * Shows the details of one medal kind chosen by a code passed in the intent. parserIntent turns
 * the code into a MedalType, and initView copies that type's logo, name and four condition and
 * description pairs into the bound views. initView reads medalType without a check, so
 * parserIntent must have stored a usable type before initView runs.
 */
package com.evmetro.znj.mine.medal.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.medal.model.MedalType;

public class MedalDetailsActivity extends BaseActivity {

    @BindView(R.id.toolbar) ToolbarActionbar mToolbar;
    @BindView(R.id.medal_details_logo) ImageView logo;
    @BindView(R.id.medal_details_type) TextView name;

    @BindView(R.id.medal_details_case_lt) TextView condition;
    @BindView(R.id.medal_details_case_desc_lt) TextView conditionDetail;
    @BindView(R.id.medal_details_case_rt) TextView levelUp;
    @BindView(R.id.medal_details_case_desc_rt) TextView levelUpDetail;
    @BindView(R.id.medal_details_case_lb) TextView limitDate;
    @BindView(R.id.medal_details_case_desc_lb) TextView limitDateDetail;
    @BindView(R.id.medal_details_case_rb) TextView otherLimit;
    @BindView(R.id.medal_details_case_desc_rb) TextView otherLimitDetail;

    @BindView(R.id.medal_details_lb) View lb;
    @BindView(R.id.medal_details_rb) View rb;

    private MedalType medalType;

    @Override
    protected void parserIntent() {
        super.parserIntent();
        // The extra key must match the one the launching screen writes; a missing extra yields a
        // null code.
        String medalCode = getIntent().getStringExtra("key_medal_code");
        medalType = MedalType.getMedalType(medalCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mToolbar.setTitle(R.string.mine_medal_details);

        logo.setImageResource(medalType.getLogoResIdRound());
        name.setText(medalType.getName());

        condition.setText(medalType.getCondition());
        conditionDetail.setText(medalType.getConditionDetail());
        levelUp.setText(medalType.getLevelUp());
        levelUpDetail.setText(medalType.getLevelUpDetail());
        limitDate.setText(medalType.getLimitDate());
        limitDateDetail.setText(medalType.getLimitDateDetail());
        otherLimit.setText(medalType.getOtherLimit());
        otherLimitDetail.setText(medalType.getOtherLimitDetail());

        // Hides the lower cells by type: Comment hides both lb and rb, Recommend hides only rb,
        // and every other type shows both.
        lb.setVisibility(medalType == MedalType.Comment ? View.GONE : View.VISIBLE);
        rb.setVisibility(medalType == MedalType.Comment || medalType == MedalType.Recommend ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_medal_details);
    }
}
