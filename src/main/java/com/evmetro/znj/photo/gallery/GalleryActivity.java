/*
 * Shows the device's images in a three-column grid, lets the user check up to a limit taken from
 * the starting intent (six by default), and returns the checked paths as the activity result. The
 * presenter loads the image paths and passes them to showContent, and the adapter reports each
 * change in the checked count so the toolbar label can be updated. A query still pending when the
 * activity stops is cancelled, and it is run again on restart if the grid is still empty.
 */
package com.evmetro.znj.photo.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.recyclerview.SpaceItemDecoration;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GalleryActivity extends BaseActivity<GalleryContract.Presenter> implements GalleryContract.View,
        OnCheckedChangeListener {
    public static final int SPAN_COUNT = 3;
    /**
     * Used when the intent carries no "intent_key_max_choose_count" extra.
     */
    private final int DEFAULT_MAX_COUNT = 6;
    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.gallery_recycler_view)
    RecyclerView mRecyclerView;
    private GalleryAdapter mAdapter;
    private GalleryPresenter mPresenter;
    private int maxCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is set up before the query starts, so showContent finds it even when the
        // content resolver answers at once.
        mPresenter = new GalleryPresenter(this, this);
        setUpView();
        mPresenter.getData();
    }

    private void setUpView() {
        mToolbar.setTitle(R.string.choose_photo);
        mToolbar.setRightText(Util.getString(R.string.complete), R.color.font_color_333333_gray,
                R.color.color_333333_gray, 1, R.dimen.dp_2, true, onRigthClick);

        mAdapter = new GalleryAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(Util.getDimensionPixelSize(R.dimen.dp_1), SPAN_COUNT));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnCheckedChangeListener(this);
        mAdapter.setMaxCount(maxCount);
    }

    @Override
    protected void parserIntent() {
        maxCount = getIntent().getIntExtra("intent_key_max_choose_count", DEFAULT_MAX_COUNT);
    }

    /**
     * Left empty because the presenter is created directly in onCreate.
     */
    @Override
    public void setPresenter(GalleryContract.Presenter presenter) {

    }

    @Override
    public void showContent(List<String> galleryList) {
        mAdapter.addAll(galleryList);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_gallery);
    }

    @Override
    public void onCheckedChanged(int chooseCount) {
        String text = Util.getString(R.string.complete);
        // With nothing checked the label stays plain; with two of six checked it is formatted with
        // 2 and 6.
        if (chooseCount > 0) {
            text = Util.getString(R.string.gallery_complete, chooseCount, maxCount);
        }
        mToolbar.setRightText(text);
    }

    /**
     * With an empty choice no result is set, so the caller gets Android's default canceled result;
     * either way the activity finishes.
     */
    private View.OnClickListener onRigthClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList<String> imageList = convertMapToList();
            if (!imageList.isEmpty()) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("intent_key_choose_image_list", imageList);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }
    };

    @NonNull
    private ArrayList<String> convertMapToList() {
        Map<String, String> chooseMap = mAdapter.getChooseMap();
        ArrayList<String> imageList = new ArrayList<>();
        for (Map.Entry<String, String> entry : chooseMap.entrySet()) {
            imageList.add(entry.getKey());
        }
        return imageList;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A result dropped in onStop is fetched again when the picker comes back.
        if (mAdapter.getItemCount() == 0) {
            mPresenter.getData();
        }
    }

    /**
     * Cancels a query that is still running so its result is not delivered after the activity has
     * stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.removeMessage();
    }

}
