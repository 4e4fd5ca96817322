/*
 * Renders fan notices as RecyclerView rows, where each row is a FansSlidingView that slides
 * sideways to reveal a delete button. The rows report menu events back through
 * IonSlidingButtonListener, and the adapter keeps the one open row in mMenu, closing it when
 * another row is touched. Taps on a row's content first close any open menu, and otherwise pass
 * the current position on to the activity's listener. Taps on the delete button always pass their
 * position to that listener.
 */
package com.evmetro.znj.locallife.message.fans;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.evmetro.znj.locallife.message.IonSlidingViewClickListener;
import com.evmetro.znj.locallife.message.MessageBean;

public class MessageFansAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, MessageBean, Void, Void> implements FansSlidingView.IonSlidingButtonListener {

    /**
     * Holds the row whose delete menu is currently open, or null. menuIsOpen just tests this field
     * for null.
     */
    private FansSlidingView mMenu = null;
    private IonSlidingViewClickListener mIDeleteBtnClickListener;
    private Context mContext;

    public MessageFansAdapter(Context context, IonSlidingViewClickListener ionSlidingViewClickListener) {
        this.mContext = context;
        this.mIDeleteBtnClickListener = ionSlidingViewClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_slide_fans, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Name, avatar and time are set from the bean, while msg_content_tv is left as
            // inflated.
            MessageBean messageBean = getItem(position);
            itemViewHolder.msg_icon_iv.setImageURI(messageBean.getOtherImgUrl());
            itemViewHolder.msg_name_tv.setText(messageBean.getOtherName());
            itemViewHolder.msg_time_tv.setText(messageBean.getRealTime());
            itemViewHolder.btn_Delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time,
                    // because earlier removals can shift rows without rebinding them.
                    int layoutPosition = holder.getLayoutPosition();
                    mIDeleteBtnClickListener.onDeleteBtnCilck(v, layoutPosition);

                }
            });
            // The content area's width is set to the screen width in pixels every time the row is
            // bound.
            itemViewHolder.layout_content.getLayoutParams().width = DensityUtils.getScreenWidthPixel(mContext);
            itemViewHolder.layout_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While any row's menu is open, a tap only closes that menu, so a user has to
                    // tap again to open the item.
                    if (menuIsOpen()) {
                        closeMenu();
                    } else {
                        int layoutPosition = holder.getLayoutPosition();
                        mIDeleteBtnClickListener.onItemClick(v, layoutPosition);
                    }
                }
            });
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindHeaderViewHolder(holder, position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_slide_delete)
        public TextView btn_Delete;
        @BindView(R.id.msg_name_tv)
        public TextView msg_name_tv;
        @BindView(R.id.msg_time_tv)
        public TextView msg_time_tv;
        @BindView(R.id.msg_content_tv)
        public TextView msg_content_tv;
        @BindView(R.id.msg_icon_iv)
        SimpleDraweeView msg_icon_iv;
        @BindView(R.id.layout_content)
        public ViewGroup layout_content;
        @BindView(R.id.msg_item_rela)
        public RelativeLayout msg_item_rela;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The inflated row's root view is cast to FansSlidingView, so the row layout's root
            // must be that type. Registering the adapter here routes every row's menu events to
            // the single mMenu tracker.
            ButterKnife.bind(this, itemView);
            ((FansSlidingView) itemView).setSlidingButtonListener(MessageFansAdapter.this);
        }
    }

    /**
     * mMenu must be non-null here, which is why callers check menuIsOpen first. After closing, the
     * field is reset so no row counts as open.
     */
    public void closeMenu() {
        mMenu.closeMenu();
        mMenu = null;
    }

    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }

    /**
     * Resolves the item at the position and removes it by value.
     */
    public void removeData(int position) {
        remove(getItem(position));
    }

    @Override
    public void onMenuIsOpen(View view) {
        // Called when a row's menu opens, so that row becomes the one tracked open row.
        mMenu = (FansSlidingView) view;
    }

    @Override
    public void onDownOrMove(FansSlidingView slidingButtonView) {
        // A touch on a row other than the open one closes the open menu, so at most one row shows
        // its delete button. Touching the open row itself leaves its menu alone.
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }

}
