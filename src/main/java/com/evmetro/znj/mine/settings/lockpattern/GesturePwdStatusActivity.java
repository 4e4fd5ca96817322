/*
 * Hosts the gesture password settings screens in a single container. It starts with
 * LockPatternStatusFragment. When that fragment forwards its modify click to this activity's
 * onClick, the modify-options fragment replaces it on the back stack and the title changes. The
 * toolbar back button and the system back key both call onBack, which pops that fragment and
 * restores the title, or finishes the activity when the stack is empty.
 */
package com.evmetro.znj.mine.settings.lockpattern;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.BindView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;

public class GesturePwdStatusActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle(R.string.settings_gesture_pwd);
        mToolbar.setOnBackListener(new ToolbarActionbar.OnBackListener() {
            @Override
            public boolean onBackPressed(View view) {
                onBack();
                return true;
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.lock_pattern_container, LockPatternStatusFragment.newInstance()).commit();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_gesture_password);
    }

    @Override
    public void onClick(View v) {
        mToolbar.setTitle(R.string.settings_update_gesture_pwd);
        getSupportFragmentManager().beginTransaction().replace(R.id.lock_pattern_container, LockPatternMofifyOptionFragment.newInstance())
                .addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    private void onBack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        // A count above 0 means the options fragment is showing, because onClick is the only place
        // that adds to the back stack.
        if (backStackEntryCount > 0) {
            mToolbar.setTitle(R.string.settings_gesture_pwd);
            fragmentManager.popBackStack();
        } else {
            finish();
        }
    }

}
