/*
 * Offers two ways to change the gesture pattern. A user who remembers it goes to the confirm
 * screen with a null bundle; a user who has forgotten it goes straight to setting a new pattern.
 */
package com.evmetro.znj.mine.settings.lockpattern;

import butterknife.OnClick;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.util.NavigationUtil;

public class LockPatternMofifyOptionFragment extends BaseFragment {

    public static LockPatternMofifyOptionFragment newInstance() {
        return new LockPatternMofifyOptionFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lock_pattern_modify_options;
    }

    @OnClick(R.id.modify_pattern_remember_password)
    public void onClickRememberPwd(){
        NavigationUtil.toConfirmGesutrePwd(getContext(),null);
    }

    @OnClick(R.id.modify_pattern_forget_password)
    public void onClickForgetUnLockPwd(){
        NavigationUtil.toSetLockPattern(getContext());
    }
}
