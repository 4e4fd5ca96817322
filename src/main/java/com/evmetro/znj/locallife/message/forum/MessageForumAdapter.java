/*
 * Turns MessageBean items into swipe-to-delete rows and keeps one row's delete menu as the open
 * one. Each row view is a ForumSlidingView that reports to this adapter when its menu opens
 * (onMenuIsOpen) and when the user presses or drags it (onDownOrMove). The adapter remembers the
 * open row in mMenu and closes it when another row is touched or when a row's content is tapped.
 * Clicks on a row's content or delete button go, with the holder's layout position, to the
 * IonSlidingViewClickListener that the activity supplies.
 */
package com.evmetro.znj.locallife.message.forum;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.R;
import com.evmetro.znj.common.AbstractItemViewHolder;
import com.evmetro.znj.community.forum.widget.MyImageView;
import com.evmetro.znj.locallife.message.IonSlidingViewClickListener;
import com.evmetro.znj.locallife.message.MessageBean;

public class MessageForumAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, MessageBean, Void, Void>
        implements ForumSlidingView.IonSlidingButtonListener {
    private Context mContext;
    /**
     * The row whose menu is open, or null when none is open; menuIsOpen only tests this field.
     */
    private ForumSlidingView mMenu = null;
    private IonSlidingViewClickListener mIDeleteBtnClickListener;

    public MessageForumAdapter(Context mContext, IonSlidingViewClickListener mIDeleteBtnClickListener) {
        this.mContext = mContext;
        this.mIDeleteBtnClickListener = mIDeleteBtnClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The root of the row layout must be a ForumSlidingView, because ItemViewHolder casts its
        // itemView to that class to register this adapter as the sliding listener.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_slide_forum, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bindViewHolder(position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindHeaderViewHolder(holder, position);
    }

    public void removeData(int position) {
        remove(getItem(position));
    }

    class ItemViewHolder extends AbstractItemViewHolder {
        @BindView(R.id.msg_icon_iv)
        MyImageView msg_icon_iv;
        @BindView(R.id.msg_name_tv)
        public TextView msg_name_tv;
        @BindView(R.id.msg_time_tv)
        public TextView msg_time_tv;
        @BindView(R.id.msg_content_tv)
        public TextView msg_content_tv;
        @BindView(R.id.msg_comment_icon_iv)
        SimpleDraweeView msgCommentIv;
        @BindView(R.id.msg_comment_tv)
        TextView msgCommentTv;
        @BindView(R.id.msg_slide_delete)
        public TextView btn_Delete;
        @BindView(R.id.layout_content)
        public ViewGroup layout_content;
        @BindView(R.id.msg_item_rela)
        public RelativeLayout msg_item_rela;


        public ItemViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
            ((ForumSlidingView) convertView).setSlidingButtonListener(MessageForumAdapter.this);
        }

        @Override
        public void bindViewHolder(int position) {
            // With code 71 or 74 the message's own content is shown. Code 73 picks one of two
            // string resources by whether the type is GOODSCOMMENT. Any other code leaves the text
            // empty.
            MessageBean messageBean = getItem(position);
            String contentShow = "";
            int code = messageBean.getCode();
            String type = messageBean.getSqType();
            switch (code) {
                case 71:
                case 74:
                    contentShow = messageBean.getContent();
                    break;
                case 73:
                    if ("GOODSCOMMENT".equals(type)) {
                        contentShow = mContext.getString(R.string.msg_hd_reward_comment);
                    } else {
                        contentShow = mContext.getString(R.string.msg_hd_reward_card);
                    }
                    break;

                default:
                    break;
            }
            msg_content_tv.setText(contentShow);
            String imgUrl = messageBean.getImgUrl();
            String postContent;
            // The resource name is preferred; for example, an empty resource name and an empty
            // imgUrl show the post content as text.
            if (!TextUtils.isEmpty(messageBean.getResourceName())) {
                postContent = messageBean.getResourceName();
            } else {
                postContent = messageBean.getPostContent();
            }
            // Exactly one of the image and the text is visible: a non-empty imgUrl shows the image
            // and hides the text.
            msgCommentIv.setVisibility(TextUtils.isEmpty(imgUrl) ? View.GONE : View.VISIBLE);
            msgCommentTv.setVisibility(TextUtils.isEmpty(imgUrl) ? View.VISIBLE : View.GONE);
            msgCommentIv.setImageURI(imgUrl);
            msgCommentTv.setText(postContent);

            msg_icon_iv.setUid(messageBean.getOtherUid());
            msg_icon_iv.setImageURI(messageBean.getOtherImgUrl());

            msg_name_tv.setText(messageBean.getOtherName());
            msg_time_tv.setText(messageBean.getRealTime());

            // The position is read with getLayoutPosition at click time, not the bound position,
            // so the index stays correct after earlier rows are removed.
            btn_Delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = ItemViewHolder.this.getLayoutPosition();
                    mIDeleteBtnClickListener.onDeleteBtnCilck(v, layoutPosition);
                }
            });
            //设置内容布局的宽为屏幕宽度
            layout_content.getLayoutParams().width = DensityUtils.getScreenWidthPixel(mContext);
            // A tap while any row's menu is open only closes that menu; the item click reaches the
            // listener only when no menu is open.
            layout_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果有菜单开启，先关闭出菜单
                    if (menuIsOpen()) {
                        closeMenu();
                    } else {
                        int layoutPosition = ItemViewHolder.this.getLayoutPosition();
                        mIDeleteBtnClickListener.onItemClick(v, layoutPosition);
                    }
                }
            });
        }
    }

    /**
     * 删除菜单打开信息接收
     */
    @Override
    public void onMenuIsOpen(View view) {
        // Called by the row when its menu opens, so that row becomes the one a later touch
        // elsewhere closes.
        mMenu = (ForumSlidingView) view;
    }

    /**
     * 滑动或者点击了Item监听
     */
    @Override
    public void onDownOrMove(ForumSlidingView slidingButtonView) {
        // Touching the row whose menu is already open keeps it open; touching any other row closes
        // it.
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Requires mMenu to be non-null; both callers check menuIsOpen first.
        mMenu.closeMenu();
        mMenu = null;
    }

    /**
     * Returns a boxed Boolean, which the if statements unbox.
     */
    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }


}
