/*
 * Shows a popup of six colour swatches for a forum comment and reports the picked swatch to a
 * caller by index. The constructor runs the steps in a fixed order: the base class inflates the
 * layout and builds the PopupWindow, then the swatches are found and painted, then the callback is
 * stored and clicks are bound. initViews must run after initPopupWindowWrap, because `view` stays
 * null until the layout is inflated. A click maps its container to an index from 0 to 5, passes it
 * to the callback, moves the selection marker and closes the popup.
 */
package com.evmetro.znj.community.forum.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.util.Util;

/**
 * @package com.evmetro.znj.community.forum.widget
 * 帖子评论时的颜色选择
 */
public class MyForumColorSelectPopWindow extends MyPopupWindow implements View.OnClickListener {
    private FrameLayout fl1,fl2,fl3,fl4,fl5,fl6;
    private ImageView color_black,color_e51426,color_1d2088,color_009944,color_7800ff,color_ec6941;
    /**
     * Set only after initViews has run; it is safe there because the initial marker set during
     * painting never calls the callback.
     */
    private callback callback;
    /**
     * The order matches fl1 to fl6 and the index sent to the callback, so images[i] is the marker
     * inside container i + 1.
     */
    private ImageView[] images;
    public MyForumColorSelectPopWindow(Context mContext, callback colorCallback) {
        super(mContext, R.layout.item_color_select);
        initPopupWindowWrap();
        initViews();
        callback=colorCallback;
        bindLisener();
    }

    @Override
    public void initViews() {
        color_black = (ImageView) view.findViewById(R.id.color_black);
        color_e51426 = (ImageView) view.findViewById(R.id.color_e51426);
        color_1d2088 = (ImageView) view.findViewById(R.id.color_1d2088);
        color_009944 = (ImageView) view.findViewById(R.id.color_009944);
        color_7800ff = (ImageView) view.findViewById(R.id.color_7800ff);
        color_ec6941 = (ImageView) view.findViewById(R.id.color_ec6941);
        images = new ImageView[]{color_black,color_e51426,color_1d2088,color_009944,color_7800ff,color_ec6941};


        fl1 = (FrameLayout) view.findViewById(R.id.fl1);
        fl2 = (FrameLayout) view.findViewById(R.id.fl2);
        fl3 = (FrameLayout) view.findViewById(R.id.fl3);
        fl4 = (FrameLayout) view.findViewById(R.id.fl4);
        fl5 = (FrameLayout) view.findViewById(R.id.fl5);
        fl6 = (FrameLayout) view.findViewById(R.id.fl6);

        setBackground();
    }

    /**
     * Looks the containers up by id again rather than using the fields; they are the same views,
     * so both ways reach the same six targets.
     */
    public void bindLisener(){
        view.findViewById(R.id.fl1).setOnClickListener(this);
        view.findViewById(R.id.fl2).setOnClickListener(this);
        view.findViewById(R.id.fl3).setOnClickListener(this);
        view.findViewById(R.id.fl4).setOnClickListener(this);
        view.findViewById(R.id.fl5).setOnClickListener(this);
        view.findViewById(R.id.fl6).setOnClickListener(this);
    }

    private void setBackground() {
        // Each swatch is a 20dp square with 2dp rounded corners, converted to pixels for the
        // current screen density.
        int size=DensityUtils.dpToPixel(mContext,20);
        int radius=DensityUtils.dpToPixel(mContext,2);

        Drawable bgBlack = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.black), size, size, radius);
        Drawable bgE51426 = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.color_E51426), size, size, radius);
        Drawable bg1D2088 = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.color_1D2088), size, size, radius);
        Drawable bg009944 = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.color_009944), size, size, radius);
        Drawable bg7800FF = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.color_7800FF), size, size, radius);
        Drawable bgEC6941 = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.color_EC6941), size, size, radius);

        ViewUtils.setBackgroundDrawable(fl1,bgBlack);
        ViewUtils.setBackgroundDrawable(fl2,bgE51426);
        ViewUtils.setBackgroundDrawable(fl3,bg1D2088);
        ViewUtils.setBackgroundDrawable(fl4,bg009944);
        ViewUtils.setBackgroundDrawable(fl5,bg7800FF);
        ViewUtils.setBackgroundDrawable(fl6,bgEC6941);

        // Marks the first swatch (fl1, painted with R.color.black) as selected when the popup is
        // built.
        setImgVisible(0);
    }

    @Override
    public void onClick(View view) {
        int index=-1;
        // Container ids fl1 to fl6 become indexes 0 to 5, in the same order as the images array.
        switch (view.getId()){
            case R.id.fl1:index=0;break;
            case R.id.fl2:index=1;break;
            case R.id.fl3:index=2;break;
            case R.id.fl4:index=3;break;
            case R.id.fl5:index=4;break;
            case R.id.fl6:index=5;break;
        }
        // The caller hears about the choice before the marker moves and the popup closes.
        callback.setColor(index);
        setImgVisible(index);
    }

    /**
     * Hides every marker and then shows the one at index, so exactly one swatch appears selected.
     * It also dismisses the popup, so every selection closes the window, including the initial one
     * made during setup.
     */
    private void setImgVisible(int index){
        for(ImageView iv:images){
            iv.setVisibility(View.GONE);
        }
        images[index].setVisibility(View.VISIBLE);
        popupWindow.dismiss();
    }

    /**
     * Receives the swatch index from 0 to 5, in the order fl1 to fl6.
     */
    public interface  callback{
        void setColor(int index);
    }
}
