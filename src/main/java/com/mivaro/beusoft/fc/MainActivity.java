/*
 * Home screen listing front heads side by side in a RecyclerView. initData builds the adapter,
 * wraps it with the HRefreshLayout in a HorizontalRefreshDataCallback, and hooks each pull to
 * HeadPresenter.loadFrontHeads. onResume starts the first load and shows a progress dialog.
 * Reading a head goes through onAction to buyHead, the navigation icon opens the profile, back
 * asks before leaving, and the exit menu item clears the saved login.
 */
package com.mivaro.beusoft.fc;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.HeadView;
import com.mivaro.beusoft.app.bean.Message;
import com.mivaro.beusoft.app.bean.UserView;
import com.mivaro.beusoft.base.mvp.MvpActivity;
import com.mivaro.beusoft.widget.horizontal_refreshlayout.HRefreshLayout;

import java.util.List;

import unnamed.ActionListener;
import unnamed.BaseLoadCallback;
import unnamed.ChatView;
import unnamed.DismissClearingBuilder;
import unnamed.HeadListAdapter;
import unnamed.HeadPresenter;
import unnamed.HorizontalRefreshDataCallback;
import unnamed.LoadingEvent;
import unnamed.PresenterProvider;
import unnamed.RefreshLoadPresenter;

public class MainActivity extends MvpActivity<ChatView, HeadPresenter> implements ChatView, ActionListener {

	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	@BindView(R.id.refresh_layout)
	HRefreshLayout mRefreshLayout;

	public static void start(Context context) {
		Intent starter = new Intent(context, MainActivity.class);
		context.startActivity(starter);
	}

	/**
	 * Created in initData and read by onResume, so initData must run first or this field is null.
	 */
	HorizontalRefreshDataCallback<HeadView, List<HeadView>> listController;
	private HeadListAdapter adapter;


	@Override
	protected void onResume() {
		super.onResume();
		// Load is switched off before the request, so later resumes skip this block unless the
		// controller turns it back on.
		if (listController.isLoadEnabled()) {
			listController.setLoadEnabled(false);
			getPresenter().loadFrontHeads(listController);
			showProgressDialog(new LoadingEvent());
		}

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_only_rv;
	}

	@Override
	public void initData(Bundle bundle) {
		super.initData(bundle);
		setTitle("出上联");
		// Horizontal with reverseLayout true, so the first adapter position sits at the end of the
		// row.
		mRecyclerView.setLayoutManager(new LinearLayoutManager(self(), LinearLayoutManager.HORIZONTAL, true));
		adapter = new HeadListAdapter(mRecyclerView, this);

		listController =
				new HorizontalRefreshDataCallback<>(adapter, mRefreshLayout);

		// Each pull asks the presenter for front heads through the callback that
		// RefreshLoadPresenter hands over.
		mRefreshLayout.setOnHorizontalRefreshListener(
				new RefreshLoadPresenter<List<HeadView>>(listController) {
					@Override
					public void load(BaseLoadCallback<List<HeadView>> callback) {
						getPresenter().loadFrontHeads(callback);
					}
				});
	}

	/**
	 * Heads that arrive with isGet true are added to the adapter one at a time.
	 */
	@Override
	public void showHead(boolean isGet, HeadView head) {
		if (isGet)
			adapter.addItem(head);
	}

	@Override
	public void showUser(UserView user) {

	}

	@Override
	public void showMessage(Message message) {

	}

	@Override
	public void onAction(String action, int headId, String source, String payMethod) {
		// Only READ_HEAD is handled, and source and payMethod go unused.
		if ("READ_HEAD".equals(action)) {
			getPresenter().buyHead(headId);
		}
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

	/**
	 * Turns the navigation icon into a home icon that opens ProfileActivity, then returns false.
	 */
	@Override
	public boolean showBackButton() {
		getToolbar().setNavigationIcon(R.drawable.ic_home);
		getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProfileActivity.start(self());
			}
		});
		return false;
	}

	/**
	 * Back never finishes directly: the cancel button only dismisses the dialog, and confirm
	 * finishes.
	 */
	@Override
	public void onBackPressed() {
		new DismissClearingBuilder(this)
				.setMessage("您确定要离开应用吗?")
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * action_exit clears the saved login and reports the item as handled without closing the
	 * screen; other items go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		switch (item.getItemId()) {
			case R.id.action_exit:
				App.clearLastLoginUser();
				handled = true;
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}
		return handled;
	}
}
