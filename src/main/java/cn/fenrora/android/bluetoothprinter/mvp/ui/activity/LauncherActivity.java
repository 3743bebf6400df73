/*
 * Start-up screen that requests three runtime permissions, checks the login state, and routes to
 * the main or login screen. Control runs from initData to requestPermissions. When HiPermission
 * reports onFinish, a 1000 ms delay leads to checkLoginStatus. That asks ApiClient, passing this
 * activity as the StatusCallback. The answer arrives in onStatus, which navigates through ARouter
 * by route path and then closes this activity 300 ms later. mStatusTV shows which step is running,
 * and setupActivityComponent wires the Dagger component before any of this.
 */
package cn.fenrora.android.bluetoothprinter.mvp.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.fenrora.android.bluetoothprinter.R;
import cn.fenrora.android.bluetoothprinter.api.ApiClient;
import cn.fenrora.android.bluetoothprinter.api.callback.StatusCallback;
import cn.fenrora.android.bluetoothprinter.component.DaggerLauncherComponent;
import cn.fenrora.android.bluetoothprinter.di.LauncherModule;
import cn.fenrora.android.bluetoothprinter.mvp.contract.LauncherContract;
import cn.fenrora.android.bluetoothprinter.mvp.presenter.LauncherPresenter;
import cn.fenrora.android.bluetoothprinter.util.Delayer;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * APP启动页
 */
@Route(path = "/app/launcher")
public class LauncherActivity extends BaseActivity<LauncherPresenter> implements StatusCallback,
        LauncherContract.View2 {

    /**
     * Assigned by LauncherActivity_ViewBinding from R.id.statusTV and set back to null by its
     * unbind().
     */
    @BindView(R.id.statusTV) TextView mStatusTV;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_launcher;
    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // LauncherModule receives this activity as its constructor argument. inject(this) then
        // fills this activity's injectable members from the built component.
        DaggerLauncherComponent.builder()
                .appComponent(appComponent)
                .launcherModule(new LauncherModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onStatus(boolean status, String message) {
        com.socks.library.KLog.d("OnOAuthStatus："+status+"，"+message);
        // A true status opens "/app/main" and false opens "/app/login". The message is only logged
        // here, never shown to the user.
        if (status) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance()
                    .build("/app/main")
                    .withTransition(R.anim.push_left_in, R.anim.push_left_out)
                    .navigation(this);
        } else {
            com.alibaba.android.arouter.launcher.ARouter.getInstance()
                    .build("/app/login")
                    .withTransition(R.anim.push_left_in, R.anim.push_left_out)
                    .navigation(this);
        }
        // Runs after either route is started, so the launcher always closes once a status has
        // arrived.
        finishWithDelay();
    }

    /**
     * 启动时请求应用运行所需权限
     * @param savedInstanceState
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        requestPermissions();
    }

    /**
     * 请求应用运行所需的必要权限
     */
    void requestPermissions() {
        mStatusTV.setText("正在检查应用权限...");

        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "手机状态", R.drawable.permission_ic_phone));
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储空间", R.drawable.permission_ic_storage));
        permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, "GPS定位", R.drawable.permission_ic_location));
        // Of the four callbacks, only onClose ends the app and only onFinish moves on to the login
        // check. onDeny and onGuarantee just log the single permission they are handed.
        HiPermission.create(getApplication()).permissions(permissionItems).checkMutiPermission(new PermissionCallback() {
            @Override
            public void onClose() {
                // 用户取消应用权限申请
                com.socks.library.KLog.d("用户取消权限申请");
                LauncherActivity.this.showMessage("APP获取必要权限失败，无法正常运行，程序自动退出");
                // The message is shown first and then the process is asked to exit, so
                // checkLoginStatus is never reached on this path.
                com.blankj.utilcode.util.AppUtils.exitApp();    // 退出应用程序
            }

            @Override
            public void onDeny(String permission, int position) {
                com.socks.library.KLog.d("用户拒绝权限申请：" + permission);
            }

            @Override
            public void onFinish() {
                com.socks.library.KLog.d("所有权限申请完成");
                // Waits 1000 ms after all permission requests finish before starting the login
                // check, so the permission text stays on screen for that second.
                Delayer.runAfter(1000, TimeUnit.MILLISECONDS, new Delayer.Callback() {
                    @Override
                    public void run() {
                        checkLoginStatus();
                    }
                });

            }

            @Override
            public void onGuarantee(String permission, int position) {
                com.socks.library.KLog.d("用户允许权限申请：" + permission);
            }
        });
    }

    /**
     * 检查用户登录状态
     */
    void checkLoginStatus() {
        mStatusTV.setText("正在检查登录状态...");
        // Passes this activity as the StatusCallback, so the result comes back through onStatus
        // above.
        ApiClient.getInstance().checkLoginStatus(this);
    }

    /**
     * 延迟关闭当前界面
     */
    void finishWithDelay() {
        // Leaves this screen in place for 300 ms after the navigation call before ActivityUtils
        // finishes it.
        Delayer.runAfter(300, TimeUnit.MILLISECONDS, new Delayer.Callback() {
            @Override
            public void run() {
                com.blankj.utilcode.util.ActivityUtils.finishActivity(LauncherActivity.this);
            }
        });
    }
}
