/*
 * Shows whether a gesture pattern is set and offers to turn it off or change it. The toggle image
 * is refreshed from Util.hasPattern on every resume, so it picks up changes made on other screens.
 * Tapping the toggle opens the confirm screen with intent_key_boolean set to false, the path that
 * clears the pattern. Tapping modify is handed to the host activity when the host implements
 * View.OnClickListener.
 */
package com.evmetro.znj.mine.settings.lockpattern;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

public class LockPatternStatusFragment extends BaseFragment {

    @BindView(R.id.toggle_pattern)
    ImageView mToggleButton;
    @BindView(R.id.modify_pattern)
    TextImageView mModifyButton;

    /**
     * Set in onAttach only when the host implements View.OnClickListener, and cleared in onDetach.
     * While it is null, modify clicks are ignored.
     */
    View.OnClickListener onClickListener;

    public static LockPatternStatusFragment newInstance() {
        return new LockPatternStatusFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lock_pattern_status;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof View.OnClickListener) {
            onClickListener = (View.OnClickListener) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mToggleButton.setImageResource(Util.hasPattern()? R.drawable.toggle_on : R.drawable.toggle_off);
    }

    @OnClick(R.id.toggle_pattern)
    public void onCloseLockPattern(){
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_key_boolean",false);
        NavigationUtil.toConfirmGesutrePwd(getContext(),bundle);
    }

    @OnClick(R.id.modify_pattern)
    public void onModifyPatternClick(){
        if (onClickListener != null){
            onClickListener.onClick(mModifyButton);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onClickListener = null;
    }
}
