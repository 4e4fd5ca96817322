/*
 * Profile-editing screen: it loads the signed-in user's details through MainPagePresenter, fills
 * the form, tag row and photo wall, and sends each field change back through the presenter. Fields
 * are edited in one of two ways. In-place dialogs put one key into the shared static map and
 * submit the whole map. Other screens return their result through onActivityResult, where the
 * request code picks the field. The photo wall and tag list are shared with MyPageActivity through
 * its static fields, and picked or captured photos arrive through the ChoosePhotoFragment hooks,
 * where isSetAvatarOrBackground sends them to avatar cropping or to photo wall upload. Scrolling
 * fades the toolbar, back icon and bottom line between start and end colors, and public getters
 * expose which of avatar, motto, user name and photo wall changed.
 */
package com.evmetro.znj.mine.mainpage.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.http.exception.ApiException;
import com.evmetro.lib.utils.BarUtils;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.TranslucentBarUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.FlowLayout;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.broadcast.vdetail.ButeUtil;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.login.entity.UserInfo;
import com.evmetro.znj.mine.mainpage.model.EditMyPageModel;
import com.evmetro.znj.mine.mainpage.model.EditUserInfoType;
import com.evmetro.znj.mine.mainpage.model.MainPageImageBean;
import com.evmetro.znj.mine.mainpage.model.UserTagBean;
import com.evmetro.znj.mine.mainpage.presenter.MainPagePresenter;
import com.evmetro.znj.mine.mainpage.presenter.contract.MainPageContract;
import com.evmetro.znj.photo.choose.ChoosePhotoFragment;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The presenter type parameter comes from ChoosePhotoFragment, but every presenter call here goes
 * through mPresenter, which initData creates.
 */
public class EditMyPageFragment extends ChoosePhotoFragment<MainPageContract.Presenter> implements MainPageContract.EditMyPageView {
    @BindView(R.id.me_tags)
    FlowLayout mTagsContainer;

    @BindView(R.id.me_avatar)
    SimpleDraweeView mAvatar;

    @BindView(R.id.me_username)
    TextView mUserName;

    @BindView(R.id.me_real_name)
    TextView mRealName;

    @BindView(R.id.me_gender_et)
    TextView mGenderName;

    @BindView(R.id.me_birthday_et)
    TextView mBirthday;

    @BindView(R.id.me_tel_number_et)
    TextView mMobile;

    @BindView(R.id.me_motto_et)
    TextView mMotto;

    @BindView(R.id.me_interest_et)
    TextView mInterest;

    @BindView(R.id.me_education_et)
    TextView mEducation;

    @BindView(R.id.me_income_et)
    TextView mIncome;

    @BindView(R.id.me_job_et)
    TextView mJob;

    @BindView(R.id.me_marriage_et)
    TextView mMarriage;

    @BindView(R.id.me_car_et)
    TextView mHasCar;

    @BindView(R.id.me_photos_wall_count_tv)
    TextView mHomePageImageNum;

    @BindView(R.id.me_photos_wall)
    View mPhotoWallContainer;

    @BindView(R.id.me_toolbar)
    View mToolbar;

    @BindView(R.id.me_toolbar_back)
    ImageView mBack;

    @BindView(R.id.me_cover)
    SimpleDraweeView mCover;

    @BindView(R.id.me_top_box)
    View mTopBox;

    @BindView(R.id.title_bottom_line)
    View mTitleBottomLine;

    @BindView(R.id.me_add_image)
    ImageView mAddUserBackgroundImageButton;
    //设置头像或者添加个人相册
    private boolean isSetAvatarOrBackground;

    @BindView(R.id.me_scroll)
    NestedScrollView mScrollView;

    @BindView(R.id.me_add_photo_box)
    FlowLayout mAddPhotoBox;

    @BindView(R.id.me_personal_must_num)
    TextView mMustNum;

    @BindView(R.id.me_personal_optional_num)
    TextView mOptionalNum;

    /**
     * The start and end color pairs below are blended by the scroll listener in initToolbar: the
     * start color shows at scroll offset zero and the end color from SCROLL_SLOP pixels on.
     */
    @BindColor(R.color.color_333333_gray)
    int mBackEndColor;

    @BindColor(R.color.white)
    int mBackStartColor;

    @BindColor(R.color.bg_color_e1e1e1_white)
    int mBottomLineTintEndColor;

    @BindColor(R.color.transparent)
    int mBottomLineTintStartColor;

    @BindColor(R.color.white)
    int mToolBarEndColor;

    @BindColor(R.color.transparent)
    int mToolBarStartColor;

    /**
     * Upper bound on photo wall images: list entries past it are not drawn, the add button hides
     * at this count, and getMaxCount subtracts the current count from it.
     */
    private final int MAX_PHOTO_WALL_SIZE = 9;

    /**
     * Set when leaving for the authentication screen, so the next onActivityResult reloads the
     * user details instead of reading a result.
     */
    private boolean isToAuthentication;

    /**
     * Scroll distance in pixels over which the toolbar colors move from start to end.
     */
    private final int SCROLL_SLOP = 500;
    /**
     * Photo wall cells per row; initView divides the usable screen width by this.
     */
    private final int PHOTO_WALL_COLUMN_SIZE = 5;

    private Context mContext;
    /**
     * Created in initData, so it is null until onViewCreated has run; onResume checks for that.
     */
    private MainPagePresenter mPresenter;

    /**
     * Once showUserBackgroundImages runs, this is the same list object as
     * MyPageActivity.homePageImageList, so changes made here also change what that activity holds.
     */
    protected List<MainPageImageBean> homePageImageList;//我的相册照片

    private List<UserTagBean> userTagBeanList;//标签列表

    /**
     * Built on first use in setMustInputNum; holds the four text fields counted as required, while
     * real-name status is counted separately.
     */
    private TextView[] mustInputTextView;//个人资料-必填项

    /**
     * Built on first use in setOptionalNum; holds the seven optional fields.
     */
    private TextView[] optionalInputTextView;//个人资料-选填项

    private Window mHostWindow;
    /**
     * Filled by showUserBackgroundImages with the URL of every current wall image, so its size
     * drives getMaxCount.
     */
    private List<String> choosedBackgroundImages = new ArrayList<>();       //保存添加个人相册时选择的图片

    /**
     * Last avatar URL applied by refreshAvatar; stays null until the avatar changes on this
     * screen.
     */
    private String newAvatarUrl;
    private boolean hasEditMotto = false;
    private boolean hasEditUserName = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_my_page;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The window is kept for initView, which makes the status bar transparent.
        mHostWindow = getActivity().getWindow();
        mContext = getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView sets the transparent status bar and sizes the add button,
        // initToolbar then offsets the toolbar below the status bar, and initData creates the map
        // and presenter that the click handlers and onResume rely on.
        initView();
        initToolbar();
        initData();
    }

    private void initData() {
        // Creates the static edit map for this fragment; showContent later fills it with the
        // loaded values.
        map = new HashMap<>();
        mPresenter = new MainPagePresenter(this);
        // Shows the avatar from the login cache right away; showContent sets it again when full
        // details arrive. Errors are only printed.
        if (LoginManager.checkLoginState()) {
            LoginManager.getUserInfo().subscribe(new Consumer<UserInfo>() {
                @Override
                public void accept(UserInfo userInfo) throws Exception {
                    mAvatar.setImageURI(userInfo.getHeadImg());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads full details on every resume, so the form refreshes after returning from the
        // edit screens.
        if (mPresenter != null) {
            mPresenter.getUserDetailInfo();
        }
    }

    private void initView() {
        TranslucentBarUtils.setStatusBarTransparent(mHostWindow, false, false);
        // Integer division: on a 1080 px wide screen where 32 dp is 96 px, (1080 - 96) / 5 = 196
        // px per cell. The add button is then sized to the same square as the photo cells.
        photoWallImageSize = (DensityUtils.getScreenWidthPixel(mContext) - DensityUtils.dpToPixel(mContext, 32)) / PHOTO_WALL_COLUMN_SIZE;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mAddUserBackgroundImageButton.getLayoutParams();
        params.width = photoWallImageSize;
        params.height = photoWallImageSize;
        mAddUserBackgroundImageButton.setLayoutParams(params);
    }

    private void initToolbar() {
        ViewUtils.setColorFilter(mBack, mBackStartColor);
        mTitleBottomLine.setBackgroundColor(mBottomLineTintStartColor);

        // Posted so it runs once the view is attached. With the status bar transparent on KitKat
        // and later, the toolbar's top margin is set to the status bar height so it is not drawn
        // under the bar.
        mBack.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mToolbar != null) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
                    params.topMargin = BarUtils.getStatusBarHeight(mToolbar.getContext());
                    mToolbar.setLayoutParams(params);
                }
            }
        });

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At the very top all elements return exactly to their start colors.
                if (scrollY == 0) {
                    ViewUtils.setColorFilter(mBack, mBackStartColor);
                    mToolbar.setBackgroundColor(mToolBarStartColor);
                    mTitleBottomLine.setBackgroundColor(mBottomLineTintStartColor);
                    showStatusBarHolder(false);
                } else {
                    // Maps the scroll offset to 0..1, capped at SCROLL_SLOP: scrollY 250 gives
                    // 250/500 = 0.5, and scrollY 800 gives min(500, 800)/500 = 1.0.
                    float interpolate = 1.f * (Math.min(SCROLL_SLOP, scrollY)) / SCROLL_SLOP;

                    ViewUtils.setColorFilter(mBack, Util.getAnimatedColor(mBackStartColor, mBackEndColor, interpolate));

                    int titleBarBackColor = Util.getAnimatedColor(mToolBarStartColor, mToolBarEndColor, interpolate);
                    mToolbar.setBackgroundColor(titleBarBackColor);

                    mTitleBottomLine.setBackgroundColor(Util.getAnimatedColor(mBottomLineTintStartColor, mBottomLineTintEndColor, interpolate));
                    showStatusBarHolder(true);
                }
            }
        });
    }

    @OnClick(R.id.me_toolbar_back)
    void onBackClicked() {
        getActivity().finish();
    }

    @OnClick(R.id.me_add_more_tag)
    void addMoreTag() {
        NavigationUtil.toTagsActivity(getActivity());
    }

    @OnClick(R.id.me_real_name_container)
    void toRealNameAuthentication() {
        if (mRealName.getTag() != null) {
            NavigationUtil.realNameAuthenticationResult(getActivity());
        } else {
            mPresenter.getAuthenticationState();
        }
    }

    @Override
    public void toDoAuthenticationOrResult(boolean authenticated) {
        if (authenticated) {
            NavigationUtil.realNameAuthenticationResult(getActivity());
        } else {
            NavigationUtil.realNameAuthentication(getActivity());
            // Marks that the next activity result comes from authentication, which
            // onActivityResult handles by reloading the details.
            isToAuthentication = true;
        }
    }

    @Override
    public void refreshAvatar(String avatarUrl) {
        mAvatar.setImageURI(avatarUrl);
        // Besides updating the view, the URL is kept for getNewAvatarUrl and written into the
        // cached UserInfo before ButeUtil.reloginGalnefenTopic is called.
        newAvatarUrl = avatarUrl;
        LoginManager.getUserInfo().subscribeWith(new SimpleDisposableObserver<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                super.onNext(userInfo);
                userInfo.setHeadImg(newAvatarUrl);
                ButeUtil.reloginGalnefenTopic();
            }
        });
    }

    @Override
    public void showUserBackgroundImages(List<MainPageImageBean> homePageImageList) {
        // Publishes the list to MyPageActivity first. A null list finishes the activity. An empty
        // list restores the default cover and clears the wall. Otherwise the cover is the image
        // flagged as background (the last one wins if several are flagged), or the first image
        // when none is flagged.
        MyPageActivity.homePageImageList = homePageImageList;
        this.homePageImageList = homePageImageList;
        if (this.homePageImageList == null) {
            getActivity().finish();
        } else if (homePageImageList.size() > 0) {
            mPhotoWallContainer.setVisibility(View.VISIBLE);
            choosedBackgroundImages.clear();
            boolean gotOne = false;
            for (MainPageImageBean backgroundImage : homePageImageList) {
                choosedBackgroundImages.add(backgroundImage.getImgUrl());
                if (backgroundImage.getIsBackground() == 1) {
                    mCover.setImageURI(backgroundImage.getImgUrl());
                    gotOne = true;
                }
            }
            if (!gotOne) {
                mCover.setImageURI(homePageImageList.get(0).getImgUrl());
            }

            // Caps the drawn cells at the maximum; a list of 12 images draws only the first 9.
            final int photoWallPhotoSize = Util.clamp(homePageImageList.size(), 0, MAX_PHOTO_WALL_SIZE);
            Context context = mAddPhotoBox.getContext();

            // Removes every child except the last, which stays at the end; new cells are inserted
            // at index 0 so they come before it.
            mAddPhotoBox.removeViews(0, mAddPhotoBox.getChildCount() - 1);
            final ArrayList<String> images = new ArrayList<>();
            final ArrayList<String> ids = new ArrayList<>();
            // Walking backwards while inserting at index 0 leaves the views and the images and ids
            // lists in list order: for 3 images, index 2 is added first and ends up last. So
            // finalI is also this image's position in images.
            for (int i = photoWallPhotoSize - 1; i >= 0; i--) {
                SimpleDraweeView image = new SimpleDraweeView(context);
                image.setBackgroundColor(0xffeeeeee);

                GenericDraweeHierarchy hierarchy = image.getHierarchy();
                hierarchy.setFailureImage(R.drawable.default_pic, ScalingUtils.ScaleType.CENTER_INSIDE);
                hierarchy.setPlaceholderImage(R.drawable.default_pic, ScalingUtils.ScaleType.CENTER_INSIDE);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(photoWallImageSize, photoWallImageSize);
                image.setImageURI(homePageImageList.get(i).getImgUrl());
                images.add(0, homePageImageList.get(i).getImgUrl());
                ids.add(0, homePageImageList.get(i).getHomepageImgId());
                final int finalI = i;
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtil.toPreviewAlbum(EditMyPageFragment.this, images, finalI, ids, true);
                    }
                });
                mAddPhotoBox.addView(image, 0, params);
            }
            // Hides the add button once the wall is full; INVISIBLE keeps its space in the layout.
            if (photoWallPhotoSize >= MAX_PHOTO_WALL_SIZE) {
                mAddUserBackgroundImageButton.setVisibility(View.INVISIBLE);
            }else {
                mAddUserBackgroundImageButton.setVisibility(View.VISIBLE);
            }
        } else {
            mCover.setActualImageResource(R.drawable.bg_me_top);
            choosedBackgroundImages.clear();

            mAddPhotoBox.removeViews(0, mAddPhotoBox.getChildCount() - 1);
        }
    }

    @OnClick(R.id.me_add_image)
    void addUserBackgroundImages() {
        DialogUtil.showSelectPicDialog(mContext, listener);
        // The flag sends the later photo callbacks and getMaxCount to the photo wall; they read it
        // only after the user picks, so setting it after showing the dialog still takes effect.
        isSetAvatarOrBackground = false;
    }

    @Override
    public void onDestroy() {
        // The presenter is unsubscribed before the superclass teardown, then the static map is
        // dropped; initData builds a new one on the next view creation.
        mPresenter.unSubscribe();
        super.onDestroy();
        map = null;
    }

    /**
     * Static, so it is shared by every instance of this fragment. showContent fills it with all
     * current values, and each dialog edit overwrites one key before the whole map is submitted,
     * so every edit resends all fields.
     */
    protected static Map<String, String> map;

    @OnClick(R.id.me_modify_username_container)
    void editUserName() {
        // Request code 11 is matched in onActivityResult, which updates the name and the cached
        // UserInfo.
        NavigationUtil.toEditUserName(this, 11, mUserName.getText().toString());
    }

    @OnClick(R.id.me_gender_container)
    void editGender() {
        DialogUtil.showEditGenderEtcDialog(mContext, new String[]{Util.getString(R.string.male),
                Util.getString(R.string.female), Util.getString(R.string.mine_secret)}, new Integer[]{0, 1, 2},
                new DialogUtil.OnDialogItemClickedListener<Integer>() {
                    @Override
                    public void onItemClicked(final Integer value) {
                        // The chosen value 0, 1 or 2 is sent as a string, and the label array in
                        // the Runnable is indexed by the same value.
                        map.put("gender", String.valueOf(value));
                        // The label and the required count are not updated here but in the
                        // Runnable handed to the presenter along with the map.
                        mPresenter.editUserInfo(map, new Runnable() {
                            @Override
                            public void run() {
                                String[] genderNames = new String[]{"男", "女", "保密"};
                                mGenderName.setText(genderNames[value]);
                                setMustInputNum();
                            }
                        });
                    }
                });
    }

    @OnClick(R.id.me_birthday_container)
    void editBirthday() {
        DialogUtil.showEditBirthdayDialog(mContext, mBirthday.getText().toString(),
                new DialogUtil.OnDialogItemClickedListener<String>() {
                    @Override
                    public void onItemClicked(final String value) {
                        map.put("birthday", value);
                        mPresenter.editUserInfo(map, new Runnable() {
                            @Override
                            public void run() {
                                mBirthday.setText(value);
                                setMustInputNum();
                            }
                        });
                    }
                });
    }

    @OnClick(R.id.me_tel_number_container)
    void toEditUserTelNumber() {
    }


    @OnClick(R.id.me_interest_container)
    void editFavourite() {
        // Request codes 1 to 4 are matched in onActivityResult to the field being edited; the
        // current text is passed as the starting value.
        NavigationUtil.toEditFavouriteEtc(this, 1, mInterest.getText().toString(), EditUserInfoType.Favourite);
    }

    @OnClick(R.id.me_education_container)
    void editEducation() {
        NavigationUtil.toEditFavouriteEtc(this, 2, mEducation.getText().toString(), EditUserInfoType.Education);
    }

    @OnClick(R.id.me_income_container)
    void editIncome() {
        NavigationUtil.toEditFavouriteEtc(this, 3, mIncome.getText().toString(), EditUserInfoType.Income);
    }

    @OnClick(R.id.me_job_container)
    void editJob() {
        NavigationUtil.toEditFavouriteEtc(this, 4, mJob.getText().toString(), EditUserInfoType.Job);
    }

    @OnClick(R.id.me_motto_container)
    void toEditMotto() {
        // The tag is set only from a non-empty title or an edit result, so the editor starts from
        // the stored motto or from an empty string.
        NavigationUtil.toMotto(this, 5, mMotto.getTag() == null ? "" : mMotto.getTag().toString());
    }

    @OnClick(R.id.me_marriage_et_container)
    void editMarriage() {
        final String[] arrayToView = new String[]{"已婚", "未婚", "保密"};
        DialogUtil.showEditGenderEtcDialog(mContext, arrayToView, new Integer[]{0, 1, 2},
                new DialogUtil.OnDialogItemClickedListener<Integer>() {
                    @Override
                    public void onItemClicked(final Integer value) {
                        // Unlike gender, marriage is stored as the label text itself, not as its
                        // index.
                        map.put("ismarried", arrayToView[value]);
                        mPresenter.editUserInfo(map, new Runnable() {
                            @Override
                            public void run() {
                                mMarriage.setText(arrayToView[value]);
                                setOptionalNum();
                            }
                        });
                    }
                });
    }

    @OnClick(R.id.me_have_car_et_container)
    void editHasCar() {
        final String[] arrayToView = new String[]{"是", "否"};
        DialogUtil.showEditGenderEtcDialog(mContext, arrayToView, new Integer[]{0, 1},
                new DialogUtil.OnDialogItemClickedListener<Integer>() {
                    @Override
                    public void onItemClicked(final Integer value) {
                        // Like marriage, the car field is stored as the chosen label text.
                        map.put("hascar", arrayToView[value]);
                        mPresenter.editUserInfo(map, new Runnable() {
                            @Override
                            public void run() {
                                mHasCar.setText(arrayToView[value]);
                                setOptionalNum();
                            }
                        });
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pending authentication trip takes priority: any result, including a cancel, only
        // reloads the details and clears the flag.
        if (isToAuthentication) {
            mPresenter.getUserDetailInfo();
            isToAuthentication = false;
        } else {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Every handled result except case 8 carries its value under this key.
                String res = data.getStringExtra("key_edit_user_info_back");
                switch (requestCode) {
                    case 1:
                        mInterest.setText(res);
                        break;
                    case 2:
                        mEducation.setText(res);
                        break;
                    case 3:
                        mIncome.setText(res);
                        break;
                    case 4:
                        mJob.setText(res);
                        break;
                    case 5:
                        mMotto.setText(res);
                        mMotto.setTag(res);
                        hasEditMotto = true;
                        break;
                    case 8:
                        // Case 8 carries an image id and a delete flag: deleted images are
                        // removed, otherwise that image becomes the background. Both paths redraw
                        // the wall locally and mark it as changed.
                        String id = data.getStringExtra("intent_key_string");
                        boolean isDelete = data.getBooleanExtra("intent_key_boolean", false);
                        if (isDelete) {
                            deleteBackground(id);
                        } else {
                            setDefaultUserBackground(id);
                        }
                        hasEditUserBackground = true;
                        break;
                    case 10:
                        // res is used directly as the new avatar URL.
                        refreshAvatar(res);
                        ToastUtil.showSuccessWithMsg(Util.getString(R.string.toast_modify_avater_success));
                        break;
                    case 11:
                        mUserName.setText(res);
                        hasEditUserName = true;
                        // The new nickname is also written into the cached UserInfo.
                        LoginManager.getUserInfo().subscribeWith(new SimpleDisposableObserver<UserInfo>() {
                            @Override
                            public void onNext(UserInfo userInfo) {
                                super.onNext(userInfo);
                                userInfo.setNickName(res);
                                ButeUtil.reloginGalnefenTopic();
                            }
                        });
                    default:
                        break;
                }
                // Recounts optional fields after any handled result, because motto, interest,
                // education, income and job all count toward it.
                setOptionalNum();
            } else if (resultCode == Activity.RESULT_OK && requestCode == 4) {
                mPresenter.getUserDetailInfo();
                hasEditUserBackground = true;
            }
        }
    }

    private void setDefaultUserBackground(String id) {
        // Exactly the matching image gets flag 1 and all others 0, so the redraw picks it as the
        // cover. With a null list the redraw finishes the activity.
        if (homePageImageList != null) {
            for (int i = 0; i < homePageImageList.size(); i++) {
                MainPageImageBean imageBean = homePageImageList.get(i);
                if (imageBean.getHomepageImgId().equals(id)) {
                    imageBean.setIsBackground(1);
                } else {
                    imageBean.setIsBackground(0);
                }
            }
        }

        showUserBackgroundImages(homePageImageList);
    }

    private void deleteBackground(String id) {
        // Removes only the first image with that id, and an unknown id leaves the list unchanged
        // but it is still redrawn. With no list nothing happens.
        if (homePageImageList != null) {
            Iterator<MainPageImageBean> imageBeanIterator = homePageImageList.iterator();
            while (imageBeanIterator.hasNext()) {
                if (imageBeanIterator.next().getHomepageImgId().equals(id)) {
                    imageBeanIterator.remove();
                    break;
                }
            }
        } else {
            return;
        }
        showUserBackgroundImages(homePageImageList);
    }

    /**
     * Set by any wall change made here (upload, capture, delete or new default) and read through
     * getHasEditUserBackground.
     */
    private boolean hasEditUserBackground;

    public boolean getHasEditUserBackground() {
        return hasEditUserBackground;
    }

    @Override
    public void showContent(EditMyPageModel editMyPageModel) {
        // Clears leftover edits so the map holds only the freshly loaded values.
        map.clear();
        UserInfo userInfo = editMyPageModel.getUserInfo();

        mAvatar.setImageURI(userInfo.getHeadImg());
        // Avatar taps open the same picker as the wall but set the flag, so the result goes to
        // cropping with a limit of one image.
        mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showSelectPicDialog(mContext, listener);
                isSetAvatarOrBackground = true;
            }
        });
        mUserName.setText(userInfo.getNickName());
        map.put("username", userInfo.getNickName());
        map.put("fullname", userInfo.getFullname());

        // The tag is reset first so that a user without an identity id counts as unverified in the
        // click handler and in setMustInputNum.
        mRealName.setTag(null);

        if (TextUtils.isEmpty(userInfo.getIdentityId())) {
            mRealName.setText(Util.getString(R.string.me_to_authentication));
            mRealName.setTextColor(Util.resolveColor(R.color.font_color_e52f17_red));
        } else {
            mRealName.setText(userInfo.getAuthenticationName());
            mRealName.setTag(userInfo.getAuthenticationName());
            mRealName.setTextColor(Util.resolveColor(R.color.font_color_999999_gray));
        }

        mGenderName.setText(Util.getGenderName(userInfo.getGender()));
        map.put("gender", String.valueOf(userInfo.getGender()));

        mBirthday.setText(userInfo.getBirthday());
        map.put("birthday", userInfo.getBirthday());

        mMobile.setText(userInfo.getPhone());
        // Motto, interest and job are written to their views only when non-empty, otherwise the
        // views keep their current text; the map still gets the raw value.
        if (!TextUtils.isEmpty(userInfo.getTitle())) {
            mMotto.setText(userInfo.getTitle());
            mMotto.setTag(userInfo.getTitle());
        }
        map.put("title", userInfo.getTitle());

        if (!TextUtils.isEmpty(userInfo.getFavourite())) {
            mInterest.setText(userInfo.getFavourite());
        }
        map.put("favourite", userInfo.getFavourite());
        mEducation.setText(userInfo.getEducation());
        map.put("education", userInfo.getEducation());
        mIncome.setText(userInfo.getIncome());
        map.put("income", userInfo.getIncome());
        if (!TextUtils.isEmpty(userInfo.getJob())) {
            mJob.setText(userInfo.getJob());
        }
        map.put("job", userInfo.getJob());
        mMarriage.setText(userInfo.getIsmarried());
        map.put("ismarried", userInfo.getIsmarried());
        mHasCar.setText(userInfo.getHascar());
        map.put("hascar", userInfo.getHascar());


        // The counts run after all fields are set so they see the loaded values.
        setMustInputNum();
        setOptionalNum();

        // The wall comes from MyPageActivity's static field, not from the model;
        // showUserBackgroundImages then writes it back there.
        homePageImageList = MyPageActivity.homePageImageList;
        showUserBackgroundImages(homePageImageList);

        userTagBeanList = editMyPageModel.getUserTagBeanList();
        // Tags are likewise published to MyPageActivity.
        MyPageActivity.userTagBeanList = userTagBeanList;
        setUserTags();
    }

    private int photoWallImageSize;

    private void setUserTags() {
        // Same pattern as the photo wall: all children but the last are removed, and tags are
        // inserted at index 0 in reverse so they show in list order.
        mTagsContainer.removeViews(0, mTagsContainer.getChildCount() - 1);
        if (userTagBeanList != null && userTagBeanList.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            for (int i = userTagBeanList.size() - 1; i >= 0; i--) {
                UserTagBean tagBean = userTagBeanList.get(i);
                AwesomeTextView tagView = (AwesomeTextView) inflater.inflate(R.layout.layout_me_tag, mTagsContainer, false);
                tagView.setText(tagBean.getName());
                mTagsContainer.addView(tagView, 0);
            }

            // Runs after layout so the top box height includes the tags; if it exceeds 250 dp, the
            // cover is stretched to that height so it fills the whole box.
            mTagsContainer.post(new Runnable() {
                @Override
                public void run() {
                    int heightTopBox = mTopBox.getHeight();

                    if (heightTopBox > DensityUtils.dpToPixel(mTopBox.getContext(), 250)) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                heightTopBox);
                        mCover.setLayoutParams(params);
                    }
                }
            });
        }
    }

    /**
     * Counts four required text fields plus real-name status, so the total is 5: name, gender and
     * birthday filled, mobile empty and a verified user gives "4/5".
     */
    private void setMustInputNum() {
        if (mustInputTextView == null) {
            mustInputTextView =
                    new TextView[]{mUserName, mGenderName, mBirthday, mMobile};
        }
        int hasValueNum = 0;
        for (TextView item : mustInputTextView) {
            if (!TextUtils.isEmpty(item.getText())) {
                hasValueNum++;
            }
        }

        if (mRealName.getTag() != null) {
            hasValueNum++;
        }
        mMustNum.setText(hasValueNum + "/" + (mustInputTextView.length + 1));
    }

    /**
     * Counts non-empty optional fields out of seven; with motto, job and car filled the label
     * reads "3/7".
     */
    private void setOptionalNum() {
        if (optionalInputTextView == null) {
            optionalInputTextView =
                    new TextView[]{mMotto, mInterest, mEducation, mIncome, mJob, mMarriage, mHasCar};
        }
        int hasValueNum = 0;
        for (TextView item : optionalInputTextView) {
            if (!TextUtils.isEmpty(item.getText())) {
                hasValueNum++;
            }
        }

        mOptionalNum.setText(hasValueNum + "/" + (optionalInputTextView.length));
    }

    @Override
    public void showErrorCallback(Throwable e) {
        // Only an ApiException with a non-empty display message shows a toast; any other error is
        // silent here.
        if (e instanceof ApiException) {
            ApiException ex = (ApiException) e;
            if (!StringUtils.isEmpty(ex.getDisplayMessage())) {
                ToastUtil.showLongToast(ex.getDisplayMessage());
            }
        }
    }

    @Override
    protected int getMaxCount() {
        // Avatar picks allow one image; wall picks allow the free cells, so with 4 images on the
        // wall the limit is 9 - 4 = 5.
        return isSetAvatarOrBackground ? 1 : (MAX_PHOTO_WALL_SIZE - choosedBackgroundImages.size());
    }


    @Override
    protected void chooseGalleryPhoto(ArrayList<String> chooseImgList) {
        // Avatar mode needs exactly one image and sends it to cropping; a null or multi-image list
        // does nothing. Wall mode uploads the whole list through the presenter.
        if (isSetAvatarOrBackground) {
            if (chooseImgList != null && chooseImgList.size() == 1) {
                NavigationUtil.toCropImage(this, chooseImgList.get(0));
            }
        } else {
            mPresenter.addUserBackgroundImages(chooseImgList);
            hasEditUserBackground = true;
        }
    }

    @Override
    protected void takePhoto(String mCurrentPhotoPath) {
        // Camera capture follows the same split, wrapping the single path in a list for the wall
        // upload.
        if (isSetAvatarOrBackground) {
            NavigationUtil.toCropImage(this, mCurrentPhotoPath);
        } else {
            List<String> chooseImgList = Collections.singletonList(mCurrentPhotoPath);
            mPresenter.addUserBackgroundImages(chooseImgList);
            hasEditUserBackground = true;
        }
    }

    /**
     * These getters expose what was changed on this screen; the text getters return an empty
     * string when their views are not bound.
     */
    public String getNewAvatarUrl() {
        return newAvatarUrl;
    }

    public String getNewMotto() {
        return mMotto != null?mMotto.getText().toString():"";
    }

    public boolean getHasEditMotto() {
        return hasEditMotto;
    }

    public boolean getHasEditUserName() {
        return hasEditUserName;
    }

    public String getNewUserName() {
        return mUserName != null ? mUserName.getText().toString() : "";
    }
}
