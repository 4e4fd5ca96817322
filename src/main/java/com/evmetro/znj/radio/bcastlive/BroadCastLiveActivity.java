/*
 * Hosts one BroadCastLiveFragment built from a post id and a type passed as intent extras.
 * actionStart writes the extras under the same keys that initView reads. initView runs both on
 * creation and on each new intent, and each run replaces the fragment in fragment_container.
 */
package com.evmetro.znj.radio.bcastlive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.evmetro.lib.utils.TranslucentBarUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.jpush.JPushUtil;

public class BroadCastLiveActivity extends BaseActivity {
    private BroadCastLiveFragment mFragment;

    public static void actionStart(Context context, int postId, int type) {
        Intent intent = new Intent(context, BroadCastLiveActivity.class);
        intent.putExtra("intent_key_index", postId);
        intent.putExtra("intent_key_type", type);
        context.startActivity(intent);
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        JPushUtil.checkNotifyPermission(this);
    }

    private void initView() {
        TranslucentBarUtils.setStatusBarTransparent(getWindow(), false, false);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Defaults apply when an extra is absent, so a launch without extras gives postId -1 and
        // type 2.
        int postId = getIntent().getIntExtra("intent_key_index", -1);
        int type = getIntent().getIntExtra("intent_key_type", 2);
        mFragment = BroadCastLiveFragment.newInstance(postId, type);
        // replace rather than add, so a second initView call from onNewIntent still leaves a
        // single fragment in the container.
        fragmentTransaction.replace(R.id.fragment_container, mFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before initView, or getIntent would still return the earlier intent
        // and initView would rebuild the fragment from the old post id and type.
        setIntent(intent);
        initView();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bcastlive);
    }
}
