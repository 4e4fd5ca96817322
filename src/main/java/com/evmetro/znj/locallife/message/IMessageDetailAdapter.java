/*
 * Feeds a chat thread into a RecyclerView, one row per IMsgDetailItemBean, and splits rows into
 * the user's own messages and the other party's by comparing each sender with the uid stored in
 * SharedPreferenceManager. getItemViewType picks the row kind, onCreateItemViewHolder inflates the
 * matching layout and holder, and onBindItemViewHolder fills it. Each row gets a time label shown
 * only after a large gap from the previous message, a text or image body chosen by item type, and
 * avatars taken from the IMsgDetailBean passed to setMsgDetailBean. Image taps go out through
 * ClickImgListener, and long presses on text open a popup that copies the text to the clipboard.
 */
package com.evmetro.znj.locallife.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.evmetro.lib.popwindow.CustomPopWindow;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.community.forum.widget.EmojiUtil;
import com.evmetro.znj.community.forum.widget.MyImageView;
import com.evmetro.znj.util.Util;

import java.io.IOException;

public class IMessageDetailAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, IMsgDetailItemBean, Void, Void> {
    /**
     * View type values returned by getItemViewType and switched on in onCreateItemViewHolder.
     */
    public static final int TYPE_OTHER = 1;
    public static final int TYPE_MINE = 2;
    /**
     * Supplies the avatars and uids for both row kinds; while it is null, binding leaves the head
     * images untouched.
     */
    IMsgDetailBean msgDetailBean;
    Context mContext ;
    ClickImgListener clickImgListener;//实现让子控件的点击事件归adapter管理
    /**
     * The popup most recently opened by copyPop, kept so that its own button can dismiss it; each
     * call replaces it.
     */
    CustomPopWindow popWindow = null ;

    public IMessageDetailAdapter(Context mContext) {
        this.mContext = mContext;
    }
    public void setClickImgListener ( ClickImgListener clickImgListener) {
        this.clickImgListener = clickImgListener ;
    }
    @Override
    public int getItemViewType(int position) {

        IMsgDetailItemBean itemBean = getItem(position);
        // A missing item, a sender of 0, or no stored uid (-1) is shown as an other-party row.
        if (itemBean == null || itemBean.getSender() == 0 || SharedPreferenceManager.instance().getUid() == -1) return TYPE_OTHER ;
        // Example: a stored uid of 42 and a sender of 42 give TYPE_MINE, while a sender of 7 gives
        // TYPE_OTHER.
        return SharedPreferenceManager.instance().getUid() == itemBean.getSender() ? TYPE_MINE : TYPE_OTHER;

    }

    public void setMsgDetailBean(IMsgDetailBean msgDetailBean) {
        this.msgDetailBean = msgDetailBean;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two constants falls to default and returns null;
        // getItemViewType only produces those two.
        RecyclerView.ViewHolder mViewHolder = null;
        View itemView = null;
        switch (viewType) {
            case TYPE_MINE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imessage_detial_my, parent, false);
                mViewHolder = new MineItemViewHolder(itemView);
                break;
            case TYPE_OTHER:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imessage_detial_other, parent, false);
                mViewHolder = new OtherItemViewHolder(itemView);
                break;
            default:
                break;
        }
        return mViewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final IMsgDetailItemBean itemBean = getItem(position);

        // The first row has no predecessor, so its showTime flag is left as the bean already holds
        // it.
        if (position > 0) {
            IMsgDetailItemBean targetBean = getItem(position - 1);
            String targetTime = targetBean.getCreateTime();
            String curTime = itemBean.getCreateTime();
            int chaTime = 0;
            if (!TextUtils.isEmpty(targetTime) && !TextUtils.isEmpty(curTime)) {
                // Both times are parsed as integers. If either string is empty, the gap stays 0
                // and the label is hidden.
                chaTime = Integer.parseInt(curTime) - Integer.parseInt(targetTime);
            }
            // The flag is stored on the bean itself and read back through isShowTime below.
            // Example: a previous time of 1000 and a current time of 3000 give a gap of 2000,
            // which is above 1800, so the time is shown; a current time of 2500 gives 1500 and
            // hides it.
            itemBean.setShowTime(chaTime > 1800);
        }
        if(holder instanceof MineItemViewHolder){
            MineItemViewHolder holderView = (MineItemViewHolder) holder;
            // Type 1 shows only the text bubble and type 2 only the picture bubble; any other type
            // hides both.
            holderView.icontentLayout.setVisibility(itemBean.getType() == 1 ?View.VISIBLE:View.GONE);
            holderView.ipicLayout.setVisibility(itemBean.getType() == 2 ?View.VISIBLE:View.GONE);
            holderView.imessageTime.setText(itemBean.getRealTime());
            holderView.imessageTime.setVisibility(itemBean.isShowTime()?View.VISIBLE:View.GONE);
            // Own rows take their uid and image from the detail bean's own fields; other-party
            // rows below use its friend fields.
            if (msgDetailBean != null) {
                holderView.imHeadIv.setUid(msgDetailBean.getUid());
                holderView.imHeadIv.setImageURI(msgDetailBean.getImageUrl());
            }
            switch (itemBean.getType()) {
                case 1://文字消息
                    if(!TextUtils.isEmpty(itemBean.getContent())){
                        try {
                            // handlerEmojiText writes the content into the TextView; an
                            // IOException is only printed, and binding carries on.
                            EmojiUtil.handlerEmojiText(holderView.imessageContent,itemBean.getContent(),mContext) ;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else{
                        // Empty content clears the text, so a recycled row does not keep showing
                        // an earlier message.
                        holderView.imessageContent.setText("");
                    }
                    break;
                case 2://图片信息
                    // For picture messages, the content string is passed straight through as the
                    // image URI.
                    holderView.imessageImg.setImageURI(itemBean.getContent());
                    break;
            }

        }else if(holder instanceof OtherItemViewHolder){
            OtherItemViewHolder holderView = (OtherItemViewHolder) holder;
            holderView.oPontentLayout.setVisibility(itemBean.getType() ==1?View.VISIBLE:View.GONE);
            holderView.oPicLayout.setVisibility(itemBean.getType() ==2?View.VISIBLE:View.GONE);
            holderView.oMessageTime.setText(itemBean.getRealTime());
            holderView.oMessageTime.setVisibility(itemBean.isShowTime()?View.VISIBLE:View.GONE);
            if (msgDetailBean != null) {
                // Other-party rows take their avatar and uid from the friend fields of the detail
                // bean.
                holderView.oMHeadIv.setUid(msgDetailBean.getFriendUid());
                holderView.oMHeadIv.setImageURI(msgDetailBean.getFriendImageUrl());
            }
            switch (itemBean.getType()) {
                case 1:
                    if(!TextUtils.isEmpty(itemBean.getContent())){
                        try {
                            EmojiUtil.handlerEmojiText(holderView.oMessageContent,itemBean.getContent(),mContext) ;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else{
                        holderView.oMessageContent.setText("");
                    }

                    break;
                case 2:
                    holderView.oMessageImg.setImageURI(itemBean.getContent());
                    break;
            }

        }
    }

    //长按复制
    public void copyPop(View view ,final String copyContent){

        // Inflated with no parent, so the view stands alone until the popup builder attaches it.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_msg_delete,null) ;
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup closes on any click inside it, before the id is checked.
                if (popWindow !=null) popWindow.dissmiss();

                switch (v.getId()){
                    case R.id.pop_delete_tv:

                        ClipboardManager clip= (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies copyContent to the clipboard as plain text with a null label.
                        clip.setPrimaryClip(ClipData.newPlainText(null, copyContent));

                        break;

                }

            }
        };
        final TextView copyButton = (TextView) contentView.findViewById(R.id.pop_delete_tv);
        // The layout's pop_delete_tv button is reused and relabelled with the copy text, so its id
        // still routes clicks to the clipboard case above.
        copyButton.setText("复制");
        copyButton.setOnClickListener(clickListener);

        // Builds a focusable, outside-touchable popup around contentView, shows it anchored to the
        // pressed view, and keeps it in popWindow for the click listener.
        popWindow = new CustomPopWindow.PopupWindowBuilder(mContext).setView(contentView).
                setFocusable(true).setOutsideTouchable(true).create()
                .showUpWindow(view);
    }

    //我自己 视图持有者
    class MineItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_imessage_time)
        public AwesomeTextView imessageTime;
        @BindView(R.id.iv_im_head)
        MyImageView imHeadIv;
        @BindView(R.id.tv_im_content)
        public TextView imessageContent;
        @BindView(R.id.iv_im_upload_pic)
        SimpleDraweeView imessageImg ;
        @BindView(R.id.rl_im_content)
        RelativeLayout icontentLayout ;
        @BindView(R.id.rl_im_upload_pic)
        RelativeLayout ipicLayout ;

        public MineItemViewHolder(View itemView) {
            super(itemView);
            // Fields are bound first, because the background and listener setup below dereferences
            // them.
            ButterKnife.bind(this, itemView);
            // Own bubbles get a red rounded background built with the dp_10 dimension and the
            // RIGHT position; the text and picture containers each get their own Drawable
            // instance.
            Drawable tx_drawable = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.color_ff504e_red),Util.getDimensionPixelSize(R.dimen.dp_10),AwesomeTextView.ViewGroupPosition.RIGHT);
            ViewUtils.setBackgroundDrawable(icontentLayout,tx_drawable);
            Drawable pic_drawable = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.color_ff504e_red),Util.getDimensionPixelSize(R.dimen.dp_10),AwesomeTextView.ViewGroupPosition.RIGHT);
            ViewUtils.setBackgroundDrawable(ipicLayout,pic_drawable);
            //子控件点击事件自动回归adapter管理
            imessageImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickImgListener!=null){
                        // Reports the holder's current adapter position, which follows any inserts
                        // and removals made since the row was bound.
                        clickImgListener.clickImg(getAdapterPosition());
                    }
                }
            });
            imessageContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    int adapterPosition = getAdapterPosition();
                    // The item is looked up at press time rather than captured at bind time, so
                    // the copied text matches the row's current data.
                    IMsgDetailItemBean item = getItem(adapterPosition);
                    copyPop(v,item.getContent());

                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }
    }

    //对方 视图持有者
    class OtherItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_message_time)
        public AwesomeTextView oMessageTime;
        @BindView(R.id.iv_head)
        MyImageView oMHeadIv;
        @BindView(R.id.tv_content)
        public TextView oMessageContent;
        @BindView(R.id.iv_upload_pic)
        SimpleDraweeView oMessageImg ;
        @BindView(R.id.rl_content)
        RelativeLayout oPontentLayout ;
        @BindView(R.id.rl_upload_pic)
        RelativeLayout oPicLayout ;

        public OtherItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Other-party bubbles are white and use the LEFT position, with 5dp converted to
            // pixels for the current screen density.
            Drawable tx_drawable = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.white), DensityUtils.dpToPixel(mContext, 5.0f), AwesomeTextView.ViewGroupPosition.LEFT);
            ViewUtils.setBackgroundDrawable(oPontentLayout, tx_drawable);
            Drawable pic_drawable = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.white), DensityUtils.dpToPixel(mContext, 5.0f), AwesomeTextView.ViewGroupPosition.LEFT);
            ViewUtils.setBackgroundDrawable(oPicLayout, pic_drawable);
            //子控件点击事件自动回归adapter管理
            oMessageImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickImgListener != null) {
                        clickImgListener.clickImg(getAdapterPosition());
                    }
                }
            });
            oMessageContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    int adapterPosition = getAdapterPosition();
                    IMsgDetailItemBean item = getItem(adapterPosition);
                    copyPop(v,item.getContent());

                    return false;
                }
            });
        }
    }

    /**
     * Set through setClickImgListener; receives the adapter position of the tapped image in either
     * row kind.
     */
    public interface ClickImgListener {
        public void clickImg(int position);
    }

}
