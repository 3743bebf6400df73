/*
 * Checks the generated Dagger builders and components for the launcher, login and main screens.
 * build() checks the screen module first and the AppComponent second, and throws
 * IllegalStateException naming whichever is missing. appComponent(null) fails at once with a
 * NullPointerException. inject refuses a null view from the module or a null application from the
 * AppComponent. expect compares both the exception type and its exact message.
 */
package cn.fenrora.android.bluetoothprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import cn.fenrora.android.bluetoothprinter.component.DaggerLauncherComponent;
import cn.fenrora.android.bluetoothprinter.component.DaggerLoginComponent;
import cn.fenrora.android.bluetoothprinter.component.DaggerMainComponent;
import cn.fenrora.android.bluetoothprinter.di.LauncherModule;
import cn.fenrora.android.bluetoothprinter.di.LoginModule;
import cn.fenrora.android.bluetoothprinter.di.MainModule;
import cn.fenrora.android.bluetoothprinter.mvp.ui.activity.LoginActivity;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaggerBuildersTest {
    /**
     * The builders name a missing dependency by its canonical class name, so the message uses the
     * fully qualified AppComponent name.
     */
    private static final String NO_APP = "com.jess.arms.di.component.AppComponent must be set";

    /** The module is checked before the app component; a null argument is refused at once. */
    @Test
    public void buildersNeedModuleThenAppComponent() {
        // With nothing set, only the missing module is reported, which shows it is checked before
        // the AppComponent.
        expect(IllegalStateException.class, LauncherModule.class.getCanonicalName() + " must be set",
                () -> DaggerLauncherComponent.builder().build());
        // A module holding a null view passes build(). The null is only caught when the view is
        // provided during injection.
        expect(IllegalStateException.class, NO_APP,
                () -> DaggerLauncherComponent.builder().launcherModule(new LauncherModule(null)).build());
        expect(IllegalStateException.class, LoginModule.class.getCanonicalName() + " must be set",
                () -> DaggerLoginComponent.builder().build());
        expect(IllegalStateException.class, NO_APP,
                () -> DaggerLoginComponent.builder().loginModule(new LoginModule(null)).build());
        expect(IllegalStateException.class, MainModule.class.getCanonicalName() + " must be set",
                () -> DaggerMainComponent.builder().build());
        expect(IllegalStateException.class, NO_APP,
                () -> DaggerMainComponent.builder().mainModule(new MainModule(null)).build());
        // A null expected message means the exception must carry no message at all.
        expect(NullPointerException.class, null, () -> DaggerMainComponent.builder().appComponent(null));
    }

    /** A null view from the module, or a null service from the app component, stops the injection. */
    @Test
    public void providersRefuseNulls() {
        com.jess.arms.di.component.AppComponent real = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication());
        // Without setup the activity is never created, so the only injection it gets is the one
        // the test performs.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).get();
        // LoginModule(null) makes the module's view provider return null, and Dagger's null check
        // stops inject with this message.
        expect(NullPointerException.class, "Cannot return null from a non-@Nullable @Provides method",
                () -> DaggerLoginComponent.builder().appComponent(real).loginModule(new LoginModule(null))
                        .build().inject(activity));

        // A dynamic proxy forwards every AppComponent method to the real component except
        // application(), which returns null. That way only this one component method breaks the
        // injection.
        com.jess.arms.di.component.AppComponent noApplication = (com.jess.arms.di.component.AppComponent) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {com.jess.arms.di.component.AppComponent.class},
                (proxy, method, args) -> method.getName().equals("application") ? null : method.invoke(real, args));
        expect(NullPointerException.class, "Cannot return null from a non-@Nullable component method",
                () -> DaggerLoginComponent.builder().appComponent(noApplication)
                        .loginModule(new LoginModule(activity)).build().inject(activity));
    }

    /**
     * assertThrows fails when nothing is thrown or the type differs. The thrown message must then
     * match exactly, including a null message.
     */
    private static void expect(Class<? extends Throwable> type, String message, ThrowingRunnable action) {
        assertEquals(message, assertThrows(type, action).getMessage());
    }
}
