/*
 * Shows one month of sign-in history as a calendar page. newInstance stores the month id and page
 * position as arguments, and onCreate reads them back and creates a SignHistoryPresenter.
 * fetchData asks the presenter for that month, and the result arrives in showCalendarUI. The
 * total-days count is forwarded to the host activity when it is a SignHistoryActivity.
 */
package com.evmetro.znj.locallife.sign;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.LazyFragment;
import com.evmetro.znj.locallife.sign.bean.SignMouthBean;
import com.evmetro.znj.locallife.sign.signview.ResolutionUtil;
import com.evmetro.znj.locallife.sign.signview.SignAdapter;
import com.evmetro.znj.locallife.sign.signview.SignEntity;
import com.evmetro.znj.locallife.sign.signview.SignView;

import java.util.List;

public class SignCalendarFragment extends LazyFragment<SignHistoryContract.Presenter> implements SignHistoryContract.View {
    @BindView(R.id.sign_history_signCalendar)
    SignView signCalendarView;
    /**
     * Argument keys; newInstance writes them and onCreate reads them, so they must stay the same
     * in both places.
     */
    public static final String MOUTH_ID = "mouth_id";
    public static final String POSITION = "position";
    private String mouthId;
    private int position;

    public static SignCalendarFragment newInstance(String mouthId, int position) {
        SignCalendarFragment fmFragment = new SignCalendarFragment();
        Bundle args = new Bundle();
        args.putString(MOUTH_ID, mouthId);
        args.putInt(POSITION, position);
        fmFragment.setArguments(args);
        return fmFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mouthId = getArguments().getString(MOUTH_ID);
        position = getArguments().getInt(POSITION);
        // Created in onCreate, so fetchData's null check only matters if it runs before onCreate.
        mPresenter = new SignHistoryPresenter(getContext(), this);
    }

    private SignHistoryPresenter mPresenter;

    @Override
    public void onDestroy() {
        // Pending requests are cancelled before the fragment is destroyed so no result reaches its
        // views afterwards.
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    public void fetchData() {
        if (mPresenter != null) {
            mPresenter.getDataByParam(mouthId);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ResolutionUtil resolutionUtil = ResolutionUtil.getInstance();
        // Width fills the parent and height comes from ResolutionUtil.formatVertical(400), applied
        // to the calendar view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resolutionUtil.formatVertical(400));
        signCalendarView.setLayoutParams(layoutParams);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_calendar;
    }

    @Override
    public void showCalendarUI(List<SignEntity> data) {
        // Null or empty data leaves the calendar as it is.
        if (!ListUtils.isEmpty(data)) {
            SignAdapter signAdapter = new SignAdapter(data);
            // Positions other than 5 take the calendar month from mouthId. Position 5 marks the
            // view as the current month and uses the first entry's server time instead.
            if (position != 5) {
                signCalendarView.setTime(TimeUtils.formatTime(mouthId, "yyyy-MM-dd"));
            } else {
                signCalendarView.setCurrentMonth(true);
                signCalendarView.setTime(TimeUtils.formatTime(data.get(0).getServerTime(), "yyyy-MM-dd"));
            }
            signCalendarView.setAdapter(signAdapter);
        }
    }

    @Override
    public void showMouth(List<SignMouthBean> data) {

    }

    @Override
    public void showSignTotalDays(String totalDays) {
        // Forwarded only when the host is a SignHistoryActivity; under any other host the count is
        // dropped.
        Activity activity = getActivity();
        if (activity instanceof SignHistoryActivity) {
            ((SignHistoryActivity) activity).showSignTotalDays(totalDays);
        }
    }

    @Override
    public void titleLayoutChange(float alpha) {

    }

    /**
     * Ignored; the presenter is created directly in onCreate instead.
     */
    @Override
    public void setPresenter(SignHistoryContract.Presenter presenter) {

    }
}
