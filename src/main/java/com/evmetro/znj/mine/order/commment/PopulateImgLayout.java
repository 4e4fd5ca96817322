/*
 * Shows picked photos as a grid of tiles followed by one add tile, whose click opens the picture
 * dialog with the ChoosePhotoListener. pathList mirrors the photo tiles in child order, so path i
 * belongs to child i, because each photo is inserted at the position of the last child. maxCount
 * caps the child count including the add tile. Adding the photo that fills the last slot removes
 * the add tile, and deleting a photo from that full grid puts it back. isAdded records whether the
 * add tile is present.
 */
package com.evmetro.znj.mine.order.commment;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.widget.flexbox.BoxGridLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ChoosePhotoListener;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.Util;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class PopulateImgLayout extends BoxGridLayout {
    /**
     * getPathList returns this same list, so callers see and can change it directly.
     */
    private List<String> pathList = new ArrayList<>();
    /**
     * Fixed at false, so the debug logging below never runs.
     */
    private final boolean DEBUG = false;
    private int maxCount;
    private int addImgRes;
    private boolean isAdded;
    private ChoosePhotoListener listener;
    /**
     * Pixel size of dp_10, used as each tile's right margin and in the tile-width formula.
     */
    int widthDp10 = Util.getDimensionPixelSize(R.dimen.dp_10);
    private InputContentChangeListener mInputListener;

    public PopulateImgLayout(Context context){
        this(context, null);
    }

    public PopulateImgLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopulateImgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PopulateImgLayout, defStyleAttr, 0);
        try {
            // maxCount defaults to numColumns.
            maxCount = typedArray.getInt(R.styleable.PopulateImgLayout_max_count, numColumns);
            addImgRes = typedArray.getResourceId(R.styleable.PopulateImgLayout_add_img, R.drawable.ic_add_img);
        } finally {
            typedArray.recycle();
        }

        //默认添加一张选择图片按钮
        populateImage(addImgRes);
    }

    /**
     * Inserts a photo tile just before the last child, normally the add tile. With maxCount 6 and
     * five children, the photo goes to index 4; with six children the last child is removed first
     * and the photo takes its place. Nothing is added with no children or more than maxCount.
     */
    public void populateImage(@NonNull String path){
        View tileView = inflateImageView(path, 0);
        final int childCount = getChildCount();

        if (checkRange(childCount)) return;

        int index = childCount - 1;
        if (childCount == maxCount){
            removeViewAt(index);
            //移除后使其可以再次添加
            isAdded = false;
        }

        addView(tileView, index);
        // Using the same index as the view keeps pathList aligned with the child order.
        pathList.add(index, path);
        // Reports that the grid now holds a photo.
        onInputChange(true);
    }

    public void clearAllPic(){
        removeAllViews();
        populateImage(addImgRes);
        // getPathList returns the field itself, so this empties the stored paths.
        getPathList().clear();
    }

    /**
     * Adds the add tile at the end; both branches append, since index equals the child count.
     */
    public void populateImage(@DrawableRes int res){
        isAdded = true;
        View view = inflateImageView(null, res);
        int index = getChildCount();

        if (index != 0){
            addView(view, index);
        }else {
            addView(view);
        }
    }

    private boolean checkRange(int childCount) {
        return childCount < 1 || childCount > maxCount;
    }

    private void onInputChange(boolean isInput) {
        if (mInputListener != null){
            mInputListener.onChange(isInput);
        }
    }

    public View inflateImageView(String path, @DrawableRes int res){
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_image, null);
        final SimpleDraweeView mImage = (SimpleDraweeView) view.findViewById(R.id.image);

        if (res > 0){
            // Square tile width: the screen width minus one dp_10 and one margin per column, split
            // across the columns. A 1080 px screen, a dp_10 of 30 px and 4 columns give (1080 - 30
            // - 120) / 4 = 232.
            int itemWidth = (DensityUtils.getScreenWidthPixel(getContext()) - DensityUtils.getDimensionPixelSize(getContext(), R.dimen.dp_10) - widthDp10 * numColumns) / numColumns;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImage.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            layoutParams.rightMargin = widthDp10;
            mImage.setLayoutParams(layoutParams);
            mImage.setImageResource(res);
        }

        if (path != null){
            setImageUri(path, mImage);
        }

        ImageView mClose = (ImageView) view.findViewById(R.id.close_button);
        // Only photo tiles show the close button.
        mClose.setVisibility(res > 0 ? GONE : VISIBLE);
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteView(view);
            }
        });

        // Only the add tile opens the picture dialog.
        if (res > 0){
            mImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showSelectPicDialog(getContext(), listener);
                }
            });
        }
        return view;
    }

    private void deleteView(View view) {
        // The path goes before the view, because removePath finds its index by scanning the
        // current children.
        removePath(view);
        removeView(view);

        final int childCount = getChildCount();
        // Restores the add tile when a full grid of photos loses one: with maxCount 6, deleting
        // one of six photos leaves five children, and the add tile brings the count back to six.
        if (childCount == maxCount - 1 && !isAdded){
            populateImage(addImgRes);
        }

        // True while more than one child remains, that is, at least one photo besides the add
        // tile.
        onInputChange(getChildCount() > 1);

    }

    private void removePath(View view) {
        // The child index equals the path index, because photos precede the add tile.
        for (int i = 0 ; i < getChildCount(); i++){
            View child = getChildAt(i);
            if (child == view){
                if (isDebug()) {
                    Logger.d("pathList : %s \nremove index =  %d", pathList.toString(), i);
                }
                pathList.remove(i);
                break;
            }
        }
    }

    private void setImageUri(String path, SimpleDraweeView mImage) {
        // Turns the picked path into a local file URI.
        Uri uri = new Uri.Builder().scheme("file").appendPath(path).build();
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        int itemWidth = (DensityUtils.getScreenWidthPixel(getContext()) - DensityUtils.getDimensionPixelSize(getContext(), R.dimen.dp_10) - widthDp10 * numColumns) / numColumns;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImage.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth;
        layoutParams.rightMargin = widthDp10;
        mImage.setLayoutParams(layoutParams);

        // The image is decoded at tile size rather than full size.
        imageRequestBuilder.setResizeOptions(new ResizeOptions(itemWidth, itemWidth));
        if (isDebug()) {
            Logger.d("mImage width :%d , height :%d", mImage.getLayoutParams().width, mImage.getLayoutParams().height);
        }
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequestBuilder.build())
                .setOldController(mImage.getController())
                .build();
        mImage.setController(draweeController);
    }

    public List<String> getPathList() {
        return pathList;
    }

    public void setSelectPicListener(ChoosePhotoListener listener) {
        this.listener = listener;
    }

    private boolean isDebug(){
        return DEBUG;
    }

    public void setInputListener(InputContentChangeListener inputListener) {
        this.mInputListener = inputListener;
    }
}
