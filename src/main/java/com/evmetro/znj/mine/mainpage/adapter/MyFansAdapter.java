/*
 * Shows a list of fans, each row with avatar, name, level, motto and a follow button. setData
 * swaps in the whole list, and each bind reads one FollowAndFansItemBean by position. The follow
 * button depends on the row's user. It is hidden for the logged-in user, clickable when
 * getHasAttenEachOther is 0, and otherwise disabled with the followed text. A follow tap goes
 * through the presenter with a callback that reloads the fans list and shows a toast.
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
import com.evmetro.znj.mine.mainpage.ui.MyFansActivity;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.util.List;

public class MyFansAdapter extends RecyclerView.Adapter<MyFansAdapter.MyFansItemViewHolder> {

    /**
     * Backing list, held by reference from setData. Null means zero rows.
     */
    private List<FollowAndFansItemBean> data;
    private int uid;
    private MainPagePresenter mPresenter;
    /**
     * Serves as the context for profile navigation and is passed to the presenter when following.
     */
    private MyFansActivity fansView;

    public MyFansAdapter(int uid, MainPagePresenter presenter,         MyFansActivity fansView) {
        this.uid = uid;
        this.mPresenter = presenter;
        this.fansView = fansView;
    }

    @Override
    public MyFansAdapter.MyFansItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new MyFansItemViewHolder(inflater.inflate(R.layout.layout_my_follow_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyFansAdapter.MyFansItemViewHolder holder, int position) {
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
     * Replaces the whole list and redraws every row. There is no append mode here.
     */
    public void setData(List<FollowAndFansItemBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    class MyFansItemViewHolder extends AbstractItemViewHolder{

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

        public MyFansItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewHolder(int position) {
            final FollowAndFansItemBean item = data.get(position);
            mAvatar.setImageURI(item.getHeadimg());
            mName.setText(item.getUserName());
            mUserLevel.setText(Util.getString(R.string.product_detail_user_level_string, item.getUserLevel()));
            String mottoString = item.getTitle();
            // A null or empty title falls back to a placeholder string.
            if (TextUtils.isEmpty(mottoString)) {
                mMotto.setText(R.string.me_empty_motto2);
            } else {
                mMotto.setText(mottoString);
            }

            // The row click opens the profile of the listed user and passes that user's id under
            // key_user_id.
            mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_user_id", item.getUserId());
                    NavigationUtil.toUserMainPage(fansView, bundle);
                }
            });

            // Holders are recycled, so listeners and visibility are reset before the cases below.
            // Without this reset, a row could keep the click action or hidden state of a previous
            // user. The undo button stays hidden in this list.
            mFollow.setOnClickListener(null);
            mUndoFollow.setOnClickListener(null);
            mUndoFollow.setVisibility(View.GONE);
            mFollow.setVisibility(View.VISIBLE);

            // This check comes first, so the user's own row hides the button whatever its follow
            // flag says.
            if (item.getUserId() == LoginManager.getUid()) {//自己
                mFollow.setVisibility(View.GONE);
            } else if (item.getHasAttenEachOther() == 0) {//没有关注
                mFollow.setEnabled(true);
                mFollow.setText(R.string.mine_operation_follow);
                mFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Runnable is handed to doFollow. When it runs, it reloads the fans
                        // list through the presenter and shows the focus-success toast.
                        mPresenter.doFollow(item.getUserId(), fansView, new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.getFansUsersList();
                                ToastUtil.showShortToast(R.string.toast_focus_success);
                            }
                        });
                    }
                });
            } else {
                // Any nonzero flag counts as already followed. The button stays visible but
                // disabled, and after the listener reset above it has no click action.
                mFollow.setEnabled(false);
                mFollow.setText(R.string.toast_mine_operation_followed);
            }
        }
    }
}
