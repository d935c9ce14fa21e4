/*
 * Binds LoginActivity's password and phone fields and routes taps on the login and reset-password
 * views through debouncing listeners to handleClickEvent. unbind nulls the fields, removes both
 * listeners and throws on a second call.
 */
package com.mivaro.beusoft.fc;

import android.view.View;

import butterknife.Unbinder;

import com.mivaro.beusoft.widget.VerticalEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {

	private LoginActivity target;

	/**
	 * Only the click views are kept, because unbind must detach their listeners.
	 */
	private View loginView;
	private View resetPwdView;

	public LoginActivity_ViewBinding(LoginActivity target, View source) {
		this.target = target;

		target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", VerticalEditText.class);
		target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", VerticalEditText.class);

		View view;
		view = Utils.findRequiredView(source, R.id.tv_login, "method 'handleClickEvent'");
		loginView = view;
		loginView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// Passing v lets handleClickEvent tell login from reset by the view's id.
				target.handleClickEvent(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_reset_pwd, "method 'handleClickEvent'");
		resetPwdView = view;
		resetPwdView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.handleClickEvent(v);
			}
		});
	}

	@Override
	public void unbind() {
		LoginActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mEtPwd = null;
		target.mEtPhone = null;

		loginView.setOnClickListener(null);
		loginView = null;
		resetPwdView.setOnClickListener(null);
		resetPwdView = null;
	}

}
