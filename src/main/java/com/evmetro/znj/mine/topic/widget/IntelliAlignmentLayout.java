/*
 * Gives all children of a flow layout one common width and height, chosen by how many children
 * there are, then lets the flow layout place them. Before each measure pass, the children's layout
 * params are overwritten. A single child keeps the dimensions given through setFirstItemDimension,
 * scaled down to at most 290 dp wide or 200 dp tall with its aspect ratio kept. Any other count
 * gets square cells sized from the available width.
 */
package com.evmetro.znj.mine.topic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.widget.FlowLayout;

public class IntelliAlignmentLayout extends FlowLayout {

    private int SPACING;

    /**
     * These caps apply only when there is a single child.
     */
    private final int MAX_WIDTH = DensityUtils.dpToPixel(getContext(), 290);
    private final int MAX_HEIGHT = DensityUtils.dpToPixel(getContext(), 200);

    /**
     * Zero until setFirstItemDimension is called, which leaves a single child zero-sized.
     */
    private int widthFirst = 0;
    private int heightFirst = 0;

    public IntelliAlignmentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        SPACING = DensityUtils.dpToPixel(context, 8);
    }

    public IntelliAlignmentLayout(Context context) {
        this(context, null);
    }

    public IntelliAlignmentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemWidth = 0;
        int itemHeight = 0;
        int childCount = getChildCount();

        if (childCount > 0) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            switch (childCount) {
                case 1:
                    int originWidth = widthFirst;
                    int originHeight = heightFirst;
                    // Wide or square: cap the width. At density 2 the cap is 580 px, so 800×600
                    // becomes 580×435.
                    if (widthFirst >= heightFirst) {
                        itemWidth = originWidth;
                        itemHeight = originHeight;
                        if (originWidth > MAX_WIDTH) {
                            itemWidth = MAX_WIDTH;
                            itemHeight = (int) (originHeight * 1.0f / originWidth * itemWidth);
                        }
                    } else {
                        // Tall: cap the height. At density 2 the cap is 400 px, so 300×600 becomes
                        // 200×400.
                        itemHeight = originHeight;
                        itemWidth = originWidth;
                        if (originHeight > MAX_HEIGHT) {
                            itemHeight = MAX_HEIGHT;
                            itemWidth = (int) (originWidth * 1.0f / originHeight * itemHeight);
                        }
                    }
                    break;
                case 2:
                    // Three squares per row with two gaps. A width of 1000 and spacing of 16 give
                    // 322.
                    itemWidth = (widthSize - 2 * SPACING) / 3;
                    itemHeight = itemWidth;
                    break;
                case 3:
                    itemWidth = (widthSize - 2 * SPACING) / 3;
                    itemHeight = itemWidth;
                    break;
                case 4:
                    // Two squares fitted into three quarters of the width with one gap. A width of
                    // 1000 and spacing of 16 give (750 - 16) / 2 = 367.
                    itemWidth = ((widthSize * 3 / 4) - SPACING) / 2;
                    itemHeight = itemWidth;
                    break;
                default:
                    itemWidth = (widthSize - 2 * SPACING) / 3;
                    itemHeight = itemWidth;
                    break;
            }
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                lp.width = itemWidth;
                lp.height = itemHeight;
            }
        }

        // Runs after the params are rewritten, so the flow layout measures the new sizes in this
        // same pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only stores the values; they take effect at the next measure pass.
     */
    public void setFirstItemDimension(int w, int h) {
        widthFirst = w;
        heightFirst = h;
    }

    public void setFirstItemDimension(String widthFirst, String heightFirst) {
        // parseInt throws NumberFormatException for null or non-numeric text. If only the height
        // fails, the width has already been replaced.
        this.widthFirst = Integer.parseInt(widthFirst);
        this.heightFirst = Integer.parseInt(heightFirst);
    }
}
