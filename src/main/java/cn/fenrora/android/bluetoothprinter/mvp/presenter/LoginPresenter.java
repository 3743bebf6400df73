/*
 * Keeps the login screen's model and view through BasePresenter, plus four shared app services
 * handed in at construction, such as by LoginPresenterFactory. It defines only the constructor and
 * onDestroy, and none of its code reads the four stored services. onDestroy runs the base teardown
 * first and then drops those references.
 */
package cn.fenrora.android.bluetoothprinter.mvp.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import cn.fenrora.android.bluetoothprinter.mvp.contract.LoginContract;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 用户登录界面逻辑层
 */
public class LoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View2> {
    private RxErrorHandler rxErrorHandler;
    private Application application;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;
    private AppManager appManager;

    public LoginPresenter(LoginContract.Model model, LoginContract.View2 rootView,
                          RxErrorHandler rxErrorHandler, Application application,
                          com.jess.arms.http.imageloader.ImageLoader imageLoader, AppManager appManager) {
        // The model and view go to BasePresenter; the other four arguments land in the fields
        // declared here.
        super(model, rootView);
        this.rxErrorHandler = rxErrorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        // The parent's teardown runs before the four service references are cleared.
        super.onDestroy();
        // After onDestroy() has run, these four fields are null. No code in this presenter may use them
        // from then on.
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
