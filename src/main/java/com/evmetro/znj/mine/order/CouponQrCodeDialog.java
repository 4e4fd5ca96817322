/*
 * Full-screen dialog that shows a message and a QR code image on a rounded white panel. A message
 * set before the dialog is created is kept in msg and applied in onCreate. setQrCode has no such
 * store, so it only takes effect once onCreate has found the views. Tapping the background
 * dismisses the dialog silently, while the cancel button also notifies the listener.
 */
package com.evmetro.znj.mine.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.util.QrCodeUtil;
import com.evmetro.znj.util.Util;

public class CouponQrCodeDialog extends Dialog {
	private TextView tv_qrcode_tiltle;
	private ImageView tv_qrcode_iv;
	private LinearLayout qrcodeLinear;
	private String msg;
	QrCodeCloseListener closeListener;

	public CouponQrCodeDialog(Context context, QrCodeCloseListener closeListener) {
		super(context, R.style.FullDialog);
		this.closeListener = closeListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_qrcode_dialog_layout);
		// Stretches the window to fill the screen in both directions.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		findView();
		// Applies any message that was stored before the views existed.
		setMsg(msg);
	}

	public void setMsg(String msg) {
		if (tv_qrcode_tiltle != null) {
			tv_qrcode_tiltle.setText(msg);
		}
		this.msg = msg;
	}

	public void setQrCode(String code) {
		// Before onCreate the image view is null, and the code is dropped.
		if (tv_qrcode_iv != null) {
			QrCodeUtil.createQRImage(code, tv_qrcode_iv);
		}
	}

	private void findView() {
		tv_qrcode_tiltle = (TextView) findViewById(R.id.tv_qrcode_tiltle);
		tv_qrcode_iv = (ImageView) findViewById(R.id.tv_qrcode_iv);
		qrcodeLinear = (LinearLayout) findViewById(R.id.linear_qrcode);
		// Background taps close the dialog without calling closeListener.
		findViewById(R.id.ll_notice_bg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.btn_qrcode_dialog_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					dismiss();
				if(closeListener != null){
					closeListener.closeListner();
				}
			}
		});

		ViewUtils.setBackgroundDrawable(qrcodeLinear,
				DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.white), Util.getDimensionPixelSize(R.dimen.dp_5)));

	}

	public interface QrCodeCloseListener {
		void closeListner();
	}

}
