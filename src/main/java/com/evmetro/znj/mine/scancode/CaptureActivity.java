package com.evmetro.znj.mine.scancode;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.QrCodeUtil;
import com.evmetro.znj.util.ToastUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scans a QR code with the camera. Every preview frame is decoded until one holds a QR code; the
 * phone then vibrates and the text decides where to go: the app's shop payment link
 * ("maomaopersonallypay://?bid=...") looks the shop up through {@link CapturePresenter}, which
 * opens scan-pay (a user who is not logged in logs in first); any other text opens the text
 * result screen. The caller asks for the camera permission before opening this screen.
 */
public class CaptureActivity extends BaseActivity<CaptureContract.Presenter>
        implements CaptureContract.View, SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String PAY_LINK_PREFIX = "maomaopersonallypay://?";
    private static final long VIBRATE_MILLIS = 200;
    private static final int REQUEST_LOGIN = 1;

    private final QRCodeReader mReader = new QRCodeReader();
    private final Map<DecodeHintType, Object> mHints = new EnumMap<>(DecodeHintType.class);

    private CaptureContract.Presenter mPresenter;
    private SurfaceHolder mHolder;
    private boolean mSurfaceReady;
    private Camera mCamera;
    private Camera.Size mPreviewSize;
    /** Set once a frame was decoded, so later frames are ignored. */
    private boolean mHandled;
    /** The shop id scanned while logged out, looked up once login returns. */
    private String mPendingBid;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_capture);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarActionbar toolbar = (ToolbarActionbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.mine_capture_title);
        SurfaceView preview = (SurfaceView) findViewById(R.id.capture_preview);
        mHolder = preview.getHolder();
        mHolder.addCallback(this);
        mHints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        mPresenter = new CapturePresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHandled = false;
        openCamera();
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN && mPendingBid != null) {
            String bid = mPendingBid;
            mPendingBid = null;
            if (LoginManager.checkLoginState()) {
                mPresenter.sendBidRequest(bid);
            }
        }
    }

    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            ToastUtil.showShortToast(R.string.mine_capture_camera_unavailable);
            finish();
            return;
        }
        mPreviewSize = mCamera.getParameters().getPreviewSize();
        mCamera.setDisplayOrientation(90);
        mCamera.setPreviewCallback(this);
        if (mSurfaceReady) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            ToastUtil.showShortToast(R.string.mine_capture_camera_unavailable);
            finish();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mHandled || data == null || mPreviewSize == null) {
            return;
        }
        String text = decode(data, mPreviewSize.width, mPreviewSize.height);
        if (text != null) {
            mHandled = true;
            camera.stopPreview();
            vibrate();
            handleResult(text);
        }
    }

    /**
     * The text of the QR code in a preview frame (NV21, whose first width * height bytes are the
     * luminance), or null when the frame holds none.
     */
    String decode(byte[] data, int width, int height) {
        if (data.length < width * height) {
            return null;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return mReader.decode(new BinaryBitmap(new HybridBinarizer(source)), mHints).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            mReader.reset();
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_MILLIS);
        }
    }

    private void handleResult(String text) {
        String bid = QrCodeUtil.matchData(text, PAY_LINK_PREFIX);
        if (TextUtils.isEmpty(bid)) {
            NavigationUtil.toScanResult(this, text);
            finish();
        } else if ("-1".equals(bid)) {
            // A payment link without a usable shop id.
            ToastUtil.showShortToast(R.string.toast_unget_shop_info);
            finish();
        } else if (!LoginManager.checkLoginState()) {
            mPendingBid = bid;
            NavigationUtil.toLogin(this, REQUEST_LOGIN);
        } else {
            // The presenter opens scan-pay and closes this screen once the shop is found.
            mPresenter.sendBidRequest(bid);
        }
    }
}
