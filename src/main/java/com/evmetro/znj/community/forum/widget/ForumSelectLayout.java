/*
 * Shows a bubble-shaped menu whose rows come from one of three string arrays, chosen by type, and
 * reports the index of the tapped row to a CallBack. The constructor loads the array first, then
 * builds the views and finally the bubble background, because both of those steps read arrStr.
 * Rows whose index equals postType start red and all others start white. After a tap, every row
 * goes back to white and only the tapped row turns red.
 */
package com.evmetro.znj.community.forum.widget;

import android.content.Context;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.bubble.BubbleDrawable;
import com.evmetro.znj.R;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共帖子排序规则
 */
public class ForumSelectLayout extends MyPopupWindow {
    private LinearLayout container;
    private TextView tv1;
    private TextView tv2;
    /**
     * Must be non-null before initViews runs, so type has to be 0, 1 or 2.
     */
    private String[] arrStr = null;
    /**
     * Holds only the text rows, not the divider lines, so updateView recolours text alone.
     */
    private List<TextView> viewList = new ArrayList<TextView>();

    public interface CallBack {
        public void click(int position);
    }

    private CallBack callBack;
    /**
     * Index of the row highlighted at start; -1 means no row is highlighted, even after a tap.
     */
    int postType;

    public ForumSelectLayout(Context mContext, int postType, int type, CallBack mCallback) {
        super(mContext, R.layout.layout_common_select);
        callBack = mCallback;
        this.postType = postType;
        if (type == 0) {
            arrStr = mContext.getResources().getStringArray(
                    R.array.forum_array_recormend);
        } else if (type == 1) {
            arrStr = mContext.getResources().getStringArray(
                    R.array.forum_array_sort);
        } else if (type == 2) {
            arrStr = mContext.getResources().getStringArray(
                    R.array.fm_array_recormend);
        }
        initPopupWindowWrap();
        initViews();
        bindLisener();
    }

    private void initBuilder() {
        int length = arrStr.length;
        int width = Util.getDimensionPixelSize(R.dimen.dp_90);
        // Height is the 8dp arrow plus 30dp per row plus 1px per divider; for example, 3 entries
        // give 8dp + 90dp + 2px.
        int height = Util.getDimensionPixelSize(R.dimen.dp_8)  + Util.getDimensionPixelSize(R.dimen.dp_30) * length + Util.getDimensionPixelSize(R.dimen.px_1) * (length - 1);
        RectF re = new RectF(0, 0, width, height);
        BubbleDrawable bubbleDrawable = new BubbleDrawable.Builder()
                .arrowCenter(false)
                .arrowPosition(width - Util.getDimensionPixelSize(R.dimen.dp_20))
                .arrowLocation(BubbleDrawable.ArrowLocation.TOP)
                .arrowHeight(Util.getDimensionPixelSize(R.dimen.dp_8))
                .arrowWidth(Util.getDimensionPixelSize(R.dimen.dp_14))
                .bubbleType(BubbleDrawable.BubbleType.COLOR)
                .bubbleColor(Util.resolveColor(R.color.black_95_alpha))
                .rect(re).angle(Util.getDimensionPixelSize(R.dimen.dp_3)).build();
        ViewUtils.setBackgroundDrawable(container, bubbleDrawable);
    }

    public void updateView() {
        for (TextView textView : viewList) {
            textView.setTextColor(Util.resolveColor(R.color.white));
        }
    }

    @Override
    public void bindLisener() {

    }

    @Override
    public void initViews() {
        container = (LinearLayout) view.findViewById(R.id.container_common_select);
        // Clearing both the layout and the list lets initViews run again without duplicating rows.
        container.removeAllViews();
        viewList.clear();
        for (int i = 0; i < arrStr.length; i++) {
            final TextView arrStrText = (TextView) LayoutInflater.from(view.getContext()).inflate(R.layout.layout_pop_text, null);
            arrStrText.setText(arrStr[i]);
            arrStrText.setTextColor(Util.resolveColor(postType == i ? R.color.color_e52f17_red : R.color.white));
            // A final copy of the index is captured so each listener reports its own row.
            final int finalI = i;
            arrStrText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback runs before the dismiss call and the recolouring.
                    callBack.click(finalI);
                    popupWindow.dismiss();
                    updateView();
                    if (postType != -1) {
                        ((TextView) view).setTextColor(Util.resolveColor(R.color.color_e52f17_red));
                    }
                }

            });
            viewList.add(arrStrText);
            container.addView(arrStrText, new LinearLayout.LayoutParams(Util.getDimensionPixelSize(R.dimen.dp_90), Util.getDimensionPixelSize(R.dimen.dp_30)));
            //add line
            if (i != arrStr.length - 1) {
                View lineView = new View(view.getContext());
                lineView.setBackgroundColor(Util.resolveColor(R.color.white));
                lineView.setLayoutParams(new LinearLayout.LayoutParams(Util.getDimensionPixelSize(R.dimen.dp_60), Util.getDimensionPixelSize(R.dimen.px_1)));
                container.addView(lineView);
            }
        }
        // This runs last because the background is sized from arrStr.length.
        initBuilder();
    }

}
