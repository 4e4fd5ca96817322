/*
 * Drives the first step of password recovery: the user enters a phone number, requests a
 * verification code, types it in and continues. A watcher on both edit texts enables the Next
 * button. Requests go through RetrievePwdPresenter, which answers through the View callbacks
 * below. Those callbacks start or cancel the resend countdown, or move on to the modify-password
 * screen. The timer and presenter are created in onCreate and released in onDestroy.
 */
package com.evmetro.znj.login.retrieve;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.common.ZNJEditTextListener;
import com.evmetro.znj.util.CountDownTimer;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.List;

public class RetrievePasswordActivity extends BaseActivity<RetrievePwdContract.Presenter>
		implements RetrievePwdContract.View {
	@BindView(R.id.toolbar)
	ToolbarActionbar mToolbar;
	@BindView(R.id.retrieve_phone)
	EditText mPhoneEditText;
	@BindView(R.id.retrieve_verify_code)
	EditText mVerifyCodeEditText;
	@BindView(R.id.retrieve_obtain_vcode)
	AwesomeTextView mObtainVerifyCode;
	@BindView(R.id.retrieve_next)
	Button mNextButton;
	/**
	 * Value handed to the countdown timer; each tick value it reports is shown on the obtain-code
	 * button.
	 */
	private final int MINUTE=60;
	private CountDownTimer mCountDownTimer;
	private RetrievePwdPresenter mPresenter;
	@Override
	protected void onCreate( @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mToolbar.setTitle(R.string.retrieve_password);
		// mToolbar is used right after super.onCreate, so the base class must already have set the
		// content view and bound the fields by then.
		new ZNJEditTextListener(new ZNJEditTextListener.ZNJWatcher() {
			@Override
			public void onTextChanged(List<EditText> editTexts, boolean isAllInput) {
				boolean isEnable = false;
				if (isAllInput) {
					// Next is enabled only when the watcher reports isAllInput and the trimmed
					// phone has exactly 11 characters; for example "1381234567" (10 characters)
					// leaves it gray and disabled.
					isEnable = mPhoneEditText.getText().toString().trim().length() == 11;
				}
				ViewUtils.setBackgroundDrawable(mNextButton, Util.getDrawable(isEnable ? R.drawable.bg_red_shadow
						: R.drawable.bg_gray_shadow));
				mNextButton.setEnabled(isEnable);
			}

			@Override
			public void onEditTextInput(List<EditText> editTexts) {
			}
		}, mPhoneEditText, mVerifyCodeEditText);
		// The timer and presenter exist only after this point, so click handlers and presenter
		// callbacks rely on onCreate having finished.
		initCountDownTimer();
		mPresenter= new RetrievePwdPresenter(this);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_retrieve_password);
	}
	private void execCountDown(){
		mCountDownTimer.start();
	}
	private void initCountDownTimer() {
		// While counting, the obtain-code button is disabled and shows the tick value through
		// getSecondStr; on finish its original label returns and it is enabled again.
		mCountDownTimer = new CountDownTimer(MINUTE) {
			@Override
			protected void onStart() {
				mObtainVerifyCode.setEnabled(false);
			}

			@Override
			public void onTick(long tickInterval) {
				mObtainVerifyCode.setText(getSecondStr((int)tickInterval));
			}

			@Override
			protected void onFinish() {
				resetObtaionVCode();
			}
		};
	}
	private void resetObtaionVCode() {
		mObtainVerifyCode.setText(R.string.register_obtain_verification_code);
		mObtainVerifyCode.setEnabled(true);
	}
	@NonNull
	private String getSecondStr(int second) {
		return Util.getString(R.string.register_reobtain_verification_code,
				second);
	}
	@OnClick(R.id.retrieve_obtain_vcode)
	public void obtainVerifyCode(){
		String phoneStr = mPhoneEditText.getText().toString().trim();
		// Empty and invalid numbers get different toasts and send no request; the countdown starts
		// only from obtainVerifyCodeSuccessCallback, so the button stays clickable while the
		// request is pending.
		if(StringUtils.isEmpty(phoneStr)){
			ToastUtil.showShortToast(R.string.toast_input_phone_number);
			return;
		}
		if(!Tool.isPhone(phoneStr)){
			ToastUtil.showShortToast(R.string.toast_input_phone_error);
			return;
		}
		mPresenter.obtainVerifyCode(mPhoneEditText.getText().toString().trim());
	}
	@OnClick(R.id.retrieve_next)
	public void onNextStep(){
		String phone = mPhoneEditText.getText().toString().trim();
		String verifyCode = mVerifyCodeEditText.getText().toString().trim();
		// Only the phone format is checked here; the code is judged by the presenter's check,
		// whose success arrives as checkVerifyCodeCallback.
		if(!Tool.isPhone(phone)){
			ToastUtil.showShortToast(R.string.toast_input_phone_error);
			return;
		}
		mPresenter.checkVerifyCode(phone,verifyCode);
	}
	private void toModifyLoginPwd(){
		String phone = mPhoneEditText.getText().toString().trim();
		String verifyCode = mVerifyCodeEditText.getText().toString().trim();
		// Phone and code are passed to the modify-password screen under these keys, and finish()
		// removes this screen so going back does not return to it.
		Bundle data= new Bundle();
		data.putString("intent_key_phone",phone);
		data.putString("intent_key_string",verifyCode);
		NavigationUtil.toModifyLoginPwd(this,data);
		finish();
	}

	@Override
	public void checkVerifyCodeCallback() {
		toModifyLoginPwd();
	}

	@Override
	public void obtainVerifyCodeErrorCallback() {
		// Called by the presenter when requesting a code fails; the countdown is cancelled in case
		// it is already running.
		cancelCountDownTimer();
	}

	@Override
	public void obtainVerifyCodeSuccessCallback() {
		execCountDown();
	}

	@Override
	protected void onDestroy() {
		// Releases the presenter's subscriptions and stops the timer before the base class tears
		// the activity down.
		mPresenter.unSubscribe();
		cancelCountDownTimer();
		super.onDestroy();
	}
	private void cancelCountDownTimer(){
		// Guards against the timer not having been created.
		if(mCountDownTimer!=null){
			mCountDownTimer.cancel();
		}
	}
}
