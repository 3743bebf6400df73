/*
 * Lets components set BaseActivity's protected mPresenter from outside its subclasses; this works
 * because the class sits in the same package.
 */
package cn.fenrora.android.bluetoothprinter.mvp.ui.activity;

import com.jess.arms.mvp.BasePresenter;

/**
 * Called by the screens' components: sets the presenter they built on the screen.
 */
public final class PresenterInjector {
    private PresenterInjector() {
    }

    public static <P extends BasePresenter> void injectPresenter(BaseActivity<P> instance, P presenter) {
        instance.mPresenter = presenter;
    }
}
