/*
 * Shows the user's messages in a horizontal list that is filled through a pull-to-refresh layout.
 * initData builds the adapter and hooks HRefreshLayout to a RefreshLoadPresenter whose load step
 * asks HeadPresenter.loadMessages. The same HorizontalRefreshDataCallback, refreshHelper, serves
 * both that listener and onResume, which starts the first load. showMessage puts one updated
 * message into the adapter, and the other view callbacks do nothing here.
 */
package com.mivaro.beusoft.fc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.mivaro.beusoft.app.bean.HeadView;
import com.mivaro.beusoft.app.bean.Message;
import com.mivaro.beusoft.app.bean.UserView;
import com.mivaro.beusoft.base.mvp.MvpActivity;
import com.mivaro.beusoft.widget.horizontal_refreshlayout.HRefreshLayout;

import java.util.List;

import unnamed.BaseLoadCallback;
import unnamed.ChatView;
import unnamed.HeadPresenter;
import unnamed.HorizontalRefreshDataCallback;
import unnamed.LoadingEvent;
import unnamed.MessageAdapter;
import unnamed.PresenterProvider;
import unnamed.RefreshLoadPresenter;

public class MessageActivity extends MvpActivity<ChatView, HeadPresenter> implements ChatView {

    @BindView(R.id.refresh_layout)
    HRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private MessageAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_only_rv;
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

        setTitle("我的消息");
        // reverseLayout is true, so item 0 sits at the far end of the horizontal axis instead of
        // at its start.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(self(), LinearLayoutManager.HORIZONTAL, true));
        adapter = new MessageAdapter(mRecyclerView, this);

        // onResume reads refreshHelper without a null check, so it must be assigned here before
        // the activity is resumed.
        refreshHelper = new HorizontalRefreshDataCallback<>(adapter, mRefreshLayout);
        mRefreshLayout.setOnHorizontalRefreshListener(new RefreshLoadPresenter<List<Message>>(refreshHelper) {
            @Override
            public void load(BaseLoadCallback<List<Message>> callback) {
                getPresenter().loadMessages(callback);
            }
        });
    }

    @Override
    public void showMessage(Message message) {
        adapter.updateItem(message);
    }

    @Override
    public void showUser(UserView userView) {

    }

    @Override
    public void showHead(boolean isNew, HeadView headView) {

    }

    /**
     * Shared by the refresh listener and onResume; its load-enabled flag works as a gate so that
     * only one initial load is started.
     */
    HorizontalRefreshDataCallback<Message, List<Message>> refreshHelper;

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before the request goes out, so later resumes skip this block for as
        // long as it stays cleared.
        if (refreshHelper.isLoadEnabled()) {
            refreshHelper.setLoadEnabled(false);
            getPresenter().loadMessages(refreshHelper);
            // The progress dialog opens after the request has been sent; this class never closes
            // it.
            showProgressDialog(new LoadingEvent());
        }
    }

    @Override
    public void onDataLoaded() {

    }
}
