/*
 * A header section with a title, a description line and a grid of child views. setUpView fills the
 * texts and the grid's layout settings, and product views are added or cleared through
 * addChilcView and removeViews.
 */
package com.evmetro.znj.locallife.shop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetro.lib.widget.flexbox.BoxGridLayout;
import com.evmetro.znj.R;

public class ShopHomeHeaderItemLayout extends LinearLayout  {
    private TextView shop_home_header_title;
    private TextView shop_home_header_dec;
    private BoxGridLayout boxgrid_layout;

    private Paint mPaint = new Paint();

    public ShopHomeHeaderItemLayout(Context context) {
        this(context, null);
    }

    /**
     * Inflates the section layout into this view itself, attached as its children.
     */
    public ShopHomeHeaderItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_header_shop_home_item, this, true);
    }

    public ShopHomeHeaderItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The three child views are looked up only here, so setUpView, addChilcView and
        // removeViews rely on this view having been inflated from XML.
        shop_home_header_title = (TextView) findViewById(R.id.shop_home_header_title);
        shop_home_header_dec = (TextView) findViewById(R.id.shop_home_header_dec);
        boxgrid_layout = (BoxGridLayout) findViewById(R.id.boxgrid_layout);
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * A null parameter object is rejected with IllegalArgumentException before any view is
     * touched.
     */
    public void setUpView(HeaderItemParam headerParams) {
        if(headerParams == null) {
            throw new IllegalArgumentException("HeaderItemParam must not be null!");
        }

        shop_home_header_title.setText(headerParams.getTitle());
        shop_home_header_dec.setText(headerParams.getDec());
        // Column count, vertical spacing, horizontal spacing and ratio go to the grid in that
        // order.
        boxgrid_layout.setData(
            headerParams.getColumn(),
            headerParams.getVerticalSpacing(),
            headerParams.getHorizontalSpacing(),
            headerParams.getRatio());
    }


    public void addChilcView(View view){
        boxgrid_layout.addView(view);
    }

    public void removeViews() {
        boxgrid_layout.removeAllViews();
    }
}
