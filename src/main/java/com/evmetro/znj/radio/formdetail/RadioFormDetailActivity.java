/*
 * Hosts a RadioFormDetailFragment built from the launching intent's extras. onCreate and
 * onNewIntent both read the type, then initView reads the post id and forum id. It replaces
 * whatever is in fragment_container with a new fragment, so a new intent brings a fresh fragment
 * rather than updating the old one.
 */
package com.evmetro.znj.radio.formdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;

public class RadioFormDetailActivity extends BaseActivity {
    public static String postId = "";

    private RadioFormDetailFragment mFragment;
    /**
     * actionStart sends the post id as a String and sets no type or forum id, so initView sees
     * type -1 and forum id 0.
     */
    public static void actionStart(Context context,String postId) {
        Intent intent = new Intent(context, RadioFormDetailActivity.class);
        intent.putExtra("intent_key_index", postId);
        context.startActivity(intent);
    }
    private int mType = -1;

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_form_detail);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mType = getIntent().getExtras().getInt("intent_key_type", -1);
        super.onCreate(savedInstanceState);
        initView();

    }

    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        Object index = getIntent().getExtras().get("intent_key_index");
        // The id may arrive as a String, as actionStart sends it, or as an int. "42" parses to 42,
        // while a non-numeric string throws NumberFormatException.
        int postId = index instanceof String ? Integer.parseInt((String) index)
                : getIntent().getExtras().getInt("intent_key_index");
        int mForumId = getIntent().getExtras().getInt("intent_key_forum_id");
        mFragment = RadioFormDetailFragment.newInstance(postId, mType, mForumId);
        fragmentTransaction.replace(R.id.fragment_container, mFragment).commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before initView, which reads getIntent(); otherwise the old extras
        // would be used.
        setIntent(intent);
        mType = intent.getExtras().getInt("intent_key_type", -1);
        initView();
    }
}
