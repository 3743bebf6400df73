/*
 * Fixes each screen's start-up order: the component injects the presenter, the layout is set, the
 * views are bound, and only then does initData run. On destroy the loading dialog is closed, the
 * views are unbound and the presenter is destroyed, in that order. Subclasses also share one
 * lazily made progress dialog, a toast helper and a network check.
 */
package cn.fenrora.android.bluetoothprinter.mvp.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jess.arms.mvp.BasePresenter;

/**
 * Base of the app's screens: injects the presenter through the screen's component, binds the views
 * and tears the presenter down on destroy.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity
        implements com.jess.arms.mvp.IView {
    // Set by PresenterInjector from the screen's component.
    protected P mPresenter;
    private Unbinder mUnbinder;
    private ProgressDialog mLoadingDialog;

    /** The layout of the screen. */
    public abstract int initView(Bundle savedInstanceState);

    /** Builds the screen's component from the app component and injects the presenter. */
    public abstract void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent);

    /** Runs once the views are bound. */
    public abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first so that mPresenter is already set when initData uses it.
        setupActivityComponent(com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this));
        setContentView(initView(savedInstanceState));
        // Binding needs the inflated layout, and initData runs after it so the bound fields are
        // non-null there.
        mUnbinder = ButterKnife.bind(this);
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog left showing is closed before the rest of the teardown.
        hideLoading();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Nulling the reference means unbind is never called twice, which the binding rejects
            // with an exception.
            mUnbinder = null;
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    /** Shows a short message. */
    public void showMessage(String message) {
        es.dmoral.toasty.Toasty.normal(this, message).show();
    }

    /** Shows the loading dialog with the given text. */
    public void showLoading(String message) {
        // Made once and reused; later calls only change its text.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
        }
        mLoadingDialog.setMessage(message);
        mLoadingDialog.show();
    }

    /** Hides the loading dialog. */
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /** Whether a network is connected; shows a message when none is. */
    public boolean checkNetwork() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            return true;
        }
        // The user has already been told, so callers only need to stop on false.
        showMessage("网络不可用，请检查网络设置");
        return false;
    }
}
