/*
 * Checks what app start sets up under Robolectric. The manifest's application builds the arms
 * AppComponent from the app's configuration. Activity lifecycle callbacks log every event and mark
 * fragments retained. Each screen's Dagger component injects a presenter that is bound to the
 * activity and application and released on destroy. The private state involved is read through the
 * reflective field helper.
 */
package cn.fenrora.android.bluetoothprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.fenrora.android.bluetoothprinter.app.AppApplication;
import cn.fenrora.android.bluetoothprinter.mvp.ui.activity.BaseActivity;
import cn.fenrora.android.bluetoothprinter.mvp.ui.activity.LauncherActivity;
import cn.fenrora.android.bluetoothprinter.mvp.ui.activity.LoginActivity;
import cn.fenrora.android.bluetoothprinter.mvp.ui.activity.MainActivity;

import com.jess.arms.mvp.BasePresenter;
import com.squareup.leakcanary.RefWatcher;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /** The manifest's config module ran its hooks and LeakCanaryModule stored its watcher. */
    @Test
    public void startBuildsComponentFromGlobalConfiguration() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppApplication);
        // The component is taken from the running application. The three checks cover values the
        // configuration sets: the leak watcher stored under RefWatcher's class name, a 10 000 ms
        // OkHttp write timeout and Gson serializing nulls.
        com.jess.arms.di.component.AppComponent component = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(app);
        assertSame(RefWatcher.DISABLED, component.extras().get(RefWatcher.class.getName()));
        assertEquals(10_000, component.okHttpClient().writeTimeoutMillis());
        assertTrue(component.gson().serializeNulls());
    }

    /** Every activity event is logged; a fragment is retained and its destruction is watched. */
    @Test
    public void activityEventsLoggedAndFragmentsRetained() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment synchronously, so the fragment callbacks have already
        // run when the retain flag is read.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        assertTrue(fragment.getRetainInstance());
        // The rest of the lifecycle is driven in order, so each of the seven expected events is
        // logged. setup already produced Created, Started and Resumed.
        controller.pause().saveInstanceState(new Bundle()).stop().destroy();

        List<String> messages = new ArrayList<>();
        // Only the message text is compared; the log tags are ignored.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) messages.add(item.msg);
        for (String event : new String[] {"Created", "Started", "Resumed", "Paused",
                "SaveInstanceState", "Stopped", "Destroyed"}) {
            // Each message is the activity's toString, then " - onActivity", then the event name,
            // for example "<activity> - onActivityPaused".
            assertTrue(event, messages.contains(activity + " - onActivity" + event));
        }
    }

    /** Each screen's component injects its presenter; destroying the screen tears presenter and model down. */
    @Test
    public void eachScreenGetsItsPresenterAndReleasesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends BaseActivity> type : Arrays.asList(
                LauncherActivity.class, LoginActivity.class, MainActivity.class)) {
            // setup runs create, start and resume, and the component injects mPresenter during
            // that.
            ActivityController<? extends BaseActivity> controller = Robolectric.buildActivity(type).setup();
            // field must be given the class that declares the field: BaseActivity for mPresenter,
            // BasePresenter for mRootView and mModel, and the concrete presenter or model class
            // for application.
            BasePresenter presenter = (BasePresenter) field(BaseActivity.class, controller.get(), "mPresenter");
            assertNotNull(type.getSimpleName(), presenter);
            assertSame(controller.get(), field(BasePresenter.class, presenter, "mRootView"));
            assertSame(app, field(presenter.getClass(), presenter, "application"));
            Object model = field(BasePresenter.class, presenter, "mModel");
            assertSame(app, field(model.getClass(), model, "application"));

            // After destroy, both the presenter and its model must have cleared their application
            // reference.
            controller.destroy();
            assertNull(field(presenter.getClass(), presenter, "application"));
            assertNull(field(model.getClass(), model, "application"));
        }
    }

    /**
     * getDeclaredField sees only fields declared directly on owner, not inherited ones, so a wrong
     * owner throws NoSuchFieldException and fails the test. setAccessible lets private fields be
     * read.
     */
    private static Object field(Class<?> owner, Object target, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
