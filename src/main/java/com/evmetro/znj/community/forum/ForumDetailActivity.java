/*
 * Shows one forum post by placing a ForumDetailFragment in fragment_container for the post id
 * taken from the intent. The toolbar carries a share icon, and setIsCollection adds a collection
 * icon whose clicks are passed to the fragment. Sharing reads the latest detail info from the
 * fragment and sends it to a WeChat chat or to the WeChat timeline. postId has to be filled by
 * parserIntent before initView runs, because the fragment is created with it.
 */
package com.evmetro.znj.community.forum;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.community.forum.model.ForumDetailInfo;
import com.evmetro.znj.main.model.ShareEnum;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.ShareUtil;
import com.evmetro.znj.util.Util;

/**
 * 话题详情
 */
public class ForumDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    ToolbarActionbar toolbar;
    /**
     * Refreshed from the fragment each time the share dialog opens. While it is null, both share
     * actions do nothing.
     */
    ForumDetailInfo detailInfo = null;


    /**
     * It is 0 when the intent carries no "forum_post_id" extra.
     */
    private int postId;
    private ForumDetailFragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // The toolbar is used right after super.onCreate, so it must already be bound by then.
        toolbar.setTitle("话题");
        toolbar.setUpRigthIcon(R.drawable.ic_black_share, new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                showShareDialog(mContext);
            }
        });
        toolbar.setOnBackListener(new ToolbarActionbar.OnBackListener() {
            @Override
            public boolean onBackPressed(View view) {
                Util.hideSoftInputFromWindow(ForumDetailActivity.this);
                return false;
            }
        });

        initView();
    }


    private void showShareDialog(final Context mContext){
        // With no fragment, the previously fetched detailInfo, possibly null, is kept.
        if(mFragment != null) {
            detailInfo = mFragment.getDetailInfo();
        }
        DialogUtil.showShareDialog(mContext, new DialogUtil.OnShareListener() {
            @Override
            public void shareToWeChatFriend() {
                if (detailInfo != null) {
                    String title = detailInfo.getSubject();
                    String content = detailInfo.getContent();
                    // Long content is cut to its first 50 characters for the chat share. For
                    // example, 120 characters become 50, and null or empty content is passed
                    // through unchanged.
                    if(!TextUtils.isEmpty(content) && content.length() > 50) {
                        content = content.substring(0,50);
                    }
                    String shareUrl = ShareUtil.getShareUrl2(ShareEnum.COMMUNOTY_POST, postId + "");
                    ShareUtil.getInstance().shareToWeChatSession(shareUrl, title, content, detailInfo.getForumLogo());
                }
            }
            @Override
            public void shareToWeChatFriendCircle() {
                if (detailInfo != null) {
                    String title = detailInfo.getSubject();
                    String shareUrl = ShareUtil.getShareUrl2(ShareEnum.COMMUNOTY_POST, postId + "");
                    // For the timeline, the subject is used as both the title and the description.
                    ShareUtil.getInstance().shareToWeChatTimeline(shareUrl, title, title, detailInfo.getForumLogo());
                }
            }
        });
    }

    /**
     * The icon reflects the current state, and each call replaces the click listener. A click
     * sends 1 when the post is currently collected and 0 when it is not.
     */
    protected void setIsCollection(final boolean is_collection) {
        int res = is_collection ? R.drawable.icon_collection_selected : R.drawable.icon_collection_normal;
        toolbar.setUpRightIcon2(res, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int collectionType = is_collection ? 1 : 0;
                mFragment.sendCollectionListener(collectionType);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The soft keyboard is hidden whenever the activity pauses, as well as on toolbar back.
        Util.hideSoftInputFromWindow(this);
    }

    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation, the fragment already restored in the container is reused instead of
        // adding a second one on top.
        if (fragmentManager.findFragmentById(R.id.fragment_container) instanceof ForumDetailFragment) {
            mFragment = (ForumDetailFragment) fragmentManager.findFragmentById(R.id.fragment_container);
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mFragment = ForumDetailFragment.newInstance(postId);
        fragmentTransaction.add(R.id.fragment_container, mFragment);
        fragmentTransaction.commit();
    }


    @Override
    protected void parserIntent() {
        super.parserIntent();
        postId = getIntent().getIntExtra("forum_post_id", 0);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_community_post);
    }

    /**
     * No presenter is kept here; the fragment does the work.
     */
    @Override
    public void setPresenter(Object presenter) {

    }
}
