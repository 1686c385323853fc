/*
 * Starts BackGroundDataService once and checks that the push flags stored on the app follow the
 * config the server answers with.
 */
package com.ralbezo.core.booklib.service;

import static org.junit.Assert.assertFalse;

import com.ralbezo.core.BookApplication;
import com.ralbezo.core.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The background service keeps the server's push config (only xiaomi is on there).
 */
@RunWith(RobolectricTestRunner.class)
public class BackGroundDataServiceTest extends ServerTest {

    @Test
    public void startKeepsTheServersPushConfig() {
        BookApplication app = (BookApplication) RuntimeEnvironment.getApplication();
        // Off before the service runs, so the later wait proves the service changed it.
        assertFalse(app.isopenxiaomipush(app));
        Robolectric.buildService(BackGroundDataService.class).create().startCommand(0, 1);
        waitUntil(() -> app.isopenxiaomipush(app));
        // The other push flags stay off, matching the server's config.
        assertFalse(app.isopenhuaweipush(app) || app.isopenoppopush(app) || app.isopenvivopush(app));
    }
}
