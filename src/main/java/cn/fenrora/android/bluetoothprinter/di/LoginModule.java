/*
 * Stores the view it is constructed with and returns it on request. It also passes a model through
 * to the contract type for the factories that call it.
 */
package cn.fenrora.android.bluetoothprinter.di;

import cn.fenrora.android.bluetoothprinter.mvp.contract.LoginContract;
import cn.fenrora.android.bluetoothprinter.mvp.model.LoginModel;

public class LoginModule {
    private LoginContract.View view;

    public LoginModule(LoginContract.View view) {
        this.view = view;
    }

    LoginContract.View provideView() {
        return this.view;
    }

    /**
     * Hands back the given LoginModel as-is, typed only as the contract's Model interface.
     */
    LoginContract.Model provideModel(LoginModel model) {
        return model;
    }
}
