/*
 * Shows a single advert, fetched over the network for a module, code and position, either as an
 * image or as a text line, and lets the user open it or dismiss it. Views are bound in
 * onFinishInflate, so sendAdRequest and showAdContent need the view to have been inflated from a
 * layout first. A fetched list flows from the request observer into showAdContent, which keeps the
 * first ad in adInfo for the click handler. A dismissal is stored under the key built in
 * sendAdRequest together with the ad's hashCode, and showAdContent skips an ad whose stored hash
 * matches. The pending request is disposed when the view leaves the window.
 */
package com.evmetro.znj.common;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.Util;

import java.util.List;

public class CommonAdView extends LinearLayout implements View.OnClickListener {
    /**
     * Visibility and layout params for the whole advert are applied through this bound view, not
     * through this.
     */
    @BindView(R.id.common_ad_view_layout) CommonAdView adView;
    @BindView(R.id.img_ad_rela) RelativeLayout adImgLayout;
    @BindView(R.id.img_ad_view) SimpleDraweeView adImgView;
    @BindView(R.id.img_ad_img_cancel) ImageView imgAdCancelIv;

    @BindView(R.id.text_ad_ll) LinearLayout adTextLayout;
    @BindView(R.id.img_ad_text) TextView adTextView;
    @BindView(R.id.img_ad_text_cancel) ImageView textAdCancelIv;
    /**
     * The ad currently shown; it stays null until showAdContent receives a non-empty list, which
     * is why the click handlers check it.
     */
    AdInfo adInfo;
    LayoutInflater mInflater;
    private int screenWidth;
    private String adItemKey;
    /**
     * Kept so the request can be disposed in onDetachedFromWindow; it is null until sendAdRequest
     * runs.
     */
    private SimpleDisposableObserver<List<AdInfo>> simpleDisposableObserver;
    public CommonAdView(Context context) {
        super(context);
        init(context);
    }

    public CommonAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    private void init(Context context) {
        mInflater = LayoutInflater.from(context);
        screenWidth = DensityUtils.getScreenWidthPixel(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the fields from this view's own children, which exist only once inflation has
        // finished.
        ButterKnife.bind(this,this);
        initView();
    }

    private void initView() {

        if (adImgView != null) {
            // All four listeners route to onClick, which dispatches on the view id.
            adImgView.setOnClickListener(this);
            imgAdCancelIv.setOnClickListener(this);
            adTextView.setOnClickListener(this);
            textAdCancelIv.setOnClickListener(this);
        }
    }

    public void isVisibleMargin(boolean flag) {
        // Uses the same ten-dp resource for both the top and the bottom margin.
        int margin = Util.getDimensionPixelSize(R.dimen.dp_10);
        isVisibleMargin(flag, margin, margin);
    }

    /**
     * Replaces the layout params completely with full width, wrap-content height and the given
     * vertical margins when flag is true, otherwise 0; the horizontal margins become 0.
     */
    public void isVisibleMargin(boolean flag, int margin_top, int margin_bottom) {
        LayoutParams param = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, flag ? margin_top : 0, 0, flag ? margin_bottom : 0);
        adView.setLayoutParams(param);
    }


    public void sendAdRequest(final String module, final String code, String position) {
        // This is the dismissal key: module "home" and code "top" give "home_top". Position is not
        // part of it, so positions that share a module and code also share one dismissal.
        adItemKey=module.concat("_").concat(code);
        // The fixed "gdmmAd" argument and the trailing null are passed as is. The JSON body is
        // mapped to the list, and retries happen as RxUtil's retry transformer decides.
        simpleDisposableObserver = RetrofitManager.getInstance().getApiService().
                getAdData("gdmmAd", module, code, position, null).map(RxUtil.transformerJson()).
                compose(RxUtil.transformerRetryWhen()).subscribeWith(new SimpleDisposableObserver<List<AdInfo>>() {
            @Override
            public void onNext(List<AdInfo> adInfoList) {
                super.onNext(adInfoList);
                if (!ListUtils.isEmpty(adInfoList)) {
                    for (AdInfo item : adInfoList) {
                        // Each ad gets its own id as its action id, plus the request's module and
                        // code, before it is shown or opened.
                        item.setActionId(item.getAdId());
                        item.setActionModule(module);
                        item.setActionCode(code);
                    }
                }
                // Called even for an empty list so that showAdContent hides the view.
                showAdContent(adInfoList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request hides the advert area rather than leaving it empty.
                adView.setVisibility(GONE);
            }
        });
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(simpleDisposableObserver != null) {
            simpleDisposableObserver.dispose();
        }
    }
    public void showAdContent(List<AdInfo> adInfoList) {
        if(ListUtils.isEmpty(adInfoList)) {
            adView.setVisibility(GONE);
        } else {
            // Only the first ad is used; any later entries are ignored.
            adInfo=adInfoList.get(0);
            int dismissedAdHash= SharedPreferenceManager.instance().getCancelAd(adItemKey);
            // the user already dismissed this ad
            if(dismissedAdHash!=-1&&(dismissedAdHash==adInfo.hashCode())) {
               return;
            }
            // Any media type other than image or text makes the view visible without showing
            // either layout.
            adView.setVisibility(VISIBLE);
            int type = adInfo.getMediaType();
            switch (type) {
                case Constants.AdType.image: {
                    adImgLayout.setVisibility(VISIBLE);
                    adTextLayout.setVisibility(GONE);
                    // The close icon is shown only when positionEnabled is exactly 1.
                    imgAdCancelIv.setVisibility(adInfo.getPositionEnabled()==1?VISIBLE:GONE);
                    adImgView.setImageURI(adInfo.getImgUrl());
                }
                break;
                case Constants.AdType.text: {
                    adImgLayout.setVisibility(GONE);
                    adTextLayout.setVisibility(VISIBLE);
                    textAdCancelIv.setVisibility(adInfo.getPositionEnabled()==1?VISIBLE:GONE);
                    adTextView.setText(adInfo.getAdTitle());
                }
            }
        }
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_ad_view: {
                if(adInfo!=null) {
                    NavigationUtil.toCommonAd(getContext(),adInfo);
                }
            }
            break;
            case R.id.img_ad_img_cancel: {
                // Hides the whole advert and stores the ad's hash under the current key, so a
                // later showAdContent with the same key and an equal hash returns early.
                adView.setVisibility(GONE);
                adImgLayout.setVisibility(GONE);
                if(adInfo!=null) {
                    SharedPreferenceManager.instance().setAdCancel(adItemKey,adInfo.hashCode());
                }
            }
            break;
            case R.id.img_ad_text: {
                if(adInfo!=null) {
                    NavigationUtil.toCommonAd(getContext(),adInfo);
                }
            }
            break;
            case R.id.img_ad_text_cancel: {
                // Same as the image close, except that the text layout is the one hidden.
                adView.setVisibility(GONE);
                adTextLayout.setVisibility(GONE);
                if(adInfo!=null) {
                    SharedPreferenceManager.instance().setAdCancel(adItemKey,adInfo.hashCode());
                }
            }
            break;
        }
    }

}
