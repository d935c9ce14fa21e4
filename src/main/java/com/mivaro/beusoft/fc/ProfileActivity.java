/*
 * The logged-in user's profile page: it shows the coin balance, a horizontal list of the user's
 * entries and a vertical list of the users they follow. Without a token user, initData finishes
 * the activity at once and builds none of the lists. onResume attaches a scroll listener that
 * moves the vertical list sideways with the horizontal scroll, and it starts the first loads once,
 * gated by headHelper's load flag. userChange refreshes the balance text when a UserChangeEvent is
 * posted on the Otto bus.
 */
package com.mivaro.beusoft.fc;

import android.support.v4.view.ViewCompat;
import com.squareup.otto.Subscribe;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.BasicUser;
import com.mivaro.beusoft.app.bean.HeadView;
import com.mivaro.beusoft.app.bean.Message;
import com.mivaro.beusoft.app.bean.TokenUserView;
import com.mivaro.beusoft.app.bean.UserView;
import com.mivaro.beusoft.base.mvp.MvpActivity;
import com.mivaro.beusoft.widget.horizontal_refreshlayout.HRefreshLayout;
import com.mivaro.beusoft.widget.vertical_refreshlayout.TwinklingRefreshLayout;

import java.util.List;

import unnamed.BaseLoadCallback;
import unnamed.ChatView;
import unnamed.DateTextUtils;
import unnamed.HeadPresenter;
import unnamed.HorizontalRefreshSimpleCallback;
import unnamed.ItemDividerDecoration;
import unnamed.PageRefreshListener;
import unnamed.PresenterProvider;
import unnamed.ProfileHeaderAdapter;
import unnamed.RefreshLoadPresenter;
import unnamed.UserAvatarAdapter;
import unnamed.UserChangeEvent;
import unnamed.VerticalRefreshSimpleCallback;

public class ProfileActivity extends MvpActivity<ChatView, HeadPresenter> implements ChatView {

	@BindView(R.id.refresh_layout)
	HRefreshLayout mRefreshLayout;
	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	@BindView(R.id.tv_coin_count)
	TextView tvCoinCount;
	@BindView(R.id.item_vertical_refresh_layout)
	TwinklingRefreshLayout mTwinkingRefreshLayout;
	@BindView(R.id.item_recycler_view)
	RecyclerView mVRecyclerView;

	private ProfileHeaderAdapter headAdapter;
	private HorizontalRefreshSimpleCallback<HeadView, List<HeadView>> headHelper;

	UserAvatarAdapter basicUserAdapter;
	VerticalRefreshSimpleCallback<BasicUser, List<BasicUser>> basicUserHelper;

	public static void start(Context context) {
		context.startActivity(new Intent(context, ProfileActivity.class));
	}

	/**
	 * Set in initData; onResume checks it before loading.
	 */
	private boolean hasNoUser;

	@Override
	public int getLayoutId() {
		return R.layout.activity_profile;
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
	public void initData(Bundle savedInstances) {
		super.initData(savedInstances);

		setTitle("我的主页");

		TokenUserView tokenUser = App.getInstance().getTokenUser();
		if (tokenUser == null) {
			hasNoUser = true;
			finish();
		} else {
			// The (int) cast truncates the balance, so a floating balance of 12.9 shows as 12.
			DateTextUtils.setHtmlText(tvCoinCount, R.string.show_money, (int) tokenUser.getLxStudy());

			hasNoUser = false;
			// reverseLayout is true, so item 0 sits at the far end of the horizontal axis.
			mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
			headAdapter = new ProfileHeaderAdapter(mRecyclerView, this, tokenUser);
			headAdapter.setData(null);
			headHelper = new HorizontalRefreshSimpleCallback<>(headAdapter, mRefreshLayout);
			// Tags the callback with the logged-in user's id.
			headHelper.setUserId(tokenUser.getId());
			mRefreshLayout.setOnHorizontalRefreshListener(new RefreshLoadPresenter<List<HeadView>>(headHelper) {
				@Override
				public void load(BaseLoadCallback<List<HeadView>> callback) {
					getPresenter().loadUserHeads(callback);
				}
			});

			basicUserAdapter = new UserAvatarAdapter(mVRecyclerView, this);
			mVRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
			mVRecyclerView.addItemDecoration(ItemDividerDecoration.createDefault());

			basicUserHelper = new VerticalRefreshSimpleCallback<>(basicUserAdapter, mTwinkingRefreshLayout);
			// A paged refresh of the followed-users list, with null as the listener's second
			// argument.
			mTwinkingRefreshLayout.setOnRefreshListener(new PageRefreshListener<List<BasicUser>>(basicUserHelper, null) {
				@Override
				public void loadPage(BaseLoadCallback<List<BasicUser>> callback) {
					getPresenter().loadMyFollows(callback);
				}
			});
		}
	}

	@Override
	public void showMessage(Message message) {

	}

	@Override
	public void showUser(UserView userView) {

	}

	@Override
	public void showHead(boolean isNew, HeadView headView) {

	}

	@Override
	public void onDataLoaded() {

	}

	// shifts the vertical list along with the horizontal scroll offset
	private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

		// Holds the total horizontal scroll since this listener was created and keeps it across
		// resumes, because the same instance is re-added.
		private int offsetX = 0;

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			offsetX += dx;
			// The vertical list moves opposite to the scroll: scrolling by +40 and then -10 gives
			// offsetX 30, so the list's translationX is -30.
			ViewCompat.setTranslationX(mVRecyclerView, -offsetX);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs again on each return, so the listener is taken off before it is added.
		mRecyclerView.removeOnScrollListener(scrollListener);
		mRecyclerView.addOnScrollListener(scrollListener);
		// The three loads start together on the first resume only; clearing the flag keeps later
		// resumes from repeating them.
		if (headHelper.isLoadEnabled() && !hasNoUser) {
			headHelper.setLoadEnabled(false);
			getPresenter().loadUserHeads(headHelper);
			getPresenter().loadMe(10);
			getPresenter().loadMyFollows(basicUserHelper);
		}
	}

	@Subscribe
	public void userChange(UserChangeEvent event) {
		try {
			DateTextUtils.setHtmlText(tvCoinCount, R.string.show_money, (int) App.getInstance().getTokenUser().getLxStudy());
		} catch (Exception e) {
			// ignore
		}
	}
}
