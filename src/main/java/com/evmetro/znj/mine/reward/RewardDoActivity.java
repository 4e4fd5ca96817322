/*
 * Screen for rewarding a post or comment with food stamps. It shows the RewardBean from the intent
 * extras and lets the user pick an amount from a grid. onCreate builds the presenter and reads the
 * bean; initView then shows the content, hands the bean to the presenter, fills the grid and
 * requests the balance, which comes back through updateCountNums. The grid adapter reports picks
 * through numChange, which stores selectNum and enables or disables the button. Pressing the
 * button compares the pick with the balance and opens either the shortage dialog or the
 * confirmation dialog.
 */
package com.evmetro.znj.mine.reward;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.main.ui.BaseWithDialogActivity;
import com.evmetro.znj.mine.reward.adapter.FoodStampNumAdapter;
import com.evmetro.znj.mine.reward.bean.FoodStampNumItem;
import com.evmetro.znj.mine.reward.bean.RewardBean;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;

public class RewardDoActivity extends BaseWithDialogActivity<RewardDoContract.Presenter>
        implements RewardDoContract.View, FoodStampNumAdapter.CountNumChangeListener {
    @BindView(R.id.toolbar)
    ToolbarActionbar toolBar;

    @BindView(R.id.reward_head_image)
    SimpleDraweeView reward_head_image;

    @BindView(R.id.reward_user_name)
    TextView reward_user_name;

    @BindView(R.id.reward_content_label_tv)
    TextView reward_content_label_tv;

    @BindView(R.id.reward_content_tv)
    TextView reward_content_tv;

    @BindView(R.id.gv_reward_foodstamps)
    GridView gv_reward_foodstamps;

    @BindView(R.id.foodstamps_count_tv)
    TextView foodstamps_count_tv;

    @BindView(R.id.foodstamps_select_tv)
    TextView foodstamps_select_tv;

    @BindView(R.id.reward_do_btn_tv)
    TextView reward_do_btn_tv;
    /**
     * Kept so onDestroy can release the presenter's subscriptions.
     */
    private RewardDoPresenter mPresenter;

    FoodStampNumAdapter myAdapter;
    RewardBean rewardBean;
    /**
     * The grid entry last tapped; it starts as the first entry.
     */
    FoodStampNumItem item;
    /**
     * The amount string last reported by the adapter. It stays null until numChange runs, and in
     * that case pressing the button does nothing.
     */
    private String selectNum;

    ArrayList<FoodStampNumItem> mList = new ArrayList<FoodStampNumItem>();
    /**
     * The balance last received from the server. It starts at 0, so any pick made before the
     * balance arrives leads to the shortage dialog.
     */
    private int ticketCountNum=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before initView because initView calls it.
        mPresenter = new RewardDoPresenter(this, this);

        // The bean must be read before initView, which shows it and passes it to the presenter.
        getBundle();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter's subscriptions before the activity is torn down.
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    public void initView() {
        toolBar.setTitle(R.string.reward_do);

        toolBar.setUpRigthIcon(R.drawable.reward_help_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("key_help_center_module", "HELPCENTER_REWARD");
                NavigationUtil.toHelpCenterMain(RewardDoActivity.this,bundle);
            }
        });

        // Also resets both counters to 0, which disables the button until an amount is picked.
        showContent(rewardBean);
        mPresenter.setRewardBean(rewardBean);

        initAdapter();
        // The balance result arrives later through updateCountNums.
        mPresenter.getData();

        gv_reward_foodstamps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap changes the highlight and the item field. selectNum changes only through
                // the adapter's numChange callback.
                myAdapter.setSeclection(position);
                item = mList.get(position);
            }
        });
    }

    public void getBundle() {
        // getExtras() is dereferenced directly. The bean may still be null, in which case
        // showContent leaves the views untouched but still resets the counters.
        rewardBean = getIntent().getExtras().getParcelable("key_reward_bean");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_reward_do);

    }

    @Override
    public void showContent(RewardBean _rewardBean) {
        if (_rewardBean != null) {
            reward_head_image.setImageURI(_rewardBean.getUserImg());
            reward_user_name.setText(_rewardBean.getUsername());
            // type 3 is a comment, everything else a post
            if (_rewardBean.getType() == 3) {
                reward_content_label_tv.setText("评价：");
            } else {
                reward_content_label_tv.setText("帖子：");
            }
            reward_content_tv.setText(_rewardBean.getContentStr());
        }
        updateSelectNums(0);
        updateCountNums(0);
    }


    public void initAdapter() {
        // Adds one grid entry per string in the foodstamp_num array. The array must be non-empty
        // because the first entry is preselected with get(0).
        String[] stringArray = StringUtils.getStringArray(mContext, R.array.foodstamp_num);
        for (int i = 0; i < stringArray.length; i++) {
            mList.add(new FoodStampNumItem(stringArray[i]));
        }
        item = mList.get(0);
        myAdapter = new FoodStampNumAdapter(mContext, this);
        myAdapter.setList(mList);
        myAdapter.setSeclection(0);
        gv_reward_foodstamps.setAdapter(myAdapter);
    }

    @OnClick(R.id.reward_do_btn_tv)
    public void toReward() {
        checkPay();
    }

    @Override
    public void updateNums(int resId, int count, TextView textView, boolean isRefreshBtn) {
        String countStr = getString(resId);
        // Fills the format string's placeholder with the count as text; for example, 5 becomes
        // "5".
        String _countStr = String.format(countStr, count + "");

        // Only the selection counter refreshes the button: a count above 0 makes it clickable and
        // red, and 0 makes it unclickable and gray.
        if (isRefreshBtn) {
            if (count > 0) {
                reward_do_btn_tv.setClickable(true);
                reward_do_btn_tv.setBackgroundColor(Util.resolveColor(R.color.font_color_e52f17_red));
            } else {
                reward_do_btn_tv.setClickable(false);
                reward_do_btn_tv.setBackgroundColor(Util.resolveColor(R.color.color_dddddd_gray));
            }
        }

        // Colors the count's digits red at size 40 inside the formatted string.
        SpannableStringBuilder builder = Util.setColorSpannable(_countStr, count + "", 40,
                getResources().getColor(R.color.color_e52f17_red), true);
        textView.setText(builder);
    }

    @Override
    public void updateSelectNums(int count) {
        updateNums(R.string.foodstamps_select, count, foodstamps_select_tv, true);
    }

    @Override
    public void updateCountNums(int count) {
        // The balance is saved so checkMoney can compare it with the pick.
        ticketCountNum=count;
        updateNums(R.string.foodstamps_count, count, foodstamps_count_tv, false);
    }

    @Override
    public void checkPay() {
        checkMoney(selectNum);

    }

    @Override
    public void updateData() {
        RxBus.getInstance().send("key_reward_success");
    }

    @Override
    public void numChange(String num) {
        selectNum = num;
        // An empty or null amount is shown as 0, which disables the button.
        if (!TextUtils.isEmpty(num)) {
            updateSelectNums(Integer.parseInt(num));
        }else{
            updateSelectNums(0);
        }
    }

    private void  checkMoney(String _selectNum) {
        if(!TextUtils.isEmpty(_selectNum)){
            int ticketNum=Integer.parseInt(_selectNum);
            // With a balance of 8, a pick of 10 shows the shortage dialog and a pick of 5 opens
            // the confirmation. With a balance of 0, every pick shows the shortage dialog.
            if(ticketCountNum<ticketNum||ticketCountNum<=0){
                mPresenter.showLessDialog();
            }else{
                mPresenter.toConfirmReward(ticketNum);
            }
        }
    }

    @Override
    public void showLoading(@Nullable String tag) {
        // Only the "reward" tag, which rewardPay passes to its loading indicator, shows the reward
        // progress here.
        if("reward".equals(tag)){
            mProgressUtil.showRewardProgress(mContext, false, getString(R.string.lp_reward_load));
        }
    }

}
