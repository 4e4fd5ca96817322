package com.evmetro.znj.common.popupmenu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.utils.ColorUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.recyclerview.DividerItemDecoration;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.znj.R;
import com.evmetro.znj.news.widget.MenuInfo;

import java.util.List;

/**
 * 弹窗菜单容器
 */
public class PopupMenuLayout extends LinearLayout implements ItemClickSupport.OnItemClickListener {

    @BindView(R.id.menu_popup_recycler_view)
    RecyclerView mRecyclerView;

    PopupMenuAdapter mAdapter = new PopupMenuAdapter();
    private OnPopupItemClickListener itemClickListener;
    private DividerItemDecoration divider;

    public PopupMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int color = ColorUtils.resolveColor(R.color.divide_656565, context);
        divider = new DividerItemDecoration(DrawableUtils.makeLine(1, color), 1, true, false);
    }

    public PopupMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupMenuLayout(@NonNull Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(mAdapter);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
    }

    public void refreshUnReadMsgNum(boolean hasUnReadMsg, int unReadMsgNum) {
        List<MenuInfo> items = mAdapter.getAll();
        for (MenuInfo menuInfo : items) {
            menuInfo.setHasUnReadMsg(hasUnReadMsg);
            menuInfo.setUnReadMsgNum(unReadMsgNum);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void showPopupMenus(List<MenuInfo> menuInfos) {
        mAdapter.addAll(menuInfos);
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        MenuInfo item = mAdapter.getItem(position);

        if (itemClickListener != null) itemClickListener.onItemClicked(item);
    }

    public void setItemClickListener(OnPopupItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
