/*
 * Hosts PostNewForumFragment for writing a new post under a toolbar whose right-hand publish
 * action calls the fragment's submitNewForum. Intent extras read in parserIntent go to
 * PostNewForumFragment.newInstance, and a fragment already in fragment_container is reused rather
 * than added again.
 */
package com.evmetro.znj.community.forum;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.util.Util;

public class PostNewForumActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;

    private String forumId;
    private int type;
    private String forumName;
    private String programId;
    private PostNewForumFragment forumFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        // Reads the forum id, forum name, post type (0 when absent) and program id; missing string
        // extras arrive as null.
        forumId = getIntent().getStringExtra("forum_post_id");
        forumName = getIntent().getStringExtra("key_forum_name");
        type = getIntent().getIntExtra("intent_key_post_forum_type", 0);
        programId = getIntent().getStringExtra("intent_key_program_id");
    }

    private void initView() {
        mToolbar.setTitle(R.string.community_publish);
        mToolbar.setRightText(true);
        mToolbar.setRightText(Util.getString(R.string.forum_new_publish), R.color
                .bg_color_e52f17_red, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // forumFragment is assigned later in initView, before any tap on the publish
                // action can arrive.
                forumFragment.submitNewForum();
            }
        });
        // A fragment restored from savedInstanceState is found here and keeps the arguments it was
        // created with.
        forumFragment = (PostNewForumFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        if (forumFragment == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            // Adds a new fragment into fragment_container unless one was restored.
            forumFragment = PostNewForumFragment.newInstance(forumId, forumName, type, programId);
            fragmentTransaction.add(R.id.fragment_container, forumFragment);
            fragmentTransaction.commit();
        }
        bindListener();
    }


    private void bindListener() {

    }


    @Override
    protected void setContentView() {
        // The layout must supply the toolbar and fragment_container ids used in initView.
        setContentView(R.layout.activity_community_post);
    }

}
