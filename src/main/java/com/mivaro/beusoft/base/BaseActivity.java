/*
 * Template base for screens: subclasses supply a layout id and an initData step, and onCreate runs
 * a fixed setup around them. The layout is set first so the toolbar lookup and ButterKnife binding
 * find their views, then the activity joins the main-thread bus, and initData runs last with the
 * views already bound. The class also holds one progress dialog at a time and mirrors setTitle
 * into a custom title view, since the action bar's own title is hidden.
 */
package com.mivaro.beusoft.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.fc.R;

import unnamed.LoadingEvent;
import unnamed.MainThreadBus;
import unnamed.ToastUtils;

public abstract class BaseActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView titleView;
    ProgressDialog progressDialog;

    private void initToolbar() {
        // If any step throws, for example on a layout without a toolbar, the remaining steps are
        // skipped and titleView may stay null, which setTitle tolerates.
        try {
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            if (showBackButton()) {
                toolbar.setNavigationIcon(R.drawable.ic_back);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            titleView = findViewById(R.id.tv_activity_title);
        } catch (Exception e) {
            // continue
        }
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public void showToast(String text) {
        ToastUtils.show(this, text);
    }

    /**
     * Each call first dismisses the dialog still showing, then replaces the field with a new one.
     * A null event shows a default dialog.
     */
    public void showProgressDialog(LoadingEvent loadingEvent) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(this);
        if (loadingEvent != null) {
            progressDialog.setCancelable(loadingEvent.isCancelable());
            progressDialog.setMessage(loadingEvent.getMessage());
            // Gives horizontal progress styles a range from 0 to 100.
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(loadingEvent.getProgressStyle());
            progressDialog.setOnDismissListener(loadingEvent.getOnDismissListener());
        }
        progressDialog.show();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public boolean showBackButton() {
        return true;
    }

    public BaseActivity self() {
        return this;
    }

    public void dismissProgressDialog() {
        // The field is cleared only when a showing dialog is dismissed; a dialog already closed
        // some other way stays referenced until the next showProgressDialog replaces it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initToolbar();
        // Relies on App.onCreate having already created the push agent.
        App.getInstance().getPushAgent().onAppStart();
        MainThreadBus.getInstance().register(this);
        ButterKnife.bind(this);
        initData(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainThreadBus.getInstance().unregister(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
