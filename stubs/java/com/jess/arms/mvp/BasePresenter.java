// Stand-in for the MVP framework's base presenter; the framework is not served by any registry.
package com.jess.arms.mvp;

public class BasePresenter<M extends IModel, V extends IView> {
    protected M mModel;
    protected V mRootView;

    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
    }

    /** Tears the presenter down: releases the model, then drops model and view. */
    public void onDestroy() {
        // No Rx subscriptions are disposed here, unlike the framework's presenter, which clears
        // its CompositeDisposable on destroy.
        if (mModel != null) {
            mModel.onDestroy();
        }
        mModel = null;
        mRootView = null;
    }
}
