/*
 * Lays out up to nine photos in a SpannableGridLayoutManager grid, with each cell's row and column
 * span chosen by a chain of SpanHandlers, one per photo count from one to nine, built in the
 * constructor. setData rebuilds two lists with matching indexes, image URLs and album image ids,
 * from the beans. A tap opens the album preview with those lists, the tapped position and the self
 * flag, so setActivity must be called first. The cells are SimpleDraweeViews created in code, not
 * inflated.
 */
package com.evmetro.znj.main.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.main.ui.adapter.spanhandler.Span;
import com.evmetro.znj.main.ui.adapter.spanhandler.SpanHandler;
import com.evmetro.znj.main.ui.adapter.spanhandler.SpanOfCount1;
import com.evmetro.znj.main.ui.adapter.spanhandler.SpanOfCount2;
import com.evmetro.znj.main.ui.adapter.spanhandler.SpanOfCount3;
import com.evmetro.znj.main.ui.adapter.spanhandler.SpanOfCount4;
import com.evmetro.znj.main.ui.adapter.spanhandler.SpanOfCount5;
import com.evmetro.znj.main.ui.adapter.spanhandler.SpanOfCount6;
import com.evmetro.znj.main.ui.adapter.spanhandler.SpanOfCount7;
import com.evmetro.znj.main.ui.adapter.spanhandler.SpanOfCount8;
import com.evmetro.znj.main.ui.adapter.spanhandler.SpanOfCount9;
import com.evmetro.znj.mine.mainpage.model.MainPageImageBean;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.lucasr.twowayview.widget.SpannableGridLayoutManager;

public class PhotoWallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The beans last set; each bind reads a URL from here by position.
     */
    private List<MainPageImageBean> mData;

    private Activity mActivity;

    /**
     * URLs of every bean in data order, including any past the ninth, sent whole to the preview.
     */
    private ArrayList<String> images = new ArrayList<>();

    /**
     * Set by setData to a new list whose index i matches images at index i.
     */
    private ArrayList<String> mUserAlbumImageIds;

    private boolean isUserSelf = false;

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setUserAlbumImageIds(ArrayList<String> mUserAlbumImageIds) {
        this.mUserAlbumImageIds = mUserAlbumImageIds;
    }

    public void setUserSelf(boolean userSelf) {
        isUserSelf = userSelf;
    }

    public void setData(List<MainPageImageBean> data) {
        this.mData = data;
        images.clear();
        ArrayList<String> userAlbumImageIds = new ArrayList<>();
        // Both lists are filled in one loop, so a URL and its id always share an index.
        for (MainPageImageBean imageBean : mData) {
            images.add(imageBean.getImgUrl());
            userAlbumImageIds.add(imageBean.getHomepageImgId());
        }
        setUserAlbumImageIds(userAlbumImageIds);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        SimpleDraweeView imageView = new SimpleDraweeView(parent.getContext());
        // Opaque light gray shown behind the image while it loads.
        imageView.setBackgroundColor(0xffeeeeee);
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        hierarchy.setFailureImage(R.drawable.default_pic, ScalingUtils.ScaleType.CENTER_INSIDE);
        hierarchy.setPlaceholderImage(R.drawable.default_pic, ScalingUtils.ScaleType.CENTER_INSIDE);
        // The cell takes the layout manager's params (bind sets its spans) but is not attached:
        // RecyclerView refuses a holder whose view already has a parent.
        imageView.setLayoutParams(((RecyclerView) parent).getLayoutManager().generateDefaultLayoutParams());
        return new FlowViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder's item view is the drawee itself, so no child lookup is needed.
        final SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.itemView;
        simpleDraweeView.setImageURI(mData.get(position).getImgUrl());
        setItemViewColumnRowSpan(simpleDraweeView, position);
        // A new listener is set on every bind, so a recycled cell opens the position it now shows.
        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtil.toPreviewAlbum(mActivity, images, position, mUserAlbumImageIds, isUserSelf);
            }
        });
    }

    private void setItemViewColumnRowSpan(View v, int position) {
        SpannableGridLayoutManager.LayoutParams lp = (SpannableGridLayoutManager.LayoutParams) v.getLayoutParams();
        int count = getItemCount();
        // The span depends on both the total shown (one to nine) and the cell's place, so one
        // cell's span changes when the count changes.
        Span result = mSpanHandler.handle(count, position);

        int colSpan = result.colSpan;
        int rowSpan = result.rowSpan;

        // Params are written back only on a change, which avoids a layout request when a recycled
        // cell already has the right spans.
        if (lp.rowSpan != rowSpan || lp.colSpan != colSpan) {
            lp.rowSpan = rowSpan;
            lp.colSpan = colSpan;
            v.setLayoutParams(lp);
        }
    }

    @Override
    public int getItemCount() {
        // Clamped to nine cells; for example, twelve beans show as nine and no data shows as zero.
        return mData != null ? Util.clamp(mData.size(), 0, 9) : 0;
    }


    class FlowViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView imageView;

        FlowViewHolder(View view) {
            super(view);
            this.imageView = ((SimpleDraweeView) view);
        }
    }

    /**
     * Head of the chain; the other handlers are reachable only through it.
     */
    private final SpanHandler mSpanHandler;

    public PhotoWallAdapter() {
        // Links the handlers in order from count one to count nine, each one pointing to the next.
        mSpanHandler = new SpanOfCount1();
        SpanHandler mSpanHandler2 = new SpanOfCount2();
        SpanHandler mSpanHandler3 = new SpanOfCount3();
        SpanHandler mSpanHandler4 = new SpanOfCount4();
        SpanHandler mSpanHandler5 = new SpanOfCount5();
        SpanHandler mSpanHandler6 = new SpanOfCount6();
        SpanHandler mSpanHandler7 = new SpanOfCount7();
        SpanHandler mSpanHandler8 = new SpanOfCount8();
        SpanHandler mSpanHandler9 = new SpanOfCount9();

        mSpanHandler.setNextHandler(mSpanHandler2);
        mSpanHandler2.setNextHandler(mSpanHandler3);
        mSpanHandler3.setNextHandler(mSpanHandler4);
        mSpanHandler4.setNextHandler(mSpanHandler5);
        mSpanHandler5.setNextHandler(mSpanHandler6);
        mSpanHandler6.setNextHandler(mSpanHandler7);
        mSpanHandler7.setNextHandler(mSpanHandler8);
        mSpanHandler8.setNextHandler(mSpanHandler9);
    }

}
