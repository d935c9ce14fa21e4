/*
 * Detail screen for one head, chosen by the headId extra and loaded through HeadPresenter.
 * initData reads the id and the admin flag and shrinks the views, and onResume asks for the head
 * until one arrives. showHead then stores the head, and showHeadViews fills the views and reveals
 * them. The operate button opens a BidDialog for admins, whose price comes back through onChanged
 * to bidHead, or a PayMethodDialog for the author, which comes back through onAction to
 * cancelHead.
 */
package com.mivaro.beusoft.fc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.HeadView;
import com.mivaro.beusoft.app.bean.Message;
import com.mivaro.beusoft.app.bean.UserView;
import com.mivaro.beusoft.base.mvp.MvpActivity;
import com.mivaro.beusoft.widget.VerticalCenterTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.ActionListener;
import unnamed.BidDialog;
import unnamed.ChatView;
import unnamed.DateTextUtils;
import unnamed.HeadPresenter;
import unnamed.ImageLoaderHolder;
import unnamed.IntPairListener;
import unnamed.PayMethodDialog;
import unnamed.PresenterProvider;

public class HeadDetailActivity extends MvpActivity<ChatView, HeadPresenter> implements ChatView, IntPairListener, ActionListener {

	@BindView(R.id.iv_avatar)
	CircleImageView mIvAvatar;
	@BindView(R.id.tv_price)
	TextView mTvPrice;
	@BindView(R.id.iv_share)
	ImageView mIvShare;
	@BindView(R.id.tv_operator)
	TextView mTvOperator;
	@BindView(R.id.tv_fc)
	VerticalCenterTextView mTvFc;

	public static void start(Context context, int headId) {
		Intent starter = new Intent(context, HeadDetailActivity.class).putExtra("headId", headId);
		context.startActivity(starter);
	}

	/**
	 * Stays null until showHead delivers a head; openUser, operate and onResume all test it.
	 */
	private HeadView headView;
	private int headId;
	/**
	 * True when the signed-in user is an admin; it stays false if that lookup fails.
	 */
	private boolean isBuy;

	@Override
	public int getLayoutId() {
		return R.layout.activity_head_detail;
	}

	@Override
	public void initData(Bundle bundle) {
		super.initData(bundle);
		setTitle("上联详情");
		headId = getIntent().getIntExtra("headId", -1);
		if (headId == -1)
			finish();
		// If reading the signed-in user throws, for example when none is set, the saved login is
		// cleared and isBuy stays false.
		try {
			isBuy = App.getInstance().getTokenUser().isAdmin();
		} catch (Exception e) {
			App.clearLastLoginUser();
		}
		// The views start at zero scale with empty text until a head arrives and showHeadViews
		// scales them back to full size.
		animateViews(false);
	}

	/**
	 * The price chosen in the BidDialog that operate opens goes to bidHead together with the head
	 * id.
	 */
	@Override
	public void onChanged(int headId, int price) {
		getPresenter().bidHead(headId, price);
	}

	/**
	 * A result with isGet false is ignored, so the views stay hidden and the next resume loads
	 * again.
	 */
	@Override
	public void showHead(boolean isGet, HeadView head) {
		if (isGet) {
			headView = head;
			showHeadViews();
		}
	}

	@Override
	public void showUser(UserView user) {

	}

	@Override
	public void showMessage(Message message) {

	}

	@Override
	public void onDataLoaded() {

	}

	@Override
	public PresenterProvider<HeadPresenter> createPresenterFactory() {
		return new PresenterProvider<HeadPresenter>() {
			@Override
			public HeadPresenter createPresenter() {
				return new HeadPresenter();
			}
		};
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mIvAvatar.clearAnimation();
		mTvPrice.clearAnimation();
		mTvOperator.clearAnimation();
		mIvShare.clearAnimation();
	}

	/**
	 * Loads only while no head is held, so returning to the screen after a head has arrived does
	 * not reload it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (headView == null)
			getPresenter().loadHead(headId);
	}

	/**
	 * Scales the avatar, price, operator and share views to 1 or to 0; mTvFc is never scaled, only
	 * emptied when hiding.
	 */
	private void animateViews(boolean on) {
		float scale = on ? 1.0f : 0f;
		mIvAvatar.animate().scaleX(scale).scaleY(scale).start();
		mTvPrice.animate().scaleX(scale).scaleY(scale).start();
		mTvOperator.animate().scaleX(scale).scaleY(scale).start();
		mIvShare.animate().scaleX(scale).scaleY(scale).start();
		if (!on) mTvFc.setText("");
	}

	/**
	 * Any exception, such as a head without a user, skips the remaining steps and can leave the
	 * views at zero scale.
	 */
	private void showHeadViews() {
		try {
			ImageLoaderHolder.getImageLoader().display(mIvAvatar, headView.getUser().getPic());

			mTvPrice.setText(DateTextUtils.format("标价\n%1$s音", headView.getDeposit()));

			// With isBuy false and an author id of 7 matching the user's id of 7, the button shows
			// 撤; a user with id 8 gets GONE.
			mTvOperator.setText(isBuy ? "购" : "撤");
			// only buyers and the head's own author see the operate button
			if (!isBuy && headView.getUser().getId() != App.getInstance().getTokenUser().getId()) {
				mTvOperator.setVisibility(View.GONE);
			} else {
				mTvOperator.setVisibility(View.VISIBLE);
			}
			mTvFc.setText(headView.getText());

			animateViews(true);
		} catch (Exception e) {
			//ignore
		}
	}

	@OnClick(R.id.iv_avatar)
	public void openUser() {
		if (headView != null)
			UserActivity.openUserPage(this, headView.getUser().getId());
	}

	/**
	 * Buyers are turned away from heads that have expired or already have a bid; otherwise the
	 * BidDialog caps the price at the deposit. The author can cancel only before expiry, through a
	 * PayMethodDialog titled with the deposit.
	 */
	@OnClick(R.id.tv_operator)
	public void operate() {
		if (headView == null)
			return;
		if (isBuy) {
			if (headView.isExpired()) {
				showToast("对不起，该联已过期，不用再买。");
			} else if (headView.isHasBid()) {
				showToast("对不起，该联已经被购买,不能重复购买。");
			} else {
				new BidDialog(this).setMaxPrice(headView.getDeposit()).setItemId(headId).setListener(this).show();
			}
		} else {
			if (headView.isExpired()) {
				showToast("对不起，该联已过撤销期，已无法撤回。");
			} else {
				new PayMethodDialog(this)
						.setItemId(headId)
						.setPrice(headView.getDeposit())
						.setTitle(DateTextUtils.getFormattedString(R.string.cancel_head, headView.getDeposit()))
						.setListener(this)
						.show();
			}
		}
	}

	/**
	 * Whatever action arrives, only id is used, and it cancels that head.
	 */
	@Override
	public void onAction(String action, int id, String source, String payMethod) {
		getPresenter().cancelHead(id);
	}

}
