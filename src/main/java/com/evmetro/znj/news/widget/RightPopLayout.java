package com.evmetro.znj.news.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.main.widget.BadgeView;
import com.evmetro.znj.util.BadgeViewUtil;

import java.util.List;

/**
 * Description: PopupWindow的统一样式布局，PS：需要注意初始化时，必须先调setShowFlag才可调showContent
 */

public class RightPopLayout extends LinearLayout {
    @BindView(R.id.pop_content_ll) LinearLayout contentView;
    private LayoutInflater mLayoutInflater;
    /**
     * While true, showContent needs one icon entry per item, or it shows nothing.
     */
    private boolean showIcon = true;

    public RightPopLayout(Context context) {
        this(context,null);
    }

    public RightPopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setShowFlag(boolean showIcon) {
        this.showIcon = showIcon;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this,this);
        initView();
    }

    private void initView() {
    }

    /**
     * 展示界面数据
     *
     * @param itemList  显示的内容列表
     * @param listener  监听
     */
    public void showContent(List<String> itemList, TypedArray icons, int hasNotReadMsg, int notReadMsgNum, boolean isShareVisible,
                            OnClickListener listener) {
        contentView.removeAllViews();
        // An empty list, or missing or mismatched icons while icons are on, leaves the popup empty
        // because the old rows are already removed.
        if (ListUtils.isEmpty(itemList) || (showIcon && (icons == null || icons.length() != itemList.size()))) {
            return;
        }
        int size = itemList.size();
        // A hidden share entry drops the last item. For example, 4 items show only the first 3.
        if (!isShareVisible) {
            size --;
        }
        for (int i = 0; i < size; ++i) {
            View inflate = mLayoutInflater.inflate(R.layout.layout_right_pop_item, null);
            View pop_item_ll = inflate.findViewById(R.id.pop_item_ll);
            ImageView imgIv = (ImageView) inflate.findViewById(R.id.pop_item_img_iv);
            BadgeView pointIv = (BadgeView) inflate.findViewById(R.id.pop_item_point_iv);
            TextView textTv = (TextView) inflate.findViewById(R.id.pop_item_text_tv);
            View lineView = inflate.findViewById(R.id.pop_item_line);
            BadgeViewUtil.setBadgeNumber(pointIv, i,  hasNotReadMsg,  notReadMsgNum);

            textTv.setText(itemList.get(i));
            // The divider is compared against the full list size, not the shown count.
            lineView.setVisibility((i < itemList.size() - 1) ? VISIBLE : GONE);
            // The row position is stored as the tag so the shared listener can tell which row was
            // clicked.
            pop_item_ll.setTag(i);
            pop_item_ll.setOnClickListener(listener);

            imgIv.setVisibility(VISIBLE);
            if (showIcon) {
                // Falls back to ic_pop_message when entry i is not a resource.
                imgIv.setImageResource(icons.getResourceId(i, R.drawable.ic_pop_message));
            } else {
                imgIv.setVisibility(GONE);
            }
            contentView.addView(inflate);
        }
    }

    public void showContent(List<String> itemList, TypedArray icons, int hasNotReadMsg, int notReadMsgNum,
                            OnClickListener listener) {
        showContent(itemList, icons, hasNotReadMsg, notReadMsgNum,true, listener);
    }

    /**
     * This overload ignores showIcon and the icons array. Each item's own drawable is always set.
     */
    public void showContent(List<MenuInfo> menuInfos,  OnClickListener listener){
        contentView.removeAllViews();
        for (int i = 0; i < menuInfos.size() ; i++) {
            MenuInfo menuInfo = menuInfos.get(i);
            boolean isShowDivider = i < (menuInfos.size() - 1);
            View itemView = inflateView(menuInfo.getMenuName(), menuInfo.getDrawableId(), menuInfo.getUnReadMsgNum(), isShowDivider);
            itemView.setTag(i);
            itemView.setOnClickListener(listener);
            contentView.addView(itemView);
        }
    }

    private View inflateView(String menu,int drawableId,int unReadNum,boolean isShowDivider) {
        View inflate = mLayoutInflater.inflate(R.layout.layout_right_pop_item, null);
        ImageView imgIv = (ImageView) inflate.findViewById(R.id.pop_item_img_iv);
        BadgeView pointIv = (BadgeView) inflate.findViewById(R.id.pop_item_point_iv);
        TextView textTv = (TextView) inflate.findViewById(R.id.pop_item_text_tv);
        View lineView = inflate.findViewById(R.id.pop_item_line);
        textTv.setText(menu);
        imgIv.setImageResource(drawableId);
        // The badge is hidden for zero or negative counts.
        pointIv.setVisibility(unReadNum > 0 ? VISIBLE : GONE);
        pointIv.setNumber(unReadNum);
        lineView.setVisibility(isShowDivider ? VISIBLE  : GONE);
        return inflate;
    }

}
