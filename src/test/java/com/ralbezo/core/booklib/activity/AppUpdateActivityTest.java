/*
 * Robolectric test of the update prompt, reached through the About screen's update check. It
 * checks the version text shown, that the update button hands the download URL to the system as an
 * ACTION_VIEW intent, and that the close button finishes the page.
 */
package com.ralbezo.core.booklib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralbezo.core.R;
import com.ralbezo.core.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The update prompt that about's check opens (the app is 1.0.0, the server has 1.1.0).
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateActivityTest extends ServerTest {

    @Test
    public void showsTheNewVersionAndHandsItsUrlToTheSystem() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.aboutus_appupgrade).performClick();
        waitUntil(() -> shadowOf(about).peekNextStartedActivity() != null);
        // Builds the prompt from the exact intent that About started, so the version data it shows
        // is the server's answer.
        AppUpdateActivity page = Robolectric.buildActivity(AppUpdateActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        assertEquals("发现新版本\n版本号：1.1.0\n1.1.0版：新增夜间模式，阅读更流畅\n立即更新\n以后再说\n", screen(page));

        page.findViewById(R.id.btn_appupdate).performClick();
        Intent download = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1:18080/page/download", download.getDataString());
        page.findViewById(R.id.appupdate_guanbi).performClick();
        assertTrue(page.isFinishing());
    }
}
