/*
 * Application entry point that prepares multidex, logging, storage, routing, BLE, swipe-back and
 * the API client, then acts as the API client's message listener. ApiClient is initialized last
 * and handed this object, so onMessage is where an expired session ends up: it shows the message,
 * broadcasts OAUTH_EXPIRED, closes every activity and opens the login screen as a fresh task.
 */
package cn.fenrora.android.bluetoothprinter.app;

import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import cn.fenrora.android.bluetoothprinter.AppConfig;
import cn.fenrora.android.bluetoothprinter.R;
import cn.fenrora.android.bluetoothprinter.api.ApiClient;
import cn.fenrora.android.bluetoothprinter.api.callback.MessageCallback;
import cn.fenrora.android.bluetoothprinter.cache.BluetoothLockCache;
import cn.fenrora.android.bluetoothprinter.mvp.ui.activity.LoginActivity;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.hawk.Hawk;

import org.simple.eventbus.EventBus;

import timber.log.Timber;

public class AppApplication extends com.jess.arms.base.BaseApplication implements MessageCallback {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so secondary dex files are loaded before onCreate touches
        // any class in them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ActivityLogger and ResponseErrorListenerImpl log through Timber.
        Timber.plant(new Timber.DebugTree());
        com.socks.library.KLog.init(false, "BluetoothPrinter");
        Utils.init(this);
        // Hawk must be built before anything reads or writes its storage.
        Hawk.init(this).build();

        if (AppConfig.debugEnabled) {
            // ARouter's debug mode has to be switched on before ARouter.init to take effect.
            com.alibaba.android.arouter.launcher.ARouter.openDebug();
        }

        // 初始化路由
        com.alibaba.android.arouter.launcher.ARouter.init(this);

        BluetoothLockCache.loadCache();
        com.clj.fastble.BleManager.getInstance().init(this);
        cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper.init(this, null);

        // Passing this as the MessageCallback routes the API client's messages to onMessage below.
        ApiClient.getInstance().init(this, this);
    }

    @Override
    public void onMessage(String message) {
        // Returning here avoids toasting and reopening the login screen when the user is already
        // on it.
        if (com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof LoginActivity)
            return; // 已在登录页

        es.dmoral.toasty.Toasty.normal(getApplicationContext(), message).show();
        // Subscribers listening on the OAUTH_EXPIRED tag receive true before the activities are
        // finished.
        EventBus.getDefault().post(true, "OAUTH_EXPIRED");

        // 关闭所有Activity
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();

        // 转跳到LoginActivity
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/login")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .withTransition(R.anim.push_right_in, R.anim.push_right_out)
                .navigation(this);
    }
}
