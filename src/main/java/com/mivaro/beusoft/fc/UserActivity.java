/*
 * Shows another user's profile as a horizontal list of that user's heads together with the user's
 * own data, all loaded through a HeadPresenter. openUserPage decides which screen to open.
 * initData builds the adapter, the pageLoader callback and the refresh listener, and each
 * horizontal pull asks the presenter for heads, and for the user until one is set. The presenter
 * answers through showUser, showHead and onDataLoaded, and adapter actions come back through
 * onAction. onResume reloads heads and user only while pageLoader reports loading enabled.
 */
package com.mivaro.beusoft.fc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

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
import unnamed.HorizontalRefreshSimpleCallback;
import unnamed.HeadPresenter;
import unnamed.PresenterProvider;
import unnamed.ProfileUserAdapter;
import unnamed.RefreshLoadPresenter;

public class UserActivity extends MvpActivity<ChatView, HeadPresenter> implements ChatView,
    ActionListener {
  /**
   * Opens ProfileActivity when userId equals the logged-in token user's id, and this screen
   * otherwise, passing the id as the userId extra. Any exception raised here is caught and
   * ignored, so the call then does nothing. That includes a failed cast when context is not an
   * Activity.
   */
  public static void openUserPage(Context context, int userId) {
    try {
      if (App.getInstance().getTokenUser().getId() == userId) {
        ProfileActivity.start((Activity) context);
      } else {
        context.startActivity(new Intent(context, UserActivity.class).putExtra("userId", userId));
      }
    } catch (Exception e) {

    }
  }
  private ProfileUserAdapter adapter;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.refresh_layout) HRefreshLayout mRefreshLayout;
  private int userId;
  /**
   * Feeds load results into the adapter and refresh layout. onResume also passes it straight to
   * loadUserHeads.
   */
  private HorizontalRefreshSimpleCallback<HeadView, List<HeadView>> pageLoader;

  @Override public int getLayoutId() {
    return R.layout.activity_only_rv;
  }

  @Override public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    setTitle("他的主页");
    // Falls back to 0 when the intent carries no userId extra.
    userId = getIntent().getIntExtra("userId", 0);
    // reverseLayout true places the first item at the right end, so the row grows toward the left.
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
    adapter = new ProfileUserAdapter(mRecyclerView, this);
    adapter.setData(null);
    pageLoader = new HorizontalRefreshSimpleCallback<>(adapter, mRefreshLayout);
    pageLoader.setUserId(userId);
    mRefreshLayout.setOnHorizontalRefreshListener(
        new RefreshLoadPresenter<List<HeadView>>(pageLoader) {
          @Override public void load(BaseLoadCallback<List<HeadView>> loadMoreCallback) {
            getPresenter().loadUserHeads(loadMoreCallback);
            // The user is requested only while the adapter has none, so later pulls reload heads
            // alone.
            if (adapter != null && adapter.getUser() == null) getPresenter().loadUser(userId);
          }
        });
  }

  @Override public void showMessage(Message msg) {

  }

  @Override public void showUser(UserView user) {
    adapter.setUser(user);
    // Replaces the fixed title set in initData with the loaded username.
    setTitle(user.getUsername());
  }

  @Override public void onAction(String action, int headId, String source, String payMethod) {
    if ("ADD_FOLLOW".equals(action)) {
      // Needs showUser to have run first, because the followed id is read from the adapter's user.
      getPresenter().addFollow(adapter.getUser().getId(), payMethod);
    } else if ("READ_HEAD".equals(action)) {
      getPresenter().buyHead(headId);
    }
  }

  @Override public void showHead(boolean isRead, HeadView head) {
    if (isRead) {
      // Only heads reported as read are pushed into the adapter; other results leave the list as
      // it is.
      adapter.updateItem(head);
    }
  }

  @Override public void onDataLoaded() {
    // Marks the shown user as followed and redraws adapter position 0 so the new follow state
    // appears.
    adapter.getUser().setUserFollowed(true);
    adapter.notifyItemChanged(0);
  }

  @Override public PresenterProvider<HeadPresenter> createPresenterFactory() {
    return new PresenterProvider<HeadPresenter>() {
      @Override public HeadPresenter createPresenter() {
        return new HeadPresenter();
      }
    };
  }

  @Override protected void onResume() {
    super.onResume();
    // Loading is switched off before the calls, so a later onResume starts no second load until
    // something enables it again.
    if (pageLoader.isLoadEnabled()) {
      pageLoader.setLoadEnabled(false);
      getPresenter().loadUserHeads(pageLoader);
      getPresenter().loadUser(userId);
    }
  }
}
