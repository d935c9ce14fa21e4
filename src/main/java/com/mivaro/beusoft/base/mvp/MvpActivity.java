package com.mivaro.beusoft.base.mvp;

import android.os.Bundle;

import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.mivaro.beusoft.base.BaseActivity;

import unnamed.BasePresenter;
import unnamed.MvpView;
import unnamed.PresenterProvider;
import unnamed.ProviderPresenter;

public abstract class MvpActivity<V extends MvpView, P extends BasePresenter<V>> extends
        BaseActivity implements LoaderManager.LoaderCallbacks<P> {

    /**
     * This fixed id lets the loader manager return the existing presenter loader on re-creation
     * instead of building a new presenter.
     */
    private final static int LOAD_ID = 1051;

    private P presenter;

    @Override
    public Loader<P> onCreateLoader(int id, Bundle args) {
        return new ProviderPresenter<>(this, createPresenterFactory());
    }

    @Override
    public void initData(Bundle bundle) {
        getSupportLoaderManager().initLoader(LOAD_ID, null, this);
    }

    @Override
    public void onLoaderReset(Loader<P> loader) {
        // The reference is dropped on reset so a presenter from a discarded loader is never used.
        presenter = null;
    }

    @Override
    public void onLoadFinished(Loader<P> loader, P presenter) {
        this.presenter = presenter;
        // The loader delivers once the screen has started, after onStart looked for a presenter.
        presenter.attachView((V) this);
    }

    public abstract PresenterProvider<P> createPresenterFactory();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onDestroy() {
        // presenter is still null if the activity is destroyed before onLoadFinished runs. A
        // configuration change keeps the loader and its presenter for the re-created screen.
        if (presenter != null && !isChangingConfigurations()) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // There is no view to attach until onLoadFinished has delivered a presenter.
        if (presenter != null)
            presenter.attachView((V) this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
