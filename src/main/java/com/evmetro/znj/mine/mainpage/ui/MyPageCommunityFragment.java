/*
 * Shows a user's community posts and replies as two child fragments that share one container,
 * switched by two tab labels. The post and reply fragments must be given to newInstance before the
 * view exists, because onViewCreated builds the fragment array from them and shows the post tab.
 * fetchData asks the presenter for the first community data. The presenter then calls
 * showCommunityFirst, which hands each list to its child fragment. Counts in the tab labels are
 * set through setPostNum and setReplyNum.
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
import com.evmetro.znj.mine.mainpage.model.PostItemBean;
import com.evmetro.znj.mine.mainpage.model.ReplyItemBean;
import com.evmetro.znj.mine.mainpage.presenter.contract.MainPageContract;
import com.evmetro.znj.util.Util;

import java.util.List;

public class MyPageCommunityFragment extends LazyFragment<MainPageContract.Presenter>
        implements MainPageContract.CommunityView{
    /**
     * Tags for the child fragments, in the same order as the fragments array: index 0 is posts and
     * index 1 is replies.
     */
    private final String[] TAGS = new String[]{
            "CommunityPost",
            "CommunityReply"
    };
    @BindView(R.id.my_page_community_post)
    TextView mPost;
    @BindView(R.id.my_page_community_reply)
    TextView mReply;

    private FragmentTransaction transaction;
    private MainPageContract.Presenter mPresenter;

    private MyPageCommunityPostFragment mPostFragment;
    private MyPageCommunityReplyFragment mReplyFragment;

    /**
     * Built in onViewCreated; it is null until then, so showFragment must not run before that.
     */
    private Fragment[] fragments;
    /**
     * Makes sure both children are added to the container only once; adding the same fragment a
     * second time would throw.
     */
    private boolean hasAdded = false;


    /**
     * Also registers this fragment as the child's parent, so the child can refer back to it.
     */
    public void setPostFragment(MyPageCommunityPostFragment postFragment){
            mPostFragment = postFragment;
            mPostFragment.setParent(this);
    }

    public void setReplyFragment(MyPageCommunityReplyFragment replyFragment){
            mReplyFragment = replyFragment;
            mReplyFragment.setParent(this);
    }

    @Override
    public void setPresenter(MainPageContract.Presenter presenter) {
        super.setPresenter(presenter);
        mPresenter = presenter;
    }

    @Override
    public void fetchData() {
        // Passes this fragment as the CommunityView, so the result comes back through
        // showCommunityFirst.
        mPresenter.loadCommunityTabDataFirst(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both counts start at 0 until data arrives.
        setPostNum(0);
        setReplyNum(0);
        fragments = new Fragment []{mPostFragment, mReplyFragment};
        showCommunityPost();
    }

    @OnClick(R.id.my_page_community_post)
    void showCommunityPost(){
        // The active tab is shown in the red font color and the other tab in gray.
        mPost.setTextColor(Util.resolveColor(R.color.font_color_e52f17_red));
        mReply.setTextColor(Util.resolveColor(R.color.font_color_999999_gray));
        showFragment(0);
    }

    @OnClick(R.id.my_page_community_reply)
    void showCommunityReply(){
        mPost.setTextColor(Util.resolveColor(R.color.font_color_999999_gray));
        mReply.setTextColor(Util.resolveColor(R.color.font_color_e52f17_red));
        showFragment(1);
    }

    public void setPostNum(int postNum){
        // Formats the count into the mine_post string; mine_reply below is formatted the same way.
        mPost.setText(Util.getString(R.string.mine_post,postNum));
    }
    public void setReplyNum(int replyNum){
        mReply.setText(Util.getString(R.string.mine_reply, replyNum));
    }

    /**
     * pos must be 0 or 1. The first call adds both fragments and then hides the other one. For
     * example, pos 1 hides fragments[1 - 1], which is the post fragment, and shows the reply
     * fragment.
     */
    void showFragment(int pos) {
        transaction = getChildFragmentManager().beginTransaction();
        if (!hasAdded) {
            transaction.add(R.id.my_page_community_container, fragments[0], TAGS[0]);
            transaction.add(R.id.my_page_community_container, fragments[1], TAGS[1]);
            hasAdded = true;
        }
        transaction.hide(fragments[1 - pos]);
        // commitAllowingStateLoss commits even after the state has been saved; a tab switch made
        // then may be lost on restore.
        transaction.show(fragments[pos])
                .commitAllowingStateLoss();
    }

    /**
     * The children are set before the fragment is attached, which is the order that onViewCreated
     * depends on.
     */
    public static MyPageCommunityFragment newInstance(MyPageCommunityPostFragment postFragment,
                                               MyPageCommunityReplyFragment replyFragment){
            MyPageCommunityFragment fragment = new MyPageCommunityFragment();
            fragment.setPostFragment(postFragment);
            fragment.setReplyFragment(replyFragment);
            return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_my_page_community_fragment;
    }

    @Override
    public void showCommunityFirst(List<PostItemBean> postItemBeanList, List<ReplyItemBean> replyItemBeanList) {
            // Each list goes straight to its child fragment without any check.
            mPostFragment.setData(postItemBeanList);
            mReplyFragment.setData(replyItemBeanList);
    }
}
