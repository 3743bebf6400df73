package cn.fenrora.android.bluetoothprinter.mvp.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import cn.fenrora.android.bluetoothprinter.mvp.contract.MainContract;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View2> {
    private RxErrorHandler rxErrorHandler;
    private Application application;
    private com.jess.arms.http.imageloader.ImageLoader repositoryManager;
    private AppManager appManager;

    /**
     * All six arguments come from MainPresenterFactory.createPresenter(), in this order.
     */
    public MainPresenter(MainContract.Model model, MainContract.View2 rootView,
                         RxErrorHandler rxErrorHandler, Application application,
                         com.jess.arms.http.imageloader.ImageLoader repositoryManager, AppManager appManager) {
        super(model, rootView);
        this.rxErrorHandler = rxErrorHandler;
        this.application = application;
        this.repositoryManager = repositoryManager;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After onDestroy() has run, these four fields are null. No code in this presenter may use them
        // from then on.
        this.rxErrorHandler = null;
        this.appManager = null;
        this.repositoryManager = null;
        this.application = null;
    }
}
