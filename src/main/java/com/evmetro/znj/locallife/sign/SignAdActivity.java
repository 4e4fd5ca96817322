/*
 * Plays a list of sign-in adverts and then shows either the sign-in controls or a finished state.
 * onCreate reads the hasSignIn flag from the intent and computes the image aspect ratio. It then
 * creates SignAdPresenter and asks it to load adverts. The presenter drives the screen through the
 * View callbacks, each of which shows one set of the five panels and hides the rest. ButterKnife
 * clicks and an RxBus Integer event of 4 forward to the presenter. onDestroy releases the
 * presenter's subscriptions, the bus subscription and the countdown timer.
 */
package com.evmetro.znj.locallife.sign;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFinanceActivity;
import com.evmetro.znj.util.Util;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class SignAdActivity extends BaseFinanceActivity<SignAdContract.Presenter> implements SignAdContract.View {
    @BindView(R.id.toolbar_left)
    ImageView backIv;
    @BindView(R.id.toolbar_title)
    TextView titleTv;
    @BindView(R.id.sign_in_ad_pic_iv)
    SimpleDraweeView signPicIv;
    @BindView(R.id.sign_ad_checkbox_ll)
    LinearLayout adCheckBoxLl;
    @BindView(R.id.sign_in_protocol_textview)
    TextView signProtocolTv;
    @BindView(R.id.ll_sign_ad_to_detail)
    LinearLayout signAdDetail;
    @BindView(R.id.tv_sign_ad_to_next)
    TextView signNextTv;
    @BindView(R.id.tv_sign_ad_to_detail)
    TextView signToDetail;
    @BindView(R.id.sign_ad_countdown_tv)
    TextView sign_ad_countdown_tv;//广告倒计时
    @BindView(R.id.sign_ad_count_down_layout)
    LinearLayout signAdCountDown;
    @BindView(R.id.sign_in_has_done_layout)
    LinearLayout signHasDoneLl;
    @BindView(R.id.tv_sign_ad_done)
    TextView tv_sign_ad_done;
    @BindView(R.id.sign_in_ad_sign_layout)
    LinearLayout signAdSignLayout;
    @BindView(R.id.sign_in_sign_view)
    LinearLayout signAdSignBtn;//签到按钮
    @BindView(R.id.sign_in_protocol_checkbox)
    CheckBox signCheckBox;
    /**
     * RxBus subscription made in onCreate; it is disposed in onDestroy so a later bus event cannot
     * reach a presenter whose views are gone.
     */
    private Disposable mDisposable;
    /**
     * Screen width divided by the screen height left after the action bar and footer; set in
     * initView before any showAdInfo call uses it.
     */
    private float aspectRatio;//图片宽高比
    /**
     * Read from the intent; true makes the presenter run in replay mode, with no quiz and a
     * replay-done ending.
     */
    private boolean hasSignIn;//是否有签到

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the presenter is created, because the flag is handed to it just after
        // and shapes how it handles an empty list and the end of the adverts.
        getBundle();
        initView();
        titleTv.setText("签到");
        backIv.setImageResource(R.drawable.ic_back_normal);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The presenter's constructor registers itself on this view; getData starts the network
        // load, and its result picks the first panel.
        signAdPresenter = new SignAdPresenter(this, this);
        signAdPresenter.setHasSignIn(hasSignIn);
        signAdPresenter.getData();

        // Delivered on the main thread so the handler can touch views; only the value 4 advances
        // to the next advert, and any other integer is ignored.
        mDisposable = RxBus.getInstance().subscribeOnMainThread(Integer.class, new Consumer<Integer>() {
            @Override
            public void accept(@NonNull Integer integer) throws Exception {
                if (integer.intValue() == 4) {
                    rxbusHandle();
                }
            }
        });

    }

    public void getBundle() {
        hasSignIn = getIntent().getExtras().getBoolean("hasSignIn", false);
    }

    private void initView() {
        // Example: a 1080×1920 screen with a 168 px action bar and a 150 px footer gives 1920 −
        // 318 = 1602 px of height, so the ratio is 1080/1602 ≈ 0.674.
        int footHeight = Util.getDimensionPixelSize(R.dimen.dp_50);
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // If the theme does not resolve actionBarSize, actionBarHeight stays 0 and only the footer
        // height is subtracted.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        int safeHeight = actionBarHeight + footHeight;
        int picWidth = DensityUtils.getScreenWidthPixel(mContext);
        int picHeight = DensityUtils.getScreenHeightPixel(mContext) - safeHeight;
        aspectRatio = (float) picWidth / picHeight;
    }

    /**
     * Assigned in onCreate; the click handlers, the bus handler and onDestroy all use it without a
     * null check.
     */
    SignAdPresenter signAdPresenter;

    @OnClick(R.id.tv_sign_ad_to_next)
    public void toNextAd() {
        signAdPresenter.toNextAd();
    }

    @OnClick(R.id.tv_sign_ad_to_detail)
    public void toAdDetail() {
        signAdPresenter.toAdDetail();
    }

    @OnClick(R.id.sign_in_sign_view)
    public void toSign() {
        signAdPresenter.toSign();
    }

    @OnClick(R.id.sign_in_protocol_textview)
    public void toSignProtocolActivity() {
        signAdPresenter.toSignProtocol();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_sign_in_ad);
    }

    /**
     * Behaves the same as the Next button, so a bus event can skip past the detail choice.
     */
    public void rxbusHandle() {
        signAdPresenter.toNextAd();
    }

    /**
     * Only the countdown panel stays visible while an advert plays.
     */
    @Override
    public void showCountDownUI() {
        adCheckBoxLl.setVisibility(View.GONE);
        signAdDetail.setVisibility(View.GONE);
        signAdCountDown.setVisibility(View.VISIBLE);
        signHasDoneLl.setVisibility(View.GONE);
        signAdSignLayout.setVisibility(View.GONE);
    }

    /**
     * Shown after an advert that has a link; the user then picks Next or Detail.
     */
    @Override
    public void showAdDetailSelect() {
        adCheckBoxLl.setVisibility(View.GONE);
        signAdDetail.setVisibility(View.VISIBLE);
        signAdCountDown.setVisibility(View.GONE);
        signHasDoneLl.setVisibility(View.GONE);
        signAdSignLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the sign layout together with the protocol checkbox row, which toSign reads before
     * signing.
     */
    @Override
    public void showSignUI() {
        adCheckBoxLl.setVisibility(View.VISIBLE);
        signAdDetail.setVisibility(View.GONE);
        signAdCountDown.setVisibility(View.GONE);
        signHasDoneLl.setVisibility(View.GONE);
        signAdSignLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSignDone() {
        adCheckBoxLl.setVisibility(View.GONE);
        signAdDetail.setVisibility(View.GONE);
        signAdCountDown.setVisibility(View.GONE);
        signHasDoneLl.setVisibility(View.VISIBLE);
        signAdSignLayout.setVisibility(View.GONE);
        // The done panel stays up for 2000 ms, then the activity closes itself; posting on a view
        // runs the finish on the UI thread.
        signHasDoneLl.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    @Override
    public void updateSignDoneUI(String text) {
        tv_sign_ad_done.setText(text);
    }

    @Override
    public void showCountDown(String tiemStr) {
        sign_ad_countdown_tv.setText(tiemStr);
    }

    @Override
    public void showAdInfo(String imgUrl) {
        // The ratio is set before the URI so the drawee lays out at the screen-derived shape for
        // every advert.
        signPicIv.setAspectRatio(aspectRatio);
        signPicIv.setImageURI(imgUrl);
    }

    @Override
    public void showDetailText(String detailStr) {
        signToDetail.setText(StringUtils.checkNull(detailStr));
    }

    /**
     * The presenter refuses to sign while this returns false and shows a toast instead.
     */
    @Override
    public boolean isCheckBox() {
        return signCheckBox.isChecked();
    }

    @Override
    protected void onDestroy() {
        // Subscriptions, the bus and the timer are stopped before super.onDestroy so no response,
        // event or tick updates views of a destroyed activity.
        signAdPresenter.unSubscribe();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        signAdPresenter.cancelTimer();
        super.onDestroy();
    }
}
