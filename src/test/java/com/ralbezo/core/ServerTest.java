package com.ralbezo.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbezo.core.base.CustumApplication;
import com.ralbezo.core.booklib.ad.RewardVideoActivity;
import com.ralbezo.core.booklib.bean.UserInfo;
import com.ralbezo.core.booklib.utility.FastClickUtility;
import com.ralbezo.core.booklib.utility.db.LocalData;
import com.ralbezo.core.stubserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests that run the app against the stand-in book server, started in-process on
 * the port of the app's base URL.
 */
public abstract class ServerTest {
    private BookServer server;

    @Before
    public void startServer() throws Exception {
        // LocalData keeps its preferences in a static field; each test gets the new application's.
        Field accessor = LocalData.class.getDeclaredField("accessor");
        accessor.setAccessible(true);
        accessor.set(null, null);
        // Robolectric's clock restarts with each test, below the previous test's last click
        ReflectionHelpers.setStaticField(FastClickUtility.class, "lastClickTime", -1L);
        CustumApplication app = (CustumApplication) RuntimeEnvironment.getApplication();
        server = BookServer.start(Uri.parse(app.GetBaseUrl(app)).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores the stand-in server's test user (13800138000 / 123456) as the app's user. */
    public static void login() {
        UserInfo user = new UserInfo();
        user.setUserID("1001");
        user.setUserPass("123456");
        ((CustumApplication) RuntimeEnvironment.getApplication()).SetUserInfo(user);
    }

    /** Plays the reward video that the activity opened to its end (the placeholder's close). */
    public static void watchVideo(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!RewardVideoActivity.class.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("no reward video started: " + intent);
        }
        Robolectric.buildActivity(RewardVideoActivity.class, intent).setup().get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the clock past FastClickUtility's double-click window. */
    public static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Runs the main looper until the condition holds (requests answer on background threads). */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts that the screen shows, one per line. */
    public static String screen(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
