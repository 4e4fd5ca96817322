/*
 * Shows a post's reward section: an entry button, the count of people who gave a reward, and a
 * grid of their avatars. The view is inflated from XML, and once inflation finishes it finds its
 * children and wires the button to RewardPermissions. The callers feed it through setContext,
 * setRewardBean and showContent. showContent switches between the entry and empty views, writes
 * the highlighted count, sizes the grid and fills it with one avatar per record. Leaving the
 * window cancels RewardPermissions.
 */
package com.evmetro.znj.community.forum.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.widget.flexbox.BoxGridLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.mine.refund.RewardPermissions;
import com.evmetro.znj.mine.reward.bean.RewardBean;
import com.evmetro.znj.mine.reward.bean.RewardPersonBean;
import com.evmetro.znj.mine.reward.bean.RewardRecordBean;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;

/**
 * @package com.evmetro.znj.community.forum.widget
 * <p>
 * 打赏
 */
public class MyReward extends LinearLayout {
    /**
     * None of the constructors sets this; only setContext does, and the button handler casts it to
     * BaseActivity, so a BaseActivity must be supplied before the first tap.
     */
    Context mContext;
    /**
     * Stays -1 until a non-null bean is set.
     */
    private int rewardType = -1;
    private String resourceId;
    private RewardBean rewardBean;
    private BoxGridLayout mBoxGridRecord;
    private LayoutInflater mLayoutInflater;
    private TextView reward_nor_tv;
    private LinearLayout reward_sel_ll;
    private ImageView reward_button_iv;
    private TextView reward_person_num;
    private LinearLayout reward_enter_layout;
    RewardPermissions rewardPermissions;

    public void setContext(Context context) {
        mContext = context;
    }

    public MyReward(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
        init();
    }

    public MyReward(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutInflater = LayoutInflater.from(context);
        init();
    }

    public MyReward(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLayoutInflater = LayoutInflater.from(context);
        init();
    }

    /**
     * A null bean clears rewardBean but keeps the previous rewardType and resourceId.
     */
    public void setRewardBean(RewardBean rewardBean) {
        this.rewardBean=rewardBean;
        if (rewardBean != null) {
            rewardType = rewardBean.getType();
            resourceId = rewardBean.getResourceId();
        }

    }

    private void init() {
        rewardPermissions = new RewardPermissions();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        mBoxGridRecord = (BoxGridLayout) findViewById(R.id.reward_record_boxgrid);
        reward_button_iv = (ImageView) findViewById(R.id.reward_button_iv);
        reward_nor_tv = (TextView) findViewById(R.id.reward_nor_tv);
        reward_sel_ll = (LinearLayout) findViewById(R.id.reward_sel_ll);
        reward_person_num = (TextView) findViewById(R.id.reward_person_num);
        reward_enter_layout = (LinearLayout) findViewById(R.id.reward_enter_layout);
        //立即赏
        reward_button_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads rewardBean at the moment of the tap, so setRewardBean can be called after
                // inflation.
                rewardPermissions.toReward((BaseActivity) mContext,rewardBean);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();
        // Cancels the RewardPermissions work when the view leaves the window.
        rewardPermissions.cancel();
    }

    public void showContent(RewardRecordBean rewardRecordBean) {
        if (rewardRecordBean != null) {
            //canReward 是否显示打赏入口，1-显示，0-隐藏
            if(rewardRecordBean.getCanReward()==0){
                reward_enter_layout.setVisibility(GONE);
            }else{
                reward_enter_layout.setVisibility(VISIBLE);
            }
            int rewardNum = rewardRecordBean.getRewardNum();
            ArrayList<RewardPersonBean> records = rewardRecordBean.getRewardList();
            int person = records.size();
            // With at least one record the avatar row is shown; otherwise the plain empty-state
            // text is shown.
            if (person > 0) {
                reward_sel_ll.setVisibility(VISIBLE);
                reward_nor_tv.setVisibility(GONE);
            } else {
                reward_sel_ll.setVisibility(GONE);
                reward_nor_tv.setVisibility(VISIBLE);
            }
            //已打赏多少人
            String desc = String.format(getContext().getString(R.string.reward_num), rewardNum + "");
            SpannableStringBuilder ssb = Util.setColorSpannable(desc, rewardNum + "", 0, Util.resolveColor(R.color.font_color_ff6666_red), false);
            reward_person_num.setText(ssb);
            int maxColumn = 6;
            int height_hor = DensityUtils.dpToPixel(getContext(), 5);
            int margin_right = DensityUtils.dpToPixel(getContext(), 5);
            int item_width = DensityUtils.dpToPixel(getContext(), 40);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBoxGridRecord.getLayoutParams();
            //打赏头像容器根据打赏人数修改宽高
            int height = item_width * 2 + margin_right;
            int width = 0;
            // The width covers at most six columns. Example: 8 people gives 6×40 + 5×5 = 265dp and
            // caps person at 6, while 3 people gives 3×40 + 2×5 = 130dp.
            if (person >= maxColumn) {
                width = maxColumn * item_width + (maxColumn - 1) * margin_right;
                person = maxColumn;
            } else {
                width = person * item_width + (person - 1) * margin_right;
            }
            // Passes the capped count, the 5dp gap twice, and -1.
            mBoxGridRecord.setData(person, height_hor, height_hor, -1);
            layoutParams.width = width;
            layoutParams.height = height;
            mBoxGridRecord.setLayoutParams(layoutParams);

            // Old avatars are removed first, so repeated calls do not pile up.
            mBoxGridRecord.removeAllViews();
//            打赏头像
            for (RewardPersonBean recordBean : records) {
                View item;
                // Inflating with a null parent means the root's layout_* attributes are not
                // applied.
                item = mLayoutInflater.inflate(R.layout.reward_user_head_iv, null);
                MyImageView myImageView = (MyImageView) item.findViewById(R.id.head_image);
                myImageView.setUid(recordBean.getUid() + "");
                myImageView.setImageURI(recordBean.getImgUrl());
                mBoxGridRecord.addView(item);
            }
        }


    }


}
