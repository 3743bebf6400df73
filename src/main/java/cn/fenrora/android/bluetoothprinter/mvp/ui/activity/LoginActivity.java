/*
 * Login screen. A tap on the login button checks the trimmed username and password, and if
 * checkNetwork() passes it shows a loading message and calls ApiClient.login with this activity as
 * the StatusCallback. onStatus always hides the loading. On success it confirms, routes to
 * "/app/main" and closes this screen after 300 ms; on failure it shows the returned message and
 * stays open. initData puts the toolbar in place as the action bar with an empty title.
 */
package cn.fenrora.android.bluetoothprinter.mvp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenrora.android.bluetoothprinter.R;
import cn.fenrora.android.bluetoothprinter.api.ApiClient;
import cn.fenrora.android.bluetoothprinter.api.callback.StatusCallback;
import cn.fenrora.android.bluetoothprinter.component.DaggerLoginComponent;
import cn.fenrora.android.bluetoothprinter.di.LoginModule;
import cn.fenrora.android.bluetoothprinter.mvp.contract.LoginContract;
import cn.fenrora.android.bluetoothprinter.mvp.presenter.LoginPresenter;
import cn.fenrora.android.bluetoothprinter.util.Delayer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;

import java.util.concurrent.TimeUnit;

/**
 * 用户登录界面
 */
@Route(path = "/app/login")
public class LoginActivity extends BaseActivity<LoginPresenter> implements StatusCallback,
        LoginContract.View2 {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.usernameET) EditText mUsernameET;
    @BindView(R.id.passwordET) EditText mPasswordET;

    /**
     * Reached through the debouncing listener set by LoginActivity_ViewBinding. Both inputs are
     * trimmed before the checks, so a username of "   " counts as empty.
     */
    @OnClick(R.id.loginBTN) void OnClickLoginBTN(View view) {
        String username = mUsernameET.getText().toString().trim();
        String password = mPasswordET.getText().toString().trim();
        String err = null;
        // The username is checked first, so when both fields are empty only the username prompt
        // appears.
        if (StringUtils.isEmpty(username)) err = "请输入用户名";
        else if (StringUtils.isEmpty(password)) err = "请输入登录密码";
        // Returning here means neither the network check nor the login request runs for incomplete
        // input.
        if (err!=null) {showMessage(err); return;}

        // The login call and its progress message happen only when checkNetwork() is true.
        if (checkNetwork()) {
            showLoading("正在登录中...");
            ApiClient.getInstance().login(username, password, this);
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // LoginModule receives this activity, and inject(this) fills its injectable members from
        // the built component.
        DaggerLoginComponent.builder()
                .appComponent(appComponent)
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onStatus(boolean status, String message) {
        com.socks.library.KLog.d("OnOAuthStatus："+status+"，"+message);
        // hideLoading() runs before the branch, so it happens on success and failure alike.
        hideLoading();

        if (status) {
            showMessage("登录成功");
            com.alibaba.android.arouter.launcher.ARouter.getInstance()
                    .build("/app/main")
                    .withTransition(R.anim.push_left_in, R.anim.push_left_out)
                    .navigation(this);
            finishWithDelay();
        } else showMessage(message);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The title is emptied before the toolbar becomes the action bar.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
    }

    /**
     * 延迟关闭当前界面
     */
    void finishWithDelay() {
        // The activity is finished 300 ms after the call, following the navigation to the main
        // screen started just before.
        Delayer.runAfter(300, TimeUnit.MILLISECONDS, new Delayer.Callback() {
            @Override
            public void run() {
                com.blankj.utilcode.util.ActivityUtils.finishActivity(LoginActivity.this);
            }
        });
    }
}
