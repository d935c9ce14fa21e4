/*
 * Looks up HeadDetailActivity's five view fields by id and sends taps on the avatar and operator
 * views to openUser and operate. unbind nulls the fields, removes both listeners and fails if it
 * is called twice.
 */
package com.mivaro.beusoft.fc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mivaro.beusoft.widget.VerticalCenterTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HeadDetailActivity_ViewBinding implements Unbinder {

	private HeadDetailActivity target;

	/**
	 * These are kept only so that unbind can take the click listeners back off these views.
	 */
	private View avatarView;
	private View operatorView;

	public HeadDetailActivity_ViewBinding(HeadDetailActivity target, View source) {
		this.target = target;

		View view;
		// Using findRequiredView with castView, rather than one typed lookup, keeps the plain View
		// to hold the listener below.
		view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'openUser'");
		target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
		avatarView = view;
		// Taps on the avatar go through DebouncingOnClickListener to openUser.
		avatarView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.openUser();
			}
		});
		target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
		target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.tv_operator, "field 'mTvOperator' and method 'operate'");
		target.mTvOperator = Utils.castView(view, R.id.tv_operator, "field 'mTvOperator'", TextView.class);
		operatorView = view;
		// The operator button gets the same debounced routing, to operate.
		operatorView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.operate();
			}
		});
		target.mTvFc = Utils.findRequiredViewAsType(source, R.id.tv_fc, "field 'mTvFc'", VerticalCenterTextView.class);
	}

	@Override
	public void unbind() {
		HeadDetailActivity target = this.target;
		// The first call nulls target, so a repeat call throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mIvAvatar = null;
		target.mTvPrice = null;
		target.mIvShare = null;
		target.mTvOperator = null;
		target.mTvFc = null;

		// Once the listeners are removed, later taps no longer call into the unbound activity.
		avatarView.setOnClickListener(null);
		avatarView = null;
		operatorView.setOnClickListener(null);
		operatorView = null;
	}

}
