/*
 * Hosts two child list fragments, one for posts and one for replies, behind two tab labels that
 * show their counts and switch which child is visible. newInstance hands in both children and
 * links each one back to this fragment through setParent, so their setNum calls update the labels
 * here. When the view is created, both counts show 0, the children go into the fragments array
 * with posts at 0 and replies at 1, and the posts tab is selected. showFragment adds both children
 * on its first call; after that it only hides one and shows the other.
 */
package com.evmetro.znj.mine.mainpage.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.znj.R;
import com.evmetro.znj.common.LazyFragment;
import com.evmetro.znj.util.Util;

public class MyPageFMFragment extends LazyFragment {
    private Fragment[] fragments;
    private boolean hasAdded;
    /**
     * Tags for the two children, in the same order as the fragments array.
     */
    private final String[] TAGS = new String[]{"FMPost", "FMReply"};
    @BindView(R.id.my_page_fm_post)
    TextView mPost;
    @BindView(R.id.my_page_fm_reply)
    TextView mReply;
    @BindView(R.id.my_page_fm_tab)
    View mTab;
    private MyPageFMPostFragment mPostFragment;
    private MyPageFMReplyFragment mReplyFragment;
    private FragmentTransaction transaction;

    public static MyPageFMFragment newInstance(MyPageFMPostFragment FMPostFragment
            , MyPageFMReplyFragment FMReplyFragment) {
        MyPageFMFragment fragment = new MyPageFMFragment();
        fragment.setPostFragment(FMPostFragment);
        fragment.setReplyFragment(FMReplyFragment);
        return fragment;
    }

    public void setPostFragment(MyPageFMPostFragment mPostFragment) {
        this.mPostFragment = mPostFragment;
        // The argument must be non-null; the link back lets the child's setNum reach setPostNum.
        this.mPostFragment.setParent(this);
    }

    public void setReplyFragment(MyPageFMReplyFragment mReplyFragment) {
        this.mReplyFragment = mReplyFragment;
        this.mReplyFragment.setParent(this);
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both labels show 0 until the children report their counts.
        setPostNum(0);
        setReplyNum(0);
        // The order here fixes the indexes: showFMPost uses 0 and showFMReply uses 1.
        fragments = new Fragment[]{mPostFragment, mReplyFragment};
        showFMPost();
    }

    @OnClick(R.id.my_page_fm_post)
    void showFMPost() {
        // The selected tab takes font_color_e52f17_red and the other takes font_color_999999_gray.
        mPost.setTextColor(Util.resolveColor(R.color.font_color_e52f17_red));
        mReply.setTextColor(Util.resolveColor(R.color.font_color_999999_gray));
        showFragment(0);
    }

    @OnClick(R.id.my_page_fm_reply)
    void showFMReply() {
        mPost.setTextColor(Util.resolveColor(R.color.font_color_999999_gray));
        mReply.setTextColor(Util.resolveColor(R.color.font_color_e52f17_red));
        showFragment(1);
    }

    public void setPostNum(int num) {
        mPost.setText(Util.getString(R.string.mine_post, num));
    }

    public void setReplyNum(int num) {
        mReply.setText(Util.getString(R.string.mine_reply, num));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_my_page_fm_fragment;
    }

    void showFragment(int index) {
        transaction = getChildFragmentManager().beginTransaction();
        // Both children are added in the first transaction, so later switches only change
        // visibility and each child keeps its list and page counter.
        if (!hasAdded) {
            transaction.add(R.id.my_page_fm_container, fragments[0], TAGS[0]);
            transaction.add(R.id.my_page_fm_container, fragments[1], TAGS[1]);
            hasAdded = true;
        }
        // 1 - index picks the other child, so index 0 hides 1 and index 1 hides 0; only 0 and 1
        // are valid.
        transaction.hide(fragments[1 - index]);
        // commitAllowingStateLoss lets the switch commit even after the host's state has been
        // saved, where commit would throw.
        transaction.show(fragments[index]).commitAllowingStateLoss();
    }
}
