/*
 * Photo picker fragment for a return request, holding at most three images in a PopulateImgLayout.
 * The ChoosePhotoFragment base asks getMaxCount how many more images may be picked. It then hands
 * the results to chooseGalleryPhoto or takePhoto, and both add each path to the layout. The
 * layout's own path list is the single record of the selection; getMaxCount and getPicPaths both
 * read it.
 */
package com.evmetro.znj.mine.returngoods;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.order.commment.PopulateImgLayout;
import com.evmetro.znj.photo.choose.ChoosePhotoFragment;

import java.util.ArrayList;
import java.util.List;

public class ChosePhotoFrament extends ChoosePhotoFragment<BasePresenter> {

    @BindView(R.id.regoods_populate_layout)
    PopulateImgLayout mPopulateImgLayout;

    /**
     * Total number of images allowed across gallery picks and camera shots together.
     */
    private int MAX_COUNT = 3;

    public ChosePhotoFrament() {
    }

    public static ChosePhotoFrament newInstance() {
        ChosePhotoFrament fragment = new ChosePhotoFrament();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void bindListener() {
        // The listener comes from the ChoosePhotoFragment base class, so picture-slot taps in the
        // layout are routed to the base's picking flow.
        mPopulateImgLayout.setSelectPicListener(listener);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This needs mPopulateImgLayout to be bound already, which is why it runs after
        // super.onViewCreated.
        bindListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_frament_chose_photo;
    }

    @Override
    protected int getMaxCount() {
        // Remaining slots are the cap minus images already held. For example, one image held gives
        // 3 - 1 = 2, and a full layout gives 0.
        return MAX_COUNT - mPopulateImgLayout.getPathList().size();
    }

    @Override
    protected void chooseGalleryPhoto(ArrayList<String> chooseImgList) {
        // Paths are added in the order the gallery returned them.
        for (String path : chooseImgList) {
            mPopulateImgLayout.populateImage(path);
        }
    }

    @Override
    protected void takePhoto(String mCurrentPhotoPath) {
        mPopulateImgLayout.populateImage(mCurrentPhotoPath);
    }

    public List<String> getPicPaths() {
        // Returns the layout's list itself, so callers see later additions as they happen.
        return mPopulateImgLayout.getPathList();
    }
}
