package com.evmetro.znj.locallife.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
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
import com.evmetro.znj.db.RealmHelper;
import com.evmetro.znj.main.widget.BadgeView;
import com.evmetro.znj.util.Util;

/**
 * Conversation list with a header row. At most one row's sliding delete menu is open at a time,
 * tracked in mMenu.
 */
public class MessageMainAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, IMessageBean, MsgHeaderBean, Void>
        implements SlidingButtonView.IonSlidingButtonListener {

    private Context mContext;
    RealmHelper realmHelper;
    private IonSlidingViewClickListener mIDeleteBtnClickListener;
    /**
     * The one open sliding menu; null when every menu is closed.
     */
    private SlidingButtonView mMenu = null;

    public MessageMainAdapter(Context context, IonSlidingViewClickListener iDeleteBtnClickListener) {
        this.mContext = context;
        this.realmHelper = RealmHelper.getInstance();
        this.mIDeleteBtnClickListener = iDeleteBtnClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_slide, parent, false);

        return new ItemViewHolder(itemView);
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
        @BindView(R.id.message_im_point_iv)
        BadgeView imMessagePoint;
        @BindView(R.id.layout_content)
        public ViewGroup layout_content;
        @BindView(R.id.msg_item_rela)
        public RelativeLayout msg_item_rela;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The row layout's root must be a SlidingButtonView, or this cast throws.
            ButterKnife.bind(this, itemView);
            ((SlidingButtonView) itemView).setSlidingButtonListener(MessageMainAdapter.this);

        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final IMessageBean iMessage = getItem(position);
            itemViewHolder.msg_icon_iv.setImageURI(iMessage.getFriendImageUrl());
            itemViewHolder.msg_name_tv.setText(iMessage.getFriendName());
            itemViewHolder.imMessagePoint.setVisibility(iMessage.getUnReadNum() > 0 ? View.VISIBLE : View.GONE);
            itemViewHolder.imMessagePoint.setRadius(Util.getDimensionPixelSize(R.dimen.dp_3));
            itemViewHolder.msg_time_tv.setText(iMessage.getRealTime());

            // Type 2 is shown as an image placeholder instead of its content.
            if (iMessage.getType() == 2) {
                itemViewHolder.msg_content_tv.setText("[图片]");
            } else {
                itemViewHolder.msg_content_tv.setText(iMessage.getContent());
            }

            // A saved draft replaces the last message text, with the draft marker highlighted in
            // red.
            if (!TextUtils.isEmpty(iMessage.getFriendUid())) {
                DraftBean draftBean = realmHelper.queryDraftByUid(Integer.parseInt(iMessage.getFriendUid()));
                if (draftBean != null) {
                    String draftMarker = "[草稿]";
                    String formatStr = Util.getString(R.string.msg_draft, draftBean.getDraft());
                    SpannableStringBuilder spannableStr = Util.setColorSpannable(formatStr, draftMarker, 0, Util.resolveColor(R.color.font_color_e52f17_red), false);
                    itemViewHolder.msg_content_tv.setText(spannableStr);
                }
            }

            itemViewHolder.btn_Delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read at click time, not bind time, so it stays correct after
                    // rows are removed above.
                    int layoutPosition = holder.getLayoutPosition();
                    mIDeleteBtnClickListener.onDeleteBtnCilck(v, layoutPosition);
                }
            });

            // Content is stretched to screen width so the delete button sits past the edge until
            // the row is slid.
            itemViewHolder.layout_content.getLayoutParams().width = DensityUtils.getScreenWidthPixel(mContext);
            itemViewHolder.layout_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果菜单是打开的，那么就先只单单的关闭菜单 ，其他什么都不处理
                    if (menuIsOpen()) {
                        closeMenu();
                    } else {
                        //如果菜单是关闭的，那么就处理其他的逻辑
                        int layoutPosition = holder.getLayoutPosition();
                        mIDeleteBtnClickListener.onItemClick(v, layoutPosition);
                    }
                }
            });
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_header_layout, parent, false);
        return new HeaderViewHolder(itemView);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindHeaderViewHolder(holder, position);

        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // The header layout's root must be a MessageItemLayout; see HeaderViewHolder.
            headerHolder.mHeaderLayout.showMessageContext(getHeader());
        }
    }

    public void removeData(int position) {
        remove(getItem(position));
    }

    @Override
    public void onMenuIsOpen(View view) {
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        if (menuIsOpen()) {
            // Touching a different row closes the open menu; touching the open row leaves it
            // alone.
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }

    /**
     * Requires an open menu; callers check menuIsOpen first.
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

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        MessageItemLayout mHeaderLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mHeaderLayout = (MessageItemLayout) itemView;
        }
    }
}
