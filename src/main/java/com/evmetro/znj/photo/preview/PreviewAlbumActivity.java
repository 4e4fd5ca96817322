/*
 * Shows image URLs passed in through Intent extras in a swipeable pager with a "current/total"
 * counter. Each page comes from AlbumPreviewAdapter, which reports gestures back here: a tap
 * closes the screen, and a long press builds an option menu. The menu depends on the origin flags
 * and on whether the presenter can read a QR code from the pressed bitmap. The chosen option goes
 * to PreviewPresenter, and outcomes arrive through the PreviewContract.View methods. Extras must
 * be read before initView, because the counter and the pager setup depend on size and index.
 */
package com.evmetro.znj.photo.preview;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evmetro.lib.permission.Acp;
import com.evmetro.lib.permission.AcpListener;
import com.evmetro.lib.permission.AcpOptions;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.locallife.shop.ShopInfoBean;
import com.evmetro.znj.photo.preview.componnet.HackyViewPager;
import com.evmetro.znj.photo.preview.presenter.PreviewPresenter;
import com.evmetro.znj.photo.preview.presenter.contract.PreviewContract;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.FrescoBitmapCallback;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */
public class PreviewAlbumActivity extends BaseActivity<PreviewContract.Presenter>
        implements PreviewContract.View, AlbumPreviewAdapter.ClickEventListener {

    @BindView(R.id.toolbar)
    ToolbarActionbar toolBar;
    @BindView(R.id.images_viewpager)
    HackyViewPager mViewPager;
    @BindView(R.id.images_num_tv)
    TextView numTv;
    AlbumPreviewAdapter previewAdapter;

    /**
     * isUserSelf and isFromMainPage, together with isFromUserAlbum, decide which option set
     * showSavePicDialog offers.
     */
    private boolean isUserSelf;
    private boolean isShowing = true;
    private ArrayList<String> imageUrlList = new ArrayList<>();

    private PreviewPresenter mPresenter;
    /**
     * Stays 0 when the URL list is missing or empty, which makes initBottomView skip the pager
     * entirely.
     */
    private int size;
    private int index = 0;
    /**
     * Image ids matched by position to the URLs; when the list is present, dialog actions target
     * the id at the current page.
     */
    private ArrayList<String> userAlbumImageIds;
    private boolean isFromUserAlbum;
    private boolean isFromMainPage = false;
    public static final String TAG = "PreviewAlbumActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and adapter are created before initView, which registers this activity as
        // the adapter's listener and attaches the adapter to the pager.
        mPresenter = new PreviewPresenter(this);
        previewAdapter = new AlbumPreviewAdapter(mContext,mViewPager);
        getBundle();
        initView();
    }

    public void getBundle() {
        // Requires the launching Intent to carry extras, since every read below goes through this
        // Bundle.
        Bundle extras = getIntent().getExtras();
        imageUrlList = extras.getStringArrayList("intent_key_list");
        index = extras.getInt("intent_key_index");
        userAlbumImageIds = extras.getStringArrayList("key_user_album_ids");
        isUserSelf = extras.getBoolean("intent_key_boolean",false);
        isFromMainPage = extras.getBoolean("key_from_main_page",false);
        // The presence of the ids list alone, even when it is empty, marks the screen as opened
        // from a user album.
        isFromUserAlbum = userAlbumImageIds != null;
        if (!ListUtils.isEmpty(imageUrlList)) {
            size = imageUrlList.size();
        }
    }

    private void initView() {
        toolBar.setTitle("图片预览");
        // The toolbar starts hidden, so only the counter shows.
        toolBar.setVisibility(View.GONE);
        previewAdapter.setClickEventListener(this);
        initBottomView();
    }

    public void showBottom(int position) {
        // Converts the zero-based page to one-based; for example, position 2 of 5 images shows
        // "3/5".
        numTv.setText((position + 1) + "/" + size);
    }

    private void initBottomView() {
        // With no images nothing is attached, so the pager stays empty and the counter is never
        // set.
        if (size > 0) {
            showBottom(index);
            if (imageUrlList != null) {
                // The adapter and page listener are attached before the URLs are added and the
                // starting page is chosen, so later page changes update the counter. The counter
                // was already set from index above.
                mViewPager.setAdapter(previewAdapter);
                mViewPager.addOnPageChangeListener(new MyPageChangeListener());
                previewAdapter.addAll(imageUrlList);
                mViewPager.setCurrentItem(index);
            }
        }
    }

    class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Keeps the counter in step with swipes.
            showBottom(arg0);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    @Override
    public void setOrDeleteBackgroundSuccess(String targetBgImgId, boolean isDelete) {
        // With an id, the caller receives it along with whether it was a deletion; otherwise it
        // gets a bare RESULT_OK. In both cases the screen closes.
        if (!TextUtils.isEmpty(targetBgImgId)) {
            Intent intent = new Intent();
            intent.putExtra("intent_key_string", targetBgImgId);
            intent.putExtra("intent_key_boolean", isDelete);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onClickEvent(View v) {
        finish();
    }

    @Override
    public void longClickEvent(String imgUrl) {

    }

    @Override
    public void longClickEvent(Bitmap bitmap) {
        showSavePicDialog(bitmap);
    }

    @Override
    public void handleBidInfo(ShopInfoBean mBidInfoItem) {
        // A null bean shows a toast and keeps the screen open. Otherwise the bean is forwarded to
        // the scan-pay screen and this one closes.
        if (mBidInfoItem != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_scanpay_bean", mBidInfoItem);
            NavigationUtil.toScanPay(this, bundle);
            finish();
        } else {
            ToastUtil.showShortToast(R.string.toast_unget_shop_info);
        }
    }

    public void showSavePicDialog(final Bitmap imgBitmap) {

        // Each label array runs parallel to its Integer array of action codes: 3 sets the
        // background, 2 resolves a QR code, 1 saves to the album and 0 deletes.
        String[] photoArray = {"设为背景图片", "识别二维码", "保存到相册", "删除"};
        Integer[] integers = {3, 2, 1, 0};

        String[] photoArray_nor = {"设为背景图片", "保存到相册", "删除"};
        Integer[] integers_nor = {3, 1, 0};

        String[] photoArray1 = {"识别二维码", "保存到相册"};
        Integer[] integers1 = {2, 1};

        String[] photoArray1_nor = {"保存到相册"};
        Integer[] integers1_nor = {1};


        String[] photoArray2 = {"设为背景图片", "识别二维码", "保存到相册"};
        Integer[] integers2 = {3, 2, 1};

        String[] photoArray2_nor = {"设为背景图片", "保存到相册"};
        Integer[] integers2_nor = {3, 1};


        String[] photoArrayList;
        Integer[] integers_List;
        // Decides whether the QR option is offered; every branch below picks the array that
        // includes it or the matching _nor array that leaves it out.
        boolean isCanResolveQr = mPresenter.isCanResolveQr(imgBitmap);
        // Example: opened from a user album but not from the main page, with a bitmap that has no
        // QR code, this branch gives photoArray_nor with codes 3, 1 and 0. A self-owned main-page
        // view offers 3, then 2 if a QR code was found, then 1. Every other case offers 2 if a QR
        // code was found, then 1.
        if (isFromUserAlbum && !isFromMainPage) {
            photoArrayList = isCanResolveQr ? photoArray : photoArray_nor;
            integers_List = isCanResolveQr ? integers : integers_nor;
        } else {
            if (isUserSelf && isFromMainPage) {
                photoArrayList = isCanResolveQr ? photoArray2 : photoArray2_nor;
                integers_List = isCanResolveQr ? integers2 : integers2_nor;
            } else {
                photoArrayList = isCanResolveQr ? photoArray1 : photoArray1_nor;
                integers_List = isCanResolveQr ? integers1 : integers1_nor;
            }
        }
        DialogUtil.showEditGenderEtcDialog(mContext, photoArrayList, integers_List,
                new DialogUtil.OnDialogItemClickedListener<Integer>() {
                    @Override
                    public void onItemClicked(Integer value) {
                        String targetImageId = null;
                        // In user-album mode an empty id list makes every choice, saving included,
                        // do nothing. The id is read at the pager's current page, so the id list
                        // must be at least as long as the image list. Outside that mode,
                        // targetImageId stays null when handed to the presenter.
                        if (isFromUserAlbum) {
                            if (ListUtils.isEmpty(userAlbumImageIds)) {
                                return;
                            } else {
                                int currentPosition = mViewPager.getCurrentItem();
                                targetImageId = userAlbumImageIds.get(currentPosition);
                            }
                        }
                        if (value == 3) {
                            //设为背景图
                            mPresenter.setAsBackground(targetImageId);
                        } else if (value == 2) {
                            //识别二维码
                            mPresenter.resolveQRCode((BaseActivity) mContext, imgBitmap);
                        } else if (value == 1) {
                            //保存到相册
                            savePic();
                        } else if (value == 0) {
                            //删除
                            mPresenter.deleteBackground(targetImageId);
                        }
                    }
                });
    }

    private void hideOrShowView() {
        if (isShowing) {
            toolBar.setVisibility(View.GONE);
            numTv.setVisibility(View.GONE);
            isShowing = false;
        } else {
            toolBar.setVisibility(View.VISIBLE);
            numTv.setVisibility(View.VISIBLE);
            isShowing = true;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_album);
    }


    private void savePic() {
        Acp.getInstance(mContext).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        // The current page is read only once permission has been granted.
                        int currentPosition = mViewPager.getCurrentItem();
                        String imgUrl = imageUrlList.get(currentPosition);
                        mPresenter.downloadSavePic(mContext, imgUrl);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // The toast lists the names of the denied permissions.
                        ToastUtil.showShortToast(permissions.toString() + "权限拒绝");
                    }
                });
    }

    /**
     * Opens the same option dialog for a fetched bitmap, or with null when the fetch fails; a
     * cancellation does nothing.
     */
    FrescoBitmapCallback bitmapCallBack = new FrescoBitmapCallback<Bitmap>() {

        @Override
        public void onSuccess(Uri uri, Bitmap bitmap) {
            showSavePicDialog(bitmap);
        }

        @Override
        public void onFailure(Uri uri, Throwable throwable) {
            showSavePicDialog(null);
        }

        @Override
        public void onCancel(Uri uri) {

        }
    };

    @Override
    protected void onDestroy() {
        // Releases the presenter's subscriptions before the activity is torn down.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }
}
