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
        implements com.jess.arms.mvp.c {
    // Set by PresenterInjector from the screen's component.
    protected P mPresenter;
    private Unbinder mUnbinder;
    private ProgressDialog mLoadingDialog;

    /** The layout of the screen. */
    public abstract int a(Bundle savedInstanceState);

    /** Builds the screen's component from the app component and injects the presenter. */
    public abstract void a(com.jess.arms.b.a.a_2 appComponent);

    /** Runs once the views are bound. */
    public abstract void b(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(com.jess.arms.d.a_2.a(this));
        setContentView(a(savedInstanceState));
        mUnbinder = ButterKnife.bind(this);
        b(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        i();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        if (mPresenter != null) {
            mPresenter.a();
            mPresenter = null;
        }
    }

    /** Shows a short message. */
    public void a(String message) {
        es.dmoral.toasty.Toasty.normal(this, message).show();
    }

    /** Shows the loading dialog with the given text. */
    public void b(String message) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
        }
        mLoadingDialog.setMessage(message);
        mLoadingDialog.show();
    }

    /** Hides the loading dialog. */
    public void i() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /** Whether a network is connected; shows a message when none is. */
    public boolean j() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            return true;
        }
        a("网络不可用，请检查网络设置");
        return false;
    }
}
