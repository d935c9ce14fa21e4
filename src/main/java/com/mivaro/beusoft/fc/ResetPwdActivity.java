/*
 * A password reset form with fields for phone, verification code and new password. getCode
 * validates the phone and asks LoginPresenter to send a code. startCountdown and resetCodeButton
 * are SimpleView callbacks that disable the code button, count down once a second on the handler
 * and then enable it again. nextStep validates all three fields and then asks the presenter to
 * change the password.
 */
package com.mivaro.beusoft.fc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaro.beusoft.base.mvp.MvpActivity;
import com.mivaro.beusoft.widget.VerticalEditText;

import unnamed.LoginPresenter;
import unnamed.PresenterProvider;
import unnamed.SimpleView;
import unnamed.Validator;

public class ResetPwdActivity extends MvpActivity<SimpleView, LoginPresenter> implements SimpleView {

	@BindView(R.id.et_phone)
	VerticalEditText mEtPhone;
	@BindView(R.id.et_code)
	VerticalEditText mEtCode;
	@BindView(R.id.et_pwd)
	VerticalEditText mEtPwd;
	@BindView(R.id.tv_code)
	TextView mTvCode;

	public static void start(Context context) {
		context.startActivity(new Intent(context, ResetPwdActivity.class));
	}

	/**
	 * Runs on the thread that created the activity; a MSG_RESET_BUTTON message enables the code
	 * button again.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_RESET_BUTTON: {
					resetCodeButton();
					break;
				}
			}
		}
	};

	private static final int MSG_RESET_BUTTON = 2;

	@Override
	public int getLayoutId() {
		return R.layout.activity_reset_pwd;
	}

	@Override
	public PresenterProvider<LoginPresenter> createPresenterFactory() {
		return new PresenterProvider<LoginPresenter>() {
			@Override
			public LoginPresenter createPresenter() {
				return new LoginPresenter();
			}
		};
	}

	@Override
	public void initData(Bundle savedInstances) {
		super.initData(savedInstances);

		setTitle("忘记密码");
	}

	private int countdown = 60;

	/**
	 * Runs once a second: the first run shows 59, and the run that brings countdown to 0, about 60
	 * seconds after the start, resets the button instead of posting itself again.
	 */
	private Runnable countdownTask = new Runnable() {
		@Override
		public void run() {
			countdown--;

			if (countdown <= 0) {
				resetCodeButton();
			} else {
				mTvCode.setText(String.valueOf(countdown));
				handler.postDelayed(this, 1000);
			}
		}
	};

	@Override
	public void startCountdown() {
		// Clears any pending countdown run, so calling this twice does not start two chains that
		// tick together.
		handler.removeCallbacksAndMessages(null);

		mTvCode.setEnabled(false);
		handler.postDelayed(countdownTask, 1000);
	}

	@Override
	public void resetCodeButton() {
		handler.removeCallbacksAndMessages(null);

		// Restores the full 60 seconds, so the next countdown starts from the beginning.
		countdown = 60;
		mTvCode.setEnabled(true);
		mTvCode.setText(R.string.verification);
	}

	@OnClick(R.id.tv_code)
	public void getCode() {
		String phone = mEtPhone.getText();
		if (Validator.isValidPhone(this, phone)) {
			getPresenter().sendCode(phone, 1);
		}
	}

	@OnClick(R.id.tv_next)
	public void nextStep() {
		String phone = mEtPhone.getText();
		String verification = mEtCode.getText();
		String password = mEtPwd.getText();

		// The checks short-circuit, so validation stops at the first field that fails.
		if (Validator.isValidPhone(this, phone) && Validator.isValidCode(this, verification) && Validator.isValidPassword(this, password)) {
			getPresenter().changePassword(phone, verification, password);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Drops pending countdown runs, so none of them touch mTvCode after the activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
	}
}
