/*
 * Pattern unlock screen. It compares the SHA-1 string of a drawn pattern with the stored one,
 * counts down the remaining attempts in preferences and reports to the host through
 * UnLockCallback. onCreate loads the count, and onViewCreated wires the listener, shows the stored
 * avatar and nickname and checks the count. Each finished pattern either resets the count and
 * reports success, or spends an attempt, shows a tip and may switch to full login.
 */
package com.evmetro.znj.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.PatternUtils;
import com.evmetro.lib.view.PatternView;
import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.login.widget.UnLockView;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

import java.util.List;

public class UnLockPatternLoginFragment extends BaseFragment implements PatternView.OnPatternListener {

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.unlock_login_head_img)
    SimpleDraweeView mAvatar;
    @BindView(R.id.unlock_login_phone)
    TextView mNickname;
    @BindView(R.id.unlock_login_error_tips)
    PlaceHolderTextView mLoginErrorTips;
    @BindView(R.id.unlock_login_pattern_view)
    UnLockView mPatternView;

    /**
     * The host activity when it implements UnLockCallback. It is null otherwise and after detach.
     */
    UnLockCallback mCallback;
    /**
     * Set in onCreate, before setUpView reads the avatar and nickname from it.
     */
    private SharedPreferenceManager preferenceManager;

    public static UnLockPatternLoginFragment newInstance() {
        return new UnLockPatternLoginFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unlock_login;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UnLockCallback) {
            mCallback = (UnLockCallback) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = SharedPreferenceManager.instance();
        // Replaces the default of 5 with the stored count.
        mNumRemainAttempts = preferenceManager.getRemainUnLockCount();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPatternView.setOnPatternListener(this);
        setUpView();
        // Runs after the view is set up, so an exhausted count redirects as soon as the screen
        // opens.
        checkNeedReLogin();
    }

    private void setUpView() {
        mToolbar.setLefDrawable(R.drawable.ic_close_normal);
        mToolbar.setTitle(R.string.gesture_pwd_login);
        mToolbar.setRightText(R.string.register, R.color.font_color_e52f17_red, Util.getDimensionPixelSize(R.dimen.font_size_normal),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtil.toRegister(getContext());
                    }
                });
        mPatternView.setVisibility(View.VISIBLE);

        mAvatar.setImageURI(preferenceManager.getHeadImgUrl());
        mNickname.setText(preferenceManager.getNickName());
    }


    /**
     * Five wrong patterns are allowed. The count is read from and stored to the preferences, so it
     * goes on where it stood when the fragment is recreated; a correct pattern or a login resets it.
     */
    protected int mNumRemainAttempts = 5;

    /**
     * Once attempts reach zero, the user is sent to full login, also when the screen opens again.
     */
    private void checkNeedReLogin() {
        if (mNumRemainAttempts == 0) {
            mCallback.onSwitchLoginWay(false);
        }
    }

    protected void onWrongPattern() {
        // The count never goes below zero, and it is stored after each decrement: 5 becomes 4.
        if (mNumRemainAttempts > 0) {
            --mNumRemainAttempts;
            preferenceManager.setRemainUnLockCount(mNumRemainAttempts);
        }
    }

    protected boolean isPatternCorrect(List<PatternView.Cell> pattern) {
        // A missing stored hash gives false, because equals(null) is false.
        String drawnSha1 = PatternUtils.patternToSha1String(pattern);
        String storedSha1 = SharedPreferenceManager.instance().getPatternSha1();
        return drawnSha1.equals(storedSha1);
    }

    @Override
    public void onPatternStart() {

    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternCellAdded(List<PatternView.Cell> pattern) {

    }

    @Override
    public void onPatternDetected(List<PatternView.Cell> pattern) {
        if (isPatternCorrect(pattern)) {
            preferenceManager.removeRemainUnlockCount();
            //登录成功
            if (null != mCallback) {
                mCallback.onSuccessUnlock();
            }
        } else {
            onWrongPattern();
            // A pattern shorter than 5 cells still costs an attempt but shows the dot-count tip.
            // Because the decrement comes first, with 1 attempt left a wrong pattern makes the
            // count 0, the tip shows max(1, 0) = 1, and checkNeedReLogin then switches to full
            // login.
            if (pattern.size() < 5) {
                mLoginErrorTips.setText(R.string.gesture_dot_not_enough);
            } else {
                mLoginErrorTips.setTxt(Math.max(1, mNumRemainAttempts));
            }
            mLoginErrorTips.setVisibility(View.VISIBLE);
            checkNeedReLogin();
        }
        // The drawing is cleared after every attempt, right or wrong.
        mPatternView.clearPattern();
    }

    @OnClick(R.id.unlock_switch_login_way)
    public void onSwitchLoginWayClick() {
        if (null != mCallback) {
            mCallback.onSwitchLoginWay(false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host here makes the null checks in onPatternDetected and the click handler
        // skip their calls after detach.
        mCallback = null;
    }
}
