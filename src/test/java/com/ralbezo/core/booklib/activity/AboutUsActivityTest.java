/*
 * Robolectric test of the About screen against the book server. It sets up a logged-in user, a
 * package versionName of 1.1.0 and a set Android ID, then checks the lines the screen shows. It
 * also checks that the agreement and privacy rows open WebActivity with the expected URLs, and
 * that the update check ends with the already-latest toast.
 */
package com.ralbezo.core.booklib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.ralbezo.core.R;
import com.ralbezo.core.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * About, when the app is already the server's version.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest extends ServerTest {
    private AboutUsActivity page;

    private String webPage(int id) {
        // Moves the clock past the double-click window first, so the second tap in a row counts as
        // a new click.
        later();
        page.findViewById(id).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("url");
    }

    @Test
    public void showsItsLinesOpensThePagesAndChecksForUpdates() {
        login();
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Matches the installed versionName to the server's 1.1.0, which is why the update check
        // finds nothing newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1.0";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        page = Robolectric.buildActivity(AboutUsActivity.class).setup().windowFocusChanged(true).get();
        assertTrue(screen(page).contains("当前版本：1.1.0\n用户协议\n隐私政策\n检查更新\n用户编码：9774d56d682e549c(rb1001)\n用户ID：1001\n"));

        assertEquals("http://127.0.0.1:18080/page/agreement", webPage(R.id.aboutus_useragreement));
        assertEquals("http://127.0.0.1:18080/page/private", webPage(R.id.aboutus_userprivate));

        int shown = ShadowToast.shownToastCount();
        page.findViewById(R.id.aboutus_appupgrade).performClick();
        // Takes the toast count before the tap and waits for it to grow, because the update check
        // answers on a background thread.
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
