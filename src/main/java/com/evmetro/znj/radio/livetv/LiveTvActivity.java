/*
 * Hosts the full live TV program list: it reads a type id from the launching intent, places a
 * LiveTvFragment built with that id into the content frame, and sets the toolbar title.
 */
package com.evmetro.znj.radio.livetv;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;

/**
 * 直播TV全部节目页
 */

public class LiveTvActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbarActionbar;
    @BindView(R.id.fl_live_tv_content)
    FrameLayout mFlLiveTvContent;

    /**
     * Type id from the "typeId" extra, or -1 when that extra is absent; it is handed to the
     * fragment as its list id.
     */
    private int mTypeId;

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initFragment reads mTypeId, so parserIntent must have filled it before this point.
        initFragment();
        mToolbarActionbar.setTitle(getResources().getString(R.string.broadcast_video_live_all_title));
    }

    @Override
    protected void parserIntent() {
        mTypeId = getIntent().getExtras().getInt("typeId", -1);
    }

    private void initFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        LiveTvFragment liveTvFragment = LiveTvFragment.newInstance(mTypeId);
        fragmentTransaction.replace(R.id.fl_live_tv_content, liveTvFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_live_tv);
    }
}
