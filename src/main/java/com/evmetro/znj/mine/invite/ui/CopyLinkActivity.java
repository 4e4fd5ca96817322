/*
 * Builds the invite-link screen: it sizes the QR image to the screen, gets the share URL and the
 * user's profile from the presenter, and shows the name, level and avatar. The downloaded avatar
 * bitmap then becomes the logo inside the QR code. If the download fails, a default picture is
 * used instead. The share button opens a dialog that can save the QR box as a gallery image, copy
 * the link, or share it to WeChat. All these actions read the single url field that initView
 * fills.
 */
package com.evmetro.znj.mine.invite.ui;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.lib.permission.Acp;
import com.evmetro.lib.permission.AcpListener;
import com.evmetro.lib.permission.AcpOptions;
import com.evmetro.lib.utils.BitmapUtils;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.login.entity.UserInfo;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.FrescoBitmapCallback;
import com.evmetro.znj.util.ShareUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.util.List;

public class CopyLinkActivity extends BaseActivity<CopyLinkContract.Presenter> implements CopyLinkContract.View {
    @BindView(R.id.toolbar)
    ToolbarActionbar toolBar;
    @BindView(R.id.copy_link_qr_ll)
    LinearLayout qrLayout;
    @BindView(R.id.invite_user_icon_iv)
    SimpleDraweeView userHeadImg;
    @BindView(R.id.invite_username_tv)
    TextView userName;
    @BindView(R.id.invite_link_level_tv)
    AwesomeTextView userLevelTv;
    @BindView(R.id.invite_qrcode_iv)
    ImageView qrCodeIv;
    @BindView(R.id.invite_share_btn)
    AwesomeTextView shareBtn;
    /**
     * Created in onCreate before initView runs, because initView calls into it at once.
     */
    CopyLinkPresenter mPresenter;
    /**
     * Stays empty until initView sets it from handleUrl. The QR code, copy and share actions all
     * read it.
     */
    String url = "";
    /**
     * Screen width in pixels, read once in initView to size the QR image.
     */
    private int srceenWidth = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CopyLinkPresenter(this, this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy disposes any avatar download still running, so its
        // callback cannot reach views that are being torn down.
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    private void initView() {
        srceenWidth = DensityUtils.getScreenWidthPixel(mContext);
        toolBar.setTitle(R.string.invite_link);
        int margin = DensityUtils.dpToPixel(mContext, 20);
        // The square QR side is the screen width minus 20dp on each side, scaled by this factor.
        // For example, a 1080px screen at density 3 gives margin 60, (1080 - 120) * 0.74626863 =
        // 716.4, so the side is 716px.
        int width = (int) (((srceenWidth - 2 * margin) * 0.74626863f));
        RelativeLayout.LayoutParams layoutParams
                = new RelativeLayout.LayoutParams(width, width);
        // The image view is centred in its RelativeLayout parent at the computed square size.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        qrCodeIv.setLayoutParams(layoutParams);
        // 样式设置
        Drawable roundDrawable = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.white),
                DensityUtils.dpToPixel(mContext, 5), AwesomeTextView.ViewGroupPosition.SOLO);
        ViewUtils.setBackgroundDrawable(qrLayout, roundDrawable);
        // The url must be set before getUserInfo starts. The user-info path leads to the bitmap
        // callback, which passes url to createQrCode.
        url = mPresenter.handleUrl();
        mPresenter.getUserInfo();

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_invite_copy_link);
    }

    /**
     * @description 加载数据
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        // A null userInfo leaves the header blank and starts no download, so no QR code is drawn.
        if (userInfo != null) {
            userName.setText(userInfo.getNickName());
            // Shows the medal level with an LV prefix, so level 3 is shown as LV3.
            userLevelTv.setText("LV" + userInfo.getMedalLevel());
            String imgUrl = userInfo.getHeadImg();
            userHeadImg.setImageURI(imgUrl);
            // The avatar is shown by the drawee view and also fetched a second time as a bitmap,
            // which the QR code needs as its logo.
            mPresenter.loadImageBitmap(imgUrl, bitmapCallBack);
        }
    }

    /**
     * Every completion of the avatar download ends here. On success with a bitmap, and on failure,
     * the QR code is drawn.
     */
    FrescoBitmapCallback bitmapCallBack = new FrescoBitmapCallback<Bitmap>() {
        @Override
        public void onSuccess(Uri uri, Bitmap bitmap) {
            // A null bitmap on success draws nothing.
            if (bitmap != null) {
                mPresenter.createQrCode(url, bitmap, qrCodeIv);
            }
        }

        @Override
        public void onFailure(Uri uri, Throwable throwable) {
            // Passing null makes the presenter use its default user picture as the logo.
            mPresenter.createQrCode(url, null, qrCodeIv);
        }

        @Override
        public void onCancel(Uri uri) {

        }
    };

    @Override
    public void showUserHeaderImg() {

    }

    @OnClick(R.id.invite_share_btn)
    public void shareEvent() {
        DialogUtil.showInviteShareDialog(mContext, clickListenter);
    }

    /**
     * Handles taps inside the share dialog. Every branch falls through to the dismiss after the
     * switch, so the dialog closes after any tap.
     */
    OnClickListener clickListenter = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            switch (view.getId()) {
                case R.id.sheet_cancel_button://取消
                    dialog.dismiss();
                    break;
                case R.id.sheet_save_iv://保存图片
                    // Writing to the gallery needs storage permission, so the image is saved only
                    // from onGranted. A denial shows a toast listing the denied permissions.
                    Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .build(), new AcpListener() {
                        @Override
                        public void onGranted() {

                            saveQrImg();
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            ToastUtil.showShortToast(permissions.toString() + "权限拒绝");
                        }
                    });
                    break;
                case R.id.sheet_copy_iv://复制链接
                    copyLink();
                    break;

                case R.id.sheet_share_hy_iv://微信好友
                    shareToChatHy();
                    break;

                case R.id.sheet_share_pyq_iv://朋友圈
                    shareToChatTime();
                    break;
                default:
                    break;
            }
            dialog.dismiss();
        }
    };

    private void shareToChatHy() {
        String title = mContext.getString(R.string.invite_share_title);
        String content = mContext.getString(R.string.invite_share_content);
        // The friend share sends the title and content strings with the invite icon. The timeline
        // share below sends only the title string as its text.
        ShareUtil.getInstance().shareToWeChatSession(url, title, content, R.drawable.icon_invite_share);
    }
    private void shareToChatTime() {
        String content = mContext.getString(R.string.invite_share_title);
        ShareUtil.getInstance().shareToWeChatTimeline(url, content, R.drawable.icon_invite_share);

    }

    private void copyLink() {
        ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null, so only the plain-text url is placed on the clipboard.
        ClipData clipData = ClipData.newPlainText(null, url);
        clip.setPrimaryClip(clipData);
        ToastUtil.showShortToast(R.string.toast_copy_success);
    }

    /**
     * Captures the QR box as a bitmap, saves it to the gallery as qrcode.jpg, and then frees the
     * cache and the bitmap.
     */
    private void saveQrImg() {
        LinearLayout qrBox = (LinearLayout) findViewById(R.id.copy_link_qr_ll);
        // The share button is invisible only while the capture is drawn, and is shown again right
        // after.
        shareBtn.setVisibility(View.INVISIBLE);
        Bitmap bitmap = convertViewToBitmap(qrBox);
        shareBtn.setVisibility(View.VISIBLE);
        // If the drawing cache could not be built, nothing is saved and no toast appears.
        if (bitmap != null) {
            String fileName = "qrcode.jpg";
            BitmapUtils.saveImageToGallery(mContext, bitmap, fileName);
            ToastUtil.showShortToast(R.string.toast_save_success);
            // The bitmap comes from the view's drawing cache, so the cache is destroyed and the
            // bitmap recycled only after the gallery save has finished with it.
            qrBox.destroyDrawingCache();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
        }

    }


    /**
     * Re-measures the view at its current measured size with EXACTLY specs, and lays it out 20dp
     * from the left and 120dp from the top. It then returns the drawing cache, which may be null.
     * The cache stays enabled, and the caller frees it.
     */
    public Bitmap convertViewToBitmap(View view) {
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        int margin = DensityUtils.dpToPixel(mContext, 20);
        int top =DensityUtils.dpToPixel(mContext, 120);
        view.layout(margin, top, margin + width, top + height);
        view.setDrawingCacheEnabled(true);

        return view.getDrawingCache();
    }

}
