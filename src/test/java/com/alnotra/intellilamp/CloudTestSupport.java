package com.alnotra.intellilamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alnotra.intellilamp.activity.LoginActivity;
import com.alnotra.intellilamp.activity.MainActivity;
import com.alnotra.intellilamp.http.HttpUtils;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.utils.CacheUtils;
import com.alnotra.intellilamp.utils.DisplayUtils;
import com.alnotra.intellilamp.ui.floatview.CustomToast;
import com.squareup.okhttp.Dispatcher;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.cloud.CloudServer;
import standin.cloud.CloudState;

/**
 * Shared setup of the job tests: the cloud stand-in with fresh state, activities started here and
 * destroyed after, the login screen driven as a user would, and waiting for the stand-in's replies.
 * Call {@link #start()} in {@code @Before} and {@link #stop()} in {@code @After}.
 */
public final class CloudTestSupport {

    /** An account of stubs/accounts.json. */
    public static final String PHONE = "13800000001";
    /**
     * Password of the PHONE account.
     */
    public static final String PASSWORD = "study123";

    /**
     * Every activity launched here. It is static and shared by all tests in the JVM, so stop()
     * must run after each test to destroy and forget them.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private CloudTestSupport() {
    }

    /**
     * Fresh stand-in state, server up, and no session, dialog flag or toast left by an earlier test. Butter Knife's
     * click listeners also start enabled: a test that ended before the runnable re-enabling them ran leaves them off.
     */
    public static CloudState start() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // Static field, so there is no target object.
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Tests read and change the returned state directly, for example its accounts and tokens.
        CloudState state = CloudState.reset();
        CloudServer.start();
        SessionState.clearAllSession();
        SessionState.gestureOn = false;
        SessionState.selectedIndex = -1;
        // With no instance, toast() returns null until the app shows a new toast.
        CustomToast.instance = null;
        return state;
    }

    /** Destroys the activities started here (this frees MainActivity's static footbars) and stops the server. */
    public static void stop() {
        try {
            // Runs posted work before the activities are torn down.
            shadowOf(Looper.getMainLooper()).idle();
            for (ActivityController<?> controller : STARTED) {
                destroy(controller.get());
            }
        } finally {
            STARTED.clear();
            CloudServer.stop();
        }
    }

    /** Creates, starts and resumes the activity for this intent. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // Recorded before setup, so an activity whose setup throws is still destroyed in stop().
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        STARTED.add(controller);
        return controller.setup().get();
    }

    /** Destroys an activity started here, as a cleared task would. */
    public static void destroy(Activity activity) {
        // Matched by identity. Activities not launched here are ignored, and an already destroyed
        // one is not destroyed twice.
        for (ActivityController<?> controller : STARTED) {
            if (controller.get() == activity && !activity.isDestroyed()) {
                controller.destroy();
            }
        }
    }

    /** Opens the login screen, types phone and password and taps the log-in button. */
    public static LoginActivity typeLogin(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class, null);
        ((TextView) login.findViewById(R.id.login_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        // Returns without waiting for the reply: callers wait with nextStarted, settle or waitFor.
        login.findViewById(R.id.login_confirm).performClick();
        return login;
    }

    /** Logs in through the login screen and opens the MainActivity it starts, with its lamp list loaded. */
    public static MainActivity login(String phone, String password) {
        return openMain(typeLogin(phone, password));
    }

    /** Waits for {@code from} to start MainActivity, opens it and waits for its lamp list. */
    public static MainActivity openMain(Activity from) {
        // Waits up to about 10 s for the start and consumes that intent.
        Intent next = nextStarted(from);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = launch(MainActivity.class, next);
        settle();
        return main;
    }

    /** Opens the drawer without animation and taps the row of the lamp with this name, then settles. */
    public static void pickLamp(MainActivity main, String name) {
        ((DrawerLayout) main.findViewById(R.id.main_drawerLayout)).openDrawer(Gravity.START, false);
        ListView list = (ListView) main.findViewById(R.id.main_lvDrawer);
        // Only rows currently laid out are children, so a lamp scrolled out of the list is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = (TextView) row.findViewById(R.id.drawer_list_tvContent);
            // contentEquals compares characters, whatever CharSequence type the view holds.
            if (text != null && name.contentEquals(text.getText())) {
                row.findViewById(R.id.drawer_list_rlItem).performClick();
                settle();
                return;
            }
        }
        fail("no drawer row " + name);
    }

    /** Taps a row of the current lamp's footbar ("fbadmin" or "fbguest") and opens the screen it starts. */
    public static <T extends Activity> T openFromFootbar(MainActivity main, String footbar, int row, Class<T> type) {
        // footbar is the fragment tag, row a view id inside it. An absent fragment throws.
        main.getSupportFragmentManager().findFragmentByTag(footbar).getView().findViewById(row).performClick();
        T screen = launch(type, nextStarted(main));
        settle();
        return screen;
    }

    /** Logs out as the app does (session and caches cleared, MainActivity gone), then logs in as another account. */
    public static MainActivity relogin(MainActivity main, String phone, String password) {
        // Session and caches are cleared before MainActivity goes, as on logout.
        SessionState.clearAllSession();
        CacheUtils.clearExternalCache(main);
        destroy(main);
        return login(phone, password);
    }

    /** The next activity that {@code from} starts, once it has. */
    public static Intent nextStarted(Activity from) {
        // peek leaves the intent in place; get removes it, so each start is returned once.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Lays the screen out and fails unless its content is taller than the status bar and each view is shown on it. */
    public static void assertOnScreen(Activity screen, View... views) {
        // Runs the pending layout pass so the heights below are real.
        shadowOf(Looper.getMainLooper()).idle();
        View content = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content.getHeight() > DisplayUtils.getStatusBarHeight(screen));
        for (View view : views) {
            Rect shown = new Rect();
            // Equal heights mean the view is not clipped top or bottom; width is not checked.
            assertTrue(view.isShown() && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight());
        }
    }

    /** The text of the latest app toast (CustomToast), or null. */
    public static String toast() {
        try {
            // The toast's view is a field read by reflection; the text comes from its
            // mytoast_content child.
            Field view = CustomToast.class.getDeclaredField("view");
            view.setAccessible(true);
            return CustomToast.instance == null ? null : ((TextView) ((View) view.get(CustomToast.instance))
                    .findViewById(R.id.mytoast_content)).getText().toString();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp threads); fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // Robolectric's clock stands still here, so the time limit counts real sleeps.
        for (int i = 0; ; i++) {
            // Each pass runs the main looper before testing, so callbacks posted from OkHttp
            // threads are handled first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition met on the last pass still succeeds.
            // 1000 passes of 10 ms sleep is about 10 s.
            if (i == 1000) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until every request sent so far has been answered and its reply handled on the main looper. */
    public static void settle() {
        // OkHttp 2's dispatcher. A reply handler that sends another request makes the counts
        // non-zero again, so this waits through such chains.
        Dispatcher dispatcher = HttpUtils.httpClient.getDispatcher();
        // A call counts as running until its callback has posted the reply to the main looper.
        waitFor(() -> dispatcher.getRunningCallCount() + dispatcher.getQueuedCallCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Puts the app's process in the foreground (an activity on top) or in the background. */
    public static void setForeground(boolean foreground) {
        // Replaces the whole process list with this one entry.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = android.os.Process.myPid();
        // CACHED importance is what marks the process as in the background.
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }
}
