/*
 * Shows news as a list with one ad-banner header, fed by getHeader's list of AdInfo, followed by
 * article rows, fed from the NewsArticle items that RecyclerArrayAdapter keeps. Each holder binds
 * itself by position through AbstractItemViewHolder. Row dates are relative to serverTime, so
 * setServerTime must be called before binding for dates to appear. getLastCreateTime reads the
 * newest-loaded tail of the same item list.
 */
package com.evmetro.znj.main.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.AdBanner;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.common.AbstractItemViewHolder;
import com.evmetro.znj.main.model.NewsArticle;
import com.evmetro.znj.util.Util;

import java.util.List;

public class NewsChildFragmentAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, NewsArticle, List<AdInfo>, Void> {

    Context mContext;
    /**
     * Reference time for formatting article dates; while null or empty, every date shows blank.
     */
    private String serverTime;

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.layout_news_child_fragment_middle_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder)holder).bindViewHolder(position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View headerView = inflater.inflate(R.layout.layout_news_child_fragment_header_item, parent, false);
        return new HeaderViewHolder(headerView);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class's header binding runs before the banner is filled.
        super.onBindHeaderViewHolder(holder, position);
        ((HeaderViewHolder)holder).bindViewHolder(position);
    }

    class HeaderViewHolder extends AbstractItemViewHolder {

        @BindView(R.id.news_banner)
        AdBanner mBanner;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewHolder(int position) {
            // The whole ad list is passed to the banner on every bind and auto-scroll is
            // restarted.
            List<AdInfo> advertise = getHeader();
            mBanner.isShowTitle(true);
            mBanner.setData(advertise);
            mBanner.startAutoScroll();
        }
    }

    class ItemViewHolder extends AbstractItemViewHolder {

        @BindView(R.id.news_child_item_image)
        SimpleDraweeView mPreviewImage;

        @BindView(R.id.news_child_item_title)
        TextView mTitle;

        @BindView(R.id.news_child_item_date)
        TextView mDate;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewHolder(int position) {
            mPreviewImage.setImageURI(getItem(position).getPreviewImage());
            mTitle.setText(getItem(position).getTitle());
            // Only the value 1 gives red; any other value, 0 included, gives gray.
            mTitle.setTextColor(getItem(position).getIsHighLight() == 1 ?
                    Util.resolveColor(R.color.color_e52f17_red):Util.resolveColor(R.color.font_color_333333_gray));
            // Both times are needed for formatting; otherwise the text is cleared so a recycled
            // row does not keep an earlier article's date.
            if (!TextUtils.isEmpty(getItem(position).getCreateTime()) && !TextUtils.isEmpty(serverTime)) {
                mDate.setText(TimeUtils.formatNewsTime(getItem(position).getCreateTime(), serverTime));
            } else {
                mDate.setText("");
            }
        }
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getLastCreateTime() {
        String lastCreateTime = "";
        List<NewsArticle> items = getAll();
        // A null or empty list gives "", and an article with no create time gives null.
        NewsArticle newsArticle = ListUtils.isEmpty(items) ? null : items.get(items.size() - 1);
        if (newsArticle != null) {
            lastCreateTime = newsArticle.getCreateTime();
        }
        return lastCreateTime;
    }
}
