/*
 * Login screen: the phone and password are validated and passed to LoginPresenter.login, each
 * resume asks the presenter to load the last user, and a reset link opens ResetPwdActivity. A
 * delivered CloseActivityEvent finishes the screen.
 */
package com.mivaro.beusoft.fc;

import com.squareup.otto.Subscribe;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaro.beusoft.base.event.CloseActivityEvent;
import com.mivaro.beusoft.base.mvp.MvpActivity;
import com.mivaro.beusoft.widget.VerticalEditText;

import unnamed.LoginPresenter;
import unnamed.Logger;
import unnamed.PresenterProvider;
import unnamed.SimpleView;
import unnamed.Validator;

public class LoginActivity extends MvpActivity<SimpleView, LoginPresenter> implements SimpleView {


	@BindView(R.id.et_pwd)
	VerticalEditText mEtPwd;
	@BindView(R.id.et_phone)
	VerticalEditText mEtPhone;

	static {
		// Runs once when the class loads, turning Logger output on before any instance exists.
		Logger.setEnabled(true);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	public void initData(Bundle bundle) {
		super.initData(bundle);
		setTitle("登陆");
	}

	@Override
	public boolean showBackButton() {
		return false;
	}

	/**
	 * Otto calls this for a posted CloseActivityEvent while the activity is registered on the bus.
	 */
	@Subscribe
	public void closeEvent(CloseActivityEvent event) {
		finish();
	}

	@Override
	public void resetCodeButton() {

	}

	@Override
	public void startCountdown() {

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

	/**
	 * Both ids share one handler, which branches on the clicked view's id.
	 */
	@OnClick({R.id.tv_login, R.id.tv_reset_pwd})
	public void handleClickEvent(View view) {
		switch (view.getId()) {
			case R.id.tv_login:
				submitLogin();
				break;
			case R.id.tv_reset_pwd:
				ResetPwdActivity.start(self());
				break;
		}
	}

	private void submitLogin() {

		String phone = mEtPhone.getText();

		String pwd = mEtPwd.getText();

		//验证
		boolean isValid = Validator.isValidPhone(this, phone) && Validator.isValidPassword(this, pwd);

		// Validation stops at the first failing check, phone before password, and a failure
		// returns without reaching the presenter.
		if (!isValid)
			return;

		getPresenter().login(phone, pwd);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first.
		getPresenter().loadLastUser();
	}
}
