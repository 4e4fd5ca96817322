/*
 * Shows a list of followed users with the same row layout as the fans list, and picks each row's
 * action by whose list it is. When uid equals the logged-in id, every row offers an undo-follow
 * button guarded by a confirm dialog. Otherwise the follow button uses the fans-list rules: hidden
 * on the logged-in user's own row, clickable when getHasAttenEachOther is 0, and disabled
 * otherwise. Follow and undo both go through the presenter, and their callbacks reload the follow
 * list. Tapping a row opens that user's profile.
 */
package com.evmetro.znj.mine.mainpage.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.AbstractItemViewHolder;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.mainpage.model.FollowAndFansItemBean;
import com.evmetro.znj.mine.mainpage.presenter.MainPagePresenter;
import com.evmetro.znj.mine.mainpage.ui.MyFollowActivity;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

import java.util.List;

public class MyFollowAdapter extends RecyclerView.Adapter<MyFollowAdapter.MyFollowItemViewHolder> {

    private List<FollowAndFansItemBean> data;
    /**
     * Owner of the listed follows. On every bind it is compared with the logged-in id to choose
     * between the two button modes.
     */
    private int uid;
    private MainPagePresenter mPresenter;
    private MyFollowActivity followView;

    public MyFollowAdapter(int uid, MainPagePresenter presenter, MyFollowActivity followView) {
        this.uid = uid;
        this.mPresenter = presenter;
        this.followView = followView;
    }

    @Override
    public MyFollowItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new MyFollowItemViewHolder(inflater.inflate(R.layout.layout_my_follow_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyFollowItemViewHolder holder, int position) {
        holder.bindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public List<FollowAndFansItemBean> getData() {
        return data;
    }

    /**
     * Replaces the whole list and redraws every row. getData hands back this same list object.
     */
    public void setData(List<FollowAndFansItemBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    class MyFollowItemViewHolder extends AbstractItemViewHolder{

        @BindView(R.id.my_follow_avatar)
        SimpleDraweeView mAvatar;
        @BindView(R.id.my_follow_nick_name)
        TextView mName;
        @BindView(R.id.my_follow_level)
        AwesomeTextView mUserLevel;
        @BindView(R.id.my_follow_motto)
        TextView mMotto;
        @BindView(R.id.my_follow_operation_follow)
        AwesomeTextView mFollow;
        @BindView(R.id.my_follow_operation_undo_follow)
        AwesomeTextView mUndoFollow;
        @BindView(R.id.me_follow_container)
        View mContainer;

        public MyFollowItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewHolder(int position) {
            final FollowAndFansItemBean item = data.get(position);
            mAvatar.setImageURI(item.getHeadimg());
            mName.setText(item.getUserName());
            mUserLevel.setText(Util.getString(R.string.product_detail_user_level_string, item.getUserLevel()));
            String mottoString = item.getTitle();
            if (TextUtils.isEmpty(mottoString)) {
                mMotto.setText(R.string.me_empty_motto2);
            } else {
                mMotto.setText(mottoString);
            }

            mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_user_id", item.getUserId());
                    NavigationUtil.toUserMainPage(followView, bundle);
                }
            });

            // Listeners are cleared before either branch sets new ones, because a recycled row
            // could otherwise keep the action of a previous user. For the same reason, each branch
            // sets the visibility of both buttons.
            mFollow.setOnClickListener(null);
            mUndoFollow.setOnClickListener(null);

            // This branch ignores getHasAttenEachOther, so every row in the user's own list can be
            // unfollowed.
            if (uid == LoginManager.getUid()) {//自己的关注列表
                mFollow.setVisibility(View.GONE);
                mUndoFollow.setVisibility(View.VISIBLE);
                mUndoFollow.setText(R.string.me_undo_follow);
                mUndoFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // undoFollow runs only from the dialog's confirm callback. The Runnable
                        // given to it reloads the follow list through the presenter.
                        DialogUtil.showConfirmDialog(itemView.getContext(),
                                Util.getString(R.string.confirm_undo_follow),
                                new ConfirmCallBack() {
                            @Override
                            public void callBack() {
                                mPresenter.undoFollow(item.getUserId(),
                                        followView, new Runnable() {
                                    @Override
                                    public void run() {
                                        mPresenter.getFollowUsersList();
                                    }
                                });
                            }
                        });
                    }
                });
            } else {//他人的关注列表
                mFollow.setVisibility(View.VISIBLE);
                mUndoFollow.setVisibility(View.GONE);

                // This check comes before the follow flag, so the logged-in user's own entry in
                // someone else's list shows neither button.
                if (item.getUserId() == LoginManager.getUid()) {//自己
                    mFollow.setVisibility(View.GONE);
                } else if (item.getHasAttenEachOther() == 0) {//没有关注
                    mFollow.setEnabled(true);
                    mFollow.setText(R.string.mine_operation_follow);
                    mFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the fans list, this callback only reloads the follow list and
                            // shows no toast.
                            mPresenter.doFollow(item.getUserId(), followView, new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.getFollowUsersList();
                                }
                            });
                        }
                    });
                } else {
                    // A nonzero flag shows the followed text on a disabled button that has no
                    // listener.
                    mFollow.setEnabled(false);
                    mFollow.setText(R.string.toast_mine_operation_followed);
                }
            }
        }
    }
}
